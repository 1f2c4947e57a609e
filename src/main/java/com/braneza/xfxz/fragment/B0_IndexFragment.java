/*
 * Builds the home screen: a banner carousel, a scrolling news ticker, a horizontal list of
 * adoption items and a grid of nearby shops, each filled from its own HTTP request, plus two fixed
 * icon grids that open other screens. Creating the view starts the banner, news and adoption
 * requests and a single location fix. A successful fix writes city, address, coordinates and
 * district to the "logininfo" preferences and starts a nearby residential POI search. The first
 * POI title becomes the community label and is saved as "name", and then the shop list is
 * requested using the stored coordinates and district. Pull-to-refresh repeats all four requests
 * after a delay. Cancelling tagged requests and destroying the location client in onDestroyView
 * ties network and location work to the view's lifetime.
 */
package com.braneza.xfxz.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.XBanner;
import com.braneza.xfxz.EcmobileManager;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.BannerNetActivity;
import com.braneza.xfxz.activity.ChangYongActivity;
import com.braneza.xfxz.activity.CommonWebViewActivity;
import com.braneza.xfxz.activity.CommunityMallActivity;
import com.braneza.xfxz.activity.ConfirmAdoptActivity;
import com.braneza.xfxz.activity.GoodsVipActivity;
import com.braneza.xfxz.activity.GovernmentNewsActivity;
import com.braneza.xfxz.activity.GovernmentServiceActivity;
import com.braneza.xfxz.activity.MallNewActivity;
import com.braneza.xfxz.activity.NewSearchActivity;
import com.braneza.xfxz.activity.NewsDetailsActivity;
import com.braneza.xfxz.activity.PreferentialActivity;
import com.braneza.xfxz.activity.ShopDetailActivity;
import com.braneza.xfxz.activity.TMarketActivity;
import com.braneza.xfxz.activity.WisdomAgricultureActivity;
import com.braneza.xfxz.activity.XiaozhanActivity;
import com.braneza.xfxz.adapter.AdoptionAdapter;
import com.braneza.xfxz.adapter.IconAdapter;
import com.braneza.xfxz.bean.AdoptionBean;
import com.braneza.xfxz.bean.BannerBean;
import com.braneza.xfxz.bean.Community;
import com.braneza.xfxz.bean.NewsDetailBean;
import com.braneza.xfxz.bean.ShopListBean;
import com.braneza.xfxz.model.ConfigModel;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is its own listener for location fixes, POI search results, header clicks and app
 * registration, so those results reach the fields and views below without any extra objects.
 */
public class B0_IndexFragment extends BaseFragment implements BusinessResponse, EcmobileManager.RegisterApp, AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    public static final String TAG = B0_IndexFragment.class.getSimpleName();
    private View mainView;
    private RelativeLayout search_shop;
    private SpringView springView;
    private RelativeLayout layout_shop;
    private RecyclerView scrollRecyclerView;
    private TextView txt_remen, txt_nongye, txt_shequ;
    private TextView back, title, search;
    private XBanner xbanner;
    private TextView mTvGovernmentNews;
    private MarqueeView mMarqueeViewTop;
    /**
     * Kept as a field so the banner click listener can read the link of the clicked position from
     * the latest banner response.
     */
    private BannerBean bannerBean;
    private MyGridView mGridViewTop;
    private GridView mGridViewGroup;
    private MyGridView mGridViewShangpu;
    private SimpleAdapter simple_adapter;
    private SimpleAdapter simple_adapter2;
    private IconAdapter mShangpuAdapter;
    /**
     * Backs simple_adapter for the top icon grid; getData fills it once per created view.
     */
    private ArrayList<Map<String, Object>> data_list;
    private ArrayList<Map<String, Object>> data_list_2;
    /**
     * Replaced on each shop response; the shop grid click handler indexes it by position, so it
     * must be the same list that the current IconAdapter shows.
     */
    private List<ShopListBean.InfoBean> mShangpuData;
    /**
     * news_list_top, news_urls_top and news_article_id are parallel lists: one index describes one
     * news item in all three. xiaoMessage rebuilds them together and the ticker click reads them
     * together.
     */
    private List<String> news_list_top;
    private List<String> news_urls_top;
    private List<String> news_article_id;
    private AdoptionAdapter adoptionAdapter;
    private AdoptionBean adoptionBean;
    private NewsDetailBean newsDetailBean;

    //首页宫格的数据
    private int[] icon = {R.drawable.grid_nongyerenyang,R.drawable.grid_shengtaicanzhuo, R.drawable.grid_fulizhongxin,
            R.drawable.grid_tiaozaoshichang,R.drawable.grid_dianpujie, R.drawable.grid_shangpinhui, R.drawable.grid_zhengwufuwu,
             R.drawable.grid_xiaozhangongyi};
    /**
     * Must match icon in length and order, because getData pairs the two arrays by index and the
     * case numbers in switchPosition follow this order.
     */
    private String[] iconName = {"农业认养", "生态餐桌","福利中心", "跳蚤市场","店铺街",  "商品汇","政务服务", "小站公益"};

    //下方宫格的图片
    private int[] icon2 = {R.mipmap.m1, R.mipmap.m2, R.mipmap.m3};

    /**
     * Initialised in onCreateView with the default configuration before anything uses it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private String mResult;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private AMapLocationClientOption mOption;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Stays null until a successful POI search returns a result with a query; the community label
     * click checks for null before opening the list screen.
     */
    private ArrayList<PoiItem> mPois;
    private PoiSearch.Query query;
    /**
     * keyWord and type are the search text and POI category passed to PoiSearch.Query in
     * doSearchQuery.
     */
    private String keyWord = "小区|写字楼";
    private String type = "住宅";
    private Community mCommunity;
    /**
     * Set to true after a location fix with a city, or after onResume applies a stored community
     * name; onHiddenChanged sets it back to false when the community label is empty.
     */
    private boolean isSelect = false;
    /**
     * Makes onResume call EcmobileManager.registerApp only once per foreground session; onStop
     * clears it when the app process is no longer in the foreground.
     */
    public boolean isActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The ImageLoader is set up here with the default configuration each time the view is
        // created.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Inflated with no parent, so the root view's layout params from the XML are not applied
        // against a container.
        mainView = inflater.inflate(R.layout.b0_index, null);
        //头部布局的感应搜索
        search_shop = mainView.findViewById(R.id.search_shop);
        // Tapping the header search area opens the search screen.
        search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), NewSearchActivity.class));
            }
        });

        springView = mainView.findViewById(R.id.springview);
        // FOLLOW makes the header move with the content while it is pulled.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 2000 ms and then re-issues the banner, news, adoption and shop
                // requests. The activity check returns early when the fragment was detached during
                // the delay. onFinishFreshAndLoad closes the header right away, before the new
                // responses arrive.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        initData();
                        shop();
                        springView.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only closes the footer after 1000 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springView.setHeader(new AliHeader(getContext(), R.drawable.ali, true));
        scrollRecyclerView = mainView.findViewById(R.id.adoptionRecyclerView);
        // Horizontal dividers between adoption cards; the layout manager itself is only set once
        // the adoption response arrives.
        scrollRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));

        //社区商铺的数据
        layout_shop = mainView.findViewById(R.id.layout_shop);
        txt_remen = mainView.findViewById(R.id.txt_remenfenlei);
        txt_nongye = mainView.findViewById(R.id.txt_nongyerenyang);
        txt_shequ = mainView.findViewById(R.id.txt_shequshangcheng);
        txt_remen.setOnClickListener(this);
        txt_nongye.setOnClickListener(this);
        txt_shequ.setOnClickListener(this);

        // Shows the "locating" text until onLocationChanged replaces it with the city name or a
        // failure message.
        back = mainView.findViewById(R.id.tv_main_city);
        back.setVisibility(View.VISIBLE);
        back.setText("定位中...");
        title = mainView.findViewById(R.id.tv_main_title);
        String ecmobileStr = getResources().getString(R.string.ecmobile);
        title.setText(ecmobileStr);
        // The community label starts empty and is filled by onPoiSearched or by onResume; clicks
        // on it are handled in onClick.
        search = mainView.findViewById(R.id.tv_main_xqu);
        search.setText("");
        search.setOnClickListener(this);
        xbanner = mainView.findViewById(R.id.banner_1);

        mTvGovernmentNews = mainView.findViewById(R.id.tv_government_news);
        mTvGovernmentNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), GovernmentNewsActivity.class));
            }
        });

        mMarqueeViewTop = mainView.findViewById(R.id.marqueeView_top);
        news_list_top = new ArrayList<String>();
        news_urls_top = new ArrayList<String>();
        news_article_id = new ArrayList<>();

        mGridViewTop = mainView.findViewById(R.id.grid_View_home_top);
        data_list = new ArrayList<Map<String, Object>>();

        // data_list is filled before the adapter is built, so the grid shows all eight cells
        // without any notifyDataSetChanged call.
        getData();//获取数据
        // The map keys "image" and "text" are bound in order to R.id.image and R.id.text in
        // grid_item.
        String[] from = {"image", "text"};//需与item布局中的控件对应
        int[] to = {R.id.image, R.id.text};
        simple_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.grid_item, from, to);
        mGridViewTop.setAdapter(simple_adapter);

        mGridViewGroup = mainView.findViewById(R.id.grid_View_home_chaohuasuan);
        data_list_2 = new ArrayList<Map<String, Object>>();
        // The lower grid has three image-only cells taken from icon2; its clicks are handled in
        // initListener by position 0 to 2.
        getData2(icon2);//获取数据
        String[] from2 = {"image"};
        int[] to2 = {R.id.image};
        simple_adapter2 = new SimpleAdapter(getActivity(), data_list_2, R.layout.grid_item_2, from2, to2);
        mGridViewGroup.setAdapter(simple_adapter2);

        mGridViewShangpu = mainView.findViewById(R.id.grid_view_home_shequ_shangpu);

        // Must run after every view above is found and the news lists are created, since the
        // listeners read those fields.
        initListener();

        // Starts the banner, news and adoption requests. The shop list is not requested here: it
        // waits for a POI result, a refresh or onResume.
        initData();
        // initLocation has to come first because it creates locationClient, which startLocation
        // needs.
        initLocation();

        locationClient.startLocation();

        mCommunity = new Community();

        return mainView;
    }
    //轮播图
    private void xiaoxbanner() {
        // POST body holds type=0; each call builds a new URL list captured by the adapter below.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "0");

        final ArrayList<String> imgesUrl = new ArrayList<String>();
        OkGo.<String>post("http://203.0.113.4/api_app.php?act=lbt").tag(this).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d(TAG, "=======获取轮播图的数据=====" + s);
                        Gson gson = new Gson();
                        // Only a response whose status equals 1 adds image URLs. Otherwise the
                        // banner is given an empty list, because setData below runs in either
                        // case.
                        bannerBean = gson.fromJson(s, BannerBean.class);

                        if (bannerBean.getStatus() == 1) {
                            for (int i = 0; i < bannerBean.getData().size(); i++) {
                                String url = bannerBean.getData().get(i).getImage_url();
                                Log.d(TAG, "==获取轮播图的url==" + url);
                                imgesUrl.add(url);
                            }
                        }

                        // Passing null as the second argument means no caption text for the
                        // slides.
                        xbanner.setData(imgesUrl, null);//第二个参数为提示文字的数据源
                        xbanner.setPointsIsVisible(true);
                        xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                // Each slide loads the URL at its position with Glide, showing
                                // default_image while it loads and my_paddy if loading fails.
                                Glide.with(getContext())
                                        .load(imgesUrl.get(position)).placeholder(R.mipmap.default_image)
                                        .error(R.mipmap.my_paddy).into((ImageView) view);
                            }
                        });
                        xbanner.setAllowUserScrollable(true);
                        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, int position) {
                                Log.d(TAG, "轮播图点击positionposition:" + position);

                                // A slide click opens BannerNetActivity with that item's link and
                                // a fixed "key"; the image URL is passed as both "image" and
                                // "title".
                                Intent intent = new Intent(getActivity(), BannerNetActivity.class);
                                Log.d(TAG, "轮播图点击url" + bannerBean.getData().get(position).getUrl());
                                intent.putExtra("url", bannerBean.getData().get(position).getUrl());

                                intent.putExtra("key", "无");
                                intent.putExtra("image", bannerBean.getData().get(position).getImage_url());
                                intent.putExtra("title", bannerBean.getData().get(position).getImage_url());
                                getActivity().startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only go to the superclass handler, so the banner keeps whatever
                        // it showed before.
                        super.onError(call, response, e);
                    }
                });
    }
    //滚动通知
    private void xiaoMessage() {
        // GET request cached under a fixed key and tagged with this fragment so onDestroyView can
        // cancel it.
        OkGo.<String>get("http://203.0.113.4/api/app/news.php?act=new_list")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        newsDetailBean = gson.fromJson(s, NewsDetailBean.class);

                        // When code is 200, the three parallel lists are cleared and refilled in
                        // the same loop so index i always refers to the same article. Any other
                        // code shows a load-failure toast.
                        if (newsDetailBean.getCode() == 200) {
                            news_list_top.clear();
                            news_urls_top.clear();
                            news_article_id.clear();
                            for (int i = 0; i < newsDetailBean.getData().size(); i++) {
                                String title = newsDetailBean.getData().get(i).getTitle();
                                String url = newsDetailBean.getData().get(i).getUrl();
                                String article = newsDetailBean.getData().get(i).getArticle_id();

                                news_list_top.add(title);
                                news_urls_top.add(url);
                                news_article_id.add(article);
                            }

                            // The ticker shows titles only; urls and article ids are used when an
                            // item is clicked.
                            mMarqueeViewTop.startWithList(news_list_top);
                        } else {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Errors are ignored, so the ticker keeps its previous items.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }
    //领养
    private void hengRecycleview() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "is_home");
        // POST with act=is_home in the body rather than in the URL.
        OkGo.<String>post("http://203.0.113.4/api_app.php").tag(this).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        adoptionBean = gson.fromJson(s, AdoptionBean.class);
                        Log.d(TAG, "横向recycleViewadoptionBean.getData():" + adoptionBean.getData());

                        // Each response builds a new adapter and a new horizontal
                        // LinearLayoutManager, replacing the previous ones.
                        adoptionAdapter = new AdoptionAdapter(getContext());
                        adoptionAdapter.setAdoptionList(adoptionBean.getData());
                        scrollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        scrollRecyclerView.setAdapter(adoptionAdapter);
                        //添加每个item的监听
                        adoptionAdapter.setMyOnClickListener(new AdoptionAdapter.MyOnClickListener() {
                            @Override
                            public void onClick(int position) {
                                Log.d(TAG, "点击了横向recycleView");

                                // The "login" flag in the "logininfo" preferences decides the
                                // route. When it is set, the clicked item is sent as JSON under
                                // "data" to ConfirmAdoptActivity. When it is not set, the user is
                                // asked to sign in and the sign-in screen opens.
                                if (getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("login", false)) {

                                    Intent intent = new Intent(getActivity(), ConfirmAdoptActivity.class);
                                    intent.putExtra("data", new Gson().toJson(adoptionBean.getData().get(position)));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                    getActivity().startActivity(new Intent(getActivity(), A0_SigninActivity.class));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });


    }
    //社区商铺
    private void shop(){

        // Cleared at the start so the list is empty until the new response replaces it.
        mShangpuData = new ArrayList<>();

        //获取城市下的商铺数据
        String shopUrl = "http://203.0.113.4/api.php?act=AppOther&type=ShopList_cs";

        shopUrl += "&Cid=0&City="+1;
        shopUrl += "&Log=" +getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("longitude", "");
        shopUrl += "&lat=" +getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("latitude", "");
        shopUrl += "&Order="+0;
        //分页
        shopUrl += "&Page="+1+"&Size="+100;
        // District is read through the application context, but it is the same "logininfo" file
        // the other values come from.
        shopUrl += "&district="+getActivity().getApplicationContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("district", "");


        Log.d(TAG,"社区商铺"+shopUrl);

        //数据为空时展示提示布局
        OkGo.<String>get(shopUrl)
                .tag(this)
                .cacheKey("shopCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShopListBean bean = new Gson().fromJson(s, ShopListBean.class);
                        // An empty info list shows the layout_shop hint and a non-empty one hides
                        // it. A null bean or null info leaves the grid unchanged.
                        if (bean != null && bean.getInfo() != null) {
                            if (bean.getInfo().size() == 0) {
                                layout_shop.setVisibility(View.VISIBLE);
                            } else {
                                layout_shop.setVisibility(View.GONE);
                            }

                            // The response list is copied into a new list and given to a new
                            // IconAdapter; mShangpuData then points to that same list for click
                            // lookups.
                            mShangpuData = new ArrayList<>(bean.getInfo());
                            mShangpuAdapter = new IconAdapter(getActivity(), mShangpuData);
                            mGridViewShangpu.setAdapter(mShangpuAdapter);
                            mShangpuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        // Checks the activity because the fragment may be detached when the error
                        // arrives.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }
    private void initListener() {
        // The ticker position indexes all three parallel news lists. The article id is joined to
        // "" so a String is always passed.
        mMarqueeViewTop.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                String url = news_urls_top.get(position);
                String title = news_list_top.get(position);
                String article = "" + news_article_id.get(position);

                jump2NewsDetail(url,title,article);
            }
        });

        // Top grid clicks go to switchPosition, which handles the login check and routing for each
        // position.
        mGridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPosition(position);
            }
        });
        // Position 0 opens GoodsVipActivity with status "1" and position 1 with status "3", both
        // with id "0". Position 2 needs login and a network. It opens the lottery web page and
        // returns, so it never reaches the GoodsVipActivity code below.
        mGridViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = "";
                String status = "0";
                if (position == 0) {
                    title = "新鲜到家";
                    status = "1";
                } else if (position == 1) {
                    title = "热销榜单";
                    status = "3";
                } else if (position == 2) {

                    // Without the login flag, only a toast appears; unlike switchPosition, no
                    // sign-in screen is opened.
                    boolean loggedIn = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("login", false);//判断登录没有
                    if (loggedIn == false) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //判断网络类型
                        boolean networkUnavailable = TextUtils.equals(getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("netType", ""), "none");
                        if (networkUnavailable) {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        intent.putExtra("title", "幸运大转盘");
                        // userid defaults to "0" and username to "" and both are appended as-is to
                        // the lottery URL query.
                        String userId = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", "0");
                        String userName = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("username", "");
                        intent.putExtra("url", "http://203.0.113.4/api.php?act=AppOther&type=AppLottery&uid="
                                + userId + "&uname=" + userName);
                        startActivity(intent);
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), GoodsVipActivity.class);
                intent.putExtra("id", "0");
                intent.putExtra("title", title);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        // The clicked shop is cast to Serializable and passed under "data"; the position indexes
        // mShangpuData from the latest shop response.
        mGridViewShangpu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("data", (Serializable) mShangpuData.get(position));
                startActivity(intent);
            }
        });
    }
    /**
     * Opens the news detail screen with url, title and article id, unless the stored network type
     * is "none", in which case it only shows a toast.
     */
    private void jump2NewsDetail(String url, String title, String article) {
        //获取网络状态
        boolean networkUnavailable = TextUtils.equals(getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("netType", ""), "none");
        if (networkUnavailable) {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("article", article);

            Log.d(TAG, "轮播图点击新闻url" + url);
            Log.d(TAG, "轮播图点击新闻title" + title);
            Log.d(TAG, "轮播图点击新闻article" + article);

            getActivity().startActivity(intent);
        }
    }
    /**
     * Every top grid cell needs the login flag; without it the user gets a toast and the sign-in
     * screen. The case numbers follow the order of iconName.
     */
    private void switchPosition(int position) {
        boolean isLogin = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("login", false);
        if (!isLogin) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            getActivity().startActivity(new Intent(getActivity(), A0_SigninActivity.class));
        } else {
            switch (position) {
                case 0://农业认养
                    startActivity(new Intent(getActivity(), WisdomAgricultureActivity.class));
                    break;
                case 1://生态餐桌
                    // Position 1 only shows a "not open yet" toast and opens nothing.
                    Toast.makeText(getActivity(), "暂未开放哟", Toast.LENGTH_SHORT).show();
                    break;
                case 2://福利中心
                    startActivity(new Intent(getActivity(), PreferentialActivity.class));
                    break;
                case 3://跳蚤市场
                    //判断网络类型
                    boolean networkUnavailable = TextUtils.equals(getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("netType", ""), "none");
                    if (networkUnavailable) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), TMarketActivity.class));
                    }
                    break;
                case 4://店铺街
                    // Same target and "url" extra as the community mall text link in onClick.
                    Intent intent2 = new Intent(getActivity(), CommunityMallActivity.class);
                    intent2.putExtra("url", "0");
                    startActivity(intent2);
                    break;
                case 5://商品汇
                    getActivity().startActivity(new Intent(getActivity(), MallNewActivity.class));
                    break;
                case 6://政务服务
                    getActivity().startActivity(new Intent(getActivity(), GovernmentServiceActivity.class));
                    break;
                case 7://小站公益
                    getActivity().startActivity(new Intent(getActivity(), XiaozhanActivity.class));
                    break;
            }
        }
    }

    /**
     * Appends one map per icon without clearing, so it relies on data_list being newly created
     * just before the call in onCreateView.
     */
    private List<Map<String, Object>> getData() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * The parameter hides the icon field, so the cells come from the array passed in (icon2).
     * "text" is null because grid_item_2 binds only the image.
     */
    private List<Map<String, Object>> getData2(int[] icon) {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", null);
            data_list_2.add(map);
        }
        return data_list_2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is between onResume and onStop, where it is
        // stopped.
        xbanner.startAutoPlay();
        if (!isActive) {
            isActive = true;
            // Registers with EcmobileManager only when isActive is false, that is on first resume
            // or after the app was in the background.
            EcmobileManager.registerApp(this);
        }
        ConfigModel configModel = new ConfigModel(getActivity());
        configModel.getConfig();
        // Pairs with onPageEnd in onPause so the "Home" page time is recorded per visit.
        MobclickAgent.onPageStart("Home");

        Log.d(TAG, "进不进?");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String names = sharedPreferences.getString("name","");
        // The "isOK" flag in "logininfo" marks a new community name under "name". It is used once:
        // the name is shown, shops are reloaded, and the flag is written back to false.
        boolean isok = sharedPreferences.getBoolean("isOK", false);
        Log.d(TAG, "isok:" + isok);
        if (isok) {
            // The label shows at most four characters: a three-character name is shown whole and a
            // six-character name shows its first four.
            if (names.length()<4) {
                search.setText(names);
            }else {
                search.setText(names.substring(0,4));
            }
            shop();

            // commit writes synchronously, so the flag is already false if onResume runs again
            // right away.
            SharedPreferences.Editor aMapEdit = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
            aMapEdit.putBoolean("isOK", false);
            aMapEdit.commit();
            isSelect = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: ");
    }

    @Override
    public void onStart() {
        Log.e(TAG, "onStart: ");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment (banner, news, adoption and shop) so
        // their callbacks are not left pending for a destroyed view.
        OkGo.getInstance().cancelTag(this);
        // The location client is destroyed and set to null; a new one is created in the next
        // onCreateView.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onRegisterResponse(boolean result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started.
        MobclickAgent.onPageEnd("Home");
    }

    @Override
    public void onStop() {
        super.onStop();
        // isActive is reset only when no process of this package is in the foreground, so onResume
        // registers again after the app returns from the background.
        xbanner.stopAutoPlay();
        if (!isAppOnForeground()) {
            //app 进入后台
            isActive = false;//记录当前已经进入后台
        }
    }

    /**
     * Returns true only when a running process named after this package has IMPORTANCE_FOREGROUND;
     * a null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    /**
     * Starts the banner, news and adoption requests; each fills its own view, so their order does
     * not matter.
     */
    private void initData() {

        xiaoxbanner();
        xiaoMessage();
        hengRecycleview();
    }
    /**
     * mOption is created here and then filled by getDefaultOption, so this order is required. The
     * fragment itself receives each fix through onLocationChanged.
     */
    private void initLocation() {
        mOption = new AMapLocationClientOption();
        //初始化定位
        locationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        //设置定位回调监听
        locationClient.setLocationListener(this);
    }
    /**
     * Sets up one fix: high-accuracy mode without GPS first, a 30000 ms network timeout, address
     * lookup on, once-location with the latest result and the sensor off. setLocationProtocol is
     * static, so HTTP applies to every location client, not only this one.
     */
    private AMapLocationClientOption getDefaultOption() {
        //设置高精度定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //GPS搜索模式下有效
        mOption.setGpsFirst(false);
        //设置定位超时时间
        mOption.setHttpTimeOut(30000);
        //设置发起定位请求的间隔 单位毫秒
        mOption.setInterval(2000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否只定位一次
        mOption.setOnceLocation(true);
        //单次定位最新
        mOption.setOnceLocationLatest(true);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        return mOption;
    }

    /**
     * 定位结果回调
     *
     * @param aMapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is only logged. Error code 13 shows the GPS toast and other non-zero
        // codes show the failure label; either way locating stops. Code 0 is a successful fix.
        if (aMapLocation != null) {
            Log.e(TAG, "onLocationChanged:getErrorCode " + aMapLocation.getErrorCode());
            if (aMapLocation.getErrorCode() == 13) {
                Toast.makeText(getActivity(), "定位失败,请检查GPS是否开启", Toast.LENGTH_SHORT).show();
                locationClient.stopLocation();
            } else if (aMapLocation.getErrorCode() != 0) {
                back.setText("定位失败");
                locationClient.stopLocation();
            } else {//获取到定位信息刷新UI
                SharedPreferences.Editor aMapEdit = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
                // The city is cut at the first "市" before it is stored: "AB市" is stored as "AB",
                // and a name without that character is stored whole.
                int cityEnd = aMapLocation.getCity().indexOf("市");
                String substring = cityEnd < 0 ? aMapLocation.getCity() : aMapLocation.getCity().substring(0, cityEnd);
                aMapEdit.putString("city", substring);//城市
                aMapEdit.putString("address", aMapLocation.getAddress());//具体地址
                // Longitude and latitude are stored as strings because shop reads them with
                // getString to build its URL.
                aMapEdit.putString("longitude", ""+aMapLocation.getLongitude());//经度
                aMapEdit.putString("latitude", aMapLocation.getLatitude()+"");//纬度
                aMapEdit.putString("district", aMapLocation.getDistrict()+"");//城区信息
                aMapEdit.commit();

                // mResult keeps the untrimmed city name, which is what the city label shows.
                mResult = aMapLocation.getCity();

                Log.e(TAG, "onLocationChanged:getAddress " + aMapLocation.getAddress());
                Log.e(TAG, "onLocationChanged:mResult " + mResult);

                Log.e(TAG, "城区信息 " + aMapLocation.getDistrict());
                Log.e(TAG, "街道信息 " + aMapLocation.getRoad());

                // An empty city name is treated as a failed fix. Otherwise the POI search starts
                // and the label shows the city.
                if (mResult.equals("")) {
                    back.setText("定位失败");
                } else {
                    if (!isSelect) {
                        isSelect = true;
                    }
                    doSearchQuery(aMapLocation);
                    Log.d(TAG, "aMapLocation.getPoiName()" + aMapLocation.getPoiName());
                    back.setText(mResult);
                }
                // Stops the client after a successful fix as well, so only one result is handled.
                locationClient.stopLocation();
            }
        } else {
            Log.e(TAG, "onLocationChanged: null");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the list of nearby communities from the last POI search, or shows a toast when
            // no search has succeeded yet.
            case R.id.tv_main_xqu:
                if (mPois == null) {
                    Log.d(TAG, "点击左上角的小区" + mPois);
                    Toast.makeText(getActivity(), "未搜索到小区", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), ChangYongActivity.class);
                    intent.putParcelableArrayListExtra("data", mPois);
                    getActivity().startActivity(intent);
                }
                break;
            // Opens the same goods list as position 0 of the lower grid: id "0", status "1".
            case R.id.txt_remenfenlei:
                Log.d(TAG, "onClick: 热门分类");
                Intent intent = new Intent(getActivity(), GoodsVipActivity.class);
                intent.putExtra("id", "0");
                intent.putExtra("title", "新鲜到家");
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
            case R.id.txt_nongyerenyang:
                Log.d(TAG, "onClick: 农业认养");
                // Only posts the string "tab_two" on the default EventBus; this fragment opens no
                // screen for it.
                EventBus.getDefault().post("tab_two");
                break;
            case R.id.txt_shequshangcheng:
                Log.d(TAG, "onClick: 社区商城");
                Intent intent2 = new Intent(getActivity(), CommunityMallActivity.class);
                intent2.putExtra("url", "0");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.d(TAG, "这个方法进来就走?");
        Log.d(TAG, "AMapException.CODE_AMAP_SUCCESS:1000");
        Log.d(TAG, "i:" + i);
        Log.d(TAG, "poiResult:" + poiResult);
        // Handles only the library's success code and a non-null result with a query. The result
        // is posted as a sticky event, so subscribers that register later still get it.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                EventBus.getDefault().postSticky(poiResult);
                mPois = poiResult.getPois();
                // An empty POI list returns here but leaves mPois non-null, so the community label
                // click then opens the list screen with no entries.
                if (mPois == null || mPois.isEmpty()) {
                    return;
                }
                Log.e(TAG, "回调onPoiSearched: " + mPois.get(0).getTypeDes());
                Log.e(TAG, "回调右上角小区显示: " + mPois.get(0).getTitle().substring(0,2)+"...");
                Log.e(TAG, "回调mPois: " + mPois);
                //赋值当前的小区信息
                if (mPois.get(0).getTitle().length()<4) {
                    search.setText(mPois.get(0).getTitle());
                } else {
                    search.setText(mPois.get(0).getTitle().substring(0,4));
                }

                SharedPreferences.Editor aMapEdit = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
                aMapEdit.putString("name", mPois.get(0).getTitle());
                aMapEdit.commit();
                // Shops are reloaded after "name" is saved; the request uses the coordinates and
                // district stored by onLocationChanged.
                shop();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(AMapLocation result) {
        LatLonPoint lp = new LatLonPoint(result.getLatitude(), result.getLongitude());
        query = new PoiSearch.Query(keyWord, type, result.getCity());
        // keyWord表示搜索字符串，
        // type 表示POI分类,可以为空
        // 第三个参数表示POI搜索区域
        if (lp != null) {
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域,第一个表示中心点的位置，
            // 第二个表示指定周边搜索的范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible with an empty community label, isSelect is set back to
        // false.
        if (!hidden) {
            if (TextUtils.isEmpty(search.getText())) {
                isSelect = false;
            }
        }
    }
}
