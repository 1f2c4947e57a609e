/*
 * Displays the order being confirmed. Its JSON is kept in order, and every amount and goods row is
 * redrawn whenever a response arrives from the launch intent or from an event. show is the only
 * code that replaces order, so the extras that onClick builds always come from the latest order
 * shown. Events are handled only after registEventBus, which runs after the first show.
 */
package com.braneza.newxfxz.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.PayRedCanUseActivity;
import com.braneza.newxfxz.mine.red.UseCouponActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takeout order confirmation, opened by ShopCarView with the order the server just made from the
 * cart (extra "json": the whole response, order under "info"), plus "shopAddr", "shopImg",
 * "latitude", "longitude" and "gotoOrder". Coupons (UseCouponActivity, event 1023) and red packets
 * (PayRedCanUseActivity, events 1002/1003) answer with the re-priced order. "去支付" opens
 * PayOrderNewActivity as a food order; that screen's event 1009 closes this one.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as an empty object so onClick can run before any response has loaded; optString then
     * returns empty strings instead of throwing.
     */
    private JSONObject order = new JSONObject();

    @Override
    protected int onGetChildView() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onBindChildViews() {
    }

    @Override
    protected void onBindChildListeners() {
        // The coupon row, the red-packet row and the pay button all share this activity's onClick,
        // which tells them apart by view id.
        findViewById(R.id.rltCoupon).setOnClickListener(this);
        findViewById(R.id.rltRedPacket).setOnClickListener(this);
        findViewById(R.id.btnToPay).setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("确认订单");
        ((TextView) findViewById(R.id.txtShopAddr)).setText(getIntent().getStringExtra("shopAddr"));
        new ImageLoader(this).load((ImageView) findViewById(R.id.imgShop), getIntent().getStringExtra("shopImg"));
        // The first render uses the launch extra. If that extra is absent, new JSONObject(null)
        // throws, show returns, and the layout keeps its defaults.
        show(getIntent().getStringExtra("json"));
        // Registered only after the first render, so the launch extra cannot overwrite a re-priced
        // order delivered by an event.
        registEventBus();
    }

    /** Shows a response holding the order under "info" (or "data"); a response without one changes nothing. */
    private void show(String json) {
        try {
            JSONObject all = new JSONObject(json);
            // A response that has "info" is never checked for "data", even when "info" is not an
            // object; optJSONObject then gives null and show returns.
            JSONObject info = all.has("info") ? all.optJSONObject("info") : all.optJSONObject("data");
            if (info == null) return;
            // order is replaced only once a usable object is found, so a malformed response leaves
            // the previous order and its display in place.
            order = info;
        } catch (JSONException | NullPointerException e) {
            return;
        }
        ((TextView) findViewById(R.id.txtShopName)).setText(order.optString("supplier_name"));
        ((TextView) findViewById(R.id.txtGoodsAmount)).setText(money(order.optString("goods_amount")));
        ((TextView) findViewById(R.id.txtCanheFee)).setText(money(order.optString("canhe_fee")));
        ((TextView) findViewById(R.id.txtShippingFee)).setText(money(order.optString("shipping_fee")));
        ((TextView) findViewById(R.id.txtManjian)).setText("-" + money(order.optString("manjian")));
        ((TextView) findViewById(R.id.txtCoupon)).setText("-" + money(order.optString("coupon_money")));
        ((TextView) findViewById(R.id.txtRedPacket)).setText("-" + money(order.optString("red_packet")));
        ((TextView) findViewById(R.id.txtOrderAmount)).setText(money(order.optString("order_amount")));
        // Rows are cleared before being added again, so repeated calls from events replace the
        // goods list instead of appending to it.
        LinearLayout lltGoods = (LinearLayout) findViewById(R.id.lltGoods);
        lltGoods.removeAllViews();
        JSONArray goods = order.optJSONArray("goods");
        // The null check sits in the loop condition, so a missing goods array simply draws no
        // rows.
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject g = goods.optJSONObject(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_confirm_order_goods, lltGoods, false);
            ((TextView) row.findViewById(R.id.txtName)).setText(g.optString("goods_name"));
            ((TextView) row.findViewById(R.id.txtNum)).setText("x" + g.optString("goods_number"));
            ((TextView) row.findViewById(R.id.txtPrice)).setText(money(g.optString("goods_price")));
            lltGoods.addView(row);
        }
    }

    private String money(String value) {
        // An absent key arrives here as "" from optString and is shown as "0" through the
        // txt_money_symbol_str format. Any other value is passed through unchanged, without
        // rounding.
        return getString(R.string.txt_money_symbol_str, value.isEmpty() ? "0" : value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            // All three answers carry a re-priced order, so they share one branch.
            case BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET:
            case BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET_CANNEL:
            case BaseEventBusTypes.CONFIRM_ORDER_TAKEOUT_COUPON:
                // The payload is an object, so Gson serialises it back to text for show. It
                // changes the screen only if it has the same "info" or "data" wrapper as the
                // launch extra.
                show(new Gson().toJson(messageEvent.getMessageInfo()));
                break;
            case BaseEventBusTypes.FOOD_TO_PAY_EVENT:
                // Closing is the only reaction; order is not updated.
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read at click time, so each target receives the id of the most recently shown order, or
        // "" before anything has loaded.
        String orderId = order.optString("order_id");
        if (id == R.id.rltCoupon) {
            startActivity(orderId, UseCouponActivity.class);
        } else if (id == R.id.rltRedPacket) {
            Intent intent = new Intent(this, PayRedCanUseActivity.class);
            intent.putExtra(PayRedCanUseActivity.RED_PACKET_ORDER_ID, orderId);
            // Forwarded only when present, so an order without red_packet_id sends no
            // RED_PACKET_ID extra rather than an empty one.
            if (order.has("red_packet_id")) intent.putExtra(PayRedCanUseActivity.RED_PACKET_ID, order.optString("red_packet_id"));
            startActivity(intent);
        } else if (id == R.id.btnToPay) {
            Intent intent = new Intent(this, PayOrderNewActivity.class);
            intent.putExtra(PayOrderNewActivity.ORDER_ID, orderId);
            intent.putExtra(PayOrderNewActivity.STORE_NAME, order.optString("supplier_name"));
            intent.putExtra(PayOrderNewActivity.STORE_ID, order.optString("supplier_id"));
            intent.putExtra(PayOrderNewActivity.ORDER_TIME, order.optString("add_time"));
            intent.putExtra(PayOrderNewActivity.ORDER_PERSON, order.optString("consignee"));
            intent.putExtra(PayOrderNewActivity.ORDER_LOG_ID, order.optString("log_id"));
            intent.putExtra(PayOrderNewActivity.ORDER_SN, order.optString("order_sn"));
            intent.putExtra(PayOrderNewActivity.ORDER_MONEY, order.optString("order_amount"));
            intent.putExtra(PayOrderNewActivity.TYPE, "1");
            intent.putExtra(PayOrderNewActivity.ORDER_FROM, PayOrderNewActivity.ORDER_FROM_FOOD);
            // Passed on unchanged from the launch intent; getStringExtra gives null if it was
            // never set.
            intent.putExtra("gotoOrder", getIntent().getStringExtra("gotoOrder"));
            startActivity(intent);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    @Override
    public boolean isShowTitleInit() {
        return true;
    }
}
