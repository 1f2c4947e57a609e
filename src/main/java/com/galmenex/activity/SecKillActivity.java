/*
 * Shows the flash-sale area: a banner of activities and a tab strip with one SecKillFragment page
 * per time slot, all built from a single getSpikeActivityList response that banner() requests
 * while the views are bound. The banner plays on its own only when there is more than one
 * activity. Tabs and pages are made only when the time list is not empty; otherwise the tab strip
 * is hidden. Each tab title joins a slot's start time with a status word taken from its
 * process_status. onChildViewCreated reads the extras into statusCheck and isSelectAddressMode and
 * sets up the title bar.
 */
package com.galmenex.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.Transformation;
import com.cn.draberex.adp.CNPagerAdp;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.bean.TimeTitlesInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.fragment.SecKillFragment;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.view.util.MySlidingScaleTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SecKillActivity extends BaseActivity {

    /**
     * Holds the parsed response; initFragmentList reads its time list, so it must be set before
     * that call.
     */
    private TimeTitlesInfo timeTitlesInfo;
    private List<BaseFragment> fragmentList;
    private MySlidingScaleTabLayout slidingScaleTabLayout;
    private ViewPager viewPager;
    private ImageLoader imageLoader;
    private String statusCheck;
    /**
     * Stays false unless a serializable extra is passed.
     */
    private boolean isSelectAddressMode = false;

    @Override
    protected int onGetChildView() {
        return com.braneza.xfxz.R.layout.activity_sec_kill;
    }

    @Override
    protected void onBindChildViews() {
        imageLoader = new ImageLoader(this);
        slidingScaleTabLayout = (MySlidingScaleTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        banner();
    }

    public void banner() {
        final BGABanner bgaBanner = (BGABanner) findViewById(R.id.banner_guide_content);
        request(getRequest().getSpikeActivityList(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("888888888", data.toString());
                timeTitlesInfo = new Gson().fromJson(data, TimeTitlesInfo.class);
                // With one activity, or none, autoplay is off; with two or more it is on.
                if (timeTitlesInfo.getActivity_list().size() > 1) {
                    bgaBanner.setAutoPlayAble(true);
                } else {
                    bgaBanner.setAutoPlayAble(false);
                }

                bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, TimeTitlesInfo.ActivityInfo>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, TimeTitlesInfo.ActivityInfo bannerInfo, int position) {
                        imageLoader.load(itemView, bannerInfo.getAdv_path(), ImageView.ScaleType.FIT_XY, 0, new Transformation[0]);
                    }
                });
                bgaBanner.setData(timeTitlesInfo.getActivity_list(), null);
                bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, TimeTitlesInfo.ActivityInfo>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, TimeTitlesInfo.ActivityInfo bannerInfo, int position) {
                        // What a banner tap does is left to the ActivityInfo item itself.
                        bannerInfo.onClick();
                    }
                });

                // The pages are only built once the time list is known, which is why
                // initFragmentList runs inside this callback.
                if (timeTitlesInfo.getTime_list().size() > 0) {
                    slidingScaleTabLayout.setVisibility(View.VISIBLE);
                    initFragmentList();
                } else {
                    slidingScaleTabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A null message shows no toast, and the banner and tabs stay unfilled.
                if(errorMsg != null) CNToast.error(errorMsg);
            }
        });
    }

    private void initFragmentList() {
        fragmentList = new ArrayList<>();

        for (int i = 0; i < timeTitlesInfo.getTime_list().size(); i++) {
            // Each fragment gets its slot id and its index in the list, so fragment i matches tab
            // title i.
            fragmentList.add(SecKillFragment.getInstance(timeTitlesInfo.getTime_list().get(i).getId(), i));
        }
        /**
         * 秒杀时间段：1未开始；2：进行中；3：已结束
         */
        String[] titles = new String[timeTitlesInfo.getTime_list().size()];
        // A status other than "1", "2" or "3" leaves that title null.
        for (int i = 0; i < timeTitlesInfo.getTime_list().size(); i++) {
            if("1".equals(timeTitlesInfo.getTime_list().get(i).getProcess_status())){
                titles[i] = timeTitlesInfo.getTime_list().get(i).getStart_time() + "\n" + "未开始";
            }else if("2".equals(timeTitlesInfo.getTime_list().get(i).getProcess_status())){
                titles[i] = timeTitlesInfo.getTime_list().get(i).getStart_time() + "\n" + "进行中";
            }else if("3".equals(timeTitlesInfo.getTime_list().get(i).getProcess_status())){
                titles[i] = timeTitlesInfo.getTime_list().get(i).getStart_time() + "\n" + "已结束";
            }
        }


        CNPagerAdp pageAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
        // The offscreen limit equals the slot count, so with 5 slots all 5 fragments stay alive
        // while the user swipes.
        viewPager.setOffscreenPageLimit(timeTitlesInfo.getTime_list().size());
        viewPager.setAdapter(pageAdp);
        slidingScaleTabLayout.setViewPager(viewPager, titles);

        int location = 0;
        viewPager.setCurrentItem(location);
        // After selecting the first page, onVisible is called on its fragment directly; this
        // relies on there being at least one slot, which the caller checks.
        fragmentList.get(location).onVisible();
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        statusCheck = getStringExtra();
        if(getSerializableExtra() != null) {
            // The extra is cast to boolean, so any other type passed here throws
            // ClassCastException.
            isSelectAddressMode = (boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("秒杀专区");
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
}
