/*
 * Shows the group-buying screen with a top banner and either two switchable tabs (classic and
 * ladder) or a single page, depending on what the banner request returns. The pager and its
 * fragments are only built inside the banner response, so until that arrives the pager is empty.
 * The tab clicks, page swipes and initFragmentList all keep the tab colours, title and the shared
 * type field in step. The search button then passes type on to the search screen.
 */
package com.galmenex.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.adp.CNPagerAdp;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.fragment.ClassicGroupFragment;
import com.galmenex.fragment.LadderGroupFragment;
import com.galmenex.view.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团页面
 */
public class SpellGroupNewActivity extends BaseActivity {

    private TextView Classic_group, Ladder_group;
    private ViewPager viewPager;
    private List<BaseFragment> fragmentList;
    private LinearLayout layout_tab;
    /**
     * Current group kind: "0" for classic, "1" for ladder. It starts as the launch extra, then
     * follows the tabs and pages, and is handed to the search screen.
     */
    private String type;
    private ImageView banner;

    @Override
    protected int onGetChildView() {
        return com.braneza.xfxz.R.layout.activity_spell_group_new;
    }

    @Override
    protected void onBindChildViews() {
        // Read before banner() so that initFragmentList, which runs in the banner response, can
        // open on the requested page.
        type = getStringExtra();
        Log.e("000000", type);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        banner = (ImageView) findViewById(R.id.banner);
        Classic_group = (TextView) findViewById(com.braneza.xfxz.R.id.Classic_group);
        Ladder_group = (TextView) findViewById(com.braneza.xfxz.R.id.Ladder_group);
        layout_tab = (LinearLayout) findViewById(com.braneza.xfxz.R.id.layout_tab);
        banner();
        //经典拼团
        Classic_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the current item also fires onPageSelected when the page actually
                // changes, which repeats these updates; doing them here as well keeps the tab look
                // right either way.
                Classic_group.setBackgroundResource(R.color.colorPrimary);
                Ladder_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
                viewPager.setCurrentItem(0);
                setTitleTxt("经典拼团");
                type = "0";
            }
        });
        //阶梯拼团
        Ladder_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ladder_group.setBackgroundResource(R.color.colorPrimary);
                Classic_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
                viewPager.setCurrentItem(1);
                setTitleTxt("阶梯拼团");
                type = "1";
            }
        });
        //显示切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors the two tab click handlers so a swipe updates the tabs, title and type
                // too; any other index changes nothing.
                switch (i) {
                    case 0:
                        Classic_group.setBackgroundResource(R.color.colorPrimary);
                        Ladder_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
                        setTitleTxt("经典拼团");
                        type = "0";
                        break;
                    case 1:
                        Ladder_group.setBackgroundResource(R.color.colorPrimary);
                        Classic_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
                        setTitleTxt("阶梯拼团");
                        type = "1";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void banner() {
        //页面顶部图片
        request(getRequest().getPurchPic(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    new ImageLoader(SpellGroupNewActivity.this).load(banner, Status.text(jsonObject, "image"));
                    // tag_type "1" shows both tabs and builds a two-page pager. "2" and "3" hide
                    // the tabs and build a single classic or ladder page. Any other value leaves
                    // the pager without an adapter.
                    if ("1".equals(Status.text(jsonObject, "tag_type"))) {
                        layout_tab.setVisibility(View.VISIBLE);
                        initFragmentList();
                    } else if ("2".equals(Status.text(jsonObject, "tag_type"))) {
                        setTitleTxt("经典拼团");
                        type = "0";
                        layout_tab.setVisibility(View.GONE);
                        // With the tabs hidden, this single page is the only content, so type is
                        // fixed to match it for the search button.
                        fragmentList = new ArrayList<>();
                        fragmentList.add(ClassicGroupFragment.getInstance(0));
                        CNPagerAdp pageAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
                        viewPager.setOffscreenPageLimit(1);
                        viewPager.setAdapter(pageAdp);
                        viewPager.setCurrentItem(0);
                        Log.e("林峰", fragmentList.size() + "");
                    } else if ("3".equals(Status.text(jsonObject, "tag_type"))) {
                        setTitleTxt("阶梯拼团");
                        type = "1";
                        layout_tab.setVisibility(View.GONE);
                        fragmentList = new ArrayList<>();
                        fragmentList.add(LadderGroupFragment.getInstance(0));
                        CNPagerAdp pageAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
                        viewPager.setOffscreenPageLimit(1);
                        viewPager.setAdapter(pageAdp);
                        viewPager.setCurrentItem(0);
                        Log.e("林峰", fragmentList.size() + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed request shows the base activity's error view in place of the content.
                isShowError(true);
            }
        });
    }

    private void initFragmentList() {
        Log.e("000000", type);
        // Only "1" opens the ladder page. Null, "0" or any other value is normalised to "0", so
        // the title, tab colours, pager page and later search all agree on classic.
        if ("1".equals(type)) {
            type = "1";
            setTitleTxt("阶梯拼团");
            Classic_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
            Ladder_group.setBackgroundResource(R.color.colorPrimary);
        } else {
            type = "0";
            setTitleTxt("经典拼团");
            Classic_group.setBackgroundResource(R.color.colorPrimary);
            Ladder_group.setBackgroundResource(R.color.gray_btn_bg_pressed_color);
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(ClassicGroupFragment.getInstance(0));
        fragmentList.add(LadderGroupFragment.getInstance(1));
        CNPagerAdp pageAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
        // A limit of 2 keeps both fragments alive while switching between the tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pageAdp);
        // Uses the normalised type, so the page shown always matches the tab highlighted above.
        if ("1".equals(type)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    //右边搜索，跳转搜索界面
    @Override
    public void onImgRightPressed() {
        super.onImgRightPressed();
        // Passes the currently selected type as the extra for the search screen.
        startActivity(type, SearchSpellGroupActivity.class);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        // Reads the launch extra and defaults the title to classic; the banner response later
        // replaces the title according to tag_type.
        type = getStringExtra();
        showBackImgLeft();
        setTitleTxt("经典拼团");
        isShowImgRight(true);
        getImgRight().setImageResource(R.drawable.search);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
}
