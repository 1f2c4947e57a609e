/*
 * Builds a home screen: initView wires views and asks for permissions, then a location cached in
 * the application or a fresh AMap fix is written to preferences. homeIntegration posts those
 * preferences with mPage, myOrder and the selected filter chip ids, and the parsed response in
 * allHomeIntegrationBean rebuilds banners, ad blocks, chips, marquee, shop list and the popup
 * chain started by showPop. Click handlers read entries from that bean, so they rely on a
 * completed load. Refresh, sort, chip and address events reset page and list state before
 * reloading. An APK download reports progress through getDownLoadSize to a Handler-driven dialog.
 */
package com.braneza.newxfxz.home;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.costemview.StickyScrollView;
import com.braneza.newxfxz.home.adpter.HomeShopAdapterNew;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.galmenex.util.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.LocationUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.NewsDetailBean;
import com.braneza.xfxz.fragment.IconOneFragment;
import com.braneza.xfxz.fragment.IconTwoFragment;
import com.braneza.xfxz.fragment.IconVoteOneFragment;
import com.braneza.xfxz.fragment.IconVoteTwoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.activity.NewsDetailsActivity;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import net.lemonsoft.lemonbubble.LemonBubble;
import org.greenrobot.eventbus.EventBus;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapsInitializer;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.sweep.SweepPayActivity;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.XZApp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONObject;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.MainActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import com.braneza.xfxz.bean.TopTypeEventBus;
import com.galmenex.activity.SpellGroupNewActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.view.ClassicsGifFooter;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.braneza.newxfxz.home.adpter.PopWindowAdapter;
import com.braneza.newxfxz.mine.vip.SuperVipActivity;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.bean.MyEventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.ListView;
import com.braneza.newxfxz.shop.view.MaxHeightRecyclerView;
import com.braneza.xfxz.shop.utils.ViewUtils;
import net.lemonsoft.lemonbubble.LemonBubbleInfo;
import org.json.JSONException;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.braneza.newxfxz.home.adpter.UpdateAdp;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;

/**
 * The fragment plays four roles at once. It is the location listener through onLocationChanged. It
 * is the click dispatcher for every view given setOnClickListener(this). Its onTouch drags a view
 * within the screen bounds. It also receives DownloadManager progress through getDownLoadSize.
 */
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {
    /**
     * Backs mvoteclassificationOneViewPager. getItem and getCount read mvoteclassificationOnelist
     * at call time, so the list has to be filled before setAdapter. initView does this by adding
     * the single IconVoteOneFragment first, which gives the pager one page.
     */
    public class MyVoteOneAdapter extends FragmentPagerAdapter {
        public MyVoteOneAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mvoteclassificationOnelist.get(position);
        }

        @Override
        public int getCount() {
            return mvoteclassificationOnelist.size();
        }
    }

    /**
     * Same pattern for mvoteclassificationTwoViewPager over mvoteclassificationTwolist, which
     * initView fills with one IconVoteTwoFragment before the adapter is attached.
     */
    public class MyVoteTwoAdapter extends FragmentPagerAdapter {
        public MyVoteTwoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mvoteclassificationTwolist.get(position);
        }

        @Override
        public int getCount() {
            return mvoteclassificationTwolist.size();
        }
    }

    /**
     * Pager adapter for mfirstclassificationViewPager. Its list holds only the IconOneFragment
     * added in initView, so the pager has a single page.
     */
    public class MyPagerclasscificationAdapter extends FragmentPagerAdapter {
        public MyPagerclasscificationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mfirstclassificationFraglist.get(position);
        }

        @Override
        public int getCount() {
            return mfirstclassificationFraglist.size();
        }
    }

    /**
     * Pager adapter for the top icon pager mViewPager. mFraglist receives one IconTwoFragment in
     * initView, so getCount returns 1 unless more fragments are added before the pager asks again.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFraglist.get(position);
        }

        @Override
        public int getCount() {
            return mFraglist.size();
        }
    }

    /**
     * These three values equal the location error codes that onLocationChanged compares as
     * literals (12, 13 and 7). A change on one side has to be mirrored on the other.
     */
    public static final int NO_PERMISSION = 12;
    public static final int GPS_NOTUSE = 13;
    public static final int KEY_NO = 7;
    /**
     * Same value as the request code passed literally to reqPermission when the scan button finds
     * its permissions missing.
     */
    public static final int CREATE_REQUEST_IMAGE_PERMISSION = 102;
    /**
     * Stays true until the first fix that is not error 12, 13 or 7 has been written to
     * preferences. After that, later fixes still reload the page but leave the stored location
     * alone.
     */
    private boolean locationNumber = true;
    private ViewPager mViewPager;
    private List<ImageView> mPoints;
    private ImageView mIvPoint1;
    private ImageView mIvPoint2;
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    private List<Fragment> mFraglist;
    private List<Fragment> mfirstclassificationFraglist;
    /**
     * Serves as the offscreen page limit of all four pagers and as the number of dots that
     * checkPointBtn walks. Because of the second use it cannot exceed the two ImageViews placed in
     * mPoints.
     */
    private int length = 2;
    private RecyclerView rc_home_shangpu;
    private HomeShopAdapterNew homeShopAdapter;
    /**
     * Shared with homeShopAdapter, which renders it. Page-1 loads clear it and later pages append
     * to it. myshop may also add one advertisement row per page.
     */
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans = new ArrayList<>();
    private TextView vote_more;

    StickyScrollView mScrollView;
    private LinearLayout activie_layout1, activie_layout2, activie_layout3;
    private LinearLayout act_dx_layout;
    private RelativeLayout act_dx_layout1, act_dx_layout2, act_dx_layout3, act_dx_layout4;
    private ImageView act_dx_img1, act_dx_img2, act_dx_img3, act_dx_img4;
    private ImageView left_activie_layout1, left_activie_layout2, left_activie_layout3;
    private TextView title_activie_layout1, title_activie_layout2, title_activie_layout3;
    private ImageView right_activie_layout1, right_activie_layout2, right_activie_layout3;
    private RelativeLayout vote_classification_image_layout;
    private LinearLayout activie_below_classification;
    private ImageView activie_below_classification_image;
    private ViewPager mvoteclassificationOneViewPager;
    private List<Fragment> mvoteclassificationOnelist;
    private MarqueeView mMarqueeViewTop;
    private CustomPopWindow mListPopWindow;
    private CustomPopWindow userPacketWindow;
    private LinearLayout activie_below_banner_home;
    private ImageView activie_below_banner_home_image;
    private List<String> news_article_id;
    private List<String> news_list_top;
    private List<String> news_urls_top;
    private NewsDetailBean newsDetailBean;
    private ConvenientBanner banner_home_bottom;
    private ConvenientBanner banner_goods_img;
    private ViewPager mvoteclassificationTwoViewPager;
    private List<Fragment> mvoteclassificationTwolist;
    private ViewPager mfirstclassificationViewPager;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView txt_comprehensive;
    private TextView txt_sales;
    private TextView txt_distance;
    private TextView title_vote_classification;
    private ImageView vote_classification_image;
    private RelativeLayout search_shop;
    private ImageView vote_classification_image1;
    private ImageView vote_classification_image2;
    private ImageView vote_classification_image3;
    private ImageView vote_classification_image4;
    private ImageView notice_image;
    private TextView titleAddress;
    private RelativeLayout layout_notice;
    protected LocationUtils locationUtils;
    private View home_View;
    private RelativeLayout layout_scanning, layout_shop;

    IconOneFragment firstIconOneFragment;
    IconTwoFragment mIconTowFragment;

    IconVoteOneFragment voteoneIconOneFragment;
    IconVoteTwoFragment voteoneIconTwoFragment;

    MyVoteOneAdapter voteoneIconOneAdapter;
    MyVoteTwoAdapter voteoneIconTwoAdapter;

    MyPagerclasscificationAdapter myPagerclasscificationAdapter;
    MyPagerAdapter myPagerAdapter;

    int lastX;
    int lastY;
    int screenHeight;
    int screenWidth;

    /**
     * Selection state of the first four filter chips. homeIntegration turns the selected ones into
     * the act_dx_id parameter. The chip image callbacks read these flags to choose between the
     * selected and the unselected picture.
     */
    boolean act_dx1 = false;
    boolean act_dx2 = false;
    boolean act_dx3 = false;
    boolean act_dx4 = false;

    /**
     * Filled by the address-list request in handleListView, and recreated each time that popup is
     * built.
     */
    private List<AddressManage.DataBean> mAddressManagebean;
    /**
     * Set by is_address when the address state is "1" and a red-packet popup exists. The
     * red-packet close buttons and showPop(4) consume it: they clear it and then open the address
     * list.
     */
    private boolean addresspop = false;
    /**
     * startTime and endTime bracket a press in onTouch, which uses them to tell a short tap from a
     * long press.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Sort code sent as the order parameter. It is "3" by default and for the comprehensive
     * button, "2" for sales and "1" for distance.
     */
    private String myOrder = "3";
    /**
     * Cleared at the start of each homeIntegration call, and set again by myshop once a non-empty
     * page has been appended.
     */
    private boolean mCanLoad = false;
    /**
     * One-based page number sent to the server. Refreshes, sort changes, chip toggles and address
     * events set it to 1, and load-more raises it. A failed request with a page above 1 lowers it
     * again.
     */
    private int mPage = 1;

    /**
     * Blocks a second profile request from supermembers or promoters while one is outstanding.
     * request sets it back to true only after a response that has user info with a head image.
     */
    private boolean isUser = true;

    /**
     * Drawables captured by the chip image callbacks in homeIntegration, so onClick can swap a
     * chip's background without loading again. Each one stays null until its image arrives.
     */
    BitmapDrawable dx_image_select1;
    BitmapDrawable dx_image_select2;
    BitmapDrawable dx_image_select3;
    BitmapDrawable dx_image_select4;

    BitmapDrawable dx_image_unselect1;
    BitmapDrawable dx_image_unselect2;
    BitmapDrawable dx_image_unselect3;
    BitmapDrawable dx_image_unselect4;
    private ImageLoader imageLoader;

    /**
     * ****apk更新*******
     */
    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Equals the request code 1000 that checkPermissions passes to requestPermissions and that
     * onRequestPermissionsResult matches. The permission array above is checked only by the scan
     * button.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 1000;
    /**
     * Created in initView with this fragment as its progress receiver. showUpdateApk starts
     * downloads through it.
     */
    private DownloadManager manager;

    private boolean flag = false;
    private ProgressBar bar;
    private TextView download;
    private TextView error_text;
    /**
     * Rebuilt by showDownloadDialog each time the handler opens a new progress dialog. The handler
     * dismisses it on failure or at 100 percent.
     */
    private AlertDialog downLoadDialog;
    /**
     * Runs once per progress message. The first message opens the download dialog, and flag keeps
     * later messages from opening it again. A failure message (progress -1) closes it instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // progress -1: the download failed
            if (msg.getData().getLong("current") < 0) {
                if (flag) {
                    downLoadDialog.dismiss();
                    flag = false;
                }
                ToastUtils.show(getActivity(), "下载失败");
                return;
            }
            if (!flag) {
                showDownloadDialog();
                flag = true;
            }
            try {
                Bundle data = msg.getData();
                long current = data.getLong("current");
                long total = data.getLong("total");
                String file = data.getString("file");
                // The percentage is computed in long arithmetic before the cast. For example,
                // current 512000 of total 2048000 gives 51200000 / 2048000 = 25. A total of 0
                // throws ArithmeticException, which the catch below prints.
                int i = (int) ((current * 100) / total);
                bar.setProgress(i);
                download.setText("下载进度" + i + "%");
                // Integer division reaches exactly 100 only once current is at least total. At
                // that point the dialog closes, flag resets so a later download opens a fresh
                // dialog, and the installer opens.
                if (i == 100) {
                    downLoadDialog.dismiss();
                    flag = false;
                    // The path string was put into the bundle by getDownLoadSize from the
                    // downloaded File.
                    File file2 = new File(file);
                    openFile(file2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Return value of onTouch. True consumes the event (a drag or a long press); false lets the
     * click go through.
     */
    private boolean isclick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_dynamic_activities;
    }


    /*回到顶部的方法*/
    public void moveToTop() {
        this.mScrollView.scrollTo(0, 0);
    }

    /**
     * initView attaches one instance of this listener to each of the four pagers. A page change on
     * any of them recolors the same two dots.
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
            // checkPointBtn focuses the dot whose index equals the selected page and resets the
            // other.
            checkPointBtn(currentPage);
        }
    }

    /**
     * Wires the view tree once. It registers for EventBus, starts the permission and location
     * flow, builds the pagers, marquee, shop list and refresh layout, and attaches the click
     * listeners that later read allHomeIntegrationBean.
     */
    @Override
    protected void initView(View view) {
        // Paired with the unregister call in onDestroy. onEventAddress receives events only while
        // the fragment is registered.
        EventBus.getDefault().register(this);
        //配置是否已弹框
        SpUtils.saveBool("pop_red_bag", true);
        // This one loader serves the floating red-packet icon, the ad images, the chip pictures
        // and the logos bound by the red-packet adapters at the end of the class.
        imageLoader = new ImageLoader(this);
        // DownloadManager reports progress to getDownLoadSize on this fragment, which forwards it
        // to the handler as messages.
        manager = new DownloadManager();
        manager.setDownLoadSize(this);
        home_View = view;
        search_shop = view.findViewById(R.id.search_shop);
        search_shop.setOnClickListener(this);
        // First run. Both buttons of this dialog set locate_status, so it appears only until one
        // is pressed. Cancel also sets first_perssion, which makes a later checkPermissions skip
        // the system prompt and load without a fix.
        if (!SpUtils.getBool("locate_status")) {
            new BaseAlertDialog(getActivity()).builder().setTitle("是否开启必要权限")
                    .setMsg("打开读写权限、定位权限").setSureButton("开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.saveBool("locate_status", true);
                    checkPermissions();
                }
            }).setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.saveBool("locate_status", true);
                    SpUtils.saveBool("first_perssion", true);
                    // Loads with whatever city and coordinates the preferences already hold,
                    // possibly none.
                    homeIntegration(myOrder);
                }
            }).show();
        } else {
            // Later runs go straight to the permission check. That check either starts location or
            // loads the page directly.
            checkPermissions();
        }
        titleAddress = view.findViewById(R.id.tv_home_title);
        titleAddress.setOnClickListener(this);
        // The left button finishes the hosting activity. It is hidden when Util.getHomeType()
        // returns "2".
        view.findViewById(com.galmenex.R.id.imgLeftSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(com.galmenex.R.id.imgLeftSub).setVisibility("2".equals(Util.getHomeType()) ? View.GONE : View.VISIBLE);

        // 创建子Fragment
        firstIconOneFragment = new IconOneFragment();
        voteoneIconOneFragment = new IconVoteOneFragment();
        voteoneIconTwoFragment = new IconVoteTwoFragment();
        mIconTowFragment = new IconTwoFragment();
        // All four adapters share the child fragment manager. Their lists are filled below, before
        // each setAdapter call.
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
        // The dot order in mPoints matches page indexes 0 and 1, which is how checkPointBtn picks
        // a dot.
        mIvPoint1 = view.findViewById(R.id.iv_intro_page_1);
        mIvPoint2 = view.findViewById(R.id.iv_intro_page_2);
        mPoints.add(mIvPoint1);
        mPoints.add(mIvPoint2);

        mViewPager = view.findViewById(R.id.vp_top_icon);
        // Keeps up to two pages on each side alive, so switching pages does not recreate the child
        // fragments.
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


        // The three lists below stay index-aligned. homeIntegration clears and refills them
        // together, and the marquee click relies on that when it reads the same position from
        // each.
        mMarqueeViewTop = view.findViewById(R.id.marqueeView_top);

        news_list_top = new ArrayList<>();
        news_urls_top = new ArrayList<>();
        news_article_id = new ArrayList<>();
        mMarqueeViewTop.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("url", news_urls_top.get(position));
                intent.putExtra("title", news_list_top.get(position));
                // Appending "" makes the id a String extra; a null id becomes the text "null".
                intent.putExtra("article", news_article_id.get(position) + "");
                getActivity().startActivity(intent);
            }
        });
        //scrollview
        mScrollView = view.findViewById(R.id.mScrollView);
        // The three sort labels call onClick, which recolors them and reloads page 1 with the
        // matching order code.
        txt_sales = view.findViewById(R.id.txt_sales);
        txt_comprehensive = view.findViewById(R.id.txt_comprehensive);
        txt_comprehensive.setOnClickListener(this);
        txt_sales.setOnClickListener(this);
        txt_distance = view.findViewById(R.id.txt_distance);
        txt_distance.setOnClickListener(this);
        layout_shop = view.findViewById(R.id.layout_shop);
        // error_text is shown by the request's onError and hidden again by its onSuccess.
        error_text = view.findViewById(R.id.error_text);

        activie_below_banner_home = view.findViewById(R.id.activie_below_banner_home);
        activie_below_banner_home_image = view.findViewById(R.id.activie_below_banner_home_image);

        activie_below_classification = view.findViewById(R.id.activie_below_classification);
        activie_below_classification_image = view.findViewById(R.id.activie_below_classification_image);

        // The activity block. Its layout opens the vote list, and its four images open the first
        // four activity entries through checkStatusForAdvertisement codes 6 to 9.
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


        // Bottom banner. homeIntegration fills and shows it only when its supplier ad list is
        // marked for display.
        banner_home_bottom = view.findViewById(R.id.banner_home_bottom);

        // Three ad blocks (above, center and downward). Each has a title plus a left and a right
        // image, mapped to entries 0 and 1 of its list.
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

        // The chip row. Its four images toggle act_dx1 to act_dx4 in onClick.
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
        // Replaced before the adapter is created, so the adapter holds this instance. Later code
        // only clears and appends to it, which keeps the adapter and this field pointing at the
        // same list.
        shopListBeans = new ArrayList<>();
        homeShopAdapter = new HomeShopAdapterNew(mContext, shopListBeans);
        rc_home_shangpu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_home_shangpu.setAdapter(homeShopAdapter);
        // Nested scrolling is off so the list scrolls together with the outer StickyScrollView.
        rc_home_shangpu.setNestedScrollingEnabled(false);
        homeShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Advertisement rows inserted by myshop are skipped. An is_user_inshow of 2
                    // shows an out-of-range bubble for 2000 ms instead of opening the shop. Any
                    // other value opens ShopDetailActivity with the row's supplier id. Any
                    // exception, such as having no loaded bean yet, is swallowed.
                    if (!shopListBeans.get(position).isAdvertisement()) {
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
        // Sets smartRefreshLayout, on which the request callbacks call finishRefresh and
        // finishLoadMore. Those callbacks arrive after initView returns, so the field is set by
        // then even when checkPermissions has already started a request.
        refresh();
        layout_scanning = view.findViewById(R.id.layout_scanning);
        layout_scanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning needs a stored user id. The camera and storage permissions are checked
                // with AndPermission and requested with code 102 when missing.
                if (TextUtils.isEmpty(SpUtils.getStr("userid"))){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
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
                // The notice page opens only when the login flag is set; otherwise the login
                // screen opens.
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(mContext, NoticeActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        //获取屏幕的高度 和宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen size in pixels, used as the drag bounds in onTouch.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The floating red-packet icon. Tapping it runs getRedPacket.
        ImageView img_order = view.findViewById(R.id.img_order);
        imageLoader.load(img_order,R.drawable.ic_redpacket);
        img_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRedPacket();
            }
        });



    }

    /**
     * 二维码
     */
    public void QCcode() {
        // Scanner configuration for the QR library. The trailing comments on each setter say what
        // it changes.
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(25)//这里为自定义条码格式
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Title文字
                .setTitleBackgroudColor(mContext.getResources().getColor(com.braneza.xfxz.R.color.base_tool_bar_color))//Title颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();

        // A result that parses as a JSON object containing the key xfxz goes to SweepPayActivity
        // with the raw text. A JSON object without that key, or text that is not JSON at all (its
        // JSONException lands in the catch), opens WebActivity with the raw text. A plain link
        // therefore opens in the web page.
        QrManager.getInstance().init(options).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("xfxz")) {
                        Intent intent = new Intent(mContext, SweepPayActivity.class);
                        intent.putExtra("result", result);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra(WebActivity.class.getSimpleName(), result);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra(WebActivity.class.getSimpleName(), result);
                    mContext.startActivity(intent);
                }
            }
        });
    }




    /**
     * 主页悬浮球红包
     */
    private void getRedPacket() {
        // Logged-in users get a loading dialog, which both callbacks close. Other users are sent
        // to login.
        if (SpUtils.getBool("login")) {
            DialogHelper.getInstance().show(getActivity(), "加载中");
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getRedpacket(SpUtils.getStr("userid")), null, new ResponseListener() {
                @Override
                public void onDataSuccess(String dataJson, String allData) {
                    DialogHelper.getInstance().close();
                    Gson gson = new Gson();
                    // The data part is parsed as a list of supplier red packets. Passing true to
                    // showSkyDownShopRed makes it show a bubble instead of a popup when the list
                    // is empty or invalid.
                    List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> listBeanList = gson.fromJson(dataJson, new TypeToken<List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean>>() {
                    }.getType());
                    // 显示红包
                    showSkyDownShopRed(listBeanList, true);
                }

                @Override
                public void onNetError(int code, String msg) {
                    DialogHelper.getInstance().close();
                }
            }, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 上报推送 token
        if (SpUtils.getStr("userid") != null && SpUtils.getStr("umtoken") != null) {
            // The user id and push token are sent on every resume once both preferences are
            // non-null; empty strings also pass that check. Both callbacks ignore the response.
            HttpParams params = new HttpParams();
            params.put("user_id", SpUtils.getStr("userid"));
            params.put("device_tokens", SpUtils.getStr("umtoken"));
            params.put("app_type", "1");
            OkGo.post("https://www.shop-portal.example/upush/update_user_token.php")
                    .tag(this)
                    .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                    .cacheMode(CacheMode.DEFAULT)    //缓存模式，详细请看缓存介绍
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                        }
                    });

        }
    }

    @Override
    protected void initData() {

    }

    private void checkPermissions() {
        // Collects the phone-state, storage-write and fine-location permissions that are still not
        // granted, in that order.
        List<String> permissionsList = new ArrayList<>();
        // Below Android M permissions are granted at install, so the list stays empty and location
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (permissionsList.size() == 0) {//如果没有未允许的权限
            // Privacy consent flags for the maps SDK are set before any location client is
            // created.
            MapsInitializer.updatePrivacyShow(getActivity(), true, true);
            MapsInitializer.updatePrivacyAgree(getActivity(), true);
            // A location already held by the application is reused and saved. Otherwise a
            // LocationUtils client with this fragment as listener is created and started, and
            // onLocationChanged takes over.
            if (XZApp.getInstance().getmLocationMap() != null) {
                saveLocationInfo();
            } else {
                locationUtils = new LocationUtils(mContext, this);
                locateSuccess();
            }
        } else {
            // When permissions are missing, the system prompt appears only if first_perssion is
            // still unset (request code 1000). The flag is set right after, so later calls skip
            // the prompt and load with the stored preferences.
            if (SpUtils.getBool("first_perssion")) {
                homeIntegration(myOrder);
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1000);
                SpUtils.saveBool("first_perssion", true);
            }
        }

    }


    /**
     * 请求权限回调接口，可在回调中执行相关操作
     *
     * @param requestCode  自定义的请求码，尽量不要重复
     * @param permissions  权限列表（多个权限全部授权完成会执行回调api）
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // An empty result, such as an interrupted request, does nothing. Only
                // grantResults[0] is checked. It belongs to the first missing permission in
                // checkPermissions' order: if only fine location was missing, index 0 is location.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (XZApp.getInstance().getmLocationMap() != null) {
                            saveLocationInfo();
                        } else {
                            locationUtils = new LocationUtils(mContext, this);
                            locateSuccess();
                        }
                    } else {//拒绝了权限
                        // On denial the page still loads without a fix, and an alert asks the user
                        // to grant location in settings. Its button only closes the alert.
                        ToastUtils.show(getActivity(), "关键权限未获取");
                        homeIntegration(myOrder);
                        new BaseAlertDialog(mContext).builder().setMsg("请到应用权限处所有定位权限").setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
                break;
            default:
                // Other request codes, such as 102 from the scan button, go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void saveLocationInfo() {
        Map<String, String> maps = XZApp.getInstance().getmLocationMap();
        // Each of the six keys is put back with the value it already holds. saveMoreobj then
        // writes the map into preferences, where homeIntegration reads city, district and
        // coordinates.
        maps.put("city", maps.get("city"));
        maps.put("district", maps.get("district"));
        maps.put("address", maps.get("address"));
        maps.put("longitude", maps.get("longitude"));
        maps.put("latitude", maps.get("latitude"));
        maps.put("title_address", maps.get("title_address"));
        SpUtils.saveMoreobj(maps);
        // The waiting dialog stays up while homeIntegration runs; that method's onError closes it
        // on failure.
        DialogHelper.getInstance().show(mContext, "请稍等...");
        homeIntegration(myOrder);
    }

    /**
     * 高德地图定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String strError = "";
        // A null location does nothing.
        if (aMapLocation != null) {
            CNUtil.log("aMapLocation.getErrorCode():" + aMapLocation.getErrorCode());
            // Code 12 shows the toast, stops location and loads the home data without a fix.
            if (aMapLocation.getErrorCode() == 12) {
                strError = "请开启定位权限!否则无法获取附近商家";
                ToastUtils.show(mContext, strError);
                locationUtils.stopLocation();
                homeIntegration(myOrder);
            } else {
                // Codes 13 and 7 only show a message and then share the tail below with a good
                // fix: location stops and the page reloads with whatever the preferences hold. Any
                // other code, success included, saves the fix, but only on the first such callback
                // while locationNumber is true.
                if (aMapLocation.getErrorCode() == 13) {
                    CNToast.error("请开启您的GPS,否则无法获取附近商家");
                } else if (aMapLocation.getErrorCode() == 7) {
                    ToastUtils.show(mContext, strError);
                } else if (locationNumber) {
//                第一次定位 修改定位信息
                    Map<String, String> maps = new HashMap<>();
//移除掉城市名字中的 市 例如 北京市 变成 北京
                    String city = aMapLocation.getCity();
                    // indexOf finds the first 市, so the city is cut just before it. A name without
                    // 市 is kept whole.
                    int cityEnd = city.indexOf("市");
                    maps.put("city", cityEnd >= 0 ? city.substring(0, cityEnd) : city);
                    maps.put("district", aMapLocation.getDistrict());
                    maps.put("address", aMapLocation.getAddress());
                    maps.put("longitude", "" + aMapLocation.getLongitude());
                    maps.put("latitude", "" + aMapLocation.getLatitude());
                    // The title line is the district followed by the road. It is what the title
                    // shows for users who are not logged in.
                    maps.put("title_address", aMapLocation.getDistrict() + aMapLocation.getRoad());
                    SpUtils.saveMoreobj(maps);
                    locationNumber = false;
                }




                titleAddress.setVisibility(View.VISIBLE);
                // Logged-in users keep the current title here; is_address sets it once the
                // response arrives.
                if (!SpUtils.getBool("login")) {
                    titleAddress.setText(SpUtils.getStr("title_address"));
                }
                // One fix is enough: location stops, and homeIntegration loads the page for that
                // fix.
                locationUtils.stopLocation();
                DialogHelper.getInstance().show(mContext, "请稍等...");
                homeIntegration(myOrder);
                // pop_red_bag is set true in initView and cleared after the first handled fix.
                if (SpUtils.getBool("pop_red_bag")) {
                    SpUtils.saveBool("pop_red_bag", false);
                }
            }
        }
    }

    /**
     * 开始定位
     */
    private void locateSuccess() {
        // Both callers assign locationUtils just before calling this.
        locationUtils.startLocation();
    }
    /**
     * 首页综合
     */
    private void homeIntegration(String Order) {
        // Order is only logged. The order parameter below is read from the field myOrder, which
        // every caller passes anyway.
        Log.d("状态码",Order);
        mCanLoad=false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", SpUtils.getStr("city"));
        try{
            // qy_name is sent only when a district is stored and non-empty. Any exception here
            // just leaves it out.
            if(SpUtils.getStr("district") ==null|| SpUtils.getStr("district").length() ==0)
            {}else{
                params.put("qy_name", SpUtils.getStr("district"));
            }}catch (Exception e){}

        params.put("uid", SpUtils.getStr("userid"));
        params.put("log", SpUtils.getStr("longitude"));
        params.put("lat", SpUtils.getStr("latitude"));
        // Ten shops per page; mPage selects which ten.
        params.put("page",""+mPage);
        params.put("size","10");
        params.put("order",myOrder);
        params.put("app_name", "android");
        // ids of the selected filter options (at most the first four), comma separated
        String  act_dx_id="";
        // Filter ids come from the previous response's type_list_last, the same list that rendered
        // the chips, so chip N maps to entry N. Only the first four entries are considered.
        // Example: chips 1 and 3 selected with ids "5" and "9" give "5,9". With nothing selected
        // the string stays empty and no act_dx_id is sent.
        try{
            if(allHomeIntegrationBean !=null){
                if(allHomeIntegrationBean.getInfo().getType_list_last() !=null){
                    if(allHomeIntegrationBean.getInfo().getType_list_last().size()>0){
                        int size;
                        if(allHomeIntegrationBean.getInfo().getType_list_last().size()<4){
                            size =allHomeIntegrationBean.getInfo().getType_list_last().size();
                        }else {
                            size =4;
                        }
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
        // A filtered request also shows the waiting dialog.
        if(act_dx_id.length() >0){
            params.put("act_dx_id",act_dx_id);
            DialogHelper.getInstance().show(mContext,"请稍等...");

        }
        // The installed version code is sent as version. When getPackageCode returns -1, the fixed
        // value 381 is sent instead.
        int versionCode = SystemFunctionUtil.getPackageCode(mContext);
        if (versionCode == -1) {
            versionCode = 381;
        }
        String version = String.valueOf(versionCode);
        params.put("version",version);

         final ArrayList<String> imgesUrl = new ArrayList<>();
         final ArrayList<String> imgesBottomUrl = new ArrayList<>();
        // Both popups are closed before a reload, so the popup chain that the response restarts
        // does not stack on the previous one.
        if (userPacketWindow != null && userPacketWindow.getPopupWindow().isShowing()) {
            userPacketWindow.dissmiss();
        }

        if (mListPopWindow != null && mListPopWindow.getPopupWindow().isShowing()) {
            mListPopWindow.dissmiss();
        }


        OkGo.post("https://www.shop.example/home_page.php?act=homepagewhole")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        error_text.setVisibility(View.GONE);
                        try {

                            Gson gson = new Gson();
                            // The whole bean is replaced even for later pages. Click handlers and
                            // the next request's filter ids therefore use the newest response.
                            allHomeIntegrationBean = gson.fromJson(s, ALLHomeIntegrationBean.class);

                            // Only page 1 rebuilds the header, banners, ads, chips and popups.
                            // Later pages just end the load-more animation and append shops.
                            if (mPage ==1){
                                smartRefreshLayout.finishRefresh();
                                // Banner URLs are collected only for a success result; otherwise
                                // initBanner runs with an empty list.
                                if (allHomeIntegrationBean.getResult().equals("success")) {
                                    for (int i = 0; i < allHomeIntegrationBean.getInfo().getLbt().size(); i++) {
                                        String url = allHomeIntegrationBean.getInfo().getLbt().get(i).getImage_url();
                                        imgesUrl.add(url);
                                    }
                                }
                                //轮播图
                                initBanner(imgesUrl);

                                // The bottom banner needs a non-null supplier ad list marked "1".
                                // Its URLs are added in list order, which the bottom banner's
                                // click handler relies on when it indexes by position.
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
                                // The image below the banner uses only the first entry, and it is
                                // shown only when at least one entry exists.
                                // checkStatusForAdvertisement code 4 depends on that, because it
                                // reads entry 0 without a size check.
                                if (allHomeIntegrationBean.getInfo().getAd_list_banner_down() != null && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_banner_down().getIs_show())
                                        && allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().size() > 0) {
                                    activie_below_banner_home.setVisibility(View.VISIBLE);
                                    imageLoader.load(activie_below_banner_home_image, allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getImg(), ImageView.ScaleType.CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                } else {
                                    activie_below_banner_home.setVisibility(View.GONE);
                                }

                                // Same rule for the gif slot, which code 5 reads.
                                if (allHomeIntegrationBean.getInfo().getAd_list_gif() != null && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_gif().getIs_show())
                                        && allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().size() > 0) {
                                    activie_below_classification.setVisibility(View.VISIBLE);
                                    imageLoader.load(activie_below_classification_image, allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getImg(), ImageView.ScaleType.CENTER, 0, new GlideRoundTransUtils(mContext, 10));
                                } else {
                                    activie_below_classification.setVisibility(View.GONE);
                                }
                                // All four activity images are set INVISIBLE first, then one image
                                // is shown per entry; entry 4 and beyond end the loop. Example:
                                // with two entries, images 1 and 2 show, while 3 and 4 keep their
                                // space but stay hidden. Hidden images cannot be tapped, so codes
                                // 8 and 9 never index past the list.
                                if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_activity().getIs_show())) {
                                    vote_classification_image_layout.setVisibility(View.VISIBLE);
                                    imageLoader.load(vote_classification_image, allHomeIntegrationBean.getInfo().getAd_list_activity().getAd_list_activity_background(), ImageView.ScaleType.FIT_START, 0, new GlideRoundTransUtils(mContext, 10));
                                    vote_classification_image1.setVisibility(View.INVISIBLE);
                                    vote_classification_image2.setVisibility(View.INVISIBLE);
                                    vote_classification_image3.setVisibility(View.INVISIBLE);
                                    vote_classification_image4.setVisibility(View.INVISIBLE);
                                    for (int i = 0; i < allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().size(); i++) {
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

                                // Each icon pager is shown only when its list has entries.
                                // navigationTop then posts the whole bean on EventBus.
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
                                // pilot_page is 1 once the guide popup has been closed, so the
                                // chain starts at the new-user red packet. Otherwise the guide is
                                // shown first.
                                if(1 ==SpUtils.getInt("pilot_page")){
                                    showPop(0);
                                }else {
                                    showPop(-1);
                                }

                                // One chip layout is shown per entry, for the first four entries.
                                // Both pictures of a chip load asynchronously. Each callback
                                // caches its drawable and applies it only if it matches the chip's
                                // state when the picture arrives.
                                if(allHomeIntegrationBean.getInfo().getType_list_last() !=null && allHomeIntegrationBean.getInfo().getType_list_last().size()>0){
                                        act_dx_layout.setVisibility(View.VISIBLE);

                                        for (int i=0;i<allHomeIntegrationBean.getInfo().getType_list_last().size();i++){
                                            switch (i){
                                                case 0:
                                                    act_dx_layout1.setVisibility(View.VISIBLE);
                                                    // The state is read when the image arrives, not when
                                                    // the load started. A toggle made in between
                                                    // therefore still ends with the right picture.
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
                                    act_dx_layout.setVisibility(View.GONE);
                                }
                                // Sets the title text from the response's address state.
                                is_address(needpop);

                            }else {
                                smartRefreshLayout.finishLoadMore();
                            }
                            // Runs for every page, replacing the shop list on page 1 and appending
                            // on later pages.
                            myshop();

                            // The notice icon follows the is_new_message flag.
                            if ("1".equals(allHomeIntegrationBean.getInfo().getIs_new_message())) {
                                notice_image.setImageResource(com.braneza.xfxz.R.drawable.home_iocn_newmessage_11);
                            } else {
                                notice_image.setImageResource(com.braneza.xfxz.R.drawable.home_iocn_news_11);
                            }

                            // Rebuilt from every response, first or later page, so the marquee
                            // follows the newest news list.
                            news_list_top.clear();
                            news_urls_top.clear();
                            news_article_id.clear();
                            for (int i = 0; i < allHomeIntegrationBean.getInfo().getNews_list().size(); i++) {
                                String title = allHomeIntegrationBean.getInfo().getNews_list().get(i).getTitle();
                                String url = allHomeIntegrationBean.getInfo().getNews_list().get(i).getUrl();
                                String article = allHomeIntegrationBean.getInfo().getNews_list().get(i).getArticle_id();
                                news_list_top.add(title);
                                news_urls_top.add(url);
                                news_article_id.add(article);
                            }
                            // startWithList receives the title list rebuilt from this response.
                            mMarqueeViewTop.startWithList(news_list_top);

                            // Each of the three ad blocks follows this pattern. It is visible only
                            // when marked "1", and its title shows only if non-empty. The left and
                            // right images are hidden first and then shown for entries 0 and 1;
                            // the switch ignores any third entry.
                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_above().getIs_show())) {
                                activie_layout1.setVisibility(View.VISIBLE);
                                if (allHomeIntegrationBean.getInfo().getAd_list_above().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getTitle().length() > 0) {
                                    title_activie_layout1.setVisibility(View.VISIBLE);
                                    title_activie_layout1.setText(allHomeIntegrationBean.getInfo().getAd_list_above().getTitle());
                                } else {
                                    title_activie_layout1.setVisibility(View.GONE);
                                }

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


                            // Center block; its images reach checkStatusForAdvertisement as code
                            // 2.
                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_center().getIs_show())) {
                                activie_layout2.setVisibility(View.VISIBLE);
                                if (allHomeIntegrationBean.getInfo().getAd_list_center().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getTitle().length() > 0) {
                                    title_activie_layout2.setVisibility(View.VISIBLE);
                                    title_activie_layout2.setText(allHomeIntegrationBean.getInfo().getAd_list_center().getTitle());
                                } else {
                                    title_activie_layout2.setVisibility(View.GONE);
                                }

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


                            // Downward block; its images map to code 3.
                            if ("1".equals(allHomeIntegrationBean.getInfo().getAd_list_downward().getIs_show())) {
                                activie_layout3.setVisibility(View.VISIBLE);
                                if (allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle().length() > 0) {
                                    title_activie_layout3.setVisibility(View.VISIBLE);
                                    title_activie_layout3.setText(allHomeIntegrationBean.getInfo().getAd_list_downward().getTitle());
                                } else {
                                    title_activie_layout3.setVisibility(View.GONE);
                                }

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
                            // A parse or null error anywhere above shows the failure toast and
                            // leaves the screen partly updated.
                            e.printStackTrace();
                            ToastUtils.show(getActivity(),"数据加载失败,请稍后再试");
                        }
                        // closeBar runs 300 ms after the response, whether or not parsing
                        // succeeded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeBar();
                            }
                        },300);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogHelper.getInstance().close();
                        // error_text is made visible here, and the success path of this method
                        // hides it again.
                        error_text.setVisibility(View.VISIBLE);
                        // A failed load-more gives back the page it raised.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both are finished because either a refresh or a load-more may be the one
                        // in progress.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.show(getActivity(),"服务器正在维护,程序猿努力修复ing...");
                    }
                });
    }
    
    /**
     * Looks up the banner on each call and sets it up again with the new URL list. It turns every
     * 5000 ms with a 150 ms page animation.
     */
    private void initBanner(final List<String> imgUrls) {
        banner_goods_img = (ConvenientBanner) home_View.findViewById(com.braneza.xfxz.R.id.banner_home);
        banner_goods_img.setCanLoop(true);//启动banner轮播
        banner_goods_img.startTurning(5000);//设置banner自动轮播的时间
        banner_goods_img.setScrollDuration(150);//设置banner翻页动画时长

        banner_goods_img.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);

        // The clicked position indexes lbt directly; this lines up because the URLs were added in
        // lbt order. Tags 1, 2, 5, 7, 8 and 10 need the login flag. Tags 3, 4, 6 and 11 to 16 open
        // pages directly. Any other tag does nothing.
        banner_goods_img.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (allHomeIntegrationBean.getInfo().getLbt().get(position).getTag()) {
                    case 1://超级会员
                        if (SpUtils.getBool("login")) {
                            startActivity(new Intent(mContext, SuperMembersActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2://合伙人
                        if (SpUtils.getBool("login")) {
                            // A promoters_level of "0" opens the application page; any other value
                            // opens the promoter page.
                            if (SpUtils.getStr("promoters_level").equals("0")) {
                                startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                            } else {
                                startActivity(new Intent(mContext, com.braneza.newxfxz.mine.promoters.PromotersActivity.class));
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;

                    case 3://商家详情
                        // Tag 3 passes the entry's supplier id under mShopId, the key this class
                        // uses everywhere it opens ShopDetailActivity.
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("mShopId", allHomeIntegrationBean.getInfo().getLbt().get(position).getSupplier_id());
                        startActivity(intent);
                        break;
                    case 4://社区
                        Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                        catering.putExtra("cid", allHomeIntegrationBean.getInfo().getLbt().get(position).getCat_id() + "");
                        catering.putExtra("act_id", allHomeIntegrationBean.getInfo().getLbt().get(position).getAct_id() + "");
                        catering.putExtra("title", allHomeIntegrationBean.getInfo().getLbt().get(position).getTitle() + "");
                        getActivity().startActivity(catering);
                        break;
                    case 5://web
                        if (SpUtils.getBool("login")) {
                            String url = allHomeIntegrationBean.getInfo().getLbt().get(position).getUrl();
                            // Tag 5 opens the web page only when isValidString accepts the URL.
                            if (CNValidatorUtil.isValidString(url)) {
                                Intent webintent = new Intent(getActivity(), WebActivity.class);
                                webintent.putExtra(WebActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getUrl());
                                startActivity(webintent);
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 6://搜索页
                        Intent searchintent = new Intent(getActivity(), SearchActivity.class);
                        getActivity().startActivity(searchintent);
                        break;
                    case 7://投票详情
                        if (SpUtils.getBool("login")) {
                            Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                            voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getLbt().get(position).getActivity_id());
                            getActivity().startActivity(voteintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 8://报名
                        if (SpUtils.getBool("login")) {
                            Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                            voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getLbt().get(position).getActivity_id());
                            getActivity().startActivity(voteenrollintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 10://投票列表
                        if (SpUtils.getBool("login")) {
                            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                            votelistintent.putExtra("title","投票活动");
                            startActivity(votelistintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 11://店铺
                        Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                        farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getSupplier_id());
                        getActivity().startActivity(farmShopIntent);
                        break;
                    case 12://商品详情
                        Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                        farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getGoods_id());
                        getActivity().startActivity(farmShopGoodsDetailIntent);
                        break;
                    case 13:// 农场
                        Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                        getActivity().startActivity(farmHomeIntent);
                        break;
                    // Tag 14 opens NewMainActivity and tag 16 opens MainActivity, neither with
                    // extras.
                    case 14:
                        getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                        break;
                    case 15:// 带分类名的商品列表
                        Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                        farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getCat_id());
                        getActivity().startActivity(farmGoodsByClassificationIntent);
                        break;
                    case 16:// 直购
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                        break;
                }
            }
        });

        banner_goods_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 轮播图加载适配器
     *
     * @param allHomeIntegrationBeen
     */

    private void initBottomBanner(List<String> allHomeIntegrationBeen) {
        //设置是否可以循环
        banner_home_bottom.setCanLoop(true);
        // Same 5000 ms turning interval as the top banner.
        banner_home_bottom.startTurning(5000);
        //设置翻页时长
        banner_home_bottom.setScrollDuration(150);
        banner_home_bottom.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, allHomeIntegrationBeen);
        //设置点击监听
        banner_home_bottom.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tags mirror the top banner but read ad_list_activity_supplier entries. Here
                // tag 5 has no login check, and tag 4 takes its category from getCid. Unknown tags
                // hit default and do nothing.
                switch (allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getTag()) {
                    case 1:
                        //升级联赢
                        if (SpUtils.getBool("login")) {
                            startActivity(new Intent(mContext, SuperMembersActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (SpUtils.getBool("login")) {
                            //升级推广员
                            if (SpUtils.getStr("promoters_level").equals("0")) {
                                startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                            } else {
                                startActivity(new Intent(mContext, PromotersActivity.class));
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 3:
                        //商家展示页
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("mShopId", allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getSupplier_id());
                        startActivity(intent);
                        break;
                    case 4:
                        //活动
                        Intent intentes = new Intent(getActivity(), CommunityNextActivity.class);
                        intentes.putExtra("cid", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getCid());
                        intentes.putExtra("act_id", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getAct_id());
                        intentes.putExtra("title", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getTitle());
                        getActivity().startActivity(intentes);
                        break;
                    case 5:

                        //类型：url
                        if (CNValidatorUtil.isValidString(allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getUrl())) {
                            Intent mIntent = new Intent(getActivity(), WebActivity.class);
                            mIntent.putExtra(WebActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getUrl());
                            startActivity(mIntent);
                        }

                        break;
                    case 6:
                        //搜索页面
                        Intent searchintent = new Intent(getActivity(), SearchActivity.class);
                        getActivity().startActivity(searchintent);
                        break;
                    case 7:
                        //投票页面
                        if (SpUtils.getBool("login")) {
                            Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                            voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getActivity_id());
                            getActivity().startActivity(voteintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 8:
                        //报名页面
                        if (SpUtils.getBool("login")) {
                            Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                            voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getActivity_id());
                            getActivity().startActivity(voteenrollintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 10:
                        //投票列表
                        if (SpUtils.getBool("login")) {
                            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                            votelistintent.putExtra("title", "投票活动");
                            startActivity(votelistintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 11:
                        //农产品商家介绍页
                        Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                        farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getSupplier_id());
                        getActivity().startActivity(farmShopIntent);
                        break;
                    case 12:
                        //农产品商品介绍页
                        Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                        farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getGoods_id());
                        getActivity().startActivity(farmShopGoodsDetailIntent);
                        break;
                    case 16:
                        //小城生活
                        Intent towActivity = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(towActivity);
                        break;
                    case 13:
                        //农产品商品首页
                        Intent farmHomeIntent = new Intent(getActivity(), com.braneza.newxfxz.home.farm.FarmHomeActivity.class);
                        getActivity().startActivity(farmHomeIntent);
                        break;
                    case 14:
                        //小区首页
                        Intent main = new Intent(getActivity(), NewMainActivity.class);
                        getActivity().startActivity(main);
                        break;
                    case 15:
                        //农产品商品栏目页
                        Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                        // Like the top banner's case 15, the category is the entry's cat_id, here from the
                        // supplier ad list used by the other cases.
                        farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getCat_id());
                        getActivity().startActivity(farmGoodsByClassificationIntent);
                        break;
                    default:
                        break;
                }
            }

        });
        banner_home_bottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * The values travel in a Bundle. The Handler, created when the fragment was constructed,
     * applies them on that thread's looper, so the dialog is updated there rather than on the
     * downloader's calling thread.
     */
    @Override
    public void getDownLoadSize(long current, long total, File file) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putLong("current", current);
        bundle.putLong("total", total);
        bundle.putString("file", file.toString());
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void checkPointBtn(int position) {
        // Only indexes below length are touched. A position of 1 focuses dot 2 and resets dot 1.
        for (int i = 0; i < length; i++) {
            if (position == i) {
                mPoints.get(i).setImageResource(com.braneza.xfxz.R.drawable.dot_focus);
            } else {
                mPoints.get(i).setImageResource(com.braneza.xfxz.R.drawable.dot_normal);
            }
        }
    }

    /**
     * 发送eventBus顶部导航栏消息
     */
    private void navigationTop() {
        // eventCode 0 marks the home data. The bean object itself is posted, so receivers see the
        // same instance the fragment keeps.
        TopTypeEventBus topTypeEventBus = new TopTypeEventBus();
        topTypeEventBus.eventCode = 0;
        topTypeEventBus.data = allHomeIntegrationBean;
        EventBus.getDefault().post(topTypeEventBus);

    }

    private void is_address(boolean flag) {
        // States "1", "2" and "3" show the stored title_address. State "1" also arms addresspop
        // when a red-packet popup exists, so the address list follows that popup. Any other value
        // is itself shown as the title. A null state throws, and homeIntegration's catch turns
        // that into the failure toast.
        if (allHomeIntegrationBean.getInfo().getIs_address().equals("2")) {
            //推荐小区
            titleAddress.setText(SpUtils.getStr("title_address"));
        } else if (allHomeIntegrationBean.getInfo().getIs_address().equals("1")) {
            //附近小区
            titleAddress.setText(SpUtils.getStr("title_address"));
            if (userPacketWindow != null) {
                addresspop = true;

            }
        } else if (allHomeIntegrationBean.getInfo().getIs_address().equals("3")) {
            //切换/选择小区
            titleAddress.setText(SpUtils.getStr("title_address"));
        } else {
            titleAddress.setText(allHomeIntegrationBean.getInfo().getIs_address());
        }
    }

    /**
     * 顶部文字滚动
     */
    private void xiaoMessage() {

        // Appends to the marquee lists without clearing them first, then restarts the marquee with
        // the whole title list. A code other than 200, or a parse error, shows the failure toast.
        OkGo.get("https://www.town-news.example/api/app/news.php?act=new_list")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            newsDetailBean = gson.fromJson(s, NewsDetailBean.class);
                            if (newsDetailBean.getCode() == 200) {
                                for (int i = 0; i < newsDetailBean.getData().size(); i++) {
                                    String article_title = newsDetailBean.getData().get(i).getTitle();
                                    String article_url = newsDetailBean.getData().get(i).getUrl();
                                    String article_id = newsDetailBean.getData().get(i).getArticle_id();
                                    news_list_top.add(article_title);
                                    news_urls_top.add(article_url);
                                    news_article_id.add(article_id);
                                }
                                mMarqueeViewTop.startWithList(news_list_top);
                            } else {
                                ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                            }
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });

    }

    /**
     * 商家列表
     */
    private void myshop() {
        // An empty first page shows the empty-shop layout and clears the list. An empty later page
        // takes the else branch and appends nothing.
        if (allHomeIntegrationBean.getInfo().getShop_list().size() < 1 && mPage == 1) {
            layout_shop.setVisibility(View.VISIBLE);
            shopListBeans.clear();
            homeShopAdapter.notifyDataSetChanged();
        } else {
            layout_shop.setVisibility(View.GONE);
            if (mPage == 1) {
                shopListBeans.clear();
            }
            // Appends this page; for page 1 the list was cleared just before.
            shopListBeans.addAll(allHomeIntegrationBean.getInfo().getShop_list());
            if (allHomeIntegrationBean.getInfo().getShop_list().size() > 9) {
            }
            mCanLoad = true;
            // One advertisement row goes at the end of each page that has more than three shops,
            // when the loading ad is marked "1". Example: a page of 10 shops adds 11 rows, and a
            // page of 3 adds 3.
            if (allHomeIntegrationBean.getInfo().getShop_list().size() > 3 && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_loading().getIs_show())) {
                ALLHomeIntegrationBean.InfoBean.ShopListBean shopListBean = new ALLHomeIntegrationBean.InfoBean.ShopListBean();
                shopListBean.setAdvertisement(true);
                shopListBean.setAdListLoadingBean(allHomeIntegrationBean.getInfo().getAd_list_loading());
                shopListBeans.add(shopListBean);
            }
            // canps is true only when is_user_inshow is 1; the adapter reads it when binding rows.
            homeShopAdapter.canps = 1 == allHomeIntegrationBean.getInfo().getIs_user_inshow();
            homeShopAdapter.notifyDataSetChanged();
        }
    }
    private void refresh() {
        smartRefreshLayout = (SmartRefreshLayout) home_View.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with no chips selected and keeps the
                // current sort order.
                mPage = 1;
                shopListBeans.clear();
                act_dx1 = false;
                act_dx2 = false;
                act_dx3 = false;
                act_dx4 = false;
                homeIntegration(myOrder);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. On failure, homeIntegration's onError
                // lowers it again, so the next load-more retries the same page.
                mPage++;
                homeIntegration(myOrder);
                if (mCanLoad) {
                } else {
                }
            }
        });
        // GIF-based header and footer for the pull and load-more animations.
        smartRefreshLayout.setRefreshHeader(new ClassicsGifHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsGifFooter(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_shop:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.txt_sales:
                // Each sort button acts only when MyCheckUtil.isFastClick() returns true. It then
                // clears the list, resets to page 1, sets myOrder and reloads behind the waiting
                // dialog.
                if (MyCheckUtil.isFastClick()) {
                    txt_distance.setTextColor(Color.BLACK);
                    txt_sales.setTextColor(Color.RED);
                    txt_comprehensive.setTextColor(Color.BLACK);
                    shopListBeans.clear();
                    mPage = 1;
                    myOrder = "2";
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                }
                break;
            case R.id.txt_distance:
                if (MyCheckUtil.isFastClick()) {

                    shopListBeans.clear();
                    myOrder = "1";
                    mPage = 1;
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                    txt_distance.setTextColor(Color.RED);
                    txt_sales.setTextColor(Color.BLACK);
                    txt_comprehensive.setTextColor(Color.BLACK);
                }
                break;
            // Ad clicks map to checkStatusForAdvertisement codes: 1 above, 2 center, 3 downward
            // (true for the left image, false for the right), 4 below the banner, 5 gif, 6 to 9
            // the activity images, 10 the vote layout.
            case R.id.left_activie_layout1:
                checkStatusForAdvertisement(1,true);
                break;
            case R.id.right_activie_layout1:
                checkStatusForAdvertisement(1,false);
                break;
            case R.id.activie_below_banner_home_image:
                checkStatusForAdvertisement(4,false);
                break;
            case R.id.activie_below_classification_image:
                checkStatusForAdvertisement(5,false);
                break;
            case R.id.vote_classification_image_layout:
                checkStatusForAdvertisement(10,false);
                break;
            case R.id.act_dx_img1:
                // Toggling swaps in the cached drawable, which is null if it has not loaded yet.
                // It then reloads page 1 so the new chip set is sent as act_dx_id.
                if (act_dx1) {
                    act_dx1 = false;
                    act_dx_img1.setBackground(dx_image_unselect1);
                } else {
                    act_dx1 = true;
                    act_dx_img1.setBackground(dx_image_select1);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.vote_classification_image1:
                checkStatusForAdvertisement(6,false);
                break;
            case R.id.vote_classification_image2:
                checkStatusForAdvertisement(7,false);
                break;
            case R.id.vote_classification_image3:
                checkStatusForAdvertisement(8,false);
                break;
            case R.id.vote_classification_image4:
                checkStatusForAdvertisement(9,false);
                break;

            case R.id.left_activie_layout2:
                checkStatusForAdvertisement(2,true);
                break;
            case R.id.right_activie_layout2:
                checkStatusForAdvertisement(2,false);
                break;

            case R.id.left_activie_layout3:
                checkStatusForAdvertisement(3,true);
                break;
            case R.id.right_activie_layout3:
                checkStatusForAdvertisement(3,false);
                break;
            case R.id.txt_comprehensive:
                if (MyCheckUtil.isFastClick()) {
                    txt_distance.setTextColor(Color.BLACK);
                    txt_sales.setTextColor(Color.BLACK);
                    txt_comprehensive.setTextColor(Color.RED);
                    shopListBeans.clear();
                    mPage = 1;
                    myOrder = "3";
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                }
                break;
            case R.id.act_dx_img2:
                if (act_dx2) {
                    act_dx2 = false;
                    act_dx_img2.setBackground(dx_image_unselect2);
                } else {
                    act_dx2 = true;
                    act_dx_img2.setBackground(dx_image_select2);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.act_dx_img3:
                if (act_dx3) {
                    act_dx3 = false;
                    act_dx_img3.setBackground(dx_image_unselect3);
                } else {
                    act_dx3 = true;
                    act_dx_img3.setBackground(dx_image_select3);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.act_dx_img4:
                if (act_dx4) {
                    act_dx4 = false;
                    act_dx_img4.setBackground(dx_image_unselect4);
                } else {
                    act_dx4 = true;
                    act_dx_img4.setBackground(dx_image_select4);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            // The title opens address management for logged-in users and login for others.
            case R.id.tv_home_title:
                if (SpUtils.getBool("login")){
                    startActivity(new Intent(getActivity(), AddressManageActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Opens the full vote list when logged in; otherwise it opens login.
     */
    public void voteMore(View v) {
        //确定活动列表
        if (SpUtils.getBool("login")){
            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
            votelistintent.putExtra("title", "投票活动");
            startActivity(votelistintent);
        }else {
            getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
        }
    }

    /**
     * Shared router for the above, center, downward, below-banner and gif ads. The tag string is
     * parsed as an int, and a null or non-numeric tag returns without doing anything. Tags 6 and
     * 9, and any value not listed, fall through the switch.
     */
    private void enterOtherPage(String tag, String supplier_id, String url, String cid,
                                String act_id, String title,String activityID,String good_id){
        int type;
        try {
            type = Integer.parseInt(tag);
        }catch (Exception e){
            return;
        }
        //跳转到下一个页面
        switch (type) {
            case 20://跳转到到会员
                Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                getActivity().startActivity(memberIntent);
                break;
            case 19:
                Intent orangeSquareIntent = new Intent(getActivity(), OrangeSquareActivity.class);
                orangeSquareIntent.putExtra("title",title);
                getActivity().startActivity(orangeSquareIntent);
                break;
            case 18://跳转到拼团
                Intent spellGroupIntent = new Intent(getActivity(), SpellGroupNewActivity.class);
                spellGroupIntent.putExtra("SpellGroupNewActivity","1");
                getActivity().startActivity(spellGroupIntent);
                break;
            case 17:

                // Posted sticky, so a subscriber that registers after this still receives the
                // CHANGE_ITEM_TO_LIVE event. The payload is null.
                EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE,null));
                break;
            case 16://跳转到直采
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case 15://跳转农产品商品分类
                Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(),cid);
                getActivity().startActivity(farmGoodsByClassificationIntent);
                break;
                case 14:
                getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                break;
                case 13://跳转农园
                Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                getActivity().startActivity(farmHomeIntent);
                break;
            case 12://跳转到农产品商品详情
                Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(),
                        good_id);
                getActivity().startActivity(farmShopGoodsDetailIntent);
                break;
            case 11://跳转到农产品店铺详情
                Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(),supplier_id);
                getActivity().startActivity(farmShopIntent);
                break;
            case 10:
                //跳转到投票活动列表
                if (SpUtils.getBool("login")) {
                    Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                    votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                    votelistintent.putExtra("title", "投票活动");
                    startActivity(votelistintent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Unlike the banner listeners, tags 7 and 8 here open the vote pages without a login
            // check. Tags 10, 2 and 1 do check it.
            case 8://跳转到我要参加投票
                Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,activityID);
                getActivity().startActivity(voteenrollintent);
                break;
            case 7://跳转到投票
                Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,activityID);
                getActivity().startActivity(voteintent);
                break;
            // Only a URL accepted by isValidString opens.
            case 5://跳转外部链接
                if (CNValidatorUtil.isValidString(url)){
                    Intent webintent = new Intent(getActivity(), WebActivity.class);
                    webintent.putExtra(WebActivity.class.getSimpleName(),url);
                    startActivity(webintent);
                }
                break;
            case 4://跳转到社区超市
                Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                catering.putExtra("cid", cid + "");
                catering.putExtra("act_id", act_id + "");
                catering.putExtra("title", title + "");
                getActivity().startActivity(catering);
                break;
            case 3://跳转到店铺详情
                Intent intent = new Intent(getActivity(),
                        ShopDetailActivity.class);
                intent.putExtra("mShopId", supplier_id);
                startActivity(intent);
                break;
            case 2://跳转到升级推广员
                if (SpUtils.getBool("login")) {


                    if (SpUtils.getStr("promoters_level").equals("0")) {//普通用户
                        startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PromotersActivity.class));
                    }
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 1://跳转到升级会员
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(mContext, SuperMembersActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }



    /**
     * Router for the activity images (codes 6 to 9). A cid equal to "4444" posts the string
     * "tab_two" on EventBus instead of opening a page. Otherwise the tag is parsed and handled
     * like enterOtherPage, with fields read straight from the entry.
     */
    private void switchPosition(ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX typeListBean) {
        if ("4444".equals(typeListBean.getCid())) {
            EventBus.getDefault().post("tab_two");
        } else {
            int type;
            try {
                type = Integer.parseInt(typeListBean.getTag());
            }catch (Exception e){
                return;
            }
            //跳转到下一个页面
            switch (type) {
                case 20://跳转到到会员
                    Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                    getActivity().startActivity(memberIntent);
                    break;
                case 19:
                    Intent orangeSquareIntent = new Intent(getActivity(), OrangeSquareActivity.class);
                    orangeSquareIntent.putExtra("title",typeListBean.getTitle());
                    getActivity().startActivity(orangeSquareIntent);
                    break;
                case 18://跳转到拼团
                    Intent spellGroupIntent = new Intent(getActivity(), SpellGroupNewActivity.class);
                    spellGroupIntent.putExtra("SpellGroupNewActivity","1");
                    getActivity().startActivity(spellGroupIntent);
                    break;
                case 17:

                    EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE,null));
                    break;
                case 16://跳转到直采
                    getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    break;
                case 15://跳转农产品商品分类
                    Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                    farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(),typeListBean.getCid());
                    getActivity().startActivity(farmGoodsByClassificationIntent);
                    break;
                case 14:
                    getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                    break;
                case 13://跳转农园
                    Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                    getActivity().startActivity(farmHomeIntent);
                    break;
                case 12://跳转到农产品商品详情
                    Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                    farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(),
                            typeListBean.getGoods_id());
                    getActivity().startActivity(farmShopGoodsDetailIntent);
                    break;
                case 11://跳转到农产品店铺详情
                    Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                    farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(),typeListBean.getSupplier_id());
                    getActivity().startActivity(farmShopIntent);
                    break;
                case 10:
                    //跳转到投票活动列表
                    if (SpUtils.getBool("login")) {
                        Intent votelistintent = new Intent(getActivity(), HomeVoteListActivity.class);
                        votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                        votelistintent.putExtra("title", "投票活动");
                        startActivity(votelistintent);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case 8://跳转到我要参加投票
                    Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                    voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,typeListBean.getActivity_id());
                    getActivity().startActivity(voteenrollintent);
                    break;
                case 7://跳转到投票
                    Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                    voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,typeListBean.getActivity_id());
                    getActivity().startActivity(voteintent);
                    break;
                case 5://跳转外部链接
                    if (CNValidatorUtil.isValidString(typeListBean.getUrl())){
                        Intent webintent = new Intent(getActivity(), WebActivity.class);
                        webintent.putExtra(WebActivity.class.getSimpleName(),typeListBean.getUrl());
                        startActivity(webintent);
                    }
                    break;
                case 4://跳转到社区超市
                    Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                    catering.putExtra("cid", typeListBean.getCid() + "");
                    catering.putExtra("act_id", typeListBean.getAct_id() + "");
                    catering.putExtra("title", typeListBean.getTitle() + "");
                    getActivity().startActivity(catering);
                    break;
                case 3://跳转到店铺详情
                    Intent intent = new Intent(getActivity(),
                            ShopDetailActivity.class);
                    intent.putExtra("mShopId", typeListBean.getSupplier_id());
                    startActivity(intent);
                    break;
                case 2://跳转到升级推广员
                    if (SpUtils.getBool("login")) {


                        if (SpUtils.getStr("promoters_level").equals("0")) {//普通用户
                            startActivity(new Intent(getActivity(), ApplyPromotersActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), PromotersActivity.class));
                        }
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case 1://跳转到升级会员
                    if (SpUtils.getBool("login")) {
                        startActivity(new Intent(getActivity(), SuperMembersActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }
        }
    }

    /**
     * renumber selects the ad list and leftbtn the entry: true reads entry 0, false reads entry 1.
     * For codes 1 to 3 each read is guarded by a size check. Codes 4 to 9 index without checks and
     * rely on homeIntegration showing those views only when the entry exists. Example: the center
     * right image gives (2, false), which reads ad_list_center entry 1 if the list has at least
     * two.
     */
    private void checkStatusForAdvertisement(int renumber, boolean leftbtn) {
        switch (renumber) {
            case 1:
                //上
                if (leftbtn) {
                    if (allHomeIntegrationBean.getInfo().getAd_list_above().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getGoods_id());
                    }
                } else {
                    if (allHomeIntegrationBean.getInfo().getAd_list_above().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            case 2:
                //中
                if (leftbtn) {
                    if (allHomeIntegrationBean.getInfo().getAd_list_center().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getGoods_id());
                    }
                } else {
                    if (allHomeIntegrationBean.getInfo().getAd_list_center().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            case 3:
                //下
                if (leftbtn) {
                    if (allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getGoods_id());
                    }
                } else {
                    if (allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            // Code 4 reads entry 0 directly; its image is visible only when homeIntegration found
            // at least one entry.
            case 4:
                //banner下
                enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getTag(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getSupplier_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getUrl(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getCid(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getAct_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getTitle(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getActivity_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getGoods_id());

                break;
            case 5:
                //gif
                enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getTag(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getSupplier_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getUrl(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getCid(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getAct_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getTitle(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getActivity_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getGoods_id());

                break;
            //动态活动
            case 6:
                // Codes 6 to 9 map to activity entries 0 to 3, the same order in which the four
                // images were filled.
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(0));
                break;
            case 7:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(1));
                break;
            case 8:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(2));
                break;
            case 9:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(3));
                break;
            case 10:
                //投票活动
                if (SpUtils.getBool("login")) {
                    Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                    votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                    votelistintent.putExtra("title", "投票活动");
                    startActivity(votelistintent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }

    }

    //超级会员

    private void supermembers() {
        // Needs the login flag. isUser then lets only one profile request run at a time.
        if (SpUtils.getBool("login")) {

            if (isUser) {
                isUser = false;
                request("1");
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    //推广员

    private void promoters() {
        if (SpUtils.getBool("login")) {
            if (isUser) {

                isUser = false;
                request("2");
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * The type decides the destination once the profile response is parsed as LoginSuccess. Type
     * "1" chooses between the membership page and the VIP page by is_vip. Anything else chooses
     * between the promoter application page and the promoter page by is_promotor.
     */
    private void request(String type) {
        OkGo.<String>post("https://www.shop.example/api_promote.php?act=update_userinfo")
                .params("user_id", SpUtils.getStr("userid"))
                .params("city", SpUtils.getStr("city"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            LoginSuccess loginSuccess = gson.fromJson(json, LoginSuccess.class);
                            // Navigation happens only when the response has user info with a head
                            // image. Otherwise, or on any exception, isUser stays false, and later
                            // supermembers and promoters calls skip the request.
                            if (loginSuccess != null && loginSuccess.getUser_info() != null && loginSuccess.getUser_info().getHeadimg() != null) {

                                if (type.equals("1")){
                                    // An is_vip of exactly "0" opens SuperMembersActivity; null or
                                    // any other value opens SuperVipActivity.
                                    if(loginSuccess.getData().getIs_vip() != null && loginSuccess.getData().getIs_vip().equals("0")){
                                        startActivity(new Intent(mContext,SuperMembersActivity.class));
                                    }else{
                                        startActivity(new Intent(mContext, SuperVipActivity.class));
                                    }
                                }else {

                                    if(loginSuccess.getData().getIs_promotor() != null && loginSuccess.getData().getIs_promotor().equals("0")){
                                        startActivity(new Intent(mContext,ApplyPromotersActivity.class));

                                    }else{
                                        startActivity(new Intent(mContext,PromotersActivity.class));
                                    }

                                }

                                isUser = true;

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // locationUtils is null when location was never started, for example after a
            // permission denial. The try keeps that NullPointerException from ending onDestroy
            // before the popups are closed and EventBus is unregistered.
            locationUtils.destroyLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(userPacketWindow != null){
            userPacketWindow.dissmiss();
        }
        if(mListPopWindow != null){
            mListPopWindow.dissmiss();
        }

        // Matches the register call at the top of initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread. Code 0 closes the address popup, clears shops and chips, returns to
     * page 1 and reloads behind the waiting dialog. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddress(MyEventBus event) {
        switch (event.eventCode) {
            case 0:
                if(mListPopWindow != null){
                    mListPopWindow.dissmiss();
                }
                shopListBeans.clear();
                act_dx1 = false;
                act_dx2 = false;
                act_dx3 = false;
                act_dx4 = false;
                mPage = 1;
                DialogHelper.getInstance().show(mContext,"请稍等...");
                homeIntegration(myOrder);

                break;
            default:
                break;
        }
    }

    /**
     * The popup is sized from the display: a 1080 by 1920 pixel screen gives 864 by 768. Touches
     * outside do not close it; the back image does.
     */
    private void showPopListView(){//显示PopupWindow
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth()*4/5, display.getHeight()* 2/5)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void handleListView(final View contentView){
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Each popup gets a fresh list and adapter. The address request appends into that list,
        // and only when at least one address comes back.
        mAddressManagebean = new ArrayList<>();

        final PopWindowAdapter adapter = new PopWindowAdapter(mAddressManagebean);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The user id from preferences is appended to the query string.
        OkGo.<String>get("https://www.shop.example/api/app/address.php?act=user_address_list&user_id="+SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        AddressManage addressManage = gson.fromJson(json, AddressManage.class);

                        if (addressManage.getData().size() >= 1) {
                            mAddressManagebean.addAll(addressManage.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                    }
                });

        TextView txt_else_address = contentView.findViewById(R.id.txt_else_address);
        txt_else_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(),AddressManageActivity.class));

            }
        });

        ImageView img_back = contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }

    private void userpacket() {
        if(SpUtils.getStr("longitude") == null){

        }

    }

    //新用户红包的弹窗
    private void showPopRed(final ALLHomeIntegrationBean.InfoBean.NewUserRedBean userPacketBean) {
        // New-user red-packet popup sized 5/6 by 3/4 of the display, which is 900 by 1440 on a
        // 1080 by 1920 screen.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_red_envelope, null);

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .size((display.getWidth() * 5) / 6, (display.getHeight() * 3) / 4).enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        final TextView txt_red_money = contentView.findViewById(R.id.txt_red_money);
        final TextView txt_red_number = contentView.findViewById(R.id.txt_red_number);
        final TextView txt_red_all = contentView.findViewById(R.id.txt_red_all);
        final TextView txt_red_remark = contentView.findViewById(R.id.txt_red_remark);

        final LinearLayout layout_red_two = contentView.findViewById(R.id.layout_red_two);
        final LinearLayout layout_red_bag = contentView.findViewById(com.galmenex.R.id.layout_red_bag);

        // The amount per packet, packet count and total come from the bean's list object.
        txt_red_remark.setText(""+userPacketBean.getList().getRemark());

        txt_red_money.setText(userPacketBean.getList().getSmal_money()+"元/个");
        txt_red_number.setText(userPacketBean.getList().getNumber()+"个");
        txt_red_all.setText(userPacketBean.getList().getMoney()+"元");

        ImageView img_back = contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing either page of this popup opens the address list next, when is_address
                // has armed addresspop.
                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();
                    if(addresspop){
                        addresspop = false;
                        showPopListView();
                    }
                }
            }
        });

        ImageView img_have = contentView.findViewById(R.id.img_have);
        img_have.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the login flag the popup closes and login opens. With it, a confirmation
                // dialog guards the claim request.
                if(!SpUtils.getBool("login")){

                    if(userPacketWindow != null){
                        userPacketWindow.dissmiss();
                    }
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));

                }else {

                    new BaseAlertDialog(mContext).builder().setMsg("是否拆开新用户大礼包")
                            .setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    DialogHelper.getInstance().show(getActivity(),"加载中...");
                                    // The claim sends the user id, the packet's hid, city,
                                    // coordinates and district. On success the popup switches to
                                    // its second page; either outcome closes the loading dialog.
                                    CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getUserpacketByCity(SpUtils.getStr("userid"),userPacketBean.getList().getHid(),SpUtils.getStr("city") , SpUtils.getStr("longitude") ,SpUtils.getStr("latitude") , SpUtils.getStr("district")),
                                            null, new ResponseListener() {
                                                @Override
                                                public void onDataSuccess(String data, String allData) {

                                                    layout_red_bag.setVisibility(View.GONE);
                                                    layout_red_two.setVisibility(View.VISIBLE);


                                                    DialogHelper.getInstance().close();
                                                }

                                                @Override
                                                public void onNetError(int errorCode, String errorMsg) {
                                                    DialogHelper.getInstance().close();
                                                }

                                            }, false);


                                }
                            }).setCancelButton("取消", null).show();

                }

            }
        });

        ImageView img_back_two = contentView.findViewById(R.id.img_back_two);
        img_back_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();
                    if(addresspop){
                        addresspop = false;
                        showPopListView();
                    }
                }
            }
        });

        // The detail button closes the popup and opens a promoter page chosen by promoters_level.
        ImageView img_detail_two = contentView.findViewById(R.id.img_detail_two);
        img_detail_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();

                    if(SpUtils.getStr("promoters_level").equals("0")){
                        startActivity(new Intent(mContext,ApplyPromotersActivity.class));
                    }else{
                        startActivity(new Intent(mContext,PromotersActivity.class));
                    }
                }
            }
        });

    }

    // Shows the popups in a chain: each index falls through to the next when it has nothing to show
    public void showPop(int position){

        // Trace for a returning user: the response calls showPop(0). If the new-user packet is
        // marked 1 it shows, and its close buttons call showPop(1). Case 1 shows the sky-down
        // packet, whose close calls showPop(1) again; is_show is now 0, so the supplier down
        // packet or case 2 follows. The supplier popups and the update popup hand on to 3 and 4
        // the same way, and case 4 ends the chain.
        switch (position){

            case -1:
                showPopPilotPage();
                break;
            case 0:
                if(allHomeIntegrationBean.getInfo().getNewUserRed().getIs_show() == 1)
                {
                    showPopRedNew(allHomeIntegrationBean.getInfo().getNewUserRed());
                }else {
                    showPop(1);
                }
                break;
            case 1://天降红包
                if(allHomeIntegrationBean.getInfo().getSkyDownRed().getIs_show() == 1)
                {
                    // is_show is cleared before showing, so the close button's showPop(1) moves
                    // past this packet instead of reopening it.
                    allHomeIntegrationBean.getInfo().getSkyDownRed().setIs_show(0);
                    showSkyDownRed(allHomeIntegrationBean.getInfo().getSkyDownRed());

                }else {

                    if(allHomeIntegrationBean.getInfo().getSuppDownRed() != null &&  allHomeIntegrationBean.getInfo().getSuppDownRed().getIs_show() == 1){

                        // The supplier down packet is cleared the same way; its popup's close
                        // button continues directly at case 2.
                        allHomeIntegrationBean.getInfo().getSuppDownRed().setIs_show(0);
                        showSkyDownShopRed(allHomeIntegrationBean.getInfo().getSuppDownRed().getList() , false);

                    }else {
                        showPop(2);
                    }
                }
                break;

            case 2:// 店铺红包

                // A missing supplier_redpacket throws into the catch, which moves on to case 3
                // just as a packet not marked for display would.
                try{
                    if("1".equals(allHomeIntegrationBean.getInfo().getSupplier_redpacket().getIs_show())){

                        // A give_type of "0" shows the already-given list; any other value shows
                        // the claim popup.
                        if("0".equals(allHomeIntegrationBean.getInfo().getSupplier_redpacket().getGive_type())){
                            showShopRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                        }
                        else {
                            showShopNeedgetRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                        }
                    }else {
                        showPop(3);
                    }
                }catch (Exception e){
                    showPop(3);
                }

                break;
            // The update popup appears only when is_show_update is "1".
            case 3:
                if("1".equals(allHomeIntegrationBean.getInfo().getVersion().getIs_show_update())){
                    showUpdateApk(allHomeIntegrationBean.getInfo().getVersion());
                }else {
                    showPop(4);
                }

                break;
            // Last step: the address list opens only if addresspop is still armed.
            case 4:
                if(addresspop)
                {
                    addresspop = false;
                    showPopListView();
                }
                break;
            default:
                break;

        }
    }

    private void showPopPilotPage(){
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_pilot_page, null);
        // userPacketWindow holds one popup at a time, so any previous one is dismissed before the
        // full-display guide replaces it.
        if(userPacketWindow != null){
            userPacketWindow.dissmiss();
        }
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .size((display.getWidth()), (display.getHeight())).enableOutsideTouchableDissmiss(false)
                .create().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //点击跳过
        ImageView img_back1 = contentView.findViewById(R.id.close_btn);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    // Closing the guide stores pilot_page 1, so later loads skip it, and then
                    // starts the red-packet chain at 0.
                    SpUtils.saveInt("pilot_page",1);
                    userPacketWindow.dissmiss();
                    showPop(0);

                }
            }
        });

    }   //所有的红包弹窗的类，


    //新用户红包
    private void showPopRedNew(final ALLHomeIntegrationBean.InfoBean.NewUserRedBean userPacketBean) {
        // The WindowManager is used here only to size the pop-up to the display.
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Display width and height size the popup to the full screen.
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.pop_red_envelope_new,
                        null);
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        // Full-display popup. Any previous one was dismissed first because userPacketWindow can
        // hold only one.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        8, 0, 0);
        //创建adapter

        PopRedNewAdapter popRedNewAdapter = new PopRedNewAdapter(mContext, allHomeIntegrationBean.getInfo().getNewUserRed().getList_details());
        // The rows come from the bean's current new-user packet, the same object passed in as
        // userPacketBean when showPop(0) calls this.
        ListView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setAdapter(popRedNewAdapter);
        popRedNewAdapter.notifyDataSetChanged();

        TextView red_envelope_title = contentView.findViewById(com.braneza.xfxz.R.id.red_envelope_title);
        // The title is the total amount followed by a fixed suffix.
        red_envelope_title.setText(userPacketBean.getAll_money() + "元红包");
        final LinearLayout layout_red_two = contentView.findViewById(com.braneza.xfxz.R.id.layout_red_two);
        final RelativeLayout first_page_layout = contentView.findViewById(com.galmenex.R.id.first_page_layout);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        // Both close buttons continue the chain at case 1.
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(1);
                }
            }
        });

        ImageView img_back2 = contentView.findViewById(com.braneza.xfxz.R.id.red_close2);
        img_back2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {

                    userPacketWindow.dissmiss();
                    showPop(1);
                }
            }
        });
        //去领取
        Button red_got_btn = contentView.findViewById(com.braneza.xfxz.R.id.red_got_btn);

        red_got_btn.setOnClickListener(new View.OnClickListener() {   //去领取
            @Override
            public void onClick(View v) {
                //没有用户id就跳登录页面，有就领取红包
                if (SpUtils.getStr("userid") == null) {
                    // Here only a null user id counts as logged out, rather than the login flag
                    // checked elsewhere. The claim uses the same request as showPopRed and shows
                    // the second page on success.
                    if (userPacketWindow != null) {
                        userPacketWindow.dissmiss();
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //领取红包。
                    DialogHelper.getInstance().show(getActivity(), "加载中...");

                    CNRetrofitManager.getInstance()
                            .request(XZApp.getInstance().getRequest()
                                    .getUserpacketByCity(SpUtils.getStr("userid"), userPacketBean.getList().getHid(), SpUtils.getStr("city"), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), SpUtils.getStr("district")), null, new ResponseListener() {
                                @Override
                                public void onDataSuccess(String data, String allData) {

                                    first_page_layout.setVisibility(View.GONE);
                                    layout_red_two.setVisibility(View.VISIBLE);

                                    DialogHelper.getInstance().close();
                                }

                                @Override
                                public void onNetError(int errorCode, String errorMsg) {
                                    DialogHelper.getInstance().close();
                                }
                            }, false);


                }
            }
        });
        //购买
        Button red_promoters_details_btn = contentView.findViewById(com.braneza.xfxz.R.id.red_promoters_details_btn);
        // Closes the popup and then opens a promoter page chosen by promoters_level.
        red_promoters_details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    if (SpUtils.getStr("promoters_level").equals("0")) {
                        startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PromotersActivity.class));
                    }

                }
            }
        });

    }

    //天降的商家红包菜单显示
    private void showSkyDownRed(ALLHomeIntegrationBean.InfoBean.SkyDownRedBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_sky_down_red_packet,
                        null);
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 43 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 53 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 66 / 100;
        }


        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        // Any previous popup is dismissed above. This one covers the whole display and ignores
        // touches outside it.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);

        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        // The close button continues at case 1, which now sees is_show 0 for this packet.
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(1);
                }
            }
        });

        // setMax_height caps the list at 200 dp, so longer packet lists scroll inside the popup.
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        SkyDownRedAdapter skyDownRedAdapter = new SkyDownRedAdapter(mContext, userPacketBean.getList());
        listView.setAdapter(skyDownRedAdapter);
        skyDownRedAdapter.notifyDataSetChanged();
    }

    //商城已经领取的红包
    private void showShopRed(final ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_red_packet,
                        null);
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        // Full-display popup for packets already given. Its close button continues at case 3.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(3);
                }
            }
        });
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        ShopRedAdapter adapter = new ShopRedAdapter(mContext, userPacketBean.getList());
        // Tapping a row opens that supplier's shop and closes the popup without continuing the
        // chain.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("mShopId", userPacketBean.getList().get(position).getSupplier_id());
                mContext.startActivity(intent);
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //商城红包首页下沉,由两种入口点击进来，一种是首页上边的悬浮按钮，一种是新装后的弹出窗。
    private void showSkyDownShopRed(final List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> redList, boolean isFromFloatBtn) {
        // From the floating button, an empty or invalid list shows a 2000 ms bubble and no popup.
        // From the chain, the list is used as given.
        if (isFromFloatBtn) {
            if (!CNValidatorUtil.isValidList(redList)) {
                LemonBubble.showBubbleInfo(this, new LemonBubbleInfo()
                        .setProportionOfIcon(0f)
                        .setTitle("附近暂无红包商家！")
                        .setTitleFontSize(15), 2000);
                return;
            }
        }
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_red_packet,
                        null);
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (redList.size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (redList.size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        // The close button continues the chain only when this popup came from showPop.
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // Only the chain entry continues to case 2; the floating-button entry just
                    // closes.
                    if (!isFromFloatBtn)
                        showPop(2);
                }
            }
        });
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        SkyDownShopRedAdapter adapter = new SkyDownShopRedAdapter(mContext, redList);
        // A row tap opens that supplier's shop and closes the popup.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("mShopId", redList.get(position).getSupplier_id());
                mContext.startActivity(intent);
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //指定商家大红包待领取
    private void showShopNeedgetRed(final ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_need_get_red_packet,
                        null);
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .setBgDarkAlpha(1.0f)
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        // Closing the claim popup without claiming continues the chain at case 3.
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {

                    userPacketWindow.dissmiss();
                    showPop(3);
                }
            }
        });
        ImageView img_get = contentView.findViewById(com.braneza.xfxz.R.id.red_get);
        img_get.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //领取大红包
                if (SpUtils.getBool("login")) {
                    // The claim popup closes before the request. On success the already-claimed
                    // popup replaces it. The server's msg is toasted whenever the response parses,
                    // and a network error reopens this popup from the current bean.
                    if (userPacketWindow != null) {
                        userPacketWindow.dissmiss();
                    }
                    DialogHelper.getInstance().show(getActivity(), "请稍后...");
                    // Inside the anonymous click listener, this is the listener, so this request
                    // is tagged with it rather than with the fragment like the other requests.
                    OkGo.post("https://www.redpacket-host.example/home_page.php?act=supplier_redpacket_get").params("user_id", SpUtils.getStr("userid")).tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response1) {
                                    DialogHelper.getInstance().close();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (TextUtils.equals(jsonObject.optString("result"), "success")) {

                                            showShopAlreadyGetRed();
                                        }
                                        ToastUtils.show(mContext, jsonObject.optString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    DialogHelper.getInstance().close();
                                    showShopNeedgetRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                                    ToastUtils.show(mContext, "网络请求数据加载错误，请稍后再试");
                                }
                            });
                } else
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        });
        // Same 200 dp cap on the list as in the other red-packet popups.
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        ShopRedNeedGetAdapter adapter = new ShopRedNeedGetAdapter(mContext, userPacketBean.getList());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showShopAlreadyGetRed() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shop_already_get_red_packet, null);
        int popupHeight = display.getHeight() * 2 / 3;
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        // Full-display confirmation. Its close button continues at case 3, and its list button
        // opens MyPayRedActivity.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth(), display.getHeight())
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ImageView img_back1 = (ImageView) contentView.findViewById(R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(3);
                }
            }
        });
        ImageView goto_red_list_btn = (ImageView) contentView.findViewById(R.id.goto_red_list_btn);
        goto_red_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), MyPayRedActivity.class));
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
    }

    /**
     * ListView adapter for the new-user packet breakdown. Each getView call inflates a new row
     * instead of reusing convertView.
     */
    class PopRedNewAdapter extends BaseAdapter {
        private List<ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean> list;
        Context context;


        public PopRedNewAdapter(Context context, List<ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself rather than the list element.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean listDetailsBean = list.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.item_popwindow_new_user_red_packet_list, null);

            TextView money = (TextView) view.findViewById(com.galmenex.R.id.money);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView num = (TextView) view.findViewById(com.galmenex.R.id.num);
            // Each row shows the amount with a currency prefix and the count with an X prefix.
            money.setText("￥" + listDetailsBean.getSmall_money());
            num.setText("X" + listDetailsBean.getNum() + "张");

            return view;
        }
    }


    private void showUpdateApk(ALLHomeIntegrationBean.InfoBean.Version bean) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_update_apk, null);
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        // Update popup sized 3/4 by 2/3 of the display, which is 810 by 1280 on a 1080 by 1920
        // screen.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView cannel_text = (TextView) contentView.findViewById(com.galmenex.R.id.cannel_text);
        TextView update_text = (TextView) contentView.findViewById(com.galmenex.R.id.update_text);
        // Cancel only closes the popup and does not continue the chain; the close image below
        // does, by calling showPop(4).
        cannel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPacketWindow.dissmiss();
            }
        });
        update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPacketWindow.dissmiss();
                // The download address embeds bean.getVersion(). Progress comes back through
                // getDownLoadSize and the handler.
                manager.download("https://downloads.example/images/app" + bean.getVersion() + ".apk", "幸福小站");

            }
        });
        ImageView img_back1 = (ImageView) contentView.findViewById(R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(4);
                }
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.red_list);
        // UpdateAdp lists the version text lines for the user.
        UpdateAdp adapter = new UpdateAdp(mContext, bean.getVersion_text_arr());
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    // Drags the touched view within the screen bounds; a long press or a drag consumes the event,
    // a short tap lets it through as a click.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // dx and dy are computed before the switch. On ACTION_DOWN they still use the previous
        // gesture's position and are discarded. From the first move on, they are the offset since
        // the last event.
        int dx = (int) event.getRawX() - lastX;
        int dy = (int) event.getRawY() - lastY;
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                isclick = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                // Clamping keeps the view on screen. With screenWidth 1080 and a view 150 wide, a
                // proposed left 1000 and right 1150 become right 1080 and left 930.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - view.getHeight();
                }
                Log.i("ssss", "left = " + left + " top = " + top + "right = " + right + "bottom = " + bottom);
                // layout moves the view directly without changing its layout params, so a later
                // layout pass of the parent can put it back.
                view.layout(left, top, right, bottom);

                // The reference point moves with each event, so the next dx and dy are
                // incremental.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A press longer than 100 ms counts as a long press and is consumed. A shorter one
                // returns false so the click listener fires: 60 ms gives false, 250 ms gives true.
                if ((endTime - startTime) > 0.1 * 1000L) {
                    isclick = true;
                } else {
                    isclick = false;
                }
                break;
            default:
                break;
        }
        return isclick;
    }


    private void openFile(File file) {
        // Below Android N a file URI is used. From N on, passing a file URI to another app throws,
        // so a FileProvider content URI with a read grant is used instead.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri apkUri = FileProvider.getUriForFile(getActivity(), "com.braneza.xfxz.getknowledge.download", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    private void showDownloadDialog() {
        final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_download, null, false);
        bar = (ProgressBar) view1.findViewById(com.cn.draberex.R.id.progressBar);
        download = (TextView) view1.findViewById(R.id.tv_download);
        // A maximum of 100 matches the percentage that the handler computes.
        bar.setMax(100);
        // Each call builds a new dialog. The handler's flag keeps it to one call per download.
        downLoadDialog = new AlertDialog.Builder(getActivity()).setTitle("正在下载").setView(view1).create();
        downLoadDialog.show();
    }

    /**
     * Binds one supplier packet row: the logo with rounded corners through the fragment's
     * imageLoader, the supplier name, availability text, expiry with a prefix, and the amount.
     */
    class ShopRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public ShopRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva_str());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    /**
     * Same binding as ShopRedAdapter, on the layout for packets still to be claimed.
     */
    class ShopRedNeedGetAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public ShopRedNeedGetAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_need_get_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva_str());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    /**
     * Same binding for the supplier down packets, whose availability text comes from getAva.
     */
    class SkyDownShopRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public SkyDownShopRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    /**
     * Sky-down packets show a fixed no-threshold description, the raw end_time and the amount;
     * appending "" turns the amount into text.
     */
    class SkyDownRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public SkyDownRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX> data) {
            super(R.layout.item_popwindow_sky_down_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            redDec.setText("无门槛");
            redDate.setText(item.getEnd_time());
            redMoney.setText(item.getMoney() + "");

        }
    }
}
