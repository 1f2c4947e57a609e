/*
 * Binds each goods order to a list row showing its order number, shop, total, order time, a
 * thumbnail of the first product, and a status label whose action buttons depend on the order
 * status and pay status codes. getView reuses rows through ViewHolder, so each status branch
 * resets the visibility, text and listener of the views it touches. Row buttons open the
 * complaint, payment, evaluation and detail screens, or call cancelOrder and curgeOrder. Those two
 * send a GET request behind a blocking progress dialog and report the server's result field in
 * toasts. A successful cancel also posts an EBCancelGoodsOrder event on the default EventBus.
 */
package com.braneza.xfxz.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.GoodsPayActivity;
import com.braneza.xfxz.bean.EBCancelGoodsOrder;
import com.braneza.xfxz.bean.GoodsOrderBean;
import com.braneza.xfxz.fragment.GoodsOrderDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderAdapter extends XBaseAdapter {
    private Context mContext;
    /**
     * Holds the same list given to the base class, read here as InfoBean items; any other element
     * type makes the assignment in getView throw ClassCastException.
     */
    private List<GoodsOrderBean.InfoBean> mData;

    public GoodsOrderAdapter(Context mContext, List datas) {
        super(datas);
        this.mContext = mContext;
        mData = datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse, and its holder rides on the
        // view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_not_pay_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below capture this row's order rather than reading
        // the list again when clicked.
        final GoodsOrderBean.InfoBean item = mData.get(position);


        holder.mTvName.setText("订单编号：" + item.getOrder_sn());
        holder.mTvArea.setText("店铺名称：" + item.getShopname());
        holder.mTvPrice.setText("订单总额：" + item.getTotal_fee());
        holder.mTvTime.setText("下单时间：" + item.getOrder_time());

        // The thumbnail comes from the first entry of the goods list; an empty list sets the
        // default image, which also replaces any picture left in a recycled row.
        if (item.getGoods_list().size() > 0) {

            Glide.with(mContext).load(
                    "http://203.0.113.5/" + item.getGoods_list().get(0).getThumb()).into(holder.mIvIcon);
        } else {
            holder.mIvIcon.setImageResource(R.mipmap.default_image);
        }

        // Both codes arrive as strings; a non-numeric value makes parseInt throw
        // NumberFormatException and the row is not bound.
        int status1 = Integer.parseInt(item.getOrder_status1());
        int status2 = Integer.parseInt(item.getPay_status());
        // Order status 0 or 1 with pay status 0 shows "awaiting payment" with cancel and pay
        // buttons; pay status 2 shows "paid" and hides every action.
        if (status1 == 0 || status1 == 1) {
            if (status2 == 0) {
                // Puts back the label text the layout had when the holder was built and clears any
                // listener, because a recycled row may still show the urge label and would
                // otherwise send an urge request for a different order.
                holder.mTvRest.setText(holder.mRestText);
                holder.mTvRest.setOnClickListener(null);
                holder.mTvRest.setVisibility(View.VISIBLE);
                holder.mTvStatue.setText("待付款");
                holder.mBtnCancel.setVisibility(View.VISIBLE);
                holder.mBtnPay.setVisibility(View.VISIBLE);
            } else if (status2 == 2) {
                holder.mTvRest.setVisibility(View.GONE);
                holder.mTvStatue.setText("已付款");
                holder.mBtnCancel.setVisibility(View.GONE);
                holder.mBtnPay.setVisibility(View.GONE);
            }
        } else if (status1 == 2) {
            holder.mTvRest.setVisibility(View.GONE);
            holder.mTvStatue.setText("已取消");
            holder.mBtnCancel.setVisibility(View.GONE);
            holder.mBtnPay.setVisibility(View.GONE);
        } else if(status1>3){
            if (status2 == 0) {
                holder.mTvRest.setText(holder.mRestText);
                holder.mTvRest.setOnClickListener(null);
                holder.mTvRest.setVisibility(View.VISIBLE);
                holder.mTvStatue.setText("待付款");
                holder.mBtnCancel.setVisibility(View.VISIBLE);
                holder.mBtnPay.setVisibility(View.VISIBLE);
            } else if (status2 == 2) {
                int courierStatue = Integer.parseInt(item.getCourier().getStatus());
                // Only courier status 1 or 2 shows the urge label. For example, status 2 makes it
                // visible and a tap calls curgeOrder with this order's id, while status 0 or 3
                // hides it.
                if (courierStatue > 0 && courierStatue < 3) {
                    holder.mTvRest.setText("去催单");
                    holder.mTvRest.setVisibility(View.VISIBLE);
                    holder.mTvRest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            curgeOrder(item.getOrder_id());
                        }
                    });
                } else {
                    holder.mTvRest.setVisibility(View.GONE);
                }

                holder.mTvStatue.setText("已付款");
                holder.mBtnCancel.setVisibility(View.GONE);
                holder.mBtnPay.setVisibility(View.GONE);
            }
        }
        // The evaluate button appears only when ping is exactly 0; for example, -1 and 1 both hide
        // it.
        if (item.getPing() < 0) {
            holder.mBtnEvaluate.setVisibility(View.GONE);
        } else if (item.getPing() == 0) {
            holder.mBtnEvaluate.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnEvaluate.setVisibility(View.GONE);
        }
        // The complaint screen gets the order id under the extra key "id".
        holder.mTvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ComplainActivity.class);
                intent.putExtra("id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(item.getOrder_id());
            }
        });
        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment request URL carries the pay id, pay log, order id and order number
                // as query parameters and is handed to GoodsPayActivity together with the total.
                String url = "http://203.0.113.5/api.php?act=AppOther&type=Cart&method=Pay" +
                        "&PaymentId=" + item.getPay_id() + "&LogId=" + item.getPay_log() + "&OrderId=" + item.getOrder_id() + "&OrderSn=" + item.getOrder_sn();

                String price = item.getTotal_fee();

                Intent intent = new Intent(mContext, GoodsPayActivity.class);
                // The pay id is sent as an int, so a non-numeric pay_id throws at tap time; the
                // price stays a string.
                intent.putExtra("payId", Integer.parseInt(item.getPay_id()));
                intent.putExtra("url", url);
                intent.putExtra("price", price);
                mContext.startActivity(intent);

            }
        });
        holder.mBtnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every extra below is read from the first goods entry, so an order with no goods
                // opens nothing.
                if (item.getGoods_list().isEmpty()) {
                    return;
                }
                Intent intent = new Intent(mContext, GoodsEvaluateActivity.class);
                intent.putExtra("sn", item.getOrder_sn());
                intent.putExtra("time", item.getOrder_time());
                intent.putExtra("orderId", item.getOrder_id());
                intent.putExtra("goodsId", item.getGoods_list().get(0).getGoods_id());
                intent.putExtra("recId", item.getGoods_list().get(0).getRec_id());
                intent.putExtra("goodsName", item.getGoods_list().get(0).getGoods_name());
                intent.putExtra("goodsImg", item.getGoods_list().get(0).getGoods_thumb());
                mContext.startActivity(intent);
            }
        });
        // Tapping the row's detail area opens the order detail screen with the order id.
        holder.mRlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsOrderDetailActivity.class);
                intent.putExtra("id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 用于取消订单
     */
    private void cancelOrder(String id) {
        String url = "http://203.0.113.5/api.php?act=AppOther&type=Order&method=CancelOrder&Id=" + id;
        // The user cannot dismiss the dialog, so each callback path below closes it: success with
        // any result value, JSON parse failure and network error.
        final android.app.ProgressDialog dialog = new android.app.ProgressDialog(mContext);
        dialog.setTitle("正在加载...");
        dialog.setCancelable(false);
        dialog.show();
        // Tagging the request with this adapter lets OkGo cancel it by tag.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject js = new JSONObject(s);
                            // "success" shows a toast and posts the event; "error" shows the
                            // server's msg; any other result value only closes the dialog.
                            if (js.optString("result").equals("success")) {
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                EBCancelGoodsOrder cancelGoodsOrder = new EBCancelGoodsOrder();
                                // The event carries load set to true for any subscriber listening
                                // for cancelled orders.
                                cancelGoodsOrder.setLoad(true);
                                EventBus.getDefault().post(cancelGoodsOrder);
                            } else if (js.optString("result").equals("error")) {
                                Toast.makeText(mContext, js.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(mContext, "网络加载出错，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }


    /**
     * Sends the urge request for an order with the same dialog, caching and result handling as
     * cancelOrder, except that success shows a toast and posts no event.
     */
    private void curgeOrder(String id) {
        String url = "http://203.0.113.5/api.php?act=AppOther&type=Order&method=Pressed&Id=" + id;
        final android.app.ProgressDialog dialog = new android.app.ProgressDialog(mContext);
        dialog.setTitle("正在催单...");
        dialog.setCancelable(false);
        dialog.show();
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject js = new JSONObject(s);
                            if (js.optString("result").equals("success")) {
                                Toast.makeText(mContext, "催单成功", Toast.LENGTH_SHORT).show();
                            } else if (js.optString("result").equals("error")) {
                                Toast.makeText(mContext, js.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(mContext, "网络加载出错，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                });
    }

    /**
     * Caches the row's views; mRestText keeps the action label's original layout text so getView
     * can restore it after a row showed the urge label.
     */
    class ViewHolder {
        private TextView mTvName;
        private TextView mTvRest;
        private CharSequence mRestText;
        private TextView mTvArea;
        private TextView mTvPrice;
        private TextView mTvTime;
        private TextView mTvStatue, mTvComplain;
        private ImageView mIvIcon;
        private Button mBtnCancel, mBtnPay, mBtnEvaluate;
        private RelativeLayout mRlDetail;

        public ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_name);
            mTvRest = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_rest);
            // Read right after lookup, before any bind changes the text, so it holds the layout's
            // own label.
            mRestText = mTvRest.getText();
            mTvArea = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_weight);
            mTvPrice = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_price);
            mTvTime = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_time);
            mTvStatue = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_statue);
            mTvComplain = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_complain);
            mIvIcon = (ImageView) v.findViewById(R.id.iv_adopt_notpay_item_icon);
            mBtnCancel = (Button) v.findViewById(R.id.btn_adopt_notpay_item_cancel);
            mBtnPay = (Button) v.findViewById(R.id.btn_adopt_notpay_item_pay);
            mBtnEvaluate = (Button) v.findViewById(R.id.btn_adopt_notpay_item_evaluate);
            mRlDetail = (RelativeLayout) v.findViewById(R.id.rl_goods_order_list);
        }
    }
}
