/*
 * Shows one take-out order's details. onChildViewCreated reads the order id passed in by the
 * launching screen, then onReloadData fetches the order, parses it with Gson into farmOrderInfo
 * and calls initView. initView fills the text fields and goods rows; then judgeReturnStatus and
 * judgeBtnStatus each hide their own group of rows or buttons and re-show only those that match
 * the order's status code, so every reload starts from the same state. Button clicks pass the
 * stored farmOrderInfo to FarmOrderPresenter. Order events from the event bus either close the
 * screen or reload it.
 */
package com.braneza.newxfxz.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.RequestCallPhonePermissionHelper;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TakeOutOrderDetailsActivityTest extends BaseActivity implements View.OnClickListener {

  private String orderId;
  private LinearLayout lltTop;
  private ImageView imgBackSub;
  private ImageView imgStatus;
  private TextView txtStatus;
  private TextView txtStatusDesc;
  private TextView txtName;
  private TextView txtPhone;
  private TextView txtAddress;
  private TextView txtDeliverTime;
  private TextView txtShopName;
  private ImageView imgGoods;
  private TextView txtGoodsName;
  private TextView txtPrice;
  private TextView txtNum;
  private TextView txtAlreadyPay;
  private TextView txtRemark;
  private TextView txtOrderNumber;
  private TextView txtPayType;
  private TextView txtCreateTime;
  private TextView txtPayTime;
  private RelativeLayout rltBottom;
  private TextView txtCancel;
  private TextView txtPay;

  private TextView txtReceive;
  private TextView txtContactService;
  /**
   * The most recently parsed order. It is replaced on each successful reload, and initView, both
   * judge methods and onClick all read this one instance.
   */
  private FarmOrderInfo farmOrderInfo;
  private FarmOrderPresenter farmOrderPresenter;
  private TextView txtReason;
  private TextView txtApplyReturnTime;
  private View lltReturnReason;
  private View lltApplyReturnTime;
  private View lltAgreeReturnTime;
  private TextView txtAgreeReturnTime;
  private View lltRefuseReturnTime;
  private TextView txtRefuseReturnTime;
  private LinearLayout lltGoods;
  private ImageLoader imageLoader;
  private View lltPayType;
  private TextView txtBuyAgain;
  private TextView txtAlreadyPayHint;
  private View lltPayTime;
  private TextView txtReturn;

  private RequestCallPhonePermissionHelper requestCallPhonePermissionHelper;

  @Override
  protected int onGetChildView() {
    return R.layout.activity_take_out_order_details_info;
  }

  @Override
  protected void onBindChildViews() {
    lltTop = findViewById(R.id.lltTop);
    imgBackSub = findViewById(R.id.imgBackSub);
    imgStatus = findViewById(R.id.imgStatus);
    txtStatus = findViewById(R.id.txtStatus);
    txtStatusDesc = findViewById(R.id.txtStatusDesc);
    txtName = findViewById(R.id.txtName);
    txtPhone = findViewById(R.id.txtPhone);
    txtAddress = findViewById(R.id.txtAddress);
    txtDeliverTime = findViewById(R.id.txtDeliverTime);
    txtShopName = findViewById(R.id.txtShopName);
    imgGoods = findViewById(R.id.imgGoods);
    txtGoodsName = findViewById(R.id.txtGoodsName);
    txtPrice = findViewById(R.id.txtPrice);
    txtNum = findViewById(R.id.txtNum);
    txtAlreadyPay = findViewById(R.id.txtAlreadyPay);
    txtRemark = findViewById(R.id.txtRemark);
    txtOrderNumber = findViewById(R.id.txtOrderNumber);
    txtPayType = findViewById(R.id.txtPayType);
    txtCreateTime = findViewById(R.id.txtCreateTime);
    txtPayTime = findViewById(R.id.txtPayTime);
    rltBottom = findViewById(R.id.rltBottom);
    txtCancel = findViewById(R.id.txtCancel);
    txtPay = findViewById(R.id.txtPay);
    txtReturn = findViewById(R.id.txtReturn);
    txtReceive = findViewById(R.id.txtReceive);
    txtBuyAgain = findViewById(R.id.txtBuyAgain);
    txtContactService = findViewById(R.id.txtContactService);
    txtReason = findViewById(R.id.txtReason);
    txtApplyReturnTime = findViewById(R.id.txtApplyReturnTime);
    lltReturnReason = findViewById(R.id.lltReturnReason);
    lltApplyReturnTime = findViewById(R.id.lltApplyReturnTime);
    lltAgreeReturnTime = findViewById(R.id.lltAgreeReturnTime);
    txtAgreeReturnTime = findViewById(R.id.txtAgreeReturnTime);
    lltRefuseReturnTime = findViewById(R.id.lltRefuseReturnTime);
    txtRefuseReturnTime = findViewById(R.id.txtRefuseReturnTime);
    lltGoods = findViewById(R.id.lltGoods);
    lltPayType = findViewById(R.id.lltPayType);
    lltPayTime = findViewById(R.id.lltPayTime);
    txtAlreadyPayHint = findViewById(R.id.txtAlreadyPayHint);
  }

  @Override
  protected void onBindChildListeners() {
    imgBackSub.setOnClickListener(this);
    txtShopName.setOnClickListener(this);
  }

  @Override
  protected void onChildViewCreated() {
    // getStringExtra comes from BaseActivity. A null id leaves nothing to load, so the screen
    // finishes before it creates the loader or the presenter, or registers for events.
    orderId = getStringExtra();
    if (orderId == null) {
      finish();
      return;
    }
    imageLoader = new ImageLoader(this);
    // isTransparentMode returns true, so the top bar is padded down by the status bar's height to
    // keep it clear of that bar.
    findViewById(R.id.lltTop).setPadding(0, getStatusBarHeight(), 0, 0);
    farmOrderPresenter = new FarmOrderPresenter(this);
    // Content stays hidden until the first successful response calls isShowContent(true); a
    // failure shows the error state instead.
    isShowContent(false);
    // Registering here lets onMessgeEvent receive order events for as long as the screen is alive.
    registEventBus();
    onReloadData(false);
  }

  @Override
  protected void onReloadData(boolean isRefresh) {
    showBarLoading();
    request(getRequest().getOrderDetail(getCurrentUserId(), orderId), new ResponseListener() {
      @Override
      public void onDataSuccess(String data, String allData) {
        isShowContent(true);
        // Only the data part of the response is parsed. On a network error the previous
        // farmOrderInfo is kept, and the error state is shown over it.
        farmOrderInfo = new Gson().fromJson(data, FarmOrderInfo.class);
        initView();
      }

      @Override
      public void onNetError(int errorCode, String errorMsg) {
        isShowError(true);
      }
    });
  }

  private void initView() {
    // The pay-time row is made visible again first because judgeReturnStatus hides it for status
    // "1". Without this reset, a reload after the status changes would keep it hidden.
    lltPayTime.setVisibility(View.VISIBLE);
    txtAddress.setText(farmOrderInfo.getAddress());
    txtDeliverTime.setText(farmOrderInfo.getEstimate_str());
    // The total uses the currency-symbol string resource, while the goods rows built in
    // getGoodsView use a literal "¥" prefix.
    txtAlreadyPay.setText(getString(R.string.txt_money_symbol) + farmOrderInfo.getOrder_amount());
    txtCreateTime.setText(farmOrderInfo.getAdd_time());
    txtOrderNumber.setText(farmOrderInfo.getOrder_sn());
    txtPayType.setText(farmOrderInfo.getPay_name());
    txtPayTime.setText(farmOrderInfo.getPay_time());
    txtName.setText(farmOrderInfo.getConsignee());
    txtPhone.setText(farmOrderInfo.getUser_phone());
    txtShopName.setText(farmOrderInfo.getSupplier_name());
    txtStatus.setText(farmOrderInfo.getNew_order_status_str());
    showGoods(farmOrderInfo.getGoods());
    // getContent puts a fixed placeholder in the remark when CNValidatorUtil rejects the
    // postscript.
    txtRemark.setText(getContent(farmOrderInfo.getPostscript()));
    // This call must come after the reset above, so that status "1" can hide the pay-time row
    // again.
    judgeReturnStatus();
    judgeBtnStatus();
  }

  private void showGoods(List<FarmShopDetailInfo.GoodsInfo> goodsList) {
    // Old rows are removed first, so a reload replaces the goods list instead of adding duplicate
    // rows.
    lltGoods.removeAllViews();
    for (FarmShopDetailInfo.GoodsInfo goodsInfo : goodsList) {
      lltGoods.addView(getGoodsView(goodsInfo));
    }
  }

  /**
   * Builds one goods row from the item_goods layout. It loads the image through the shared
   * imageLoader, shows the price with a "¥" prefix and the quantity with an "x" prefix; for
   * example, a quantity of 3 shows as "x3".
   */
  private View getGoodsView(FarmShopDetailInfo.GoodsInfo goodsInfo) {
    View goodsView = LayoutInflater.from(this).inflate(R.layout.item_goods, null);
    imageLoader.load((ImageView) goodsView.findViewById(R.id.imgGoods), goodsInfo.getOriginal_img());
    TextView txtGoodsName = goodsView.findViewById(R.id.txtGoodsName);
    TextView txtPrice = goodsView.findViewById(R.id.txtPrice);
    TextView txtNum = goodsView.findViewById(R.id.txtNum);
    txtGoodsName.setText(goodsInfo.getGoods_name());
    txtPrice.setText("¥" + goodsInfo.getGoods_price());
    txtNum.setText("x" + goodsInfo.getGoods_number());
    return goodsView;
  }

  private void judgeReturnStatus() {
    // Every return row is hidden first, and each case re-shows only what it needs. For example,
    // "5" shows the reason, apply time and agree time, while "6" shows the reason, apply time and
    // refuse time. A code outside "1" to "7" leaves every row hidden and the description text
    // unchanged.
    hideReturnView();
    switch (farmOrderInfo.getNew_order_status()) {
      case "1":
        lltPayTime.setVisibility(View.GONE);
        txtStatusDesc.setText("请在15分钟内完成支付");
        break;
      case "2":
        txtStatusDesc.setText("商家正在紧急备货中");
        break;
      case "3":
        txtStatusDesc.setText("商家正在处理中");
        lltReturnReason.setVisibility(View.VISIBLE);
        // The reason text goes through getContent, so an empty reason shows the placeholder
        // instead of a blank row.
        txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
        lltApplyReturnTime.setVisibility(View.VISIBLE);
        txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
        break;
      case "4":
        txtStatusDesc.setText("商品正在飞奔向你");
        lltReturnReason.setVisibility(View.GONE);
        break;
      case "5":
        txtStatusDesc.setText("商家已同意退款");
        lltReturnReason.setVisibility(View.VISIBLE);
        txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
        lltApplyReturnTime.setVisibility(View.VISIBLE);
        txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
        lltAgreeReturnTime.setVisibility(View.VISIBLE);
        txtAgreeReturnTime.setText(farmOrderInfo.getAgree_back_time());
        break;
      case "6":
        txtStatusDesc.setText("商家拒绝退款");
        lltReturnReason.setVisibility(View.VISIBLE);
        txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
        lltApplyReturnTime.setVisibility(View.VISIBLE);
        txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
        lltRefuseReturnTime.setVisibility(View.VISIBLE);
        txtRefuseReturnTime.setText(farmOrderInfo.getRefuse_back_time());
        break;
      case "7":
        txtStatusDesc.setText("欢迎再次购买");
        lltReturnReason.setVisibility(View.GONE);
        break;
    }
  }

  private void judgeBtnStatus() {
    // The hint text and the pay-type row are reset here because case "1" changes both. The other
    // cases rely on these defaults.
    txtAlreadyPayHint.setText("已付金额");
    lltPayType.setVisibility(View.VISIBLE);
    // hideAllBtn also sets this activity as the click listener of every action button, so any
    // button a case shows below goes to onClick.
    hideAllBtn();
    switch (farmOrderInfo.getNew_order_status()) {
      case "1":
        txtAlreadyPayHint.setText("待付金额");
        lltPayType.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
        txtPay.setVisibility(View.VISIBLE);
        break;
      case "2":
        txtReturn.setVisibility(View.VISIBLE);
        txtReceive.setVisibility(View.VISIBLE);
        break;
      case "3":
        txtContactService.setVisibility(View.VISIBLE);
        break;
      case "4":
        txtReceive.setVisibility(View.VISIBLE);
        break;
      case "5":
        txtContactService.setVisibility(View.VISIBLE);
        break;
      case "6":
        txtContactService.setVisibility(View.VISIBLE);
        break;
      case "7":
        txtBuyAgain.setVisibility(View.VISIBLE);
        break;
    }
    txtReceive.setVisibility(View.GONE);
  }

  /**
   * Each button gets this activity as its listener again on every reload, replacing the same
   * listener. Then all buttons are hidden, so the status switch starts from none shown.
   */
  private void hideAllBtn() {
    txtCancel.setOnClickListener(this);
    txtPay.setOnClickListener(this);
    txtReturn.setOnClickListener(this);
    txtReceive.setOnClickListener(this);
    txtBuyAgain.setOnClickListener(this);
    txtContactService.setOnClickListener(this);

    txtCancel.setVisibility(View.GONE);
    txtPay.setVisibility(View.GONE);
    txtReturn.setVisibility(View.GONE);
    txtReceive.setVisibility(View.GONE);
    txtBuyAgain.setVisibility(View.GONE);
    txtContactService.setVisibility(View.GONE);
  }

  /**
   * Hides all four return rows. Only judgeReturnStatus calls it, before its switch.
   */
  private void hideReturnView() {
    lltReturnReason.setVisibility(View.GONE);
    lltApplyReturnTime.setVisibility(View.GONE);
    lltAgreeReturnTime.setVisibility(View.GONE);
    lltRefuseReturnTime.setVisibility(View.GONE);
  }

  /**
   * These three flags are read by BaseActivity. The transparent mode is why onChildViewCreated
   * pads the top bar.
   */
  @Override
  public boolean isWhiteStatusMode() {
    return false;
  }

  @Override
  public boolean isTransparentMode() {
    return true;
  }

  @Override
  public boolean isShowTitleInit() {
    return false;
  }

  /**
   * Returns the value unchanged when CNValidatorUtil.isValidString accepts it; otherwise it
   * returns a fixed placeholder. It is used for the remark and the return reason.
   */
  private String getContent(String value) {
    return CNValidatorUtil.isValidString(value) ? value : "无";
  }

  /**
   * A cancel event closes this screen. Pay, return and receive events reload the order in place,
   * and the judge methods redraw the rows and buttons for the new status.
   */
  @Subscribe
  public void onMessgeEvent(MessageEvent messageEvent) {
    switch (messageEvent.getMessageType()) {
      case BaseEventBusTypes.ORDER_CANCEL_EVENT:
        finish();
        break;
      case BaseEventBusTypes.ORDER_PAY_EVENT:
        onReloadData(false);
        break;
      case BaseEventBusTypes.ORDER_RETURN_EVENT:
        onReloadData(false);
        break;
      case BaseEventBusTypes.ORDER_RECEIVE_EVENT:
        onReloadData(false);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txtShopName:
        // Opens the shop detail screen with the order's supplier id as its extra.
        startActivity(farmOrderInfo.getSupplier_id(), FarmShopDetailNewActivity.class);
        break;
      case R.id.imgBackSub:
        finish();
        break;
      case R.id.txtSuYuan:
        startActivity("https://www.takeout.example/dispatch/orderDiaoduInfo.html?id=" + farmOrderInfo.getOrder_id(), WebActivity.class);
        break;
      case R.id.txtCancel:
        // The presenter actions get the current farmOrderInfo, so they act on the order as it was
        // at the last reload.
        farmOrderPresenter.cancelOrder(farmOrderInfo);
        break;
      case R.id.txtPay:
        farmOrderPresenter.toPay(farmOrderInfo, false);
        break;
      case R.id.txtReturn:
        farmOrderPresenter.returnOrder(farmOrderInfo);
        break;
      case R.id.txtReceive:
        farmOrderPresenter.receiveOrder(farmOrderInfo);
        break;
      case R.id.txtBuyAgain:
        farmOrderPresenter.buyAgain(farmOrderInfo);
        break;
      case R.id.txtContactService:
        // Dials the order's service phone number through Util.callPhone.
        Util.callPhone(getActivity(), farmOrderInfo.getService_phone());
        break;
    }
  }
}
