/*
 * Shows a two-column grid of goods for one category, whose id comes from the launching intent,
 * under a banner header, with a cart summary bar at the bottom. onChildViewCreated triggers
 * onReloadData, which loads the first page and builds the adapter once; onRefresh reloads and
 * onLoadMore appends later pages to the same farmGoodsInfoList. Each successful reload, and each
 * cart event from EventBus, calls getCarInfo to refresh the bottom bar's price, notice and count.
 * Grid taps either open a goods detail page or add the goods to the cart, through a spec picker
 * when the goods has selectable types.
 */
package com.braneza.newxfxz.shop;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.FarmBaseActivity;
import com.braneza.newxfxz.home.FarmSearchActivity;
import com.braneza.newxfxz.home.adpter.FarmGoodsNewAdp;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.FarmClassificationGoodsPageInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.FarmHomeCartInfo;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *    简   述：根据二级分类获取商品信息
 */

public class FarmGoodsByClassificationActivity extends FarmBaseActivity implements View.OnClickListener, OnAllListener {

    /**
     * The list view also drives paging (getBeginPage/getCurrentPage) and refresh state, so request
     * pages come from it rather than from a field here.
     */
    private IRecyclerView recyclerView;
    private View viewStatusBarSpaceTransparent,viewStatusBarSpaceWhite,lltTitleTransparent,lltTitleWhite;
    private FarmGoodsNewAdp farmGoodsNewAdp;
    private List<FarmGoodsInfo> farmGoodsInfoList;
    private ImageLoader imageLoader;
    private String classificationId;
    /**
     * Running total of vertical scroll deltas from onScrolled, used to choose which title bar is
     * visible.
     */
    private int scrollY;
    /**
     * Flattened cart rows built by prepareDataList: each shop item, then its goods, then its total
     * row if present.
     */
    private List<MultiItemEntity> dataList;
    FarmCartInfo farmCartInfo;
    TextView price,notice,num;

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent){
        // Only CAR_EVENT is handled; every other message type is ignored.
        switch (messageEvent.getMessageType()){
            case BaseEventBusTypes.CAR_EVENT:
                getCarInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 勾选是否选中了所有商品
     * @param isSelect 是否选中
     */
    private void selectGoodsAll(boolean isSelect){
        // Nothing is sent when dataList is null or empty.
        if(CNValidatorUtil.isValidList(dataList)){
            List<FarmCartInfo.FarmCartGoodsInfo> farmCartGoodsInfoList = new ArrayList<>();
            // Only goods rows are collected; shop headers and total rows in dataList are skipped.
            for(MultiItemEntity multiItemEntity:dataList){
                if(multiItemEntity instanceof FarmCartInfo.FarmCartGoodsInfo){
                    farmCartGoodsInfoList.add((FarmCartInfo.FarmCartGoodsInfo)multiItemEntity);
                }
            }
            List<FarmCartSelectInfo> farmCartSelectInfoList = new ArrayList<>();
            final String select;
            if(isSelect){
                select = "1";
            }else{
                select = "0";
            }

            // Groups goods hash keys by supplier id. For example, two goods from supplier A and
            // one from supplier B give two entries, A with two keys and B with one. The supplier
            // id is read through getFarmCartItem, which prepareDataList sets, so that method must
            // have run first.
            for(FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo:farmCartGoodsInfoList){
                FarmCartSelectInfo farmCartSelectInfo = null;
                for(FarmCartSelectInfo farmCartSelectInfoTemp:farmCartSelectInfoList){
                    if(farmCartSelectInfoTemp.getSupplier_id().equals(farmCartGoodsInfo.getFarmCartItem().getSupplier_id())){
                        farmCartSelectInfo = farmCartSelectInfoTemp;
                        break;
                    }
                }
                if(farmCartSelectInfo == null){
                    farmCartSelectInfo = new FarmCartSelectInfo(farmCartGoodsInfo.getFarmCartItem().getSupplier_id(),new ArrayList<String>());
                    farmCartSelectInfoList.add(farmCartSelectInfo);
                }
                farmCartSelectInfo.getHash_key().add(farmCartGoodsInfo.getHashKey());
            }
            showBarTxtLoading();
            String cartInfo = null;
            String operation = null;
            // The same JSON goes into cartInfo when selecting and into operation when deselecting;
            // the other argument stays null and select carries "1" or "0".
            if(isSelect){
                cartInfo = new Gson().toJson(farmCartSelectInfoList);
            }else{
                operation = new Gson().toJson(farmCartSelectInfoList);
            }
            request(getRequest().selectCart(getCurrentUserId(),
                    getCurrentDeviceId(),
                    cartInfo,
                    operation,
                    select), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    Util.log("data:" + data);
                    closeBar();
                    FarmCartInfo farmCartInfo = new Gson().fromJson(data,FarmCartInfo.class);
                    FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
                    // Local checked flags change only after the server accepts the request, so a
                    // failed call leaves the rows as they were.
                    for(FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo:farmCartGoodsInfoList){
                        farmCartGoodsInfo.setIs_checked(select);
                    }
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
     * 处理二层数据格式
     */
    private void prepareDataList() {
        // Uses the farmCartInfo field, which must already hold a parsed cart; the list is reused
        // and cleared rather than replaced.
        FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
        if(dataList == null){
            dataList = new ArrayList<>();
        }else{
            dataList.clear();
        }
        if(CNValidatorUtil.isValidList(farmCartInfo.getInfo())){
            for(FarmCartInfo.FarmCartItem farmCartItem:farmCartInfo.getInfo()){
                dataList.add(farmCartItem);
                // The last goods of each shop is flagged as bottom so its row can be drawn as the
                // end of that group; a shop with an empty goods list adds only its header row.
                for(int i = 0 ; i < farmCartItem.getGood_list().size();i++){
                    FarmCartInfo.FarmCartGoodsInfo goodsInfo = farmCartItem.getGood_list().get(i);
                    if(i == farmCartItem.getGood_list().size()-1){
                        goodsInfo.setBottom(true);
                    }else{
                        goodsInfo.setBottom(false);
                    }
                    goodsInfo.setFarmCartItem(farmCartItem);
                    // Copies the promotion message of the check total entry whose supplier id
                    // matches this shop; if several entries match, the last one wins.
                    for(FarmCartInfo.ShopActivityInfo shopActivityInfo:farmCartCheckTotal.getInfo()){
                        if(shopActivityInfo.getSupplier_id() != null && shopActivityInfo.getSupplier_id().equals(farmCartItem.getSupplier_id())){
                            goodsInfo.setActivityShow(shopActivityInfo.getMessage());
                        }
                    }
                    dataList.add(goodsInfo);
                }
                if(farmCartItem.getTotal() != null){
                    dataList.add(farmCartItem.getTotal());
                }
            }
        }
    }

    /**
     * Fetches the cart summary for the current user and device and writes it into the bottom bar.
     */
    public void getCarInfo(){
        // Does nothing when isLogin(false) reports false, so the bar keeps its layout values.
        if(!isLogin(false)){
            return;
        }
        String userId =  getCurrentUserId();
        String uuid = Util.getDeviceId(getActivity());
        SpUtils.getStr("longitude");
        SpUtils.getStr("latitude");
        request(getRequest().getHomeCartInfo(userId, uuid), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                FarmHomeCartInfo farmHomeCartInfo = new Gson().fromJson(data,FarmHomeCartInfo.class);
                price.setText("￥" + farmHomeCartInfo.getCheck_total().getGoodsTotal());
                notice.setText(farmHomeCartInfo.getCheck_total().getFullOfInformation());
                // A count of zero hides the badge; a count of 3, for example, shows "3".
                if(farmHomeCartInfo.getCheck_total().getCheck_num() > 0){
                    num.setText(farmHomeCartInfo.getCheck_total().getCheck_num()+"");
                    num.setVisibility(View.VISIBLE);
                }else {
                    num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Updates only price and notice; the count badge is left as it was.
     */
    public void setBottomView(FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal){
        price.setText("￥" + farmCartCheckTotal.getGoodsTotal());
        notice.setText(farmCartCheckTotal.getFullOfInformation());
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_goods_by_classification;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        viewStatusBarSpaceTransparent = findViewById(R.id.viewStatusBarSpaceTransparent);
        viewStatusBarSpaceWhite = findViewById(R.id.viewStatusBarSpaceWhite);
        lltTitleTransparent = findViewById(R.id.lltTitleTransparent);
        lltTitleWhite = findViewById(R.id.lltTitleWhite);
        // These three views and lltBottom use ids from the com.galmenex R class, not this app's R.
        price = findViewById(com.galmenex.R.id.price);
        notice = findViewById(com.galmenex.R.id.notice);
        num = findViewById(com.galmenex.R.id.num);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, after scrolling down 100 and back up 40 pixels, scrollY is 60; once
                // it exceeds Util.dip2px(60) the white title bar replaces the transparent one, and
                // it swaps back when the sum drops again.
                scrollY += dy;
                if(scrollY > Util.dip2px(60)){
                    lltTitleTransparent.setVisibility(View.GONE);
                    lltTitleWhite.setVisibility(View.VISIBLE);
                }else{
                    lltTitleTransparent.setVisibility(View.VISIBLE);
                    lltTitleWhite.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setOnAllListener(this);
        findViewById(com.galmenex.R.id.lltBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted sticky before this screen finishes, so the home screen
                // started next can still receive it when it registers.
                MessageEvent messageEvent  = new MessageEvent(BaseEventBusTypes.ENTER_FARM_CAR_EVENT, null);
                EventBus.getDefault().postSticky(messageEvent);
                getActivity().finish();
                startActivity(FarmHomeActivity.class);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setDarkStatusText();
        // EventBus is registered before the id check, so cart events are subscribed even on the
        // path that finishes at once.
        registEventBus();
        classificationId = getStringExtra();
        // Without a category id nothing can be requested, so the screen closes.
        if(classificationId == null){
            finish();
        }else{
            // Both status bar spacers are sized to the real status bar height so either title bar
            // sits below it.
            viewStatusBarSpaceTransparent.getLayoutParams().height = getStatusBarHeight();
            viewStatusBarSpaceWhite.getLayoutParams().height = getStatusBarHeight();
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // A pull-to-refresh already shows its own indicator, so the full loading bar is shown only
        // on the first load.
        if(!isRefresh){
            showBarLoading();
        }
        // Requests the first page, from recyclerView.getBeginPage(), with a page size of 10, along
        // with location, user and device.
        request(getRequest().getFarmGoodsListByClassification(getCity(),getDistrict(),getCurrentUserId(), getCurrentDeviceId(), getLongitude(), getLatitude(),classificationId,recyclerView.getBeginPage(),10), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                FarmClassificationGoodsPageInfo farmClassificationGoodsPageInfo = new Gson().fromJson(data, FarmClassificationGoodsPageInfo.class);
                // The header is rebuilt on every load so the banner reflects the latest response
                // instead of stacking copies.
                recyclerView.getHeaderContainer().removeAllViews();
                recyclerView.addHeaderView(getHeader(farmClassificationGoodsPageInfo));
                // The adapter and its click listeners are created once; later reloads refill
                // farmGoodsInfoList in place and notify the adapter.
                if(farmGoodsNewAdp == null){
                    farmGoodsInfoList = farmClassificationGoodsPageInfo.getPopularProductArr();
                    farmGoodsNewAdp = new FarmGoodsNewAdp(getActivity(),farmGoodsInfoList,true);
                    farmGoodsNewAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()){
                                // Goods with selectable types open the spec picker starting at
                                // quantity 1, and the picked spec, attribute and subsidy ids go to
                                // addCart; other goods are added directly with addCartNoSpec.
                                case R.id.imgAddGoods:
                                    // the list positions are offset by two header rows
                                    final FarmGoodsInfo farmGoodsInfo = farmGoodsInfoList.get(position-2);
                                    if(farmGoodsInfo.hasSelectType()){
                                        showBottomSpecPop(farmGoodsInfo.getGoods_id(),1,null,null,null,new SelectFarmFoodSpecPop.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(final String goodsId, final int num, final String specId, final String attributeId, final String subsidizedId, boolean isAddCart) {
                                                addCart(farmGoodsInfo.getSupplier_id(),
                                                        goodsId,
                                                        num,
                                                        specId,
                                                        attributeId,
                                                        subsidizedId);
                                            }
                                        });
                                    }else{
                                        addCartNoSpec(farmGoodsInfo.getGoods_id(),farmGoodsInfo.getSupplier_id());
                                    }
                                    break;
                            }
                        }
                    });
                    farmGoodsNewAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Uses the same two-row offset as the add button to map the grid
                            // position back to farmGoodsInfoList.
                            startActivity(farmGoodsInfoList.get(position-2).getGoods_id(),FarmGoodsDetailNewActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(farmGoodsNewAdp);
                }else{
                    farmGoodsInfoList.clear();
                    farmGoodsInfoList.addAll(farmClassificationGoodsPageInfo.getPopularProductArr());
                    farmGoodsNewAdp.notifyDataSetChanged();
                }
                // Passes the total goods count so paging and refresh state can be reset after a
                // first load or refresh.
                Util.judgePullRefreshStatusResetPage(recyclerView,farmClassificationGoodsPageInfo.getGoodsCount());
                getCarInfo();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed refresh keeps the current content; only a failed first load shows the
                // error view.
                if(!isRefresh){
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * Inflates a banner view and loads the category's cat_pic_three image into it; a new
     * ImageLoader is created on each call.
     */
    private View getHeader(FarmClassificationGoodsPageInfo farmClassificationGoodsPageInfo){
        View imgHeaderView = LayoutInflater.from(this).inflate(R.layout.adp_img,null);
        ImageView img = imgHeaderView.findViewById(com.cn.draberex.R.id.img);
        imageLoader = new ImageLoader(this);
        imageLoader.load(img,farmClassificationGoodsPageInfo.getCat_pic_three());
        return imgHeaderView;
    }

    @Override
    public void onClick(View v) {
        // Both back buttons close the screen; the search entry opens the search screen.
        switch (v.getId()){
            case R.id.imgBackTransparent:
                finish();
                break;
            case R.id.imgBackWhite:
                finish();
                break;
            case com.galmenex.R.id.txtSearch:
                startActivity(FarmSearchActivity.class);
                break;
        }
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    public TextView getCartNumTextView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page without the full loading bar.
        onReloadData(true);
    }

    /**
     * Appends the page from recyclerView.getCurrentPage() to farmGoodsInfoList; it relies on
     * onReloadData having already created that list and the adapter.
     */
    @Override
    public void onLoadMore() {
        request(getRequest().getFarmGoodsListByClassification(getCity(),getDistrict(), getCurrentUserId(), getCurrentDeviceId(),getLongitude(), getLatitude(),classificationId,recyclerView.getCurrentPage(),10), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                FarmClassificationGoodsPageInfo farmClassificationGoodsPageInfo = new Gson().fromJson(data, FarmClassificationGoodsPageInfo.class);
                farmGoodsInfoList.addAll(farmClassificationGoodsPageInfo.getPopularProductArr());
                farmGoodsNewAdp.notifyDataSetChanged();
                // Compares the loaded item count with the total goods count to decide whether more
                // pages remain.
                Util.judgePullRefreshStatus(recyclerView,farmGoodsInfoList.size(),farmClassificationGoodsPageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
