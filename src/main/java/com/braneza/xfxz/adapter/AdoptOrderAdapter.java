/*
 * Shows the user's adoption orders with their payment state. getView reuses or inflates an
 * item_adopt_not_pay_lv row and writes name, quantity, price, time and image. It then sets the
 * status text and button visibility from pay_status. Unpaid rows show the remaining time plus
 * Cancel and Pay: Pay starts AdoptPayActivity with a payment URL, and Cancel runs cancelOrder.
 * cancelOrder sends a GET request behind a progress dialog and, on code 200, posts an
 * EventBusObject so subscribers reload; the adapter's list is not edited here.
 */
package com.braneza.xfxz.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AdoptPayActivity;
import com.braneza.xfxz.bean.AdoptOrderBean;
import com.braneza.xfxz.bean.EventBusObject;
import com.braneza.xfxz.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：待支付适配器
 */
public class AdoptOrderAdapter extends XBaseAdapter {
    private Context mContext;
    private List<AdoptOrderBean.DataBean> mData;
    /**
     * Holds the user id read from the "logininfo" preferences under "userid", or null when nothing
     * is stored; both request URLs embed it.
     */
    private String mUserId;

    public AdoptOrderAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;

        // The id is read once at construction, so a login change afterwards is not seen by an
        // existing adapter.
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserId=sharedPreferences.getString("userid",null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_adopt_not_pay_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final AdoptOrderBean.DataBean data = mData.get(position);


        holder.mTvName.setText(data.getDaotian_name());
        // Quantity and unit are joined directly, e.g. 2 and "亩" give "认养数量：2亩".
        holder.mTvArea.setText("认养数量：" + data.getMianji() + data.getUnit());
        holder.mTvPrice.setText("认养价格：￥" + data.getPrice() + "元");
        holder.mTvTime.setText("认养时间：" + data.getRenyang_time());

        //显示图片
        Glide.with(mContext).load("http://203.0.113.4/" + data.getDaotian_img())
                .into(holder.mIvIcon);

        // pay_status arrives as text and is parsed on each bind, so a non-numeric value throws
        // NumberFormatException. 0 means unpaid and 1 means paid; any other value leaves status
        // and buttons as the recycled row had them.
        if (Integer.parseInt(data.getPay_status()) == 0) {
            //待付款

            holder.mTvStatue.setText("待付款");
            holder.mBtnCancel.setVisibility(View.VISIBLE);
            holder.mBtnPay.setVisibility(View.VISIBLE);
            // The evaluate button is hidden in both branches.
            holder.mBtnEvaluate.setVisibility(View.GONE);
            holder.mTvRestName.setVisibility(View.VISIBLE);
            holder.mTvRest.setVisibility(View.VISIBLE);

            // now_time is formatted by DateUtils.getHMS, and a negative value marks the order as
            // expired.
            holder.mTvRest.setText(DateUtils.getHMS(data.getNow_time()));
            // An expired order drops only the Pay button. Cancel stays visible and the status
            // reads "已过期", meaning expired.
            if (data.getNow_time() < 0) {
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mTvStatue.setText("已过期");
            }

        } else if (Integer.parseInt(data.getPay_status()) == 1) {
            //已付款
            holder.mTvStatue.setText("已付款");
            holder.mBtnCancel.setVisibility(View.GONE);
            holder.mBtnPay.setVisibility(View.GONE);
            holder.mTvRestName.setVisibility(View.GONE);
            holder.mTvRest.setVisibility(View.GONE);
            holder.mBtnEvaluate.setVisibility(View.GONE);
        }

        // Both listeners are rebound on every call with this row's data, so a recycled row acts on
        // the order it currently shows.
        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(data);
            }
        });

        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, AdoptPayActivity.class);
                // Builds the payment URL for the stored user and this order's rid.
                // AdoptPayActivity receives it together with payId and the price.
                String url="http://203.0.113.4/api/app/daotian_renyang.php?act=renyang_pay&user_id="+mUserId+"&rid="+data.getRid();
                // pay_type is parsed to an int only when Pay is tapped, so a non-numeric value
                // throws at that moment.
                intent.putExtra("payId", Integer.parseInt(data.getPay_type()));
                intent.putExtra("url",url);
                intent.putExtra("price",data.getPrice());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the server to cancel the order by rid for
     * the stored user. The answer is reported in a toast, and the dialog is dismissed on code 200,
     * on any other code, on a JSON parse error and on a network error.
     */
    private void cancelOrder(final AdoptOrderBean.DataBean data) {
        //进度条
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在加载...");
        dialog.setCancelable(false);
        dialog.show();
        String url = "http://203.0.113.4/api/app/daotian_renyang.php?act=renyang_quxiao&user_id=";


        // The request is tagged with this adapter so OkGo can cancel it by tag. Every cancel
        // request shares the cache key "cacheKey".
        OkGo.get(url+mUserId+"&rid="+data.getRid())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws JSONException when code is missing or not numeric,
                            // which sends control to the catch below.
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 200:
                                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();

                                    //修改界面
                                    EventBusObject loadData=new EventBusObject();
                                    // The load flag tells subscribers to fetch the list again;
                                    // this adapter does not remove the row itself.
                                    loadData.setLoad(true);
                                    EventBus.getDefault().post(loadData);
                                    break;

                                default:
                                    Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                                    break;

                            }

                            // Dismissal comes after the toast in both the success and the failure
                            // branch.
                            if (dialog.isShowing())
                                dialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        // A network failure only shows a retry message, and the row is left
                        // unchanged.
                        Toast.makeText(mContext, "网络加载出错，请稍后重试", Toast.LENGTH_SHORT).show();

                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                });
    }


    // 注意：Adapter 中定义的 ViewHolder 可以定义为内部类
    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvRestName;
        private TextView mTvRest;
        private TextView mTvArea;
        private TextView mTvPrice;
        private TextView mTvTime;
        private TextView mTvStatue;
        private Button mBtnCancel;
        private Button mBtnPay;
        private Button mBtnEvaluate;

        public ViewHolder(View convertView) {
            mTvName = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_name);
            mTvRestName = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_rest_name);
            mTvRest = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_rest);
            mTvArea = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_weight);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_price);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_time);
            mTvStatue = (TextView) convertView.findViewById(R.id.tv_adopt_notpay_item_statue);
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_adopt_notpay_item_icon);
            mBtnCancel = (Button) convertView.findViewById(R.id.btn_adopt_notpay_item_cancel);
            mBtnPay = (Button) convertView.findViewById(R.id.btn_adopt_notpay_item_pay);
            mBtnEvaluate = (Button) convertView.findViewById(R.id.btn_adopt_notpay_item_evaluate);
        }
    }
}
