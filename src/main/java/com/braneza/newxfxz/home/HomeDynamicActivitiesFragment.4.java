package com.braneza.newxfxz.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 */

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {




    private ALLHomeIntegrationBean allHomeIntegrationBean;
    /**
     * news_list_top, news_article_id and news_urls_top are filled together from news_list, so one
     * index refers to the same news item in each.
     */
    private List<String> news_list_top;
    private List<String> news_article_id;
    private List<String> news_urls_top;
    private MarqueeView mMarqueeViewTop;
    private ImageView notice_image;

    private SmartRefreshLayout smartRefreshLayout;
    private ConvenientBanner banner_home_bottom;
    private LinearLayout activie_below_banner_home;
    private LinearLayout activie_below_classification;
    private ImageView activie_below_banner_home_image;
    private ImageView activie_below_classification_image;
    private CustomPopWindow userPacketWindow;

    private LinearLayout activie_layout1;
    private LinearLayout activie_layout2;
    private LinearLayout activie_layout3;

    private TextView title_activie_layout1;
    private TextView title_activie_layout2;
    private TextView title_activie_layout3;

    private ImageView left_activie_layout1;
    private ImageView right_activie_layout1;
    private ImageView left_activie_layout2;
    private ImageView right_activie_layout2;
    private ImageView left_activie_layout3;
    private ImageView right_activie_layout3;
    private TextView error_text;

    private ImageLoader imageLoader;


    private ViewPager mViewPager;
    private ViewPager mfirstclassificationViewPager;

    private CustomPopWindow mListPopWindow;
    private int length = 2;

    private RelativeLayout vote_classification_image_layout;
    private ImageView vote_classification_image;
    private ImageView vote_classification_image1;
    private ImageView vote_classification_image2;
    private ImageView vote_classification_image3;
    private ImageView vote_classification_image4;

    private LinearLayout act_dx_layout;
    private RelativeLayout act_dx_layout1;
    private RelativeLayout act_dx_layout2;
    private RelativeLayout act_dx_layout3;
    private RelativeLayout act_dx_layout4;
    private ImageView act_dx_img1;
    private ImageView act_dx_img2;
    private ImageView act_dx_img3;
    /**
     * Selected and unselected backgrounds for the four filter buttons, filled by the image
     * callbacks in onSuccess. There is one pair per entry 0 to 3 of type_list_last.
     */
    BitmapDrawable dx_image_select1;
    BitmapDrawable dx_image_select2;
    BitmapDrawable dx_image_select3;
    BitmapDrawable dx_image_select4;
    BitmapDrawable dx_image_unselect1;
    BitmapDrawable dx_image_unselect2;
    BitmapDrawable dx_image_unselect3;
    BitmapDrawable dx_image_unselect4;
    /**
     * Selection state of the four filter buttons. Flag N pairs with entry N-1 of type_list_last
     * and decides whether its id goes into act_dx_id.
     */
    boolean act_dx1 = false;
    boolean act_dx2 = false;
    boolean act_dx3 = false;
    boolean act_dx4 = false;
    private ImageView act_dx_img4;
    private String myOrder = "3";
    private boolean mCanLoad = false;
    /**
     * Page number sent with each request. A value of 1 rebuilds the header sections in onSuccess.
     */
    private int mPage = 1;
    /**
     * 首页综合
     */
    private void homeIntegration(String Order) {
        // Loads one page of the home data, mPage, and fills the screen sections from the response.
        // Any open popups are closed before the request.
        Log.d("状态码",Order);
        mCanLoad=false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", SpUtils.getStr("city"));
        try{
            // qy_name is sent only for a stored, non-empty district. A failure while reading it
            // just leaves the parameter out.
            if(SpUtils.getStr("district") ==null|| SpUtils.getStr("district").length() ==0)
            {}else{
                params.put("qy_name", SpUtils.getStr("district"));
            }}catch (Exception e){}

        params.put("uid", SpUtils.getStr("userid"));
        params.put("log", SpUtils.getStr("longitude"));
        params.put("lat", SpUtils.getStr("latitude"));
        // Pages are requested ten items at a time. mPage decides in onSuccess whether the response
        // is a refresh or a load-more.
        params.put("page",""+mPage);
        params.put("size","10");
        // The sort value sent comes from the myOrder field, which starts as "3".
        params.put("order",myOrder);
        params.put("app_name", "android");
        // ids of the selected filter options (at most the first four), comma separated
        String  act_dx_id="";
        try{
            // This reads the bean left by the previous response, because onSuccess replaces it
            // only after the request returns. On the very first call it is null, so no act_dx_id
            // is sent.
            if(allHomeIntegrationBean !=null){
                if(allHomeIntegrationBean.getInfo().getType_list_last() !=null){
                    if(allHomeIntegrationBean.getInfo().getType_list_last().size()>0){
                        int size;
                        if(allHomeIntegrationBean.getInfo().getType_list_last().size()<4){
                            size =allHomeIntegrationBean.getInfo().getType_list_last().size();
                        }else {
                            size =4;
                        }
                        // Only the first four entries can be selected, and index i pairs with flag
                        // act_dx(i+1). For example, with act_dx1 and act_dx3 set, the ids of
                        // entries 0 and 2 are joined as "id0,id2".
                        for (int i=0;i<size;i++){

                            switch (i){
                                case 0:
                                    if(act_dx1){
                                        if(act_dx_id.length() ==0){
                                            act_dx_id =allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }else {
                                            act_dx_id =act_dx_id+","+allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }
                                    }
                                    break;
                                case 1:
                                    if(act_dx2){
                                        if(act_dx_id.length() ==0){
                                            act_dx_id =allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }else {
                                            act_dx_id =act_dx_id+","+allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }
                                    }
                                    break;
                                case 2:
                                    if(act_dx3){
                                        if(act_dx_id.length() ==0){
                                            act_dx_id =allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }else {
                                            act_dx_id =act_dx_id+","+allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }
                                    }
                                    break;
                                case 3:
                                    if(act_dx4){
                                        if(act_dx_id.length() ==0){
                                            act_dx_id =allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }else {
                                            act_dx_id =act_dx_id+","+allHomeIntegrationBean.getInfo().getType_list_last().get(i).getAct_dx_id();
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){}
        // The wait dialog is opened only when at least one filter id is sent. onError closes it.
        if(act_dx_id.length() >0){
            params.put("act_dx_id",act_dx_id);
            DialogHelper.getInstance().show(mContext,"请稍等...");

        }
        int versionCode = SystemFunctionUtil.getPackageCode(mContext);
        // getPackageCode signals failure with -1, and a fixed code is sent instead so the server
        // never receives -1.
        if (versionCode == -1) {
            versionCode = 381;
        }
        String version = String.valueOf(versionCode);
        params.put("version",version);

         // New lists are made for each request, so banners built by this call never carry URLs
         // from an earlier response.
         final ArrayList<String> imgesUrl = new ArrayList<>();
         final ArrayList<String> imgesBottomUrl = new ArrayList<>();
        // Any popup still showing from an earlier load is closed before the new request goes out.
        if (userPacketWindow != null && userPacketWindow.getPopupWindow().isShowing()) {
            userPacketWindow.dissmiss();
        }

        if (mListPopWindow != null && mListPopWindow.getPopupWindow().isShowing()) {
            mListPopWindow.dissmiss();
        }


        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.post("https://www.shop.example/home_page.php?act=homepagewhole")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {

                            Gson gson = new Gson();
                            // The field is overwritten before any result check, so the next call
                            // builds its filter ids from this response even when it does not
                            // report success.
                            allHomeIntegrationBean = gson.fromJson(s, ALLHomeIntegrationBean.class);

                            // Page 1, the first load or a pull-to-refresh, rebuilds every header
                            // section: banners, single-image ads, vote block, pagers and filter
                            // slots.
                            if (mPage ==1){
                                smartRefreshLayout.finishRefresh();
                                // Banner URLs are collected only on "success", but initBanner is
                                // still called, with an empty list, when the result differs. The
                                // sections below read getInfo() whatever the result.
                                if (allHomeIntegrationBean.getResult().equals("success")) {
                                    for (int i = 0; i < allHomeIntegrationBean.getInfo().getLbt().size(); i++) {
                                        String url = allHomeIntegrationBean.getInfo().getLbt().get(i).getImage_url();
                                        imgesUrl.add(url);
                                    }
                                }
                                //轮播图
                                initBanner(imgesUrl);

                                // The bottom banner needs a non-null block with is_show "1". The
                                // two single-image ads below also need at least one entry, and
                                // they show only the first.
                                if (allHomeIntegrationBean.getInfo().getAd_list_activity_supplier() != null && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getIs_show())) {
                                    banner_home_bottom.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().size(); i++) {
                                        String url = allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(i).getImg();
                                        imgesBottomUrl.add(url);
                                    }
                                    //轮播图
                                    initBottomBanner(imgesBottomUrl);
                                } else {
                                    banner_home_bottom.setVisibility(View.GONE);
                                }
                                if (allHomeIntegrationBean.getInfo().getAd_list_banner_down() != null && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_banner_down().getIs_show())
                                        && allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().size() > 0) {
                                    activie_below_banner_home.setVisibility(View.VISIBLE);
                                    imageLoader.load(activie_below_banner_home_image, allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getImg(), ImageView.ScaleType.CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                } else {
                                    activie_below_banner_home.setVisibility(View.GONE);
                                }

                                if (allHomeIntegrationBean.getInfo().getAd_list_gif() != null && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_gif().getIs_show())
                                        && allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().size() > 0) {
                                    activie_below_classification.setVisibility(View.VISIBLE);
                                    imageLoader.load(activie_below_classification_image, allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getImg(), ImageView.ScaleType.CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                } else {
                                    activie_below_classification.setVisibility(View.GONE);
                                }
                                // The vote block needs is_show "1". It shows a background plus up
                                // to four images, one per entry.
                                if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_activity().getIs_show())) {
                                    vote_classification_image_layout.setVisibility(View.VISIBLE);
                                    imageLoader.load(vote_classification_image, allHomeIntegrationBean.getInfo().getAd_list_activity().getAd_list_activity_background(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));
                                    // All four slots are reset to INVISIBLE first, so slots filled
                                    // by an earlier response disappear when the new list is
                                    // shorter. INVISIBLE keeps their layout space where GONE would
                                    // not.
                                    vote_classification_image1.setVisibility(View.INVISIBLE);
                                    vote_classification_image2.setVisibility(View.INVISIBLE);
                                    vote_classification_image3.setVisibility(View.INVISIBLE);
                                    vote_classification_image4.setVisibility(View.INVISIBLE);
                                    for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().size(); i++) {
                                        // Entries from index 4 on are not shown, and this break
                                        // leaves the for loop, not just the switch.
                                        if (i != 4) {

                                            switch (i) {
                                                case 0:
                                                    vote_classification_image1.setVisibility(View.VISIBLE);
                                                    imageLoader.load(vote_classification_image1, allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));
                                                    break;
                                                case 1:
                                                    vote_classification_image2.setVisibility(View.VISIBLE);
                                                    imageLoader.load(vote_classification_image2, allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));
                                                    break;
                                                case 2:
                                                    vote_classification_image3.setVisibility(View.VISIBLE);
                                                    imageLoader.load(vote_classification_image3, allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));

                                                    break;
                                                case 3:
                                                    vote_classification_image4.setVisibility(View.VISIBLE);
                                                    imageLoader.load(vote_classification_image4, allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));
                                                    break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    vote_classification_image_layout.setVisibility(View.GONE);
                                }

                                // Each pager is shown only when its list is non-null and
                                // non-empty.
                                if (allHomeIntegrationBean.getInfo().getType_list_top() != null && allHomeIntegrationBean.getInfo().getType_list_top().size() > 0) {
                                    mfirstclassificationViewPager.setVisibility(View.VISIBLE);
                                } else {
                                    mfirstclassificationViewPager.setVisibility(View.GONE);
                                }

                                if (allHomeIntegrationBean.getInfo().getType_list() != null && allHomeIntegrationBean.getInfo().getType_list().size() > 0) {
                                    mViewPager.setVisibility(View.VISIBLE);
                                } else {
                                    mViewPager.setVisibility(View.GONE);
                                }

                                navigationTop();

                                boolean needpop=true;

                                Util.log("info:"+allHomeIntegrationBean.getInfo());
                                // A stored pilot_page of 1 passes 0 to showPop, and any other
                                // value passes -1.
                                if(1 ==SpUtils.getInt("pilot_page")){
                                    showPop(0);
                                }else {
                                    showPop(-1);
                                }

                                if(allHomeIntegrationBean.getInfo().getType_list_last() !=null && allHomeIntegrationBean.getInfo().getType_list_last().size()>0){

                                        // Only indices 0 to 3 have a case, so any further entries
                                        // get no slot.
                                        for (int i=0;i<allHomeIntegrationBean.getInfo().getType_list_last().size();i++){
                                            switch (i){
                                                case 0:
                                                    act_dx_layout1.setVisibility(View.VISIBLE);
                                                    // Both pictures are loaded for every filter slot.
                                                    // Each callback applies its drawable only if the
                                                    // flag still matches when the download finishes, so
                                                    // the button shows the state current at that moment.
                                                    // Both drawables are kept in the dx_image fields
                                                    // whether or not they are applied.
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getSelected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {

                                                            if(act_dx1){
                                                                act_dx_img1.setBackground(resource);
                                                            }
                                                            dx_image_select1 =resource;
                                                        }
                                                    });
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getUnselected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                                            if(!act_dx1){
                                                                act_dx_img1.setBackground(resource);
                                                            }
                                                            dx_image_unselect1 =resource;
                                                        }
                                                    });
                                                    break;
                                                case 1:
                                                    act_dx_layout2.setVisibility(View.VISIBLE);
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getSelected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {

                                                            if(act_dx2){
                                                                act_dx_img2.setBackground(resource);
                                                            }
                                                            dx_image_select2 =resource;
                                                        }
                                                    });
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getUnselected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                                            if(!act_dx2){
                                                                act_dx_img2.setBackground(resource);
                                                            }
                                                            dx_image_unselect2 =resource;
                                                        }
                                                    });
                                                    break;
                                                case 2:
                                                    act_dx_layout3.setVisibility(View.VISIBLE);
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getSelected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {

                                                            if(act_dx3){
                                                                act_dx_img3.setBackground(resource);
                                                            }
                                                            dx_image_select3 =resource;
                                                        }
                                                    });
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getUnselected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                                            if(!act_dx3){
                                                                act_dx_img3.setBackground(resource);
                                                            }
                                                            dx_image_unselect3 =resource;
                                                        }
                                                    });
                                                    break;
                                                case 3:
                                                    act_dx_layout4.setVisibility(View.VISIBLE);
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getSelected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {

                                                            if(act_dx4){
                                                                act_dx_img4.setBackground(resource);
                                                            }
                                                            dx_image_select4 =resource;
                                                        }
                                                    });
                                                    imageLoader.loadTarget(allHomeIntegrationBean.getInfo().getType_list_last().get(i).getUnselected_pic(), new SimpleTarget<BitmapDrawable>() {

                                                        @Override
                                                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                                            if(!act_dx4){
                                                                act_dx_img4.setBackground(resource);
                                                            }
                                                            dx_image_unselect4 =resource;
                                                        }
                                                    });
                                                    break;

                                            }
                                        }

                                }else {
                                    // With no filter entries, the whole filter row is hidden.
                                    act_dx_layout.setVisibility(View.GONE);
                                }
                                is_address(needpop);

                            }else {
                                // Pages after the first only end the load-more state, and the
                                // header sections stay as page 1 built them.
                                smartRefreshLayout.finishLoadMore();
                            }
                            // This call and everything below run for every page, including
                            // load-more responses.
                            myshop();

                            if ("1".equals(allHomeIntegrationBean.getInfo().getIs_new_message())) {
                                notice_image.setImageResource(com.braneza.xfxz.R.drawable.home_iocn_newmessage_11);
                            } else {
                                notice_image.setImageResource(com.braneza.xfxz.R.drawable.home_iocn_news_11);
                            }

                            // Title, url and article id are appended together, so one index refers
                            // to the same news item in all three lists.
                            for (int i = 0; i < allHomeIntegrationBean.getInfo().getNews_list().size(); i++) {
                                String title = allHomeIntegrationBean.getInfo().getNews_list().get(i).getTitle();
                                String url = allHomeIntegrationBean.getInfo().getNews_list().get(i).getUrl();
                                String article = allHomeIntegrationBean.getInfo().getNews_list().get(i).getArticle_id();
                                news_list_top.add(title);
                                news_urls_top.add(url);
                                news_article_id.add(article);
                            }
                            // startWithList receives the whole accumulated title list, not only
                            // this response's titles.
                            mMarqueeViewTop.startWithList(news_list_top);

                            // Each of the three ad rows is shown only when its is_show is "1".
                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_above().getIs_show())) {
                                activie_layout1.setVisibility(View.VISIBLE);
                                // The row title is shown only when it is non-null and non-empty.
                                if (allHomeIntegrationBean.getInfo().getAd_list_above().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getTitle().length() > 0) {
                                    title_activie_layout1.setVisibility(View.VISIBLE);
                                    title_activie_layout1.setText(allHomeIntegrationBean.getInfo().getAd_list_above().getTitle());
                                } else {
                                    title_activie_layout1.setVisibility(View.GONE);
                                }

                                // Both images are hidden first and shown again only for entries 0
                                // and 1. A one-entry list therefore leaves the right slot hidden,
                                // and entries beyond two are ignored.
                                left_activie_layout1.setVisibility(View.GONE);
                                right_activie_layout1.setVisibility(View.GONE);
                                for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().size(); i++) {
                                    switch (i) {
                                        case 0:
                                            left_activie_layout1.setVisibility(View.VISIBLE);
                                            imageLoader.load(left_activie_layout1, allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                        case 1:
                                            right_activie_layout1.setVisibility(View.VISIBLE);
                                            imageLoader.load(right_activie_layout1, allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                    }
                                }

                            } else {
                                activie_layout1.setVisibility(View.GONE);
                            }


                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_center().getIs_show())) {
                                activie_layout2.setVisibility(View.VISIBLE);
                                if (allHomeIntegrationBean.getInfo().getAd_list_center().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getTitle().length() > 0) {
                                    title_activie_layout2.setVisibility(View.VISIBLE);
                                    title_activie_layout2.setText(allHomeIntegrationBean.getInfo().getAd_list_center().getTitle());
                                } else {
                                    title_activie_layout2.setVisibility(View.GONE);
                                }

                                // Same two-slot rule as the row above: left for entry 0, right for
                                // entry 1.
                                left_activie_layout2.setVisibility(View.GONE);
                                right_activie_layout2.setVisibility(View.GONE);
                                for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().size(); i++) {
                                    switch (i) {
                                        case 0:
                                            left_activie_layout2.setVisibility(View.VISIBLE);
                                            imageLoader.load(left_activie_layout2, allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                        case 1:
                                            right_activie_layout2.setVisibility(View.VISIBLE);
                                            imageLoader.load(right_activie_layout2, allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                    }
                                }

                            } else {
                                activie_layout2.setVisibility(View.GONE);
                            }


                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_downward().getIs_show())) {
                                activie_layout3.setVisibility(View.VISIBLE);
                                if (allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle().length() > 0) {
                                    title_activie_layout3.setVisibility(View.VISIBLE);
                                    title_activie_layout3.setText(allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle());
                                } else {
                                    title_activie_layout3.setVisibility(View.GONE);
                                }

                                // Same two-slot rule as the rows above: left for entry 0, right
                                // for entry 1.
                                left_activie_layout3.setVisibility(View.GONE);
                                right_activie_layout3.setVisibility(View.GONE);
                                for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().size(); i++) {
                                    switch (i) {
                                        case 0:
                                            left_activie_layout3.setVisibility(View.VISIBLE);
                                            imageLoader.load(left_activie_layout3, allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                        case 1:
                                            right_activie_layout3.setVisibility(View.VISIBLE);
                                            imageLoader.load(right_activie_layout3, allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(i).getImg(), ImageView.ScaleType.FIT_CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                            break;
                                    }
                                }

                            } else {
                                activie_layout3.setVisibility(View.GONE);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(getActivity(),"数据加载失败,请稍后再试");
                        }
                        // Posted 300 ms later on the looper of the thread running the callback. It
                        // runs both after a normal pass and after a caught exception.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeBar();
                            }
                        },300);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // This handler does not know whether a refresh or a load-more was pending,
                        // so it finishes both.
                        super.onError(call, response, e);
                        DialogHelper.getInstance().close();
                        // error_text is made visible here, and nothing in the success path of this
                        // method hides it again.
                        error_text.setVisibility(View.VISIBLE);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.show(getActivity(),"服务器正在维护,程序猿努力修复ing...");
                    }
                });
    }




}
