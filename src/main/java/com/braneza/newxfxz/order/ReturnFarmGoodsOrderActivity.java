/*
 * Lets a user request a return for a farm order. onChildViewCreated reads the order passed in the
 * intent; if it is absent the screen closes. Otherwise onReloadData fetches the full order detail
 * by its id, replaces the passed order with the server copy and fills the views through initView
 * and showGoods. The submit button is enabled only while the reason field holds non-blank text.
 * submit sends the reason with the order's consignee, address and phone, then broadcasts
 * ORDER_RETURN_EVENT and closes the screen.
 */
package com.braneza.newxfxz.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNTextViewWriterUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.external.eventbus.EventBus;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class ReturnFarmGoodsOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtTxtContent;
    private TextView txtName;
    private TextView txtPhone;
    private TextView txtAddress;
    private TextView txtShopName;
    private TextView txtStatus;
    private ImageView imgGoods;
    private TextView txtGoodsName;
    private TextView txtPrice;
    private TextView txtNum;
    private LinearLayout lltGoods;
    private TextView txtAlreadyPay;
    private TextView txtRemark;
    private TextView txtOrderNumber;
    private TextView txtPayType;
    private TextView txtCreateTime;
    private TextView txtPayTime;
    private Button btnSubmit;
    private TextView txtOrder;

    /**
     * Starts as the intent extra, which supplies the order id, and is replaced by the parsed
     * server response in onReloadData; initView and submit read whichever object is current.
     */
    private FarmOrderInfo farmOrderInfo;
    /**
     * Created only after the extra is confirmed non-null, and must exist before getGoodsView runs
     * because each goods row loads its image through it.
     */
    private ImageLoader imageLoader;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_return_farm_goods_detail;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtContent = (EditText) findViewById(R.id.edtTxtContent);
        txtName = (TextView) findViewById(R.id.txtName);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        imgGoods = (ImageView) findViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewById(R.id.txtGoodsName);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtNum = (TextView) findViewById(R.id.txtNum);
        txtAlreadyPay = (TextView) findViewById(R.id.txtAlreadyPay);
        txtRemark = (TextView) findViewById(R.id.txtRemark);
        txtOrderNumber = (TextView) findViewById(R.id.txtOrderNumber);
        txtPayType = (TextView) findViewById(R.id.txtPayType);
        txtCreateTime = (TextView) findViewById(R.id.txtCreateTime);
        txtPayTime = (TextView) findViewById(R.id.txtPayTime);
        txtOrder = (TextView) findViewById(R.id.txtOrder);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        lltGoods = (LinearLayout) findViewById(R.id.lltGoods);
    }

    @Override
    protected void onBindChildListeners() {
        edtTxtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The text is trimmed before the length check, so input of only spaces, such as "   ",
            // trims to length 0 and keeps the button disabled.
            @Override
            public void afterTextChanged(Editable editable) {
                if (edtTxtContent.getText().toString().trim().length() > 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("退订单");
        // A missing extra casts to null and the activity finishes without sending any request.
        farmOrderInfo = (FarmOrderInfo) getSerializableExtra();
        if (farmOrderInfo == null) {
            finish();
        } else {
            imageLoader = new ImageLoader(this);
            // Content stays hidden until the detail request succeeds; on failure the error state
            // is shown instead.
            isShowContent(false);
            onReloadData(false);
        }
    }

    /**
     * Reads only the server-loaded order, so it is called from the success callback of
     * onReloadData and not before.
     */
    private void initView() {
        txtAddress.setText(farmOrderInfo.getAddress());
        // Amount is prefixed with the money-symbol string resource; for an order_amount of 25.00
        // the text reads as that symbol followed by 25.00.
        txtAlreadyPay.setText(getString(R.string.txt_money_symbol) + farmOrderInfo.getOrder_amount());
        txtCreateTime.setText(farmOrderInfo.getAdd_time());
        txtOrderNumber.setText(farmOrderInfo.getOrder_sn());
        txtPayTime.setText(farmOrderInfo.getPay_time());
        txtPayType.setText(farmOrderInfo.getPay_name());
        txtName.setText(farmOrderInfo.getConsignee());
        txtPhone.setText(farmOrderInfo.getUser_phone());
        txtShopName.setText(farmOrderInfo.getSupplier_name());
        showGoods(farmOrderInfo.getGoods());
        txtStatus.setText(farmOrderInfo.getNew_order_status_str());
        // getContent replaces an invalid postscript with "无".
        txtRemark.setText(getContent(farmOrderInfo.getPostscript()));
        txtOrder.setText("订单编号 " + farmOrderInfo.getOrder_sn());
    }

    /**
     * Existing rows are removed first, so a repeated reload rebuilds the list instead of appending
     * duplicates; the goods list must be non-null for the loop.
     */
    private void showGoods(List<FarmShopDetailInfo.GoodsInfo> goodsInfoList) {
        lltGoods.removeAllViews();
        for (FarmShopDetailInfo.GoodsInfo goodsInfo : goodsInfoList) {
            lltGoods.addView(getGoodsView(goodsInfo));
        }
    }

    private View getGoodsView(FarmShopDetailInfo.GoodsInfo goodsInfo) {
        // Inflating with a null parent ignores the root layout params of item_goods, so the row
        // takes the LinearLayout's default params when added.
        View v = LayoutInflater.from(this).inflate(R.layout.item_goods, null);
        ImageView imgGoods = (ImageView) v.findViewById(R.id.imgGoods);
        imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
        TextView txtGoodsName = (TextView) v.findViewById(R.id.txtGoodsName);
        TextView txtPrice = (TextView) v.findViewById(R.id.txtPrice);
        TextView txtNum = (TextView) v.findViewById(R.id.txtNum);
        TextView txtSubsidized = (TextView) v.findViewById(R.id.txtSubsidized);
        TextView txtSpec = (TextView) v.findViewById(R.id.txtSpec);

        txtGoodsName.setText(goodsInfo.getGoods_name());
        txtPrice.setText("¥" + goodsInfo.getGoods_price());
        txtNum.setText("x" + goodsInfo.getGoods_number());
        CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsInfo.getSku_title());
        CNTextViewWriterUtil.writeValueWithGone(txtSubsidized, goodsInfo.getSubsidized_title());
        return v;
    }

    /**
     * Returns the input unchanged when CNValidatorUtil accepts it, otherwise "无".
     */
    private String getContent(String content) {
        if (!CNValidatorUtil.isValidString(content)) {
            return "无";
        } else {
            return content;
        }
    }

    /**
     * isReflash is not read; each call reloads the same order id with a loading bar shown.
     */
    @Override
    protected void onReloadData(boolean isReflash) {
        showBarLoading();
        request(getRequest().getOrderDetail(getCurrentUserId(), farmOrderInfo.getOrder_id()),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        isShowContent(true);
                        Gson gson = new Gson();
                        // After this assignment, submit sends the server's consignee, address and
                        // phone rather than those from the intent extra.
                        farmOrderInfo = gson.fromJson(data, FarmOrderInfo.class);
                        initView();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        isShowError(true);
                    }
                });
    }

    /**
     * The same trimmed reason is passed in two argument positions of returnOrder; the order id and
     * contact fields come from the current farmOrderInfo.
     */
    private void submit() {
        showBarTxtLoading();
        String text = edtTxtContent.getText().toString().trim();
        request(getRequest().returnOrder(getCurrentUserId(), farmOrderInfo.getOrder_id(), text,
                farmOrderInfo.getConsignee(), farmOrderInfo.getAddress(), farmOrderInfo.getUser_phone(), text),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        CNToast.success("申请退款成功，请留意查看退款进度！");
                        // The event carries the order object so subscribers can react to the
                        // return before this screen finishes.
                        EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.ORDER_RETURN_EVENT, farmOrderInfo));
                        finish();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        // On failure only the loading bar closes; the screen stays open with the
                        // typed reason kept, so the user can submit again.
                        closeBar();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only btnSubmit is handled; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }
}
