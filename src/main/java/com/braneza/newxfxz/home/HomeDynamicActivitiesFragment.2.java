package com.braneza.newxfxz.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.costemview.StickyScrollView;
import com.braneza.newxfxz.home.adpter.HomeShopAdapterNew;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.NewsDetailsActivity;
import com.braneza.xfxz.fragment.IconOneFragment;
import com.braneza.xfxz.fragment.IconTwoFragment;
import com.braneza.xfxz.fragment.IconVoteOneFragment;
import com.braneza.xfxz.fragment.IconVoteTwoFragment;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.permission.AndPermission;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;

/**
 * Home page fragment showing icon pagers, vote sections, a news marquee, activity images and a
 * sortable shop list. It also receives location, click and download-size callbacks.
 */
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {

    MyPagerAdapter myPagerAdapter;
    private List<Fragment> mFraglist;
    MyVoteOneAdapter voteoneIconOneAdapter;
    MyVoteTwoAdapter voteoneIconTwoAdapter;
    IconOneFragment firstIconOneFragment;
    IconVoteOneFragment voteoneIconOneFragment;
    IconVoteTwoFragment voteoneIconTwoFragment;
    IconTwoFragment mIconTowFragment;
    MyPagerclasscificationAdapter myPagerclasscificationAdapter;
    private List<Fragment> mfirstclassificationFraglist;
    private List<Fragment> mvoteclassificationOnelist;
    private List<Fragment> mvoteclassificationTwolist;
    private int length = 2;
    private ViewPager mViewPager;
    private ViewPager mfirstclassificationViewPager;
    private ViewPager mvoteclassificationOneViewPager;
    private ViewPager mvoteclassificationTwoViewPager;
    private TextView titleAddress;
    private TextView vote_more;
    private View home_View;
    private ImageView mIvPoint1, mIvPoint2;
    private List<ImageView> mPoints;
    private MarqueeView mMarqueeViewTop;
    //滚动通知的
    private List<String> news_list_top;
    private List<String> news_urls_top;
    private List<String> news_article_id;

    StickyScrollView mScrollView;
    int screenHeight;
    int screenWidth;

    private TextView txt_sales;
    private TextView txt_comprehensive;
    private TextView txt_distance;
    private ConvenientBanner banner_home_bottom;

    private RelativeLayout layout_shop;
    private RecyclerView rc_home_shangpu;
    private HomeShopAdapterNew homeShopAdapter;
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans = new ArrayList<>();
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    /**
     * Default sort order sent with the first home data request.
     */
    private String myOrder = "3";
    /**
     * Storage read/write and camera. All three must be granted before QCcode runs.
     */
    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private LinearLayout activie_below_banner_home;
    private ImageView activie_below_banner_home_image;
    private LinearLayout activie_below_classification;
    private ImageView activie_below_classification_image;

    private RelativeLayout vote_classification_image_layout;
    private ImageView vote_classification_image;
    private ImageView vote_classification_image1;
    private ImageView vote_classification_image2;
    private ImageView vote_classification_image3;
    private ImageView vote_classification_image4;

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

    private TextView title_vote_classification;
    private LinearLayout act_dx_layout;
    private RelativeLayout act_dx_layout1;
    private RelativeLayout act_dx_layout2;
    private RelativeLayout act_dx_layout3;
    private RelativeLayout act_dx_layout4;
    private ImageView act_dx_img1;
    private ImageView act_dx_img2;
    private ImageView act_dx_img3;
    private ImageView act_dx_img4;

    private ImageLoader imageLoader;
    private TextView error_text;
    private RelativeLayout search_shop;
    private RelativeLayout layout_scanning;
    private RelativeLayout layout_notice;
    private DownloadManager manager;
    private ImageView notice_image;

    /**
     * Forwards only page selection. Scroll and state changes are ignored.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int currentPage) {
            // One listener class is attached to all four pagers. A page change in any of them
            // drives the same indicator dots in mPoints.
            checkPointBtn(currentPage);
        }
    }

    /**
     * Serves the fragments in mvoteclassificationOnelist. That list must be filled before the
     * pager asks for pages.
     */
    public class MyVoteOneAdapter extends FragmentPagerAdapter {
        public MyVoteOneAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return mvoteclassificationOnelist.get(arg0);

        }
        @Override
        public int getCount() {
            return mvoteclassificationOnelist.size();
        }
    }

    /**
     * Serves the fragments in mvoteclassificationTwolist, with the same rule as MyVoteOneAdapter.
     */
    public class MyVoteTwoAdapter extends FragmentPagerAdapter {
        public MyVoteTwoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return mvoteclassificationTwolist.get(arg0);
        }
        @Override
        public int getCount() {
            return mvoteclassificationTwolist.size();
        }
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if this instance is already registered, so every run of initView needs a
        // matching unregister before the next one.
        EventBus.getDefault().register(this);
        //配置是否已弹框
        SpUtils.saveBool("pop_red_bag", true);
        imageLoader = new ImageLoader(this);
        manager = new DownloadManager();
        manager.setDownLoadSize(this);
        home_View = view;
        search_shop = view.findViewById(R.id.search_shop);
        search_shop.setOnClickListener(this);
        // The dialog appears only while "locate_status" is unset. Both buttons set it, so it shows
        // at most once per stored preference.
        if (!SpUtils.getBool("locate_status")) {
            new BaseAlertDialog(getActivity()).builder().setTitle("是否开启必要权限")
                    .setMsg("打开读写权限、定位权限").setSureButton("开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.saveBool("locate_status", true);
                    // Accepting records the flag before asking, so a refused system prompt will
                    // not bring this dialog back.
                    checkPermissions();
                }
            }).setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling skips the permission request but still loads the home data with
                    // the current sort order. It also records "first_perssion".
                    SpUtils.saveBool("locate_status", true);
                    SpUtils.saveBool("first_perssion", true);
                    homeIntegration(myOrder);
                }
            }).show();
        } else {
            // On later launches the dialog is skipped and permissions are checked directly.
            checkPermissions();
        }
        titleAddress = view.findViewById(R.id.tv_home_title);
        titleAddress.setOnClickListener(this);
        view.findViewById(com.galmenex.R.id.imgLeftSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Home type "2" hides the back arrow that finishes the activity. Any other value,
        // including null, shows it.
        view.findViewById(com.galmenex.R.id.imgLeftSub).setVisibility("2".equals(Util.getHomeType()) ? View.GONE : View.VISIBLE);

        // 创建子Fragment
        firstIconOneFragment = new IconOneFragment();
        voteoneIconOneFragment = new IconVoteOneFragment();
        voteoneIconTwoFragment = new IconVoteTwoFragment();
        mIconTowFragment = new IconTwoFragment();
        // All four adapters share the child fragment manager. FragmentPagerAdapter tags each
        // fragment by container id and position, so the pagers stay apart only because each has
        // its own view id.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerclasscificationAdapter = new MyPagerclasscificationAdapter(getChildFragmentManager());
        voteoneIconOneAdapter = new MyVoteOneAdapter(getChildFragmentManager());
        voteoneIconTwoAdapter = new MyVoteTwoAdapter(getChildFragmentManager());
        title_vote_classification = view.findViewById(R.id.title_vote_classification);

        mFraglist = new ArrayList<Fragment>();
        mFraglist.add(mIconTowFragment);
        mfirstclassificationFraglist = new ArrayList<Fragment>();
        mfirstclassificationFraglist.add(firstIconOneFragment);
        //tab点
        mPoints = new ArrayList<ImageView>();
        mIvPoint1 = view.findViewById(R.id.iv_intro_page_1);
        mIvPoint2 = view.findViewById(R.id.iv_intro_page_2);
        mPoints.add(mIvPoint1);
        mPoints.add(mIvPoint2);

        mViewPager = view.findViewById(R.id.vp_top_icon);
        // Each pager currently holds a single fragment, so a limit of two keeps everything alive.
        // The limit matters only if more pages are added.
        mViewPager.setOffscreenPageLimit(length);
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        mfirstclassificationViewPager = view.findViewById(R.id.first_classification);
        mfirstclassificationViewPager.setOffscreenPageLimit(length);
        mfirstclassificationViewPager.setAdapter(myPagerclasscificationAdapter);
        mfirstclassificationViewPager.addOnPageChangeListener(new MyPagerChangeListener());


        mvoteclassificationOneViewPager = view.findViewById(R.id.vote_classification_one);
        mvoteclassificationTwoViewPager = view.findViewById(R.id.vote_classification_two);
        mvoteclassificationOnelist = new ArrayList<Fragment>();
        mvoteclassificationOnelist.add(voteoneIconOneFragment);
        mvoteclassificationTwolist = new ArrayList<Fragment>();
        mvoteclassificationTwolist.add(voteoneIconTwoFragment);
        mvoteclassificationOneViewPager.setOffscreenPageLimit(length);
        mvoteclassificationOneViewPager.setAdapter(voteoneIconOneAdapter);
        mvoteclassificationOneViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        mvoteclassificationTwoViewPager.setOffscreenPageLimit(length);
        mvoteclassificationTwoViewPager.setAdapter(voteoneIconTwoAdapter);
        mvoteclassificationTwoViewPager.addOnPageChangeListener(new MyPagerChangeListener());


        mMarqueeViewTop = view.findViewById(R.id.marqueeView_top);

        news_list_top = new ArrayList<>();
        news_urls_top = new ArrayList<>();
        news_article_id = new ArrayList<>();
        mMarqueeViewTop.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // The three marquee lists are parallel. The position from the marquee indexes all
                // three, so each entry must be added to all of them in the same order and at the
                // same index.
                intent.putExtra("url", news_urls_top.get(position));
                intent.putExtra("title", news_list_top.get(position));
                // Appending an empty string turns the id into text. A null entry becomes "null".
                intent.putExtra("article", news_article_id.get(position) + "");
                getActivity().startActivity(intent);
            }
        });
        //scrollview
        mScrollView = view.findViewById(R.id.mScrollView);
        txt_sales = view.findViewById(R.id.txt_sales);
        txt_comprehensive = view.findViewById(R.id.txt_comprehensive);
        txt_comprehensive.setOnClickListener(this);
        txt_sales.setOnClickListener(this);
        txt_distance = view.findViewById(R.id.txt_distance);
        txt_distance.setOnClickListener(this);
        layout_shop = view.findViewById(R.id.layout_shop);
        error_text = view.findViewById(R.id.error_text);

        activie_below_banner_home = view.findViewById(R.id.activie_below_banner_home);
        activie_below_banner_home_image = view.findViewById(R.id.activie_below_banner_home_image);

        activie_below_classification = view.findViewById(R.id.activie_below_classification);
        activie_below_classification_image = view.findViewById(R.id.activie_below_classification_image);

        vote_classification_image_layout = view.findViewById(R.id.vote_classification_image_layout);
        vote_classification_image = view.findViewById(R.id.vote_classification_image);
        vote_classification_image1 = view.findViewById(R.id.vote_classification_image1);
        vote_classification_image2 = view.findViewById(R.id.vote_classification_image2);
        vote_classification_image3 = view.findViewById(R.id.vote_classification_image3);
        vote_classification_image4 = view.findViewById(R.id.vote_classification_image4);

        activie_below_banner_home_image.setOnClickListener(this);
        vote_classification_image_layout.setOnClickListener(this);
        activie_below_classification_image.setOnClickListener(this);
        activie_below_banner_home_image.setOnClickListener(this);
        vote_classification_image1.setOnClickListener(this);
        vote_classification_image2.setOnClickListener(this);
        vote_classification_image3.setOnClickListener(this);
        vote_classification_image4.setOnClickListener(this);


        banner_home_bottom = view.findViewById(R.id.banner_home_bottom);

        activie_layout1 = view.findViewById(R.id.activie_layout1);
        title_activie_layout1 = view.findViewById(R.id.title_activie_layout1);
        left_activie_layout1 = view.findViewById(R.id.left_activie_layout1);
        right_activie_layout1 = view.findViewById(R.id.right_activie_layout1);

        activie_layout2 = view.findViewById(R.id.activie_layout2);
        title_activie_layout2 = view.findViewById(R.id.title_activie_layout2);
        left_activie_layout2 = view.findViewById(R.id.left_activie_layout2);
        right_activie_layout2 = view.findViewById(R.id.right_activie_layout2);

        activie_layout3 = view.findViewById(R.id.activie_layout3);
        title_activie_layout3 = view.findViewById(R.id.title_activie_layout3);
        left_activie_layout3 = view.findViewById(R.id.left_activie_layout3);
        right_activie_layout3 = view.findViewById(R.id.right_activie_layout3);

        act_dx_layout = view.findViewById(R.id.act_dx_layout);
        act_dx_layout1 = view.findViewById(R.id.act_dx_layout1);
        act_dx_layout2 = view.findViewById(R.id.act_dx_layout2);
        act_dx_layout3 = view.findViewById(R.id.act_dx_layout3);
        act_dx_layout4 = view.findViewById(R.id.act_dx_layout4);

        act_dx_img1 = view.findViewById(R.id.act_dx_img1);
        act_dx_img2 = view.findViewById(R.id.act_dx_img2);
        act_dx_img3 = view.findViewById(R.id.act_dx_img3);
        act_dx_img4 = view.findViewById(R.id.act_dx_img4);
        act_dx_img1.setOnClickListener(this);
        act_dx_img2.setOnClickListener(this);
        act_dx_img3.setOnClickListener(this);
        act_dx_img4.setOnClickListener(this);

        rc_home_shangpu = view.findViewById(R.id.rc_home_shangpu);
        shopListBeans = new ArrayList<>();
        homeShopAdapter = new HomeShopAdapterNew(mContext, shopListBeans);
        // shopListBeans is the list the adapter was built with. Updates must change this same
        // instance, or the adapter will keep showing the old rows.
        rc_home_shangpu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_home_shangpu.setAdapter(homeShopAdapter);
        // Nested scrolling is off so the list scrolls as part of the outer StickyScrollView rather
        // than on its own.
        rc_home_shangpu.setNestedScrollingEnabled(false);
        homeShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception here makes the click do nothing. That includes a null
                // allHomeIntegrationBean before the first load and a position past the end of
                // shopListBeans.
                try {
                    // Rows marked as advertisements never open a shop from this handler.
                    if (!shopListBeans.get(position).isAdvertisement()) {
                            // When the server reports 2 for this user, no shop opens. Instead the
                            // user gets a two-second error saying the shop is outside the delivery
                            // range.
                            if (2 == allHomeIntegrationBean.getInfo().getIs_user_inshow()){
                                LemonBubble.showError(getActivity(), "该商家不在配送范围", 2000);
                            }else {
                                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                                intent.putExtra("mShopId", shopListBeans.get(position).getSupplier_id());
                                startActivity(intent);
                            }


                    }
                } catch (Exception e) {
                }
            }
        });


        vote_more = view.findViewById(R.id.vote_more);
        vote_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voteMore(view);
            }
        });

        left_activie_layout1.setOnClickListener(this);
        right_activie_layout1.setOnClickListener(this);
        left_activie_layout2.setOnClickListener(this);
        right_activie_layout2.setOnClickListener(this);
        left_activie_layout3.setOnClickListener(this);
        right_activie_layout3.setOnClickListener(this);
        // refresh() runs before the scan, notice and red-packet views below are looked up.
        refresh();
        layout_scanning = view.findViewById(R.id.layout_scanning);
        layout_scanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or missing "userid" counts as logged out and opens the login screen.
                if (TextUtils.isEmpty(SpUtils.getStr("userid"))){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    // Scanning needs every entry in the permission array, including camera. If any
                    // one is missing, the request is made with code 102.
                    if (AndPermission.hasPermission(mContext, permission)) {
                        QCcode();
                    }else {
                        reqPermission(102, permission);
                    }
                }
            }
        });

        layout_notice = view.findViewById(R.id.layout_notice);
        notice_image = view.findViewById(R.id.notice_image);

        layout_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This checks the "login" flag, while the scan button checks "userid". The two can
                // disagree if only one of them is stored.
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(mContext, NoticeActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        //获取屏幕的高度 和宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These are read once when the view is created.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        ImageView img_order = view.findViewById(R.id.img_order);
        imageLoader.load(img_order,R.drawable.ic_redpacket);
        img_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRedPacket();
            }
        });



    }
}
