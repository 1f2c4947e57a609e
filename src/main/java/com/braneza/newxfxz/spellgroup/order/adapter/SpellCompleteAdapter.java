/*
 * Binds group-buy orders that have left the grouping stage into RecyclerView rows, one InfoBean
 * per row, and picks the status label, its color and the two action buttons from order_status. A
 * tap on the row goes to a listener of SpellOngoingAdapter's click type. The buttons either open
 * SpellDetailsActivity for the purchase or post a confirm-receipt or delete request. When the
 * server's JSON result is "success", a PurchingEvent with code 0 is posted on the default EventBus
 * so subscribers can reload the list. The constructor's list is kept and read in place.
 */
package com.braneza.newxfxz.spellgroup.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.order.bean.PurchingEvent;
import com.braneza.newxfxz.spellgroup.order.bean.SpellOrderBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SpellCompleteAdapter extends RecyclerView.Adapter<SpellCompleteAdapter.ViewHolder> {

    private Context mContext;
    private List<SpellOrderBean.InfoBean> mDatas;
    private ImageLoader imageLoader;
    /**
     * The field uses SpellOngoingAdapter's interface, not this class's own MyOnClickListener, so
     * both adapters take the same callback object. It must be set before any row is tapped,
     * because the row click calls it with no null check.
     */
    private SpellOngoingAdapter.MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(SpellOngoingAdapter.MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * datas is kept by reference, so the caller's later changes show after a notify call. One
     * ImageLoader is made here and shared by every row.
     */
    public SpellCompleteAdapter(Context context, List<SpellOrderBean.InfoBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public SpellCompleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_spell_order, parent, false);
        return new SpellCompleteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position and data are final so the click handlers below capture the values from bind
        // time.
        final SpellOrderBean.InfoBean data = mDatas.get(position);
        // An exception thrown while starting the rounded-corner image load, radius 10, is only
        // printed, so the text fields below are still bound.
        try {
            imageLoader.load(holder.img_goods, data.getProduct_pic_path(), new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txt_shop_name.setText(data.getSupplier_name());
        holder.txt_goods_name.setText(data.getPurch_name());
        holder.txt_goods_num.setText("x" + data.getBuy_nums());
        holder.txt_goods_money.setText("¥" + data.getProduct_price());
        // Shows the paid price with shipping in brackets: a real price of 59.9 and a fee of 5 give
        // "¥59.9(运费¥5)".
        holder.txt_all_money.setText("¥" + data.getReal_price() + "(运费¥" + data.getShipping_fee() + ")");
        // The upstairs-fee row is shown only when is_upstairs is exactly "1"; any other value
        // hides it.
        holder.layout_postage.setVisibility(data.getIs_upstairs().equals("1") ? View.VISIBLE : View.GONE);
        holder.txt_upstairs.setText("¥" + data.getUpstairs_fee());

        //1：待发货  2：待收货  3：已完成
        if (data.getOrder_status().equals("1")) {
            // Status 1 shows a single button: txt_invitation reads buy-again and the second button
            // is hidden.
            holder.txt_shop_states.setText("待发货");
            holder.txt_shop_states.setTextColor(mContext.getResources().getColor(R.color.TextColorGold));
            holder.txt_invitation.setText("再次购买");
            holder.txt_again_delete.setVisibility(View.GONE);
        } else if (data.getOrder_status().equals("2")) {
            // Status 2 shows both buttons. txt_invitation confirms receipt and txt_again_delete
            // becomes buy-again. The click handlers below test the same codes, so a label and its
            // action must be changed together.
            holder.txt_shop_states.setText("待收货");
            holder.txt_shop_states.setTextColor(mContext.getResources().getColor(R.color.TextColorPink));
            holder.txt_invitation.setText("确认收货");
            holder.txt_again_delete.setText("再次购买");
            holder.txt_again_delete.setVisibility(View.VISIBLE);
        } else if (data.getOrder_status().equals("3")) {
            // Status 3 shows both buttons: txt_invitation buys again and txt_again_delete deletes
            // the order.
            holder.txt_shop_states.setText("已完成");
            holder.txt_shop_states.setTextColor(mContext.getResources().getColor(R.color.TextColorBlack));
            holder.txt_invitation.setText("再次购买");
            holder.txt_again_delete.setText("删除订单");
            holder.txt_again_delete.setVisibility(View.VISIBLE);
        }

        // refund_type is printed as the refund amount in the field named for the remaining time.
        // "0" clears the text, and "12" shows "返款差价12元".
        holder.txt_remaining_time.setText(data.getRefund_type().equals("0") ? "" : "返款差价" + data.getRefund_type() + "元");

        holder.layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position to the listener set through setMyOnClickListener.
                myOnClickListener.onClick(position);
            }
        });

        holder.txt_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 3 open the group-buy detail page for this purchase id so the
                // goods can be bought again.
                if (data.getOrder_status().equals("1") || data.getOrder_status().equals("3")) {
                    Intent intent = new Intent(mContext, SpellDetailsActivity.class);
                    intent.putExtra("id", data.getPurch_id());
                    mContext.startActivity(intent);
                } else if (data.getOrder_status().equals("2")) {
                    // Status 2 confirms receipt on the server, sending the order id and the user
                    // id read from SpUtils.
                    OkGo.<String>post("http://pt.xfxz365.com/Myorder/takeOverOrder")
                            .params("uid", SpUtils.getStr("userid"))
                            .params("id", data.getId())
                            .tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // A body that is not JSON is only printed, with no toast. A
                                    // JSON body always shows its msg, and only a result of
                                    // "success" posts the refresh event.
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                        if (TextUtils.equals(jsonObject.optString("result"), "success")) {
                                            PurchingEvent eventBus = new PurchingEvent();
                                            // Code 0 is posted after both a confirmed receipt and
                                            // a delete succeed.
                                            eventBus.eventCode = 0;
                                            EventBus.getDefault().post(eventBus);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Network or HTTP failures show a generic load-failed toast
                                    // and post no event, so the list is not refreshed.
                                    Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                }

            }
        });

        holder.txt_again_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // in the "待收货" state this button reads "再次购买"
                if (data.getOrder_status().equals("2")) {
                    Intent intent = new Intent(mContext, SpellDetailsActivity.class);
                    intent.putExtra("id", data.getPurch_id());
                    mContext.startActivity(intent);
                    // The return stops the delete request below from running for status 2. The
                    // button is hidden for status 1, so only status 3 reaches the delete.
                    return;
                }
                // The delete sends the order id, not the purchase id used for the detail page. Its
                // success and error handling match the confirm-receipt request.
                OkGo.<String>post("http://pt.xfxz365.com/Myorder/delOrder")
                        .params("uid", SpUtils.getStr("userid"))
                        .params("id", data.getId())
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    if (TextUtils.equals(jsonObject.optString("result"), "success")) {
                                        PurchingEvent eventBus = new PurchingEvent();
                                        eventBus.eventCode = 0;
                                        EventBus.getDefault().post(eventBus);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // data arrives.
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Holds every view a row binds. txt_remaining_time is looked up by txt_people_time and
     * layout_view by layout_linear_view, the same ids SpellOngoingAdapter uses on the shared item
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_goods;
        private TextView txt_shop_name;
        private TextView txt_shop_states;
        private TextView txt_goods_name;
        private TextView txt_goods_num;
        private TextView txt_goods_money;
        private TextView txt_upstairs;
        private TextView txt_all_money;
        private TextView txt_remaining_time;
        private TextView txt_invitation;
        private TextView txt_again_delete;
        private RelativeLayout layout_postage;
        private LinearLayout layout_view;

        public ViewHolder(View itemView) {
            super(itemView);
            img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name);
            txt_shop_states = (TextView) itemView.findViewById(R.id.txt_shop_states);
            txt_goods_name = (TextView) itemView.findViewById(R.id.txt_goods_name);
            txt_goods_num = (TextView) itemView.findViewById(R.id.txt_goods_num);
            txt_goods_money = (TextView) itemView.findViewById(R.id.txt_goods_money);
            txt_upstairs = (TextView) itemView.findViewById(R.id.txt_upstairs);
            txt_all_money = (TextView) itemView.findViewById(R.id.txt_all_money);
            txt_remaining_time = (TextView) itemView.findViewById(R.id.txt_people_time);
            txt_invitation = (TextView) itemView.findViewById(R.id.txt_invitation);
            txt_again_delete = (TextView) itemView.findViewById(R.id.txt_again_delete);
            layout_postage = (RelativeLayout) itemView.findViewById(R.id.layout_postage);
            layout_view = (LinearLayout) itemView.findViewById(R.id.layout_linear_view);
        }
    }

    public interface MyOnClickListener {
        public void onClick(int positon);
    }

}
