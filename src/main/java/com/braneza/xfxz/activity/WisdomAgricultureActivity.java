/*
 * Builds the smart-agriculture screen: a four-entry shortcut grid, two rolling notice marquees,
 * and three header-topped lists, each list filled by its own OkGo GET request parsed with Gson.
 * onCreate reads the login flag, then runs view lookup, list and adapter creation, adapter
 * binding, the network requests and listener setup in that order, because each step uses fields
 * the one before it set. Each response is appended to a list that an adapter holds, and the
 * adapter is then notified. The adoption list fetches further pages on pull-up while the last page
 * came back full. Taps are routed by the parent view's id to detail, chat or sign-in screens.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AdoptListAdapter;
import com.braneza.xfxz.bean.AdoptOneBean;
import com.braneza.xfxz.bean.NoticeBean;
import com.braneza.xfxz.bean.PaddyBean;
import com.braneza.xfxz.bean.RYJSBean;
import com.braneza.xfxz.bean.TESEBean;
import com.braneza.xfxz.bean.TradeBean;
import com.braneza.xfxz.fragment.MyGridView;
import com.braneza.BeeFramework.view.MyListView;
import com.braneza.xfxz.utils.RongUtil;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own click and item-click listener, so onClick and onItemClick tell their
 * sources apart only by view id.
 */
public class WisdomAgricultureActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mImg_info_book;
    /**
     * Labels and icons are parallel arrays: getData pairs them by index, and the cases 0 to 3 in
     * switchPosition assume this same order, so reordering one array means reordering the other
     * and the switch.
     */
    private String[] iconName = {"农业店铺", "小站追溯", "在线客服", "一亩三分地"};
    private int[] icon = {R.mipmap.dt_nav1, R.mipmap.dt_nav2, R.mipmap.dt_nav5, R.mipmap.dt_nav6};
    private ArrayList<Map<String, Object>> data_list;
    private MyGridView gridView;
    private SimpleAdapter simple_adapter;
    private SpringView springView;   //一个下拉刷新的控件
    /**
     * Becomes true only after an adoption page returned a full 10 items; the pull-up handler
     * checks it before asking for another page.
     */
    private boolean mCanLoad;
    /**
     * A 1-based page number appended to the adoption list URL; it is incremented just before each
     * further page is requested.
     */
    private int mPage = 1;
    private SpinKitView mSpinKitView;
    private TextView tvView;

    private MyListView mZhihui_list_introduce_info;
    private IntroduceAdapter introduceAdapter;
    private static String URL_RYJS = "http://203.0.113.4/api/app/nongye.php?act=ryjs_list";
    private RYJSBean ryjsBean;
    private List<RYJSBean.DataBean> mIntroduceList;

    //服务精选部分的数据请求
    private static String URL_TESE = "http://203.0.113.4/api/app/nongye.php?act=service_list";
    private MyListView zhihui_list_special_service;
    private TeseAdapter teseAdapter;
    private TESEBean teseBean;
    private List<TESEBean.DataBean> teseBeanData;

    //认养点部分的数据添加请求
    private MyListView zhihui_list_renyang_table;
    private AdoptListAdapter mAdapter;
    private PaddyBean renyangBean;
    private List<AdoptOneBean.DataBean> mData;
    private SharedPreferences mSp;
    private boolean isLogin;
    private ScrollView mScrollView;

    private MarqueeView mMarqueeViewTop, mMarqueeViewCenter, mMarqueeViewBottom;
    private TradeBean tradeBean;
    private List<TradeBean.DataBean> tradeBeanList;
    private List<String> mDataTradeTop, mDataTradeCenter, mDataTradeBottom;
    private StringBuilder mStringBuilder;
    private RongUtil mRongUtil;
    private ImageView mTopViewBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_agriculture);
        // The login flag is read here and again in onResume, so the grid's plot entry reflects a
        // sign-in made on another screen.
        mSp = getSharedPreferences("logininfo", MODE_PRIVATE);
        isLogin = mSp.getBoolean("login", false);

        // The order matters: initData's adapters are bound in setData to the lists found in
        // initView, and loadData's callbacks write into the marquees and lists set up before it.
        initView();
        initData();
        setData();
        loadData();
        setListener();
        // The chat helper is used only when the grid's online-service cell is tapped, so creating
        // it after the requests have started is enough.
        mRongUtil = new RongUtil(this, 1);

    }

    private void initView() {

        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        tvView = (TextView) findViewById(R.id.top_view_text);

        mScrollView = (ScrollView) findViewById(R.id.scrollView);


        gridView = (MyGridView) findViewById(R.id.grid_View_frag_adopt);
        data_list = new ArrayList<Map<String, Object>>();
        String[] from = {"image", "text"};
        // getData appends the four icon and label maps to the list created just above and returns
        // that same list, so the grid shows exactly four cells.
        data_list = getData();
        simple_adapter = new SimpleAdapter(this, data_list, R.layout.grid_item_adopt, from,
                new int[]{R.id.image, R.id.text});
        gridView.setAdapter(simple_adapter);
        gridView.setOnItemClickListener(this);

        mImg_info_book = (ImageView) findViewById(R.id.imageView2);


        mSpinKitView = (SpinKitView) findViewById(R.id.zhihui_spin_kit);
        // The spinner stays visible until the adoption request succeeds or any of the four
        // requests fails.
        mSpinKitView.setVisibility(View.VISIBLE);

        mZhihui_list_introduce_info = (MyListView) findViewById(R.id.zhihui_list_introduce_info);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_introduce_list_header, null);
        // Each list gets a header view at adapter position 0, which is why onItemClick ignores
        // position 0 and subtracts 1 to index the data lists.
        mZhihui_list_introduce_info.addHeaderView(headerView);

        zhihui_list_special_service = (MyListView) findViewById(R.id.zhihui_list_special_service);
        View header2 = LayoutInflater.from(this).inflate(R.layout.item_youhui_list_header, null);
        zhihui_list_special_service.addHeaderView(header2);


        zhihui_list_renyang_table = (MyListView) findViewById(R.id.zhihui_list_renyang_table);
        View headerView3 = LayoutInflater.from(this).inflate(R.layout.item_youhui_list_header3, null);
        zhihui_list_renyang_table.addHeaderView(headerView3);

        //外商品部分加载
        mMarqueeViewTop = (MarqueeView) findViewById(R.id.marqueeView_trade_top);
        mMarqueeViewCenter = (MarqueeView) findViewById(R.id.marqueeView_trade_center);

        springView = (SpringView) findViewById(R.id.springview); //初始化控件
        springView.setType(SpringView.Type.FOLLOW);
        //下拉刷新和加载的监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down only closes the refresh indicator after 2 seconds; no data is
                // requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //关闭下拉刷新
                        springView.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                // After a 2.5 second delay the runnable checks whether another page may be loaded,
                // then closes the footer either way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a first page of 10 items sets mCanLoad, so this pull-up
                        // fetches page 2; a first page of 7 leaves it false, and the pull-up only
                        // closes the footer.
                        if (mCanLoad) {
                            mPage++;
                            loadAdoptData();
                        }
                        //关闭上拉加载
                        springView.onFinishFreshAndLoad();
                    }
                }, 2500);
            }
        });
        springView.setFooter(new RotationFooter(getApplicationContext())); //自带的圆圈刷新
    }

    //初始化数据
    private void initData() {

        // Each backing list is created once and handed to its adapter, so later responses add into
        // it and notify the adapter rather than replacing the list.
        ryjsBean = new RYJSBean();
        mIntroduceList = new ArrayList<>();
        introduceAdapter = new IntroduceAdapter();


        teseBean = new TESEBean();
        teseBeanData = new ArrayList<>();
        teseAdapter = new TeseAdapter();

        renyangBean = new PaddyBean();
        mData = new ArrayList<AdoptOneBean.DataBean>();

        // The adoption adapter receives the same mData instance that loadAdoptData appends each
        // page to.
        mAdapter = new AdoptListAdapter(this, mData, 0);

        tradeBean = new TradeBean();
        tradeBeanList = new ArrayList<>();
        mDataTradeTop = new ArrayList();
        mDataTradeCenter = new ArrayList<>();
        mDataTradeBottom = new ArrayList<>();

    }

    //设置界面数据
    private void setData() {
        tvView.setText("智慧农业");
        mZhihui_list_introduce_info.setAdapter(introduceAdapter);
        zhihui_list_special_service.setAdapter(teseAdapter);
        zhihui_list_renyang_table.setAdapter(mAdapter);
    }

    // 联网请求数据
    private void loadData() {


        final Gson gson = new Gson();

        String url2 = "http://203.0.113.4/api.php?act=AppOther&type=agnew";
        OkGo.<String>get(url2).tag(this).
                cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NoticeBean noticeBean = gson.fromJson(s, NoticeBean.class);
                        // If the body or its info list is missing, both marquees stay empty and
                        // the spinner is left as it is.
                        if (noticeBean == null || noticeBean.getInfo() == null) {
                            return;
                        }
                        // Notices are split between the two marquees by index: with five entries,
                        // 0, 2 and 4 go to the top one, and 1 and 3 go to the centre one.
                        for (int i = 0; i < noticeBean.getInfo().size(); i++) {
                            if (i % 2 == 0) {
                                mDataTradeTop.add(noticeBean.getInfo().get(i));
                            } else {
                                mDataTradeCenter.add(noticeBean.getInfo().get(i));
                            }
                        }

                        mMarqueeViewTop.startWithList(mDataTradeTop);
                        mMarqueeViewCenter.startWithList(mDataTradeCenter);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Every failed request hides the spinner; otherwise only a successful
                        // adoption request would hide it.
                        if (mSpinKitView.isShown()) {
                            mSpinKitView.setVisibility(View.GONE);
                        }
                        Toast.makeText(WisdomAgricultureActivity.this, "网络加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

        //认养点的数据请求
        OkGo.<String>get(URL_RYJS).tag(this).
                cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The parsed bean replaces the field, but the rows come from
                        // mIntroduceList, which is appended to rather than replaced.
                        ryjsBean = gson.fromJson(s, RYJSBean.class);
                        if (ryjsBean == null || ryjsBean.getData() == null) {
                            return;
                        }
                        mIntroduceList.addAll(ryjsBean.getData());
                        introduceAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSpinKitView.isShown()) {
                            mSpinKitView.setVisibility(View.GONE);
                        }
                        Toast.makeText(WisdomAgricultureActivity.this, "网络加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });


        //服务精选的数据请求
        OkGo.<String>get(URL_TESE).tag(this).
                cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        teseBean = gson.fromJson(s, TESEBean.class);
                        if (teseBean == null || teseBean.getData() == null) {
                            return;
                        }
                        // Service entries are appended to the list the adapter already holds, then
                        // the adapter is told to redraw.
                        teseBeanData.addAll(teseBean.getData());
                        teseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSpinKitView.isShown()) {
                            mSpinKitView.setVisibility(View.GONE);
                        }
                        Toast.makeText(WisdomAgricultureActivity.this, "网络加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

        // The first call loads page mPage, which is still 1 at this point.
        loadAdoptData();
    }


    private void loadAdoptData() {
        // Cleared before the request, so a pull-up while it is in flight, or after it has failed,
        // does not ask for another page.
        mCanLoad = false;
        Log.e("RRR", "loadGoodsData: " + mPage);
        //网络请求数据
        String url = "http://203.0.113.4/api/app/nongye.php?act=ag_list&area=1&cid=0&size=10&page=" + mPage;
        // Tagged with the activity, like the other requests, so OkGo can cancel them by tag in
        // onDestroy.
        OkGo.<String>get(url).tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The spinner is hidden before parsing, so it disappears even when the
                        // body holds no data.
                        if (mSpinKitView.isShown()) {
                            mSpinKitView.setVisibility(View.GONE);
                        }
                        AdoptOneBean adoptOneBean = new Gson().fromJson(s, AdoptOneBean.class);
                        if (adoptOneBean == null || adoptOneBean.getData() == null) {
                            return;
                        }
                        // The new page is appended under the earlier ones. The size=10 in the URL
                        // is what the full-page check below compares against.
                        mData.addAll(adoptOneBean.getData());
                        mAdapter.notifyDataSetChanged();
                        if (adoptOneBean.getData().size() == 10) {
                            mCanLoad = true;
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mSpinKitView.isShown()) {
                            mSpinKitView.setVisibility(View.GONE);
                        }
                        Toast.makeText(WisdomAgricultureActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });


    }

    //事件处理监听
    private void setListener() {
        mTopViewBack.setOnClickListener(this);
        mImg_info_book.setOnClickListener(this);
        // All three lists share onItemClick with the grid, which branches on parent.getId().
        zhihui_list_renyang_table.setOnItemClickListener(this);
        zhihui_list_special_service.setOnItemClickListener(this);
        mZhihui_list_introduce_info.setOnItemClickListener(this);

        //外送滚动出商品
        mMarqueeViewTop.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

        mMarqueeViewCenter.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

    }


    //事件监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;

            case R.id.imageView2: //农业政策的点击
                startActivity(new Intent(WisdomAgricultureActivity.this, GovernmentBookActivity.class));
                break;
        }
    }

    //界面上的选项list数据展示
    private ArrayList<Map<String, Object>> getData() {
        // The loop runs over icon's length, so iconName must have at least as many entries.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One detail intent serves both the introduction list and the service list; only its
        // "detail" extra differs.
        Intent intent2 = new Intent(WisdomAgricultureActivity.this, AdoptIntroduceActivity.class);
        //用于在点击出网络错误的时候增加判断
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String net = prefs.getString("netType", "");
        switch (parent.getId()) {
            case R.id.grid_View_frag_adopt:
                switchPosition(position);
                break;

            case R.id.zhihui_list_introduce_info:
                //点击进入今日认养的介绍界面
                if (position != 0) {
                    if (TextUtils.equals(net, "none")) {
                        Toast.makeText(WisdomAgricultureActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        intent2.putExtra("detail", mIntroduceList.get(position - 1));
                        startActivity(intent2);
                    }
                }
                break;

            case R.id.zhihui_list_special_service:
                // The same header offset applies here: position n opens teseBeanData entry n-1.
                if (position != 0) {
                    if (TextUtils.equals(net, "none")) {
                        Toast.makeText(WisdomAgricultureActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        intent2.putExtra("detail", teseBeanData.get(position - 1));
                        startActivity(intent2);
                    }
                }
                break;

            case R.id.zhihui_list_renyang_table:
                if (position != 0) {
                    // Login is read straight from preferences here, so this branch always sees the
                    // current value and does not rely on the field that onResume refreshes.
                    SharedPreferences sharePref = this.getSharedPreferences("logininfo", MODE_PRIVATE);
                    boolean isLogin = sharePref.getBoolean("login", false);
                    if (!isLogin) {
                        Intent logIntent = new Intent(this, A0_SigninActivity.class);
                        startActivity(logIntent);
                    } else {
                        Intent intent = new Intent(this, ConfirmAdoptActivity.class);
                        Log.d("WisdomAgricultureActivi", "是啥" + new Gson().toJson(mData.get(position - 1)));
                        // The chosen adoption item is sent under "data" as a Gson JSON string, not
                        // as an object extra.
                        intent.putExtra("data", new Gson().toJson(mData.get(position - 1)));
                        startActivity(intent);
                    }
                }

                break;
        }

    }

    private void switchPosition(int position) {
        // The cases follow the grid's index order from iconName; case 1 passes flag 1 to the
        // classification screen.
        switch (position) {
            case 0://农业店铺
                startActivity(new Intent(WisdomAgricultureActivity.this, FarmingShopActivity.class));
                break;

            case 1://小站追溯
                Intent intent = new Intent(this, AdoptClassificationActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case 2://在线客服
                //客服
                mRongUtil.startChat();
                break;
            case 3: //一亩三分地
                // This uses the field refreshed in onResume: signed-out users are sent to the
                // sign-in screen instead of the plot screen.
                if (isLogin) {
                    Intent intentfieldplot = new Intent(WisdomAgricultureActivity.this, MySiteActivity.class);
                    startActivity(intentfieldplot);
                } else {
                    Intent intentLogin = new Intent(WisdomAgricultureActivity.this, A0_SigninActivity.class);
                    startActivity(intentLogin);
                }
                break;
        }

    }

    //实时更新用户登陆的状态
    @Override
    protected void onResume() {
        super.onResume();
        isLogin = mSp.getBoolean("login", false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps pending callbacks from updating views or showing
        // toasts for a finished screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //RYJS部分的数据适配器
    class IntroduceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the size of the live list; the ListView places the header, so the count
            // does not include it.
            return mIntroduceList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call but is kept only when a row is inflated;
            // recycled rows take their holder back from the view tag.
            TESEHolder viewHolder = new TESEHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(WisdomAgricultureActivity.this).inflate(R.layout.item_list_special_service, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_special_service_pic);
                viewHolder.item_tese_title = (TextView) convertView.findViewById(R.id.item_special_service_content);
                viewHolder.item_tese_time = (TextView) convertView.findViewById(R.id.item_special_service_time);
                convertView.setTag(viewHolder);
            }
            viewHolder = (TESEHolder) convertView.getTag();
            // A null URL goes to Glide, which shows the img8 placeholder and error image; a
            // non-null URL is loaded by Universal Image Loader instead.
            if (mIntroduceList.get(position).getFile_url() == null) {
                int imgId = R.mipmap.img8;
                Glide.with(WisdomAgricultureActivity.this).load(mIntroduceList.get(position).getFile_url()).
                        placeholder(imgId).error(imgId).into(viewHolder.imageView);
            } else {
                ImageLoader.getInstance().displayImage(mIntroduceList.get(position).getFile_url(), viewHolder.imageView);
            }
            viewHolder.item_tese_title.setText(mIntroduceList.get(position).getTitle());
            viewHolder.item_tese_time.setText(mIntroduceList.get(position).getAdd_time());
            return convertView;
        }
    }

    /**
     * Holds the three views of an item_list_special_service row; both adapters use it because they
     * inflate the same layout.
     */
    class TESEHolder {
        TextView item_tese_title;
        TextView item_tese_time;
        ImageView imageView;
    }

    //TESE部分的数据适配器
    class TeseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Same counting as IntroduceAdapter, over teseBeanData.
            return teseBeanData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TESEHolder viewHolder = new TESEHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(WisdomAgricultureActivity.this).inflate(R.layout.item_list_special_service, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_special_service_pic);
                viewHolder.item_tese_title = (TextView) convertView.findViewById(R.id.item_special_service_content);
                viewHolder.item_tese_time = (TextView) convertView.findViewById(R.id.item_special_service_time);
                convertView.setTag(viewHolder);
            }
            viewHolder = (TESEHolder) convertView.getTag();

            // Same image choice as the introduction rows: null URLs show the img8 placeholder
            // through Glide, and other URLs go through Universal Image Loader.
            if (teseBeanData.get(position).getFile_url() == null) {
                int imgId = R.mipmap.img8;
                Glide.with(WisdomAgricultureActivity.this).load(teseBeanData.get(position).getFile_url()).
                        placeholder(imgId).error(imgId).into(viewHolder.imageView);
            } else {
                ImageLoader.getInstance().displayImage(teseBeanData.get(position).getFile_url(), viewHolder.imageView);
            }
            viewHolder.item_tese_title.setText(teseBeanData.get(position).getTitle());
            viewHolder.item_tese_time.setText(teseBeanData.get(position).getAdd_time());
            return convertView;
        }
    }
}
