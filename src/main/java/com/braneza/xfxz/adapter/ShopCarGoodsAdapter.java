/*
 * Shows shopping-cart goods rows and lets the user toggle each row's check flag and change its
 * quantity through the cart update request. getView fills a recycled row from the item at that
 * position and stores the position as a tag on each clickable control. The single onClick handler
 * reads that tag back and branches on the control's id. A quantity change is sent first, and the
 * held item is changed and the list redrawn only when the reply's result field is "success". Each
 * time a row is bound, the item list is also posted on the default EventBus.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopCarGoodsBean;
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
 * The adapter is its own click listener for every checkbox and quantity control of every row, so
 * one handler serves all rows.
 */
public class ShopCarGoodsAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    /**
     * The caller's list itself is held, so check flags and quantities changed here are written
     * into those same item objects.
     */
    private List<ShopCarGoodsBean.GoodsListBeanX.GoodsListBean> mData;


    public ShopCarGoodsAdapter(Context context, List data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; the holder keeps the view lookups
        // for later binds.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop_car_lv_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Sends the whole list to EventBus subscribers on every bind, so they get the current
        // check flags and counts after each redraw that notifyDataSetChanged triggers.
        EventBus.getDefault().post(mData);

        ShopCarGoodsBean.GoodsListBeanX.GoodsListBean shopCarGoods = mData.get(position);

        //店铺选中状态
        holder.mCheckBoxSend.setChecked(shopCarGoods.isCheck());
        //商品选中状态
        holder.mCheckBoxGoods.setChecked(shopCarGoods.isCheck());
        //店铺选中状态
        holder.mCheckBoxSend.setTag(position);
        // Both checkboxes show and toggle the same isCheck flag of the item. The position tag must
        // be reset on each bind because a recycled view may have carried another row.
        holder.mCheckBoxSend.setOnClickListener(this);
        //商品选中状态
        holder.mCheckBoxGoods.setTag(position);
        holder.mCheckBoxGoods.setOnClickListener(this);

        holder.mTvDpName.setText(shopCarGoods.getShop_name());

        holder.mTvGoodsName.setText(shopCarGoods.getGoods_name());
        holder.mTvGoodsDetail.setText("货号" + shopCarGoods.getGoods_sn());
        holder.mTextViewPrice.setText("" + shopCarGoods.getGoods_price());

        holder.mTextViewSub.setText("-");
        // goods_number is a numeric string, and Integer.parseInt throws NumberFormatException if
        // it is not. At a count of 1 or less, the minus control is made unclickable instead of
        // getting the tag and listener.
        if (Integer.parseInt(shopCarGoods.getGoods_number()) <= 1) {
            holder.mTextViewSub.setClickable(false);
        } else {
            holder.mTextViewSub.setClickable(true);
            holder.mTextViewSub.setTag(position);
            holder.mTextViewSub.setOnClickListener(this);
        }
        holder.mTextViewCount.setText("" + shopCarGoods.getGoods_number());
        holder.mTextViewAdd.setText("+");
        holder.mTextViewAdd.setTag(position);
        holder.mTextViewAdd.setOnClickListener(this);

        // The image URL is the fixed server base followed by the item's thumb path.
        Glide.with(mContext)
                .load("http://203.0.113.10/" + shopCarGoods.getGoods_thumb())
                .into(holder.mImageViewImg);

        return convertView;


    }

    /**
     * Every control's tag holds its row position; a control without a tag is ignored.
     */
    @Override
    public void onClick(View v) {
        //传入的position
        final Integer position = (Integer) v.getTag();

        if (position == null) {
            return;
        }


        // Branches on which control was clicked; the ids match those the holder looks up.
        switch (v.getId()) {
            // Toggles the row's flag and redraws, which rebinds both checkboxes to the new value.
            case R.id.cb_head_lv_item_send:
                mData.get(position).setCheck(!mData.get(position).isCheck());
                notifyDataSetChanged();
                break;
            case R.id.cb_head_lv_item_goods:
                mData.get(position).setCheck(!mData.get(position).isCheck());
                notifyDataSetChanged();
                break;
            // The new count is computed before the request. For example, a count of "3" sends
            // Number=2 and, on success, stores "2".
            case R.id.tv_head_lv_item_sub:
                //数量减一
                final int subNumber = Integer.parseInt(mData.get(position).getGoods_number()) - 1;
                // Every update request is tagged with this adapter and uses the same cache key and
                // mode; the reply is read as text.
                OkGo.<String>get("http://203.0.113.10/api.php/?act=AppOther&type=Cart&method=UpdateCart" +
                        "&CartId=" + mData.get(position).getRec_id() + "" +
                        "&GoodsId=" + mData.get(position).getGoods_id() + "" +
                        "&Number=" + (Integer.parseInt(mData.get(position).getGoods_number()) - 1))
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String result = jsonObject.optString("result");
                                    // Only a result of "success" updates the item. Any other reply
                                    // shows its msg field as a toast, and a reply that is not JSON
                                    // is only logged.
                                    if (TextUtils.equals(result, "success")) {
                                        // The new value is the number that was sent, not one
                                        // worked out from the count held when the reply arrives.
                                        mData.get(position).setGoods_number("" + subNumber);
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A network or server failure leaves the count unchanged and shows
                                // a generic load-failure toast.
                                Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            // Mirrors the minus case with the count plus one. No upper bound is checked here, so
            // the count changes only if the server answers "success".
            case R.id.tv_head_lv_item_add:
                final int addNumber = Integer.parseInt(mData.get(position).getGoods_number()) + 1;
                OkGo.<String>get("http://203.0.113.10/api.php/?act=AppOther&type=Cart&method=UpdateCart" +
                        "&CartId=" + mData.get(position).getRec_id() + "" +
                        "&GoodsId=" + mData.get(position).getGoods_id() + "" +
                        "&Number=" + (Integer.parseInt(mData.get(position).getGoods_number()) + 1))
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String result = jsonObject.optString("result");
                                    if (TextUtils.equals(result, "success")) {
                                        mData.get(position).setGoods_number("" + addNumber);
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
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
                break;
        }




    }

    /**
     * Sends an update for any given cart id, goods id and number without touching the held list. A
     * success reply is ignored, and only a failure is reported as a toast.
     */
    public void updateGoodsNum(String car_id, String goods_id, int num) {

        OkGo.<String>get("http://203.0.113.10/api.php/?act=AppOther&type=Cart&method=UpdateCart" +
                "&CartId=" + car_id + "" +
                "&GoodsId=" + goods_id + "" +
                "&Number=" + num)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Holds one row's controls, looked up once per inflated view in the constructor.
     */
    public static class ViewHolder {
        private CheckBox mCheckBoxSend;
        private CheckBox mCheckBoxGoods;
        private ImageView mImageViewImg;
        private TextView mTvDpName;
        private TextView mTvGoodsName;
        private TextView mTvGoodsDetail;
        private TextView mTextViewPrice;
        private TextView mTextViewSub;
        private TextView mTextViewCount;
        private TextView mTextViewAdd;

        public ViewHolder(View convertView) {
            mCheckBoxSend = (CheckBox) convertView.findViewById(R.id.cb_head_lv_item_send);
            mCheckBoxGoods = (CheckBox) convertView.findViewById(R.id.cb_head_lv_item_goods);
            mImageViewImg = (ImageView) convertView.findViewById(R.id.iv_head_lv_item_img);
            mTvDpName = (TextView) convertView.findViewById(R.id.tv_head_lv_item_dianpu);
            mTvGoodsName = (TextView) convertView.findViewById(R.id.tv_head_lv_item_name);
            mTvGoodsDetail = (TextView) convertView.findViewById(R.id.tv_head_lv_item_detail);
            mTextViewPrice = (TextView) convertView.findViewById(R.id.tv_head_lv_item_price);
            mTextViewSub = (TextView) convertView.findViewById(R.id.tv_head_lv_item_sub);
            mTextViewCount = (TextView) convertView.findViewById(R.id.tv_head_lv_item_count);
            mTextViewAdd = (TextView) convertView.findViewById(R.id.tv_head_lv_item_add);
        }
    }
}
