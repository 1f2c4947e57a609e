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
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.ImageLoader;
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

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {
    /**
     * Each pager adapter serves fragments straight from its backing list. The list must be
     * assigned before the adapter is attached, and getCount follows its current size.
     */
    public class MyVoteOneAdapter extends FragmentPagerAdapter {
        public MyVoteOneAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps a fragment once it has been created for a position.
            // Replacing a list element later does not replace the page already shown.
            return mvoteclassificationOnelist.get(position);
        }

        @Override
        public int getCount() {
            return mvoteclassificationOnelist.size();
        }
    }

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
     * NO_PERMISSION, GPS_NOTUSE, KEY_NO, CREATE_REQUEST_IMAGE_PERMISSION and
     * REQUEST_PHONE_PERMISSIONS are codes. Keep their values distinct so that results can be told
     * apart.
     */
    public static final int NO_PERMISSION = 12;
    public static final int GPS_NOTUSE = 13;
    public static final int KEY_NO = 7;
    public static final int CREATE_REQUEST_IMAGE_PERMISSION = 102;
    private boolean locationNumber = true;
    private ViewPager mViewPager;
    private List<ImageView> mPoints;
    private ImageView mIvPoint1;
    private ImageView mIvPoint2;
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    private List<Fragment> mFraglist;
    private List<Fragment> mfirstclassificationFraglist;
    /**
     * The default is 2.
     */
    private int length = 2;
    private RecyclerView rc_home_shangpu;
    private HomeShopAdapterNew homeShopAdapter;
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

    boolean act_dx1 = false;
    boolean act_dx2 = false;
    boolean act_dx3 = false;
    boolean act_dx4 = false;

    private List<AddressManage.DataBean> mAddressManagebean;
    private boolean addresspop = false;
    private long startTime = 0;
    private long endTime = 0;
    private String myOrder = "3";
    private boolean mCanLoad = false;
    private int mPage = 1;

    private boolean isUser = true;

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
     * This request code is used for the update permissions listed above. It must differ from
     * CREATE_REQUEST_IMAGE_PERMISSION so both results can be told apart.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 1000;
    private DownloadManager manager;

    private boolean flag = false;
    private ProgressBar bar;
    private TextView download;
    private TextView error_text;
    private AlertDialog downLoadDialog;
    /**
     * Runs once per progress message. The first message opens the download dialog, and flag keeps
     * later messages from opening it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!flag) {
                showDownloadDialog();
                flag = true;
            }
            // Any failure here is only printed. This includes a missing bundle key, a null file
            // path, or a zero total, and none of them reaches the caller.
            try {
                Bundle data = msg.getData();
                long current = data.getLong("current");
                long total = data.getLong("total");
                String file = data.getString("file");
                // The product is computed in long, so large byte counts cannot overflow int. For
                // example, current 512 and total 1024 give 50. A total of 0 throws
                // ArithmeticException, which the catch below swallows, leaving the bar unchanged.
                int i = (int) ((current * 100) / total);
                bar.setProgress(i);
                download.setText("下载进度" + i + "%");
                // This is reached only when the integer percent is exactly 100, which means
                // current has reached total. Dismissing the dialog and clearing flag lets a later
                // download open it again before the file is opened.
                if (i == 100) {
                    downLoadDialog.dismiss();
                    flag = false;
                    File file2 = new File(file);
                    openFile(file2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean isclick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_dynamic_activities;
    }


    /*回到顶部的方法*/
    public void moveToTop() {
        // Calling this before mScrollView is assigned throws NullPointerException.
        this.mScrollView.scrollTo(0, 0);
    }
}
