/*
 * Shows one farm shop's detail screen for the shop id passed in the intent, above a bottom cart
 * summary bar. onChildViewCreated reads the id and calls onReloadData, whose success builds the
 * list header (shop info, then optional coupons, gift goods, banner and promotions) and a
 * two-column goods grid in initView, then refreshes the bottom bar through getCarInfo.
 * goodsInfoList is the list the adapter was built with, so onLoadMore appends later pages to it
 * and notifies the adapter. A scroll listener swaps a transparent and a white title bar once the
 * accumulated offset reaches 100dp. A CAR_EVENT on the event bus re-runs getCarInfo, so cart
 * changes made elsewhere reach the bottom bar.
 */
package com.braneza.newxfxz.shop;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.FarmBaseActivity;
import com.braneza.newxfxz.home.FarmSearchActivity;
import com.braneza.newxfxz.home.adpter.FarmGoodsNewAdp;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.FarmGetCouponInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.FarmHomeCartInfo;
import com.braneza.newxfxz.shop.bean.FarmShopDetailInfoNew;
import com.braneza.newxfxz.shop.view.FarmGetCouponPop;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 【新规格】农业商城，商户详情
 */

public class FarmShopDetailNewActivity extends FarmBaseActivity implements View.OnClickListener, OnAllListener {

    /**
     * Hook from the base activity; returning true selects its white status mode when the screen
     * opens.
     */
    @Override
    public boolean isWhiteStatusMode() {
        return true;
    }

    private IRecyclerView recyclerView; //列表
    /**
     * The transparent and white title bars are shown one at a time; the scroll listener picks one
     * based on scrollY.
     */
    private LinearLayout lltTitleTransparent; //透明标题
    /**
     * Its height is set to the status bar height in onChildViewCreated, so the title content sits
     * below the status bar.
     */
    private View viewStatusBarSpaceTransparent; //透明标题状态栏高度占位
    private ImageButton imgCollectTransparent; //透明标题收藏
    private LinearLayout lltTitleWhite; //不透明标题
    private View viewStatusBarSpaceWhite; //不透明标题状态栏高度占位
    private ImageButton imgCollectWhite; //不透明标题收藏

    /**
     * Read from the intent in onChildViewCreated; the activity finishes instead of loading when it
     * is null.
     */
    private String id; //店铺ID
    /**
     * Read by prepareDataList, which dereferences it and its check totals, so it must be filled
     * before that method runs.
     */
    FarmCartInfo farmCartInfo;           //购物车信息
    /**
     * Flat display list that mixes shop rows, goods rows and shop total rows in order;
     * prepareDataList builds it and selectGoodsAll scans it for goods rows.
     */
    private List<MultiItemEntity> dataList; //列表数据

    /**
     * Passed to the coupon pop-up in getCoupon; both callbacks have empty bodies, so this screen
     * does nothing when the pop-up reports a click.
     */
    FarmGetCouponPop.FarmGoodsCouponPopCallBack couponPopCallBack = new FarmGetCouponPop.FarmGoodsCouponPopCallBack() {
        @Override
        public void onItemClick(int position, FarmGetCouponInfo farmGoodsCouponBean) {
        }

        @Override
        public void onItemChoosed() {

        }
    };

    /**
     * 事件总线
     *
     * @param msg
     */
    @Subscribe
    public void onMessageEvent(MessageEvent msg) {
        // Only CAR_EVENT is handled: it reloads the bottom price, notice and count from the
        // server; every other message type falls through to default and is ignored.
        switch (msg.getMessageType()) {
            case BaseEventBusTypes.CAR_EVENT: //购物车信息有变化的消息
                //重新获取购物车信息
                getCarInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 选择所有商品（取消）
     *
     * @param isSelect 是否选中
     */
    private void selectGoodsAll(boolean isSelect) {
        // Nothing is sent unless CNValidatorUtil.isValidList accepts dataList.
        if (CNValidatorUtil.isValidList(dataList)) {
            //获取所有商品数据
            List<FarmCartInfo.FarmCartGoodsInfo> farmCartGoodsInfoList = new ArrayList<>(); //所有商品
            // The instanceof check skips shop and total rows, so only goods rows take part in the
            // grouping and later get their checked flag updated.
            for (MultiItemEntity multiItemEntity : dataList) {
                if (multiItemEntity instanceof FarmCartInfo.FarmCartGoodsInfo) {
                    farmCartGoodsInfoList.add((FarmCartInfo.FarmCartGoodsInfo) multiItemEntity);
                }
            }
            List<FarmCartSelectInfo> farmCartSelectInfoList = new ArrayList<>();   //按组数分类添加的需提交选定信息
            String select;
            // The server flag is the string "1" to select and "0" to deselect; on success the same
            // string is written back to each collected goods row.
            if (isSelect) {
                select = "1";
            } else {
                select = "0";
            }
            FarmCartSelectInfo farmCartSelectInfo;   //某一组选定商品信息
            // Groups hash keys by supplier id with a linear search, keeping suppliers in
            // first-seen order. Example: goods A (s1), B (s2), C (s1) give [{s1: [A, C]}, {s2:
            // [B]}].
            for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
                //判断是否已经有这个组的对象了决定是否要添加
                farmCartSelectInfo = null;
                for (FarmCartSelectInfo farmCartSelectInfoTemp : farmCartSelectInfoList) {
                    if (farmCartSelectInfoTemp.getSupplier_id().equals(farmCartGoodsInfo.getFarmCartItem().getSupplier_id())) {
                        farmCartSelectInfo = farmCartSelectInfoTemp;
                        break;
                    }
                }
                if (farmCartSelectInfo == null) {
                    // A new group starts with an empty mutable list, so later goods of the same
                    // supplier can be appended through getHash_key().
                    farmCartSelectInfo = new FarmCartSelectInfo(farmCartGoodsInfo.getFarmCartItem().getSupplier_id(), new ArrayList<>());
                    farmCartSelectInfoList.add(farmCartSelectInfo);
                }
                farmCartSelectInfo.getHash_key().add(farmCartGoodsInfo.getHashKey());
            }
            // The loading bar opened here is closed in both the success and the error callback.
            showBarTxtLoading();
            String cartInfo = null;     //选中时提交的商品信息
            String operation = null;    //取消选中时提交的商品信息
            // The grouped JSON goes into exactly one of two request parameters: cartInfo when
            // selecting, operation when deselecting; the other stays null.
            if (isSelect) {
                //选中：按组提交商品
                cartInfo = new Gson().toJson(farmCartSelectInfoList);
            } else {
                //取消选中：按组提交商品
                operation = new Gson().toJson(farmCartSelectInfoList);
            }
            // Copy of the flag that the response listener reads when it marks the rows.
            String finalSelect = select;
            request(getRequest().selectCart(getCurrentUserId(), getCurrentDeviceId(), cartInfo, operation, select), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    Util.log("data:" + data);
                    closeBar();
                    // The response is used only for its check totals; the local goods rows are
                    // marked in place rather than rebuilt, so dataList keeps its existing objects.
                    FarmCartInfo farmCartInfo = new Gson().fromJson(data, FarmCartInfo.class);
                    FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
                    for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
                        farmCartGoodsInfo.setIs_checked(finalSelect);
                    }
                    // Updates only the price and notice texts; the count badge is left as it was.
                    setBottomView(farmCartCheckTotal);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * 准备数据列表
     */
    private void prepareDataList() {
        // Check totals are read first because each goods row looks up its supplier's activity
        // message in them; farmCartInfo, its check_total and that info list must all be non-null.
        FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
        // The existing list object is reused when present, so anything holding dataList sees the
        // rebuilt contents.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (CNValidatorUtil.isValidList(farmCartInfo.getInfo())) {
            // Each shop adds its shop row, then its goods rows, then its total row if there is
            // one. Example: a shop with 3 goods and a total yields shop, g0, g1, g2 (bottom=true),
            // total.
            for (FarmCartInfo.FarmCartItem farmCartItem : farmCartInfo.getInfo()) {
                dataList.add(farmCartItem);
                for (int i = 0; i < farmCartItem.getGood_list().size(); i++) {
                    FarmCartInfo.FarmCartGoodsInfo goodsInfo = farmCartItem.getGood_list().get(i);
                    // Only the last goods row of a shop gets bottom=true; in a shop with a single
                    // goods item, that one row is marked.
                    if (i == farmCartItem.getGood_list().size() - 1) {
                        goodsInfo.setBottom(true);
                    } else {
                        goodsInfo.setBottom(false);
                    }
                    // This back-reference is what lets selectGoodsAll read the supplier id from a
                    // goods row.
                    goodsInfo.setFarmCartItem(farmCartItem);
                    //显示活动详情
                    for (FarmCartInfo.ShopActivityInfo shopActivityInfo : farmCartCheckTotal.getInfo()) {
                        if (shopActivityInfo.getSupplier_id() != null && shopActivityInfo.getSupplier_id().equals(farmCartItem.getSupplier_id())) {
                            goodsInfo.setActivityShow(shopActivityInfo.getMessage());
                        }
                    }
                    dataList.add(goodsInfo);
                }
                if (farmCartItem.getTotal() != null) {
                    dataList.add(farmCartItem.getTotal());
                }
            }
        }
    }

    /**
     * Bottom cart bar views bound in onBindChildViews; getCarInfo and setBottomView write to them,
     * so binding must come first.
     */
    TextView price;
    TextView notice;
    TextView num;

    /**
     * Sends no request when isLogin(false) fails, leaving the bar unchanged. On success it shows
     * the checked goods total with a ￥ prefix and the text from getFullOfInformation.
     */
    public void getCarInfo() {
        // 获得购物车数据
        if (isLogin(false)) {
            String userId = getCurrentUserId();
            String uuid = Util.getDeviceId(getActivity());
            String longitude = SpUtils.getStr("longitude");
            String latitude = SpUtils.getStr("latitude");
            request(getRequest().getHomeCartInfo(userId, uuid), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    FarmHomeCartInfo farmHomeCartInfo = new Gson().fromJson(data, FarmHomeCartInfo.class);
                    price.setText("￥" + farmHomeCartInfo.getCheck_total().getGoodsTotal());
                    notice.setText(farmHomeCartInfo.getCheck_total().getFullOfInformation());
                    // A checked count of 0 or less hides the badge instead of showing a number.
                    if (farmHomeCartInfo.getCheck_total().getCheck_num() > 0) {
                        num.setText("" + farmHomeCartInfo.getCheck_total().getCheck_num());
                        num.setVisibility(View.VISIBLE);
                    } else {
                        num.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }


            });
        }
    }

    /**
     * Looks the view up by id on every call instead of caching it.
     */
    @Override
    public TextView getCartNumTextView() {
        return (TextView) findViewById(R.id.txtCartNum);
    }

    /**
     * 设置底部选定商品信息  这里有所有选定商品总价，总数的节点需要使用
     *
     * @param farmCartCheckTotal 总计信息
     */
    public void setBottomView(FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal) {
        // Same price and notice formatting as getCarInfo, but fed from a FarmCartInfo total; the
        // count badge is not touched.
        price.setText("￥" + farmCartCheckTotal.getGoodsTotal());
        notice.setText(farmCartCheckTotal.getFullOfInformation());
    }

    @Override
    protected int onGetChildView() {
        // Layout inflated as this screen's content; every view id looked up in onBindChildViews
        // must exist in it.
        return R.layout.activity_farm_shop_detail_new;
    }

    @Override
    protected void onBindChildViews() {
        // Caches views used by the listeners and request callbacks; the callbacks dereference
        // these fields without null checks.
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        lltTitleTransparent = (LinearLayout) findViewById(R.id.lltTitleTransparent);
        viewStatusBarSpaceTransparent = findViewById(R.id.viewStatusBarSpaceTransparent);
        imgCollectTransparent = (ImageButton) findViewById(R.id.imgCollectTransparent);
        lltTitleWhite = (LinearLayout) findViewById(R.id.lltTitleWhite);
        viewStatusBarSpaceWhite = findViewById(R.id.viewStatusBarSpaceWhite);
        imgCollectWhite = (ImageButton) findViewById(R.id.imgCollectWhite);
        price = (TextView) findViewById(R.id.price);
        notice = (TextView) findViewById(R.id.notice);
        num = (TextView) findViewById(R.id.num);
    }

    @Override
    protected void onBindChildListeners() {
        imgCollectTransparent.setOnClickListener(this);
        imgCollectWhite.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY adds up the signed dy deltas, so scrolling down raises it and scrolling
                // up lowers it. With a threshold of 300px, a 320px scroll down shows the white
                // bar, and scrolling back 30px (scrollY 290) restores the transparent one.
                scrollY = scrollY + dy;
                if (scrollY >= Util.dip2px(100f)) {
                    // The status bar text colour is switched together with the title bar, so dark
                    // text shows over the white bar and white text over the transparent one.
                    setDarkStatusText(); //切换为深色状态栏字体
                    lltTitleTransparent.setVisibility(View.GONE);
                    lltTitleWhite.setVisibility(View.VISIBLE);
                } else {
                    setWhiteStatusText();
                    lltTitleTransparent.setVisibility(View.VISIBLE);
                    lltTitleWhite.setVisibility(View.GONE);
                }
            }
        });
        // Routes pull-to-refresh and load-more from the list to onRefresh and onLoadMore.
        recyclerView.setOnAllListener(this);
        // The bottom bar posts a sticky ENTER_FARM_CAR_EVENT, then finishes this screen and opens
        // the farm home activity.
        findViewById(R.id.lltBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知首页后返回农业商城首页
                MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_CAR_EVENT, null);
                // Sticky posting keeps the event, so a sticky subscriber that registers after this
                // post still receives it.
                EventBus.getDefault().postSticky(messageEvent);
                finish();
                startActivity(FarmHomeActivity.class);
            }
        });

    }

    /**
     * Sum of the vertical scroll deltas in pixels; the scroll listener compares it with the 100dp
     * threshold.
     */
    private int scrollY;

    @Override
    protected void onChildViewCreated() {
        // Event bus registration is what lets onMessageEvent receive CAR_EVENT.
        setClickToCartListener(findViewById(R.id.rltShoppingCart));
        registEventBus();
        //为状态栏留出空间，如果是透明状态栏的话
        viewStatusBarSpaceTransparent.getLayoutParams().height = getStatusBarHeight();
        viewStatusBarSpaceWhite.getLayoutParams().height = getStatusBarHeight();
        // A missing id finishes the activity at once, without showing a title or sending a
        // request.
        id = getStringExtra();
        if (id == null) {
            finish();
        } else {
            setTitleTxt("商铺详情");
            showBackImgLeft();
            imageLoader = new ImageLoader(this);
            // Content stays hidden until onReloadData succeeds and calls isShowContent(true); on
            // failure the error view is shown instead.
            isShowContent(false); //数据加载完成前隐藏内容
            onReloadData(false);
        }

    }

    private ImageLoader imageLoader;
    /**
     * Latest first-page response; the header builders and the goods click listeners read from it.
     */
    private FarmShopDetailInfoNew farmShopDetailInfo;
    /**
     * The same list object the adapter was built with, so onLoadMore can append to it and notify
     * the adapter.
     */
    private List<FarmGoodsInfo> goodsInfoList;
    private FarmGoodsNewAdp farmGoodsAdp;
    /**
     * Kept so initHeader can detach the previous header before it adds a new one.
     */
    private LinearLayout linearLayoutHeader;

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        // Always asks for getBeginPage(), so both the first load and a pull refresh rebuild the
        // header, the adapter and the cart bar from the first page.
        request(getRequest().getFarmShopDetailNew(id, getCurrentUserId(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // Resets the list's page counter, which onLoadMore reads for its next request.
                recyclerView.resetCurrentPage();
                setStatusBarTrans();
                isShowTitle(false);
                isShowContent(true);
                farmShopDetailInfo = new Gson().fromJson(data, FarmShopDetailInfoNew.class);
                initView();
                getCarInfo();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure the page falls back to a white toolbar with dark status text and
                // shows both the title and the error view, since the transparent header never got
                // built.
                setToolBarColor(android.R.color.white);
                setWhiteStatusBarDarkText();
                isShowTitle(true);
                isShowError(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back buttons finish the activity and both search entries open FarmSearchActivity;
        // ids without a case do nothing.
        switch (v.getId()) {
            case R.id.imgBackTransparent:
                finish();
                break;
            case R.id.imgBackWhite:
                finish();
                break;
            case R.id.txtSearch:
                startActivity(FarmSearchActivity.class);
                break;
            case R.id.imgSearchTransparent:
                startActivity(FarmSearchActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //添加列表头
        initHeader();
        //设置列表网格样式
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // goodsInfoList keeps the list passed to the adapter; onLoadMore depends on this sharing
        // to show appended pages.
        goodsInfoList = farmShopDetailInfo.getGoodsInfo();
        farmGoodsAdp = new FarmGoodsNewAdp(this, goodsInfoList, true);
        farmGoodsAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imgAddGoods:
                        // Adapter positions count two leading rows before the first goods item, so
                        // position 2 maps to index 0 and position 5 to index 3.
                        final FarmGoodsInfo farmGoodsInfo = goodsInfoList.get(position - 2); //多了上面显示店铺信息，下面默认加的header
                        // Goods with selectable specs or attributes open the spec pop-up, starting
                        // at quantity 1, and add the submitted combination to the cart; other
                        // goods are added directly without a spec.
                        if (farmGoodsInfo.hasSelectType()) {
                            //有多规格或者属性
                            showBottomSpecPop(farmGoodsInfo.getGoods_id(), 1, null, null, null, new SelectFarmFoodSpecPop.OnSubmitListener() {
                                @Override
                                public void onSubmit(String goodsId, int num, String specId, String attributeId, String subsidizedId, boolean isAddCart) {
                                    addCart(farmGoodsInfo.getSupplier_id(), goodsId, num, specId, attributeId, subsidizedId);
                                }
                            });
                        } else {
                            //单一规格，没有规格的，没有属性的
                            addCartNoSpec(farmGoodsInfo.getGoods_id(), farmGoodsInfo.getSupplier_id());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        farmGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same two-row offset as the add-button handler before opening the goods
                // detail screen.
                FarmGoodsInfo farmGoodsInfo = farmShopDetailInfo.getGoodsInfo().get(position - 2);
                startActivity(farmGoodsInfo.getGoods_id(), FarmGoodsDetailNewActivity.class);
            }
        });
        recyclerView.setIAdapter(farmGoodsAdp);
        // The response's goods count decides the list's pull-refresh and load-more state;
        // onLoadMore repeats this for every page.
        Util.judgePullRefreshStatus(recyclerView, farmShopDetailInfo.getGoodsCount());
    }

    @Override
    public boolean isShowTitleInit() {
        // The base title stays hidden at first; onReloadData shows it only when loading fails.
        return false;
    }

    /**
     * 初始化列表头部分
     */
    private void initHeader() {
        // Removes the header left by an earlier load, so a refresh does not stack a second copy
        // above the grid.
        if (linearLayoutHeader != null && linearLayoutHeader.getParent() != null) {
            ((ViewGroup) linearLayoutHeader.getParent()).removeView(linearLayoutHeader);
        }
        linearLayoutHeader = new LinearLayout(this);
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        linearLayoutHeader.addView(getShopInfoView());
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getCoupon())) {
            linearLayoutHeader.addView(getCouponView());
        }
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getGive_goods_arr())) {
            linearLayoutHeader.addView(getGiveGoodsView());
        }
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getSupplierRotationPicture())) {
            linearLayoutHeader.addView(getBannerView());
        }
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getPromotionGoods())) {
            linearLayoutHeader.addView(getPromotionGoodsView());
        }
        // The goods title row always closes the header and sits directly above the grid; each
        // section before it is added only when its list passes isValidList.
        linearLayoutHeader.addView(LayoutInflater.from(this).inflate(R.layout.header_farm_shop_goods_title, null));
        recyclerView.addHeaderView(linearLayoutHeader);
    }

    /**
     * 获取店铺信息的View
     */
    private View getShopInfoView() {
        // Builds the shop banner card; the notice expand toggle is wired only after the text has
        // been laid out.
        View shopInfoView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_info, null);
        ImageView imgShopBg = (ImageView) shopInfoView.findViewById(R.id.imgShopBg);
        CustomShapeImageView imgShopLogo = (CustomShapeImageView) shopInfoView.findViewById(R.id.imgShopLogo);
        TextView txtShopName = (TextView) shopInfoView.findViewById(R.id.txtShopName);
        TextView txtSalesNum = (TextView) shopInfoView.findViewById(R.id.txtSalesNum);
        TextView txtShopTel = (TextView) shopInfoView.findViewById(R.id.txtShopTel);
        TextView txtShopAddress = (TextView) shopInfoView.findViewById(R.id.txtShopAddress);
        TextView txtShopNotice = (TextView) shopInfoView.findViewById(R.id.txtShopNotice);
        ImageView imgNoticeMore = (ImageView) shopInfoView.findViewById(R.id.imgNoticeMore);
        imageLoader.load(imgShopBg, farmShopDetailInfo.getSupplier_backgroudimg(), R.drawable.shop_topbanner);
        imageLoader.load(imgShopLogo, farmShopDetailInfo.getLogo());
        txtShopName.setText(farmShopDetailInfo.getSupplier_name());
        txtSalesNum.setText("销量：" + farmShopDetailInfo.getSale_number());
        // The phone number itself is never shown; the row shows blank text, and tapping it dials
        // getContacts_phone through Util.callPhone.
        txtShopTel.setText("      ");
        txtShopAddress.setText(farmShopDetailInfo.getAddress());
        txtShopNotice.setText(farmShopDetailInfo.getSupplier_notice());
        //公告被省略时显示展开按钮
        txtShopNotice.post(new Runnable() {
            @Override
            public void run() {
                // Checks the last visible line; a positive ellipsis count means the notice was
                // cut, so the expand arrow is shown.
                int ellipsisCount = txtShopNotice.getLayout().getEllipsisCount(txtShopNotice.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    imgNoticeMore.setVisibility(View.VISIBLE);
                }
                shopInfoView.findViewById(R.id.rltNotice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ellipsis is checked again at click time, so each tap toggles between the
                        // expanded and the one-line state.
                        int ellipsisCountCurrent = txtShopNotice.getLayout().getEllipsisCount(txtShopNotice.getLineCount() - 1);
                        if (ellipsisCountCurrent > 0) {
                            //点击显示完全
                            txtShopNotice.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                            imgNoticeMore.setImageResource(R.drawable.shop_icon_packup);
                        } else {
                            //点击收起
                            imgNoticeMore.setImageResource(R.drawable.shop_icon_unfold);
                            txtShopNotice.setMaxLines(1);
                        }
                    }
                });
            }
        });
        txtShopTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.callPhone(getActivity(), farmShopDetailInfo.getContacts_phone());
            }
        });
        return shopInfoView;
    }

    /**
     * 获取优惠券
     */
    private void getCoupon() {
        // Fetches the shop's coupons again on every tap of the coupon row and shows them in a
        // pop-up anchored at the bottom of the base view; a network error only closes the loading
        // bar.
        showBarLoading();
        request(getRequest().getFarmShopCoupon(getCurrentUserId(), id), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // TypeToken keeps the generic element type, so Gson yields FarmGetCouponInfo
                // objects and not raw maps.
                List<FarmGetCouponInfo> getCouponInfoList = new Gson().fromJson(data, new TypeToken<List<FarmGetCouponInfo>>() {
                }.getType());
                FarmGetCouponPop farmGetCouponPop = new FarmGetCouponPop(getActivity(), true, "领取店铺优惠券", getCurrentUserId(), id, getCouponInfoList, couponPopCallBack);
                farmGetCouponPop.showOnAnchorFromBottom(getBaseView());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * 获取优惠卷部分
     */
    private View getCouponView() {
        // The whole coupon row is clickable and opens the coupon pop-up through getCoupon.
        View couponView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_coupon, null);
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCoupon();
            }
        });
        TagCloudView tagCloudView = (TagCloudView) couponView.findViewById(R.id.tagCloudView);
        tagCloudView.setVisibility(View.VISIBLE);
        // The tags are whatever getCoupon returns in the shop detail, not the list fetched by
        // getCoupon().
        tagCloudView.setTags(farmShopDetailInfo.getCoupon());
        return couponView;
    }

    /**
     * 获取满赠购买商品item view
     *
     * @return view
     */
    private View getGiveGoodsView() {
        // Shows the first gift entry inline and puts the rest into itemLayout, hidden until
        // expanded; index 0 is read without a check, so initHeader calls this only when the list
        // is valid.
        View view = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_give_goods, null);
        TextView view1 = view.findViewById(R.id.title);
        TextView expand = view.findViewById(R.id.expand);
        LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
        RelativeLayout firstItem = view.findViewById(R.id.firstItem);
        CustomShapeImageView image = firstItem.findViewById(R.id.image);
        TextView name = firstItem.findViewById(R.id.name);
        TextView desc = firstItem.findViewById(R.id.desc);
        imageLoader.load(image, farmShopDetailInfo.getGive_goods_arr().get(0).getCover_path());
        name.setText(farmShopDetailInfo.getGive_goods_arr().get(0).getName());
        desc.setText(farmShopDetailInfo.getGive_goods_arr().get(0).getFull_reduction());
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The toggle state lives in the label text itself: "展开" means the extra entries
                // are collapsed, any other text means they are shown.
                if ("展开".equals(textView.getText().toString())) {
                    textView.setText("收起");
                    itemLayout.setVisibility(View.VISIBLE);
                } else {
                    textView.setText("展开");
                    itemLayout.setVisibility(View.GONE);
                }
            }
        });

        itemLayout.setVisibility(View.GONE);
        // Starts at index 1 because index 0 is already shown in firstItem; with 3 entries, 2 rows
        // go into the hidden layout.
        for (int i = 1; i < farmShopDetailInfo.getGive_goods_arr().size(); i++) {
            itemLayout.addView(getGiveGoodsItemView(farmShopDetailInfo.getGive_goods_arr().get(i)));
        }
        return view;
    }


    /**
     * 获取满赠其余展开后下面显示的Item
     *
     * @return view
     */
    private View getGiveGoodsItemView(FarmShopDetailInfoNew.GiveGoods giveGoods) {
        // Builds one collapsed-list row with the same image, name and description fields as the
        // first gift entry.
        View view = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_give_goods_item, null);
        CustomShapeImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView desc = view.findViewById(R.id.desc);
        imageLoader.load(image, giveGoods.getCover_path());
        name.setText(giveGoods.getName());
        desc.setText(giveGoods.getFull_reduction());
        return view;
    }

    /**
     * 获取广告条view
     *
     * @return view
     */
    private View getBannerView() {
        View bannerView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_banner, null);
        BGABanner banner = (BGABanner) bannerView.findViewById(R.id.banner);
        // Auto-play is on only when there is more than one picture, so a single image stays still.
        if (farmShopDetailInfo.getSupplierRotationPicture().size() > 1) {
            banner.setAutoPlayAble(true);
        } else {
            banner.setAutoPlayAble(false);
        }
        banner.setAdapter(new BGABanner.Adapter<ImageView, FarmShopDetailInfoNew.BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, FarmShopDetailInfoNew.BannerInfo adInfo, int position) {
                imageLoader.load(itemView, adInfo.getImg_url(), ImageView.ScaleType.FIT_XY, 0);
            }
        });
        banner.setData(R.layout.bga_banner_item_image_round, farmShopDetailInfo.getSupplierRotationPicture(), null);
        banner.setDelegate(new BGABanner.Delegate<ImageView, FarmShopDetailInfoNew.BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, FarmShopDetailInfoNew.BannerInfo bannerInfo, int position) {
                // Pictures without a valid goods id do nothing when clicked.
                if (CNValidatorUtil.isValidString(bannerInfo.getGoods_id())) {
                    startActivity(bannerInfo.getGoods_id(), FarmGoodsDetailNewActivity.class);
                }
            }
        });
        return bannerView;
    }

    /**
     * 获取促销商品View
     *
     * @return
     */
    private View getPromotionGoodsView() {
        // The first promotion uses the top layout and the rest alternate between the image-right
        // and image-left layouts, starting with right. Example: 4 items give top, right, left,
        // right.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, Util.dip2px(12f), 0, 0);
        View promotionTopView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_promotion_top, null);
        loadPromotionGoods(promotionTopView, farmShopDetailInfo.getPromotionGoods().get(0));
        layout.addView(promotionTopView);
        boolean isShowRight = true;
        for (int i = 1; i < farmShopDetailInfo.getPromotionGoods().size(); i++) {
            View promotionView;
            if (isShowRight) {
                promotionView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_promotion_img_right, null);
            } else {
                promotionView = LayoutInflater.from(this).inflate(R.layout.header_farm_shop_promotion_img_left, null);
            }
            loadPromotionGoods(promotionView, farmShopDetailInfo.getPromotionGoods().get(i));
            layout.addView(promotionView);
            // Flips the side after each item, which produces the alternation.
            if (isShowRight) {
                isShowRight = false;
            } else {
                isShowRight = true;
            }
        }
        return layout;
    }

    /**
     * 加载促销商品
     *
     * @param promotionView    该促销商品原本的节点，也就是View，获取那些显示信息组建
     * @param goodsInfo 促销商品信息
     */
    private void loadPromotionGoods(View promotionView, FarmShopDetailInfoNew.GoodsInfo goodsInfo) {
        // Every promotion layout must define the same view ids, because one loader fills all three
        // kinds.
        promotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsInfo.getGoods_id(), FarmGoodsDetailNewActivity.class);
            }
        });
        ImageView imgGoods = (ImageView) promotionView.findViewById(R.id.imgGoods);
        TextView txtGoodsName = (TextView) promotionView.findViewById(R.id.txtGoodsName);
        LinearLayout layout = (LinearLayout) promotionView.findViewById(R.id.lltPrice);
        TextView txtOldPrice = (TextView) promotionView.findViewById(R.id.txtOldPrice);
        TextView txtNewPrice = (TextView) promotionView.findViewById(R.id.txtNewPrice);
        ImageView imgBuy = (ImageView) promotionView.findViewById(R.id.imgBuy);
        TextView txtType = (TextView) promotionView.findViewById(R.id.txtType);

        imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
        txtGoodsName.setText(goodsInfo.getGoods_name());
        txtOldPrice.setText("原价 ¥" + goodsInfo.getOriginal_price());
        txtNewPrice.setText("促销价 ¥" + goodsInfo.getShop_price());
        // Takes at most the first four characters and puts each on its own line for vertical
        // display, dropping the trailing newline: a six-character label shows its first four
        // characters one per line. An empty label sets empty text; a null label leaves the
        // layout's own text.
        if (goodsInfo.getLabel() != null) {
            StringBuffer type =new StringBuffer();//标签最多取前4个字，竖排显示
            if (goodsInfo.getLabel().length() <=4){
                for (int i=0;i<goodsInfo.getLabel().length();i++){
                    type.append(goodsInfo.getLabel().charAt(i)+"\n");
                }
                if (type.length()>0){
                    type.deleteCharAt(type.length()-1);
                }
            }else{
                for (int i=0;i<4;i++){
                    type.append(goodsInfo.getLabel().charAt(i)+"\n");
                }
                if (type.length()>0){
                    type.deleteCharAt(type.length()-1);
                }
            }
            txtType.setText(type.toString());
        }
    }


    @Override
    public void onRefresh() {
        // A pull refresh runs the full reload from the first page, including a rebuild of the
        // header.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Requests getCurrentPage() and appends the goods to the shared list; the response goes
        // into a local, so the farmShopDetailInfo field and the header stay as they were.
        request(getRequest().getFarmShopDetailNew(id, getCurrentUserId(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                FarmShopDetailInfoNew farmShopDetailInfo = new Gson().fromJson(data, FarmShopDetailInfoNew.class);
                goodsInfoList.addAll(farmShopDetailInfo.getGoodsInfo());
                farmGoodsAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, farmShopDetailInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure it only stops the refresh indicator; the goods already loaded stay in
                // place.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
