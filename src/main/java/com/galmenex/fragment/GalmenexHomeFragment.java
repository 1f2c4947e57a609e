/*
 * Builds the shop's home screen as one pull-to-refresh list: a vertical header of optional
 * sections sits above a two-column goods grid. On view creation it requests the home payload using
 * the stored city, district and coordinates, or fixed fallbacks. The reply is parsed with Gson
 * into galmenexHomeBean, and the header is rebuilt from it. The builder methods read that shared
 * field directly, so they only run after a load has succeeded. goodsInfoList is one list shared
 * with the grid adapter: a refresh refills it and load-more appends pages to it. Each successful
 * load also sends a Handler message that fetches a notice popup one second later. A coupon popup
 * check runs a second after creation and again whenever the fragment becomes visible.
 */
package com.galmenex.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.LadderGroupDetailActivity;
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.SearchGoodsActivity;
import com.galmenex.activity.SecKillActivity;
import com.galmenex.activity.SecKillDetailActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListActivity;
import com.galmenex.activity.SpellGroupDetailActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.adp.DirectsHomeCateAdp;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.GalmenexHomeBean;
import com.galmenex.bean.GalmenexMainNoticePopBean;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.HomeCouponPopBean;
import com.galmenex.bean.HomePageInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.view.pop.DirectsLuckDrawPop;
import com.galmenex.view.pop.GalmenexMainNoticePop;
import com.galmenex.view.pop.HomeCouponPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.sweep.SweepPayActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.out.UPAuthStart;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own listener in three roles: the IRecyclerView calls onRefresh and
 * onLoadMore through OnAllListener, the toolbar views use it as their View.OnClickListener, and it
 * serves as a DirectsLuckDrawPop.Callback whose onCallback does nothing.
 */
public class GalmenexHomeFragment extends BaseFragment implements OnAllListener, View.OnClickListener, DirectsLuckDrawPop.Callback {
    // 图片识别

    public static final int CREATE_REQUEST_IMAGE_PERMISSION = 102;
    /**
     * Set only through getInstance and later stored as the root view's tag in onBindChildViews; it
     * is zero for an instance made any other way.
     */
    private int position;
    private IRecyclerView recyclerView;
    private ImageView imgTop, imgQC;
    private LinearLayout linearLayoutHeader;

    /**
     * Accumulated vertical scroll in pixels, used only to slide imgTop with the list; see the
     * scroll listener in onBindChildListeners.
     */
    private int scrollY;
    /**
     * Latest parsed home response. It is replaced on each successful load, and the supplier click
     * handlers read it again at click time, so they always see the newest data.
     */
    private GalmenexHomeBean galmenexHomeBean;
    /**
     * The same list instance is given to GoodsGridAdp on the first load, and later loads clear and
     * refill it rather than replace it, so the adapter and the item-click lookup keep pointing at
     * current data.
     */
    private List<GoodsInfo> goodsInfoList;
    /**
     * Created on the first successful home load; onLoadMore uses it without a null check, so
     * load-more assumes that first load has already happened.
     */
    private GoodsGridAdp goodsGridAdp;
    /**
     * Top padding in pixels put above most header sections, read from the marginNormal dimension
     * in onChildViewCreated; it stays zero if a section is built before that.
     */
    private int padding;
    /**
     * Shared image loader for every header section, created in onChildViewCreated before the first
     * request is sent.
     */
    private ImageLoader imageLoader;
    DirectsLuckDrawPop directsLuckDrawPop;
    /**
     * Most recently shown coupon popup; openCouponPop checks it so that a second coupon popup is
     * not opened while this one is still showing.
     */
    HomeCouponPop homeCouponPop;

    /**
     * Factory used by the host; only position is kept from its arguments, and the homePageInfo
     * value is not stored.
     */
    public static GalmenexHomeFragment getInstance(HomePageInfo homePageInfo, int position) {
        GalmenexHomeFragment fragment = new GalmenexHomeFragment();
        fragment.position = position;
        return fragment;
    }

    public void hideBack() {

    }

    /**
     * Reports the dismissed coupons for the current user through couponAlertOff, with ids as one
     * comma-joined string; both callbacks are empty, so the outcome is not checked. It calls
     * getUserInfo().getUser_id() and so expects a logged-in user, which holds because it is only
     * reached from a popup that openCouponPop shows after its login check.
     */
    private void closeCouponPop(String id) {
        request(getRequest().couponAlertOff(getUserInfo().getUser_id(), id)
                , new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {

                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {

                    }
                });

    }

    /**
     * Asks the server whether coupons should pop up for the logged-in user and, if so, shows
     * HomeCouponPop over the base view; nothing is requested when isLogin(false) fails. Any
     * exception from parsing or showing is caught and dropped, so a malformed reply just means no
     * popup.
     */
    private void openCouponPop() {
        if (isLogin(false)) {
            request(getRequest().couponAlert(getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    try {
                        HomeCouponPopBean homeCouponPopBean = new Gson().fromJson(data, HomeCouponPopBean.class);
                        // Skips the reply when a coupon popup is still on screen, because
                        // onVisible and the delayed call in onChildViewCreated can both fire close
                        // together.
                        if (homeCouponPop == null || !homeCouponPop.isShowing()) {
                            if ("1".equals(homeCouponPopBean.getIs_show_alert())) { //0不弹窗 1弹窗
                                // Hands over the shared callback, so closing the popup reports the
                                // shown coupons back to the server through closeCouponPop.
                                homeCouponPop = new HomeCouponPop((BaseActivity) getActivity(), homeCouponPopBean, callback);
                                homeCouponPop.showOnAnchor(getBaseView(), 3, 3);
                            }

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Joins the id of every coupon in the bean's list with commas, in list order: ids a, b, c give
     * "a,b,c", a single id gives just that id, and an empty list leaves ids as "" which is still
     * sent to closeCouponPop. getList() must not be null.
     */
    HomeCouponPop.Callback callback = new HomeCouponPop.Callback() {
        @Override
        public void close(HomeCouponPopBean homeCouponPopBean) {
            String ids = "";
            for (int i = 0; i < homeCouponPopBean.getList().size(); i++) {
                if (i > 0) {
                    ids += "," + (homeCouponPopBean.getList().get(i).getId());
                } else {
                    ids = (homeCouponPopBean.getList().get(i).getId());
                }
            }
            closeCouponPop(ids);
        }
    };

    /**
     * Runs the coupon check each time the fragment becomes visible, so switching back to this tab
     * can trigger a new request and a popup if the server still asks for one.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        openCouponPop();
    }

    @Override
    protected int onGetChildView() {
        // The layout must contain recyclerView, imgTop, imgQC, imgLeftSub, rltTop, rltSearch,
        // imgNews and lltBase, because the bind methods look each of them up and use the result
        // without null checks.
        return R.layout.fragment_classification_main_galmenex;
    }

    /**
     * Tags the root view with position, then caches the list and the two top images for later use.
     * When Util.getHomeType() is "4" the left back image is hidden. In every case it gets a click
     * listener that calls onBackPressed. Any exception during this setup is logged and swallowed,
     * so a missing view does not stop the fragment from binding.
     */
    @Override
    protected void onBindChildViews() {
        getRootView().setTag(position);
        // The list id comes from the com.braneza.xfxz R class rather than this module's R, so that
        // layout must declare it.
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        imgTop = (ImageView) findViewById(R.id.imgTop);
        imgQC = (ImageView) findViewById(R.id.imgQC);

        try {
            if ("4".equals(Util.getHomeType())) {
                Log.i("aaaa", "111");
                findViewById(R.id.imgLeftSub).setVisibility(View.GONE);
            }
            Log.i("aaaa", "222");

            findViewById(R.id.imgLeftSub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("aaaa", "333" + e.toString());
        }
    }

    /**
     * Wires the toolbar areas and the scan icon to onClick, and routes the list's pull-to-refresh
     * and load-more gestures to onRefresh and onLoadMore through setOnAllListener. It also keeps
     * the top image in step with scrolling.
     */
    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.rltTop).setOnClickListener(this);
        findViewById(R.id.rltSearch).setOnClickListener(this);
        findViewById(R.id.imgNews).setOnClickListener(this);
        imgQC.setOnClickListener(this);
        recyclerView.setOnAllListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is the running sum of vertical deltas in pixels, reset to 0 whenever the
                // list is at its top. Moving imgTop by its negative keeps the top image scrolling
                // up with the content: after 300 px of downward scrolling the image sits at y =
                // -300.
                scrollY += dy;
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollY = 0;
                }
                imgTop.setY(-scrollY);
            }
        });

    }

    /**
     * Both storage permissions and the camera permission; onClick passes the whole array to
     * hasPermission, so the scanner starts only when every one of them is granted.
     */
    String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Configures the zbar scanner, with a title, a torch button, an album picker, white frame and
     * scan line, sound on success and recognition limited to the centre frame, then starts it from
     * the host activity. The scan type, view type and barcode format values go to the library as
     * given.
     */
    public void QCcode() {

        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫码提示内容
                .setShowDes(false)//是否显示扫码内容
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(getActivity().getResources().getColor(com.braneza.xfxz.R.color.base_tool_bar_color))
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();

        QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {

            @Override
            public void onScanSuccess(String result) {
                // Routes the decoded text. If it parses as a JSON object that has the key "xfxz",
                // SweepPayActivity gets the raw text under "result". Any other JSON object, or
                // text that is not JSON at all (the JSONException lands in the catch), opens
                // WebActivity with the text stored under WebActivity's simple class name. For
                // example, plain text such as a web address takes the catch path to WebActivity.
                try {
                    if (new JSONObject(result).has("xfxz")) {
                        Intent intent = new Intent(getActivity(), SweepPayActivity.class);
                        intent.putExtra("result", result);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra(WebActivity.class.getSimpleName(), result);
                        getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra(WebActivity.class.getSimpleName(), result);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * 权限申请
     *
     * @param AllPermissionFirst 请求码
     * @param permissionAd       权限
     */
    protected void reqPermission(int AllPermissionFirst, String[] permissionAd) {


        // Starts an AndPermission request for the given permissions under the given request code,
        // with this fragment as the callback target. When the library reports that a rationale is
        // needed, its stock rationale dialog is shown over the host activity.
        AndPermission.with(this)
                .requestCode(AllPermissionFirst) //请求码
                .permission(permissionAd)//权限
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .start();
    }

    /**
     * Dispatches toolbar clicks by view id. The search area opens SearchGoodsActivity directly.
     * The message icon and the scan icon first require login through isLogin(true); the scanner
     * also requires the full permission set and otherwise asks for it. rltTop calls onBackPressed,
     * which in this class does nothing and returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltSearch:
                startActivity(SearchGoodsActivity.class);
                break;
            case R.id.rltTop:
                onBackPressed();
                break;
            case R.id.imgNews:
                if (isLogin(true)) {
                    startActivity(NoticeMessageActivity.class);
                }
                break;
            case R.id.imgQC://扫一扫
                if (isLogin(true)) {
                    // hasPermission is checked on every tap, so once all permissions are granted
                    // the scanner opens straight away; until then each tap starts a new permission
                    // request instead.
                    if (AndPermission.hasPermission(getActivity(), permission)) {
                        QCcode();
                    } else {
                        reqPermission(CREATE_REQUEST_IMAGE_PERMISSION, permission);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the returned intent to UPAuthStart.UPAuthActivityResult and acts only when that gives
     * back a map. The map must carry status_code, because a switch on a null String throws a
     * NullPointerException. The branches read authcode, or errormsg and errorcode, into locals,
     * and no further action is taken on them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, String> result = UPAuthStart.UPAuthActivityResult(data);
        if (result != null) {
            String payResultString = result.get("status_code");    // 00 - 成功，01 - 取消，02 - 失败
            switch (payResultString) {
                case "00":
                    // 成功
                    String authCode = result.get("authcode");
                    break;
                case "01":
                    // 取消
                    break;
                case "02":
                    // 失败
                    String errorMsg = result.get("errormsg");
                    String errorCode = result.get("errorcode");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs once the views are bound. The status-bar padding and dark status text are applied, and
     * the content stays hidden until initHeader finishes. The image loader and padding are
     * prepared before the first request so that the header builders have them. The list gets a
     * two-column grid with 10 dp spacing and a transparent background. The first load passes
     * false, so no progress bar appears, and the coupon check is posted one second later.
     */
    @Override
    protected void onChildViewCreated() {
        setStatusBarPadding(R.id.lltBase);
        setTransparentStatusBarTextColorStyle(true);
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, com.galmenex.util.Util.dip2px(10), 2);
        onReloadData(false);
        // A Handler created without a looper argument posts to the looper of the creating thread,
        // so the delayed coupon check runs there after 1000 ms, whatever the state of the home
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openCouponPop();
            }
        }, 1000);
    }

    /**
     * Jumps the list back to adapter position 0, which is above the header block, without
     * animation.
     */
    public void moveToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Loads the whole home page. A refresh shows the progress bar first. City, district, longitude
     * and latitude come from SpUtils, and each missing or empty value is replaced by its own fixed
     * default. On success the reply is parsed, the header and grid are rebuilt, and the notice
     * popup is scheduled. On error only the bar and the refresh spinner are stopped, so the
     * previous header and goods stay on screen.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh) {
            showBar();
        }
        String city = SpUtils.getStr("city");
        if (TextUtils.isEmpty(city)) {
            city = "盘锦";
        }
        String district = SpUtils.getStr("district");
        if (TextUtils.isEmpty(district)) {
            district = "兴隆台区";
        }
        String lon = SpUtils.getStr("longitude");
        if (TextUtils.isEmpty(lon)) {
            lon = "122.053587";
        }
        String lat = SpUtils.getStr("latitude");
        if (TextUtils.isEmpty(lat)) {
            lat = "41.117466";
        }
        // The request takes latitude before longitude, the reverse of the order in which they are
        // read above.
        request(getRequest().getGalmenexHome(city, district, lat, lon), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                // This callback has no try/catch, unlike the popup callbacks, so a reply that Gson
                // cannot parse, or a later null inside initHeader, escapes from here.
                galmenexHomeBean = new Gson().fromJson(data, GalmenexHomeBean.class);
                initHeader();
                // Each successful load, including every pull-to-refresh, sends one message; the
                // handler turns it into a notice-popup request one second later.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds all header sections from galmenexHomeBean and then refreshes the goods grid. It
     * expects getGoodsList to be non-null.
     */
    private void initHeader() {
        // Every load rebuilds the header from scratch, so the old sections are removed first;
        // without this, each refresh would stack a second copy of every section.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        // The banner is added only when its list passes CNValidatorUtil.isValidList; a missing or
        // invalid list simply leaves the banner out.
        if (galmenexHomeBean.getBanner() != null && CNValidatorUtil.isValidList(galmenexHomeBean.getBanner().getList())) {
            linearLayoutHeader.addView(getBannerView());
        }
        // Gated on getCount(), but getCateView works from getList(), so the list must be present
        // whenever the count is positive.
        if (galmenexHomeBean.getCategory_list() != null && galmenexHomeBean.getCategory_list().getCount() > 0) {
            linearLayoutHeader.addView(getCateView(galmenexHomeBean.getCategory_list()));
        }

        // Each entry of the agriculture banner becomes its own full-width image section. getList()
        // is dereferenced without a null check of its own, so it must be present whenever
        // agriculture_banner is.
        if (galmenexHomeBean.getAgriculture_banner() != null && galmenexHomeBean.getAgriculture_banner() != null && galmenexHomeBean.getAgriculture_banner().getList().size() > 0) {
            for (int i = 0; i < galmenexHomeBean.getAgriculture_banner().getList().size(); i++) {
                linearLayoutHeader.addView(getADImage(galmenexHomeBean.getAgriculture_banner().getList().get(i)));
            }
        }
        //供应商
        if (galmenexHomeBean.getIs_show_supplier() == 1) {
            if (galmenexHomeBean.getSupplier_list() != null && galmenexHomeBean.getSupplier_list().size() > 0) {
                if (galmenexHomeBean.getSupplier_list().size() >= 4) {
                    linearLayoutHeader.addView(getShopView());
                }
            }
        }

        // Activity sections appear in the server's order. Types 1, 3, 6 and 7 each depend on their
        // own is_show flag being 1. Type 5 images are always added. Any other type code is skipped
        // without adding anything.
        if (galmenexHomeBean.getGoods_activity() != null) {
            for (int i = 0; i < galmenexHomeBean.getGoods_activity().size(); i++) {
                switch (galmenexHomeBean.getGoods_activity().get(i).getType()) {
                    case 1://1秒杀
                        if (1 == galmenexHomeBean.getIs_show_second_kill()) {
                            linearLayoutHeader.addView(getADSeckill(galmenexHomeBean.getGoods_activity().get(i)));
                        }
                        break;
                    case 3://3拼团
                        if (1 == galmenexHomeBean.getIs_show_make_group()) {
                            linearLayoutHeader.addView(getADgroup(galmenexHomeBean.getGoods_activity().get(i)));
                        }
                        break;
                    case 5://5广告位
                        linearLayoutHeader.addView(getADImage(galmenexHomeBean.getGoods_activity().get(i)));
                        break;
                    case 6://6阶梯团购
                        if (1 == galmenexHomeBean.getIs_show_ladder()) {
                            linearLayoutHeader.addView(getADLaddergroup(galmenexHomeBean.getGoods_activity().get(i)));
                        }

                        break;
                    case 7://7城市运营商
                        if (1 == galmenexHomeBean.getIs_show_city_list()) {
                            linearLayoutHeader.addView(getCityHorizontalView(galmenexHomeBean.getGoods_activity().get(i).getCity_list()));
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        // Every city group in the reply gets its own block, placed after all the activity sections
        // and before the goods title.
        if (galmenexHomeBean.getCityGoodsList() != null) {
            for (int i = 0; i < galmenexHomeBean.getCityGoodsList().size(); i++) {
                linearLayoutHeader.addView(getCityView(galmenexHomeBean.getCityGoodsList().get(i), i));
            }
        }
        // The goods title is always the last header section, and the whole vertical LinearLayout
        // goes into the list as a single header view.
        linearLayoutHeader.addView(getGoodsHeader());
        recyclerView.addHeaderView(linearLayoutHeader);
        // On the first load the list object from the reply becomes the shared list. Later loads
        // clear it and copy the new items in, so the adapter, which holds this same object, sees
        // the change after notifyDataSetChanged.
        if (goodsInfoList == null) {
            goodsInfoList = galmenexHomeBean.getGoodsList().getList();
        } else {
            goodsInfoList.clear();
            goodsInfoList.addAll(galmenexHomeBean.getGoodsList().getList());
        }
        // The adapter and its click handler are created only once, and reloads just notify it. The
        // adapter position is shifted by two before indexing goodsInfoList, so a tap reported at
        // position 2 opens the detail of goodsInfoList.get(0).
        if (goodsGridAdp == null) {
            goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);
        } else {
            goodsGridAdp.notifyDataSetChanged();
        }
        // Hands over the number of goods now loaded and the server's total; for example, 20 loaded
        // out of 35 tells the list that more pages remain.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, goodsInfoList.size(), galmenexHomeBean.getGoodsList().getTotal());
        // Reveals the content hidden in onChildViewCreated, only after the header and grid are in
        // place.
        isShowContent(true);
    }


    /**
     * 首页幻灯片广告
     */
    private View getBannerView() {
        // Builds the slide banner. Auto-play is switched on only when there is more than one
        // slide, so a single slide stays still. Each slide scales its image to FIT_CENTER with
        // adjustViewBounds, so its height follows the picture's aspect ratio, and a tap is handed
        // to that BannerInfo's own onClick.
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(0, 0, 0, 0);
        BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(R.id.banner_guide_content);
        if (galmenexHomeBean.getBanner().getList().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                imageLoader.load(itemView, bannerInfo.getPic_path(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
            }
        });
        bgaBanner.setData(galmenexHomeBean.getBanner().getList(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                bannerInfo.onClick();
            }
        });
        return viewBanner;
    }

    /**
     * Fills up to ten fixed slots, llt1 to llt10, from the category list in order, and entries
     * after the tenth are ignored. The second row of slots is shown only when there are more than
     * five entries. For example, seven entries fill slots 1 to 7, show the second row and leave
     * slots 8 to 10 as the layout defines them. With an empty list the second row keeps its layout
     * visibility.
     */
    private View getCategoryView() {
        View classificationView = LayoutInflater.from(getActivity()).inflate(R.layout.item_classification_ad_galmenex, null);
        for (int i = 0; i < galmenexHomeBean.getCategory_list().getList().size(); i++) {
            AdInfo adInfo = galmenexHomeBean.getCategory_list().getList().get(i);
            if (galmenexHomeBean.getCategory_list().getList().size() > 5) {
                classificationView.findViewById(R.id.secondLayout).setVisibility(View.VISIBLE);
            } else {
                classificationView.findViewById(R.id.secondLayout).setVisibility(View.GONE);
            }
            switch (i) {
                case 0:
                    loadActivityAdView(classificationView.findViewById(R.id.llt1), (TextView) classificationView.findViewById(R.id.txt1), (ImageView) classificationView.findViewById(R.id.img1), adInfo);
                    break;
                case 1:
                    loadActivityAdView(classificationView.findViewById(R.id.llt2), (TextView) classificationView.findViewById(R.id.txt2), (ImageView) classificationView.findViewById(R.id.img2), adInfo);
                    break;
                case 2:
                    loadActivityAdView(classificationView.findViewById(R.id.llt3), (TextView) classificationView.findViewById(R.id.txt3), (ImageView) classificationView.findViewById(R.id.img3), adInfo);
                    break;
                case 3:
                    loadActivityAdView(classificationView.findViewById(R.id.llt4), (TextView) classificationView.findViewById(R.id.txt4), (ImageView) classificationView.findViewById(R.id.img4), adInfo);
                    break;
                case 4:
                    loadActivityAdView(classificationView.findViewById(R.id.llt5), (TextView) classificationView.findViewById(R.id.txt5), (ImageView) classificationView.findViewById(R.id.img5), adInfo);
                    break;
                case 5:
                    loadActivityAdView(classificationView.findViewById(R.id.llt6), (TextView) classificationView.findViewById(R.id.txt6), (ImageView) classificationView.findViewById(R.id.img6), adInfo);
                    break;
                case 6:
                    loadActivityAdView(classificationView.findViewById(R.id.llt7), (TextView) classificationView.findViewById(R.id.txt7), (ImageView) classificationView.findViewById(R.id.img7), adInfo);
                    break;
                case 7:
                    loadActivityAdView(classificationView.findViewById(R.id.llt8), (TextView) classificationView.findViewById(R.id.txt8), (ImageView) classificationView.findViewById(R.id.img8), adInfo);
                    break;
                case 8:
                    loadActivityAdView(classificationView.findViewById(R.id.llt9), (TextView) classificationView.findViewById(R.id.txt9), (ImageView) classificationView.findViewById(R.id.img9), adInfo);
                    break;
                case 9:
                    loadActivityAdView(classificationView.findViewById(R.id.llt10), (TextView) classificationView.findViewById(R.id.txt10), (ImageView) classificationView.findViewById(R.id.img10), adInfo);
                    break;
                default:
                    break;
            }
        }
        return classificationView;
    }

    /**
     * 首页宫格
     */
    private View getCateView(GalmenexHomeBean.CategoryListBean categoryListBean) {
        View cateView = LayoutInflater.from(getActivity()).inflate(com.braneza.xfxz.R.layout.item_home_cate, null);
        cateView.setPadding(0, padding, 0, 0);
        cateView.setBackgroundColor(Color.parseColor("#f9f8fd"));
        DynamicSoreView dynamicSoreView = (DynamicSoreView) cateView.findViewById(com.braneza.xfxz.R.id.dynamicSoreView);
        dynamicSoreView.setBackgroundColor(Color.parseColor("#f9f8fd"));
        RecyclerView recyclerViewCate = (RecyclerView) cateView.findViewById(com.braneza.xfxz.R.id.recyclerViewCate);
        recyclerViewCate.setBackgroundColor(Color.parseColor("#f9f8fd"));
        //反射获取点、颜色纯色代码：F9F8FD
        Class dynamicSoreClass = DynamicSoreView.class;
        try {
            Field field = dynamicSoreClass.getDeclaredField("llIndicator");
            //设置访问权限
            field.setAccessible(true);
            LinearLayout llIndicator = (LinearLayout) field.get(dynamicSoreView);
            llIndicator.setBackgroundColor(Color.parseColor("#f9f8fd"));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Exactly ten entries still use the plain grid, as two rows of five; eleven or more switch
        // to the paging view.
        if (categoryListBean.getList().size() <= 10) {
            recyclerViewCate.setLayoutManager(new CNIRecyclerViewUtil.NoScrollGridLayoutManager(getActivity(), 5));
            DirectsHomeCateAdp homeCateAdp = new DirectsHomeCateAdp(getActivity(), categoryListBean.getList());
            homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click handler indexes the full category list, which matches the adapter
                    // because this grid shows every entry.
                    categoryListBean.getList().get(position).onClick();
                }
            });
            recyclerViewCate.setAdapter(homeCateAdp);
            recyclerViewCate.setVisibility(View.VISIBLE);
            dynamicSoreView.setVisibility(View.GONE);
        } else {
            recyclerViewCate.setVisibility(View.GONE);
            dynamicSoreView.setVisibility(View.VISIBLE);
            dynamicSoreView.setiDynamicSore(new IDynamicSore<AdInfo>() {
                @Override
                public void setGridView(View view, int i, List<AdInfo> list) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(com.braneza.xfxz.R.id.recyclerViewCate);
                    DirectsHomeCateAdp homeCateAdp = new DirectsHomeCateAdp(getActivity(), list);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    recyclerView.setAdapter(homeCateAdp);
                    homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            list.get(position).onClick();
                        }
                    });
                }
            });
            // The page height is derived from the screen width. For example, at 1080 px wide and a
            // density of 3: 1080 − 420 = 660; 660 / 5 = 132 with integer division; 132 + 120 = 252
            // per row; doubled to 504 px for two rows.
            int gvHeight = com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(140);
            gvHeight = gvHeight / 5 + com.galmenex.util.Util.dip2px(40);
            //控制高度
            gvHeight *= 2;
            // The full list is handed to init, which leaves the splitting into pages to the
            // library; the height is set after init, directly on the view's existing layout
            // params.
            dynamicSoreView.setGridView(com.braneza.xfxz.R.layout.home_cate_grid).init(categoryListBean.getList());
            dynamicSoreView.getLayoutParams().height = gvHeight;
        }
        return cateView;
    }

    /**
     * 供应商
     */
    public View getShopView() {
        View viewCity = LayoutInflater.from(getActivity()).inflate(com.braneza.xfxz.R.layout.item_farm_shop_view_galmenex, null);
        viewCity.setPadding(0, padding, 0, 0);
        TextView txtToAll = (TextView) viewCity.findViewById(R.id.txtToAll);
        txtToAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopListActivity.class);
            }
        });
        LinearLayout layout1 = (LinearLayout) viewCity.findViewById(R.id.layout1);
        layout1.setVisibility(View.GONE);
        LinearLayout layout2 = (LinearLayout) viewCity.findViewById(R.id.layout2);
        layout2.setVisibility(View.GONE);

        RelativeLayout goodLayout1 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout4);
        RelativeLayout goodLayout5 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout5);
        RelativeLayout goodLayout6 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout6);
        CustomShapeImageView imgGoods1 = (CustomShapeImageView) goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = (TextView) goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = (TextView) goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = (CustomShapeImageView) goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = (TextView) goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = (TextView) goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = (CustomShapeImageView) goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = (TextView) goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = (TextView) goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = (CustomShapeImageView) goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = (TextView) goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = (TextView) goodLayout4.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods5 = (CustomShapeImageView) goodLayout5.findViewById(R.id.imgGoods);
        TextView txtName5 = goodLayout5.findViewById(R.id.txtName);
        TextView txtPrice15 = (TextView) goodLayout5.findViewById(R.id.txtPrice1);
        TextView txtPrice25 = (TextView) goodLayout5.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods6 = (CustomShapeImageView) goodLayout6.findViewById(R.id.imgGoods);
        TextView txtName6 = goodLayout6.findViewById(R.id.txtName);
        TextView txtPrice16 = (TextView) goodLayout6.findViewById(R.id.txtPrice1);
        TextView txtPrice26 = (TextView) goodLayout6.findViewById(R.id.txtPrice2);

        // Logo height for three per row. For example, at 1080 px wide and a density of 3: (1080 −
        // 240) / 3 = 280 px.
        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(80)) / 3;

        txtPrice11.setVisibility(View.GONE);
        txtPrice21.setVisibility(View.GONE);
        txtPrice12.setVisibility(View.GONE);
        txtPrice22.setVisibility(View.GONE);
        txtPrice13.setVisibility(View.GONE);
        txtPrice23.setVisibility(View.GONE);
        txtPrice14.setVisibility(View.GONE);
        txtPrice24.setVisibility(View.GONE);
        txtPrice15.setVisibility(View.GONE);
        txtPrice25.setVisibility(View.GONE);
        txtPrice16.setVisibility(View.GONE);
        txtPrice26.setVisibility(View.GONE);
        // Suppliers after the sixth fall into the default branch and are not shown. The height
        // assignments repeat on each pass; once the loop has run at least once, all six logos have
        // the same height.
        for (int i = 0; i < galmenexHomeBean.getSupplier_list().size(); i++) {
            switch (i) {
                case 0:
                    layout1.setVisibility(View.VISIBLE);
                    imageLoader.load(imgGoods1, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName1.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice21.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(0).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                case 1:

                    imageLoader.load(imgGoods2, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName2.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice22.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(1).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                case 2:

                    imageLoader.load(imgGoods3, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName3.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice23.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(2).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                case 3:
                    layout2.setVisibility(View.VISIBLE);
                    imageLoader.load(imgGoods4, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName4.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice24.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(3).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                case 4:
                    imageLoader.load(imgGoods5, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName5.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice25.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(4).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                case 5:
                    imageLoader.load(imgGoods6, galmenexHomeBean.getSupplier_list().get(i).getLogo_path());
                    txtName6.setText(galmenexHomeBean.getSupplier_list().get(i).getName());
                    txtPrice26.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(galmenexHomeBean.getSupplier_list().get(5).getId(), ShopDetailActivity.class);
                        }
                    });
                    break;
                default:
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
            imgGoods5.getLayoutParams().height = imgHeight;
            imgGoods6.getLayoutParams().height = imgHeight;
        }
        return viewCity;
    }

    /**
     * 供应商单个样式
     */
    private void loadShopView(final GalmenexHomeBean.SupplierList supplierList, ImageView imgShop, TextView txtShopName) {
        imageLoader.load(imgShop, supplierList.getLogo_path());
        txtShopName.setText(supplierList.getName());
        imgShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(supplierList.getId(), ShopDetailActivity.class);
            }
        });
        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(70)) / 3;
        imgShop.getLayoutParams().height = imgHeight;
    }

    /**
     * Builds the flash-sale section. Its title image is set as a background, and "more" opens
     * SecKillActivity. Up to four goods are shown, with names hidden. Each shows the present price
     * with a yen prefix and the original price struck through in translucent black. A tap on a
     * good requires login and opens SecKillDetailActivity with that good's id and time_id. Goods
     * after the fourth are ignored.
     */
    private View getADSeckill(final GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        CustomShapeImageView imgGoods = (CustomShapeImageView) viewImgAd.findViewById(R.id.imgGoods);
        imgGoods.setBackgroundResource(R.drawable.home_mall_limitedtime_title);
        TextView more = viewImgAd.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SecKillActivity.class);
            }
        });

        RelativeLayout goodLayout1 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = (CustomShapeImageView) goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = (TextView) goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = (TextView) goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = (CustomShapeImageView) goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = (TextView) goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = (TextView) goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = (CustomShapeImageView) goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = (TextView) goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = (TextView) goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = (CustomShapeImageView) goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = (TextView) goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = (TextView) goodLayout4.findViewById(R.id.txtPrice2);

        txtName1.setVisibility(View.GONE);
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        // Cover height for four per row. For example, at 1080 px wide and a density of 3: (1080 −
        // 210) / 4 = 217 px with integer division.
        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(70)) / 4;

        for (int i = 0; i < goodsActivityBean.getGoods_list().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice11.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice21.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice21.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    txtPrice21.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the group-buy and ladder sections, the flash-sale detail is
                            // opened only after isLogin(true) passes; otherwise nothing opens from
                            // this tap.
                            if (isLogin(true)) {//判断登录
                                Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                                intent.putExtra("id", goodsActivityBean.getGoods_list().get(0).getId());
                                intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(0).getTime_id());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice12.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice22.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice22.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice22.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLogin(true)) {//判断登录
                                Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                                intent.putExtra("id", goodsActivityBean.getGoods_list().get(1).getId());
                                intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(1).getTime_id());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice13.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice23.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice23.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice23.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLogin(true)) {//判断登录
                                Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                                intent.putExtra("id", goodsActivityBean.getGoods_list().get(2).getId());
                                intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(2).getTime_id());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice14.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice24.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice24.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice24.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLogin(true)) {//判断登录
                                Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                                intent.putExtra("id", goodsActivityBean.getGoods_list().get(3).getId());
                                intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(3).getTime_id());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }

    /**
     * Inflates the flash-sale layout and returns it without binding any data; the bean passed in
     * is not read.
     */
    private View getADPresale(final GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
    }

    /**
     * Builds the ladder group-buy section. "more" opens SpellGroupNewActivity with "1", where the
     * ordinary group section passes "0". Up to four goods each show their cover, a fixed caption
     * and purch_price with a yen prefix on a red round background. A tap opens
     * LadderGroupDetailActivity with the good's purch_id, with no login check.
     */
    private View getADLaddergroup(final GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_ladder, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        CustomShapeImageView imgGoods = (CustomShapeImageView) viewImgAd.findViewById(R.id.imgGoods);
        imgGoods.setBackgroundResource(R.drawable.home_mall_laddergroupbuy_title);
        TextView more = viewImgAd.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("1", SpellGroupNewActivity.class);
            }
        });
        RelativeLayout goodLayout1 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = (CustomShapeImageView) goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = (TextView) goodLayout1.findViewById(R.id.txtPrice1);

        CustomShapeImageView imgGoods2 = (CustomShapeImageView) goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = (TextView) goodLayout2.findViewById(R.id.txtPrice1);


        CustomShapeImageView imgGoods3 = (CustomShapeImageView) goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = (TextView) goodLayout3.findViewById(R.id.txtPrice1);


        CustomShapeImageView imgGoods4 = (CustomShapeImageView) goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = (TextView) goodLayout4.findViewById(R.id.txtPrice1);

        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(70)) / 4;
        for (int i = 0; i < goodsActivityBean.getGoods_list().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    // A null or empty purch_price is shown as "¥0.00" rather than as a bare
                    // currency sign. Any other value is prefixed as it stands, without formatting,
                    // so "12.5" shows as "¥12.5".
                    if (goodsActivityBean.getGoods_list().get(i).getPurch_price() == null) {
                        txtPrice11.setText("¥0.00");
                    } else if (goodsActivityBean.getGoods_list().get(i).getPurch_price().isEmpty()) {
                        txtPrice11.setText("¥0.00");
                    } else {
                        txtPrice11.setText("¥" + goodsActivityBean.getGoods_list().get(i).getPurch_price());
                    }
                    txtPrice11.setBackgroundResource(R.drawable.bg_round_red_yuan);
                    txtName1.setText("商品低至");
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(0).getPurch_id(), LadderGroupDetailActivity.class);
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    if (goodsActivityBean.getGoods_list().get(i).getPurch_price() == null) {
                        txtPrice12.setText("¥0.00");
                    } else if (goodsActivityBean.getGoods_list().get(i).getPurch_price().isEmpty()) {
                        txtPrice12.setText("¥0.00");
                    } else {
                        txtPrice12.setText("¥" + goodsActivityBean.getGoods_list().get(i).getPurch_price());
                    }
                    txtPrice12.setBackgroundResource(R.drawable.bg_round_red_yuan);
                    txtName2.setText("商品低至");
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(1).getPurch_id(), LadderGroupDetailActivity.class);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    if (goodsActivityBean.getGoods_list().get(i).getPurch_price() == null) {
                        txtPrice13.setText("¥0.00");
                    } else if (goodsActivityBean.getGoods_list().get(i).getPurch_price().isEmpty()) {
                        txtPrice13.setText("¥0.00");
                    } else {
                        txtPrice13.setText("¥" + goodsActivityBean.getGoods_list().get(i).getPurch_price());
                    }
                    txtPrice13.setBackgroundResource(R.drawable.bg_round_red_yuan);
                    txtName3.setText("商品低至");
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(2).getPurch_id(), LadderGroupDetailActivity.class);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    if (goodsActivityBean.getGoods_list().get(i).getPurch_price() == null) {
                        txtPrice14.setText("¥0.00");
                    } else if (goodsActivityBean.getGoods_list().get(i).getPurch_price().isEmpty()) {
                        txtPrice14.setText("¥0.00");
                    } else {
                        txtPrice14.setText("¥" + goodsActivityBean.getGoods_list().get(i).getPurch_price());
                    }
                    txtPrice14.setBackgroundResource(R.drawable.bg_round_red_yuan);
                    txtName4.setText("商品低至");
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(3).getPurch_id(), LadderGroupDetailActivity.class);
                        }
                    });
                    break;
                default:
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }

    /**
     * Builds the group-buy section on the flash-sale layout with its own title image; "more" opens
     * SpellGroupNewActivity with "0". Up to four goods show the present price and, in green, the
     * purch_count followed by a people suffix. A tap opens SpellGroupDetailActivity with purch_id,
     * with no login check.
     */
    private View getADgroup(final GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        CustomShapeImageView imgGoods = (CustomShapeImageView) viewImgAd.findViewById(R.id.imgGoods);
        imgGoods.setBackgroundResource(R.drawable.home_mall_groupbuy_title);
        TextView more = viewImgAd.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("0", SpellGroupNewActivity.class);
            }
        });
        RelativeLayout goodLayout1 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = (RelativeLayout) viewImgAd.findViewById(R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = (CustomShapeImageView) goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = (TextView) goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = (TextView) goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = (CustomShapeImageView) goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = (TextView) goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = (TextView) goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = (CustomShapeImageView) goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = (TextView) goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = (TextView) goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = (CustomShapeImageView) goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = (TextView) goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = (TextView) goodLayout4.findViewById(R.id.txtPrice2);
        txtName1.setVisibility(View.GONE);
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(70)) / 4;
        for (int i = 0; i < goodsActivityBean.getGoods_list().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice11.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    // purch_count is joined to the suffix by string concatenation, so a null count
                    // would show as the text "null" before the suffix.
                    txtPrice21.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    txtPrice21.setTextColor(Color.parseColor("#a0f274"));
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(0).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice12.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice22.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice22.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(1).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice13.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice23.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice23.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(2).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice14.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice24.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice24.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(3).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                default:
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }

    /**
     * Like getADPresale, it returns the bare flash-sale layout, and its argument is not read.
     */
    private View getADcombination(GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
    }

    /**
     * Overload used for the agriculture banner entries: one padded image that loads the entry's
     * picture and passes a tap to BannerInfo.onClick. Java picks this overload or the activity one
     * by the argument's static type.
     */
    private View getADImage(final BannerInfo bannerInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_image, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, bannerInfo.getPic_path());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerInfo.onClick();
            }
        });
        return viewImgAd;

    }

    /**
     * 广告
     */
    private View getADImage(final GalmenexHomeBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_image, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, goodsActivityBean.getActivity_image().getPic_path());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsActivityBean.getActivity_image().onClick();
            }
        });
        return viewImgAd;
    }

    /**
     * 商品
     */
    private View getGoodsHeader() {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_life_galmenex, null);
        viewImgAd.setPadding(0, 0, 0, 0);
        TextView name = (TextView) viewImgAd.findViewById(R.id.name);
        TextView details = (TextView) viewImgAd.findViewById(R.id.details);
        name.setText(galmenexHomeBean.getGoodsListTitle());
        details.setText(galmenexHomeBean.getGoodsListText());
        return viewImgAd;
    }

    /**
     * 首页封面统一样式
     * 城市运营商
     */
    private View getCityHorizontalView(final List<GalmenexHomeBean.GoodsActivityBean.CityListBean> lists) {
        View viewCity = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_city_horizontal_view, null);
        viewCity.setPadding(0, padding, 0, 0);
        TextView view1 = viewCity.findViewById(R.id.txtName);
        TextView more = viewCity.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity) getActivity()).changeTabBar(1);
                } catch (Exception e) {

                }

            }
        });
        RecyclerView cityList = (RecyclerView) viewCity.findViewById(R.id.city_list);
        // A plain LinearLayoutManager set to HORIZONTAL makes the cities scroll sideways inside
        // the vertical header, rather than stacking as rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityList.setLayoutManager(layoutManager);
        CityGoodsListAdp adListAdp = new CityGoodsListAdp(getActivity(), lists);
        cityList.setAdapter(adListAdp);
        adListAdp.notifyDataSetChanged();
        adListAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), LifePavilionActivity.class);
                intent.putExtra("id", lists.get(position).getCity_id());
                intent.putExtra("name", lists.get(position).getCity_name());
                startActivity(intent);
            }
        });
        return viewCity;
    }

    /**
     * 首页封面统一样式
     * 城市运营商
     */
    private View getCityView(final GalmenexHomeBean.CityGoodsList cityGoodsList, int position) {
        View viewCity = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_city_view, null);
        viewCity.setPadding(0, padding, 0, 0);
        viewCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LifePavilionActivity.class);
                intent.putExtra("id", cityGoodsList.getCity().getId());
                intent.putExtra("name", cityGoodsList.getCity().getName());
                startActivity(intent);
            }
        });
        CustomShapeImageView imgGoods = (CustomShapeImageView) viewCity.findViewById(R.id.imgCity);
        imageLoader.load(imgGoods, cityGoodsList.getCity().getImage());

        LinearLayout layout1 = (LinearLayout) viewCity.findViewById(R.id.layout1);
        layout1.setVisibility(View.GONE);
        LinearLayout layout2 = (LinearLayout) viewCity.findViewById(R.id.layout2);
        layout2.setVisibility(View.GONE);

        RelativeLayout goodLayout1 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout4);
        RelativeLayout goodLayout5 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout5);
        RelativeLayout goodLayout6 = (RelativeLayout) viewCity.findViewById(R.id.goodLayout6);
        CustomShapeImageView imgGoods1 = (CustomShapeImageView) goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = (TextView) goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = (TextView) goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = (CustomShapeImageView) goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = (TextView) goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = (TextView) goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = (CustomShapeImageView) goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = (TextView) goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = (TextView) goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = (CustomShapeImageView) goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = (TextView) goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = (TextView) goodLayout4.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods5 = (CustomShapeImageView) goodLayout5.findViewById(R.id.imgGoods);
        TextView txtName5 = goodLayout5.findViewById(R.id.txtName);
        TextView txtPrice15 = (TextView) goodLayout5.findViewById(R.id.txtPrice1);
        TextView txtPrice25 = (TextView) goodLayout5.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods6 = (CustomShapeImageView) goodLayout6.findViewById(R.id.imgGoods);
        TextView txtName6 = goodLayout6.findViewById(R.id.txtName);
        TextView txtPrice16 = (TextView) goodLayout6.findViewById(R.id.txtPrice1);
        TextView txtPrice26 = (TextView) goodLayout6.findViewById(R.id.txtPrice2);

        // Cover height for three per row with a smaller inset than the supplier block. For
        // example, at 1080 px wide and a density of 3: (1080 − 150) / 3 = 310 px.
        int imgHeight = (com.galmenex.util.Util.getScreenWidth(getActivity()) - com.galmenex.util.Util.dip2px(50)) / 3;

        // Goods after the sixth are ignored. Taps on a good's own slot open the goods detail
        // instead of the city page, since the inner layouts get their own listeners.
        for (int i = 0; i < cityGoodsList.getGoods().size(); i++) {
            switch (i) {
                case 0:
                    layout1.setVisibility(View.VISIBLE);
                    imageLoader.load(imgGoods1, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice11.setTextSize(13);
                    txtPrice11.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtName1.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice21.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(0).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice12.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtPrice12.setTextSize(13);
                    txtName2.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice22.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(1).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice13.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtPrice13.setTextSize(13);
                    txtName3.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice23.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(2).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                case 3:
                    layout2.setVisibility(View.VISIBLE);
                    imageLoader.load(imgGoods4, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice14.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtPrice14.setTextSize(13);
                    txtName4.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice24.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);

                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(3).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                case 4:
                    imageLoader.load(imgGoods5, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice15.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtPrice15.setTextSize(13);
                    txtName5.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice25.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(4).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                case 5:
                    imageLoader.load(imgGoods6, cityGoodsList.getGoods().get(i).getCover_path());
                    txtPrice16.setText("￥" + cityGoodsList.getGoods().get(i).getPresent_price());
                    txtPrice16.setTextSize(13);
                    txtName6.setText(cityGoodsList.getGoods().get(i).getName());
                    txtPrice26.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);
                    goodLayout6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(cityGoodsList.getGoods().get(5).getId(), GoodsDetailActivity.class);
                        }
                    });
                    break;
                default:
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
            imgGoods5.getLayoutParams().height = imgHeight;
            imgGoods6.getLayoutParams().height = imgHeight;
        }
        return viewCity;
    }

    /**
     * Fills one category slot with the entry's title and picture and passes a tap on the whole
     * slot to AdInfo.onClick, which decides where to go.
     */
    private void loadActivityAdView(View item, TextView textView, ImageView imgView, AdInfo adInfo) {
        textView.setText(adInfo.getTitle());
        imageLoader.load(imgView, adInfo.getPic_path());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
    }

    /**
     * Builds a padded shop card with only the logo loaded; a tap opens ShopDetailActivity with the
     * shop id.
     */
    private View getItemShopView(final ShopInfo item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_shop_league_galmenex, null);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getId(), ShopDetailActivity.class);
            }
        });
        imageLoader.load((ImageView) view.findViewById(R.id.imgShop), item.getLogo_path());
        return view;
    }

    /**
     * Does nothing and always returns false. The rltTop and imgLeftSub click handlers call it, so
     * inside this class those taps take no action.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Non-static inner adapter for the city strip; each row binds the city image into imgGoods and
     * the city name into name. As an inner class it keeps a reference to the enclosing fragment.
     */
    class CityGoodsListAdp extends CNBaseAdp<GalmenexHomeBean.GoodsActivityBean.CityListBean> {
        /**
         * Shadows the fragment's loader of the same name; the adapter builds its own from the
         * context it is given.
         */
        private ImageLoader imageLoader;
        /**
         * Computed as (screen width − 30 dp) / 10 * 3, with integer division done first. For
         * example, at 1080 px and a density of 3: 990 / 10 = 99, then 99 * 3 = 297 px.
         */
        private int imgHeight;
        private boolean hasMargin;
        private int margin;

        public CityGoodsListAdp(Context context, @Nullable List<GalmenexHomeBean.GoodsActivityBean.CityListBean> data) {
            super(R.layout.item_galmenex_city_image, data);
            this.imageLoader = new ImageLoader(context);
            imgHeight = (com.galmenex.util.Util.getScreenWidth(context) - com.galmenex.util.Util.dip2px(30)) / 10 * 3;
        }

        /**
         * Same as the other constructor but also records hasMargin and fixes margin at 10 dp; with
         * the other constructor they stay false and 0.
         */
        public CityGoodsListAdp(Context context, @Nullable List<GalmenexHomeBean.GoodsActivityBean.CityListBean> data, boolean hasMargin) {
            super(R.layout.item_galmenex_city_image, data);
            this.hasMargin = hasMargin;
            this.margin = com.galmenex.util.Util.dip2px(10);
            this.imageLoader = new ImageLoader(context);
            imgHeight = (com.galmenex.util.Util.getScreenWidth(context) - com.galmenex.util.Util.dip2px(30)) / 10 * 3;
        }

        /**
         * Binds only the image and the city name from each CityListBean; the click handling is
         * attached by getCityHorizontalView.
         */
        @Override
        protected void convert(BaseViewHolder helper, GalmenexHomeBean.GoodsActivityBean.CityListBean item) {
            imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getImage());
            helper.setText(R.id.name, item.getCity_name());
        }
    }

    @Override
    public String getTitle() {
        // The title comes from the app-wide GalmeNexManager singleton's resources rather than from
        // this fragment's context, so it works even before the fragment is attached.
        return GalmeNexManager.getInstance().getString(R.string.txt_main);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * A pull-to-refresh reloads everything through onReloadData(true): the progress bar shows, the
     * header is rebuilt, the goods list is refilled and another notice popup is scheduled.
     */
    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    /**
     * Requests the goods page given by the list's current page counter, appends the items to the
     * shared list and notifies the adapter. It assumes a home load has already succeeded, because
     * goodsInfoList and goodsGridAdp are first set there. An error only stops the refresh spinner,
     * and the parsed page's list must not be null.
     */
    @Override
    public void onLoadMore() {
        request(getRequest().getGalmenexHomeGetMoreGoods(recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                goodsInfoList.addAll(listDataInfo.getList());
                goodsGridAdp.notifyDataSetChanged();
                // Unlike initHeader, only the server total is passed here; how the count is judged
                // is left to that overload of judgePullRefreshStatus.
                com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCallback(String count, String total) {

    }

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the fragment. Any message, whatever its what value, posts the notice runnable one second
     * later, so each call to sendEmptyMessage leads to one request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(runnable, 1000);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Fetches the main notice. A null reply, a null info or an info without an id ends
            // quietly with no popup, and any parsing or display error is swallowed. Otherwise a
            // new GalmenexMainNoticePop is created and shown over the base view. Unlike the coupon
            // popup, there is no check for a notice already on screen.
            request(getRequest().getGalmenexMainAlert(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    try {
                        GalmenexMainNoticePopBean galmenexMainNoticePopBean = new Gson().fromJson(data, GalmenexMainNoticePopBean.class);
                        if (galmenexMainNoticePopBean == null || galmenexMainNoticePopBean.getInfo() == null
                                || galmenexMainNoticePopBean.getInfo().getId() == null) {
                            return;
                        }
                        mGalmenexMainNoticePop = new GalmenexMainNoticePop(getActivity(), galmenexMainNoticePopBean);
                        mGalmenexMainNoticePop.showOnAnchor(getBaseView(), 3, 3);
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    };
    /**
     * Holds the most recent notice popup; it is overwritten each time the runnable shows a new
     * one.
     */
    GalmenexMainNoticePop mGalmenexMainNoticePop;
}
