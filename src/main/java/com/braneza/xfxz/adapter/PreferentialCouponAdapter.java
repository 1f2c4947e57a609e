/*
 * Lists coupon offers and lets a logged-in user claim one. Login state and user id are read once
 * from the logininfo preferences in the constructor, so an existing adapter does not see a later
 * login or logout. Tapping a row's get label calls verifyDrawing, which sends the coupon's face
 * value, threshold, type and the user id in a GET request. A 200 code passes the body to
 * parseJson, which extracts the card id, password and face value for showTip to display in a
 * dialog; codes 4046 and 4044 show toasts.
 */
package com.braneza.xfxz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CouponBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券页面的适配器
 */
public class PreferentialCouponAdapter extends BaseAdapter {
    private List<CouponBean.Coupon> mData;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Null when no userid is stored; string concatenation then puts the text null into the
     * request.
     */
    private final String mUserid;
    /**
     * Defaults to false when the preference is absent, which blocks claiming.
     */
    private final boolean mLogin;

    public PreferentialCouponAdapter(List<CouponBean.Coupon> data, Context context) {
        mData = data;
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid", null);
        mLogin = mSharedPreferences.getBoolean("login", false);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_preferential_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CouponBean.Coupon coupon = mData.get(position);

        // The pattern # rounds to a whole number with DecimalFormat's default HALF_EVEN mode, e.g.
        // 10.00 shows 10 and 8.5 shows 8; a null or non-numeric value throws from parseDouble.
        DecimalFormat df = new DecimalFormat("#");
        holder.mTvPrice.setText(df.format(Double.parseDouble(coupon.getFace_value())) + "");

        // Shows the spending threshold in the same whole-number form, e.g. more_price 100.00 shows
        // as the threshold 100.
        holder.mTvType.setText("满" + df.format(Double.parseDouble(coupon.getMore_price())) + "减");

        holder.mTvApply.setText(coupon.getType_name());

        holder.mTvTime.setText("有效期：" + coupon.getStart_time() + "至" + coupon.getStop_time());


        // A new listener is set on every bind and captures this row's coupon, so a recycled row
        // claims the coupon it currently shows.
        holder.mTvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDrawing(coupon);
            }
        });

        return convertView;
    }

    /**
     * Query prefix; verifyDrawing appends the face value directly after it, then the other
     * parameters.
     */
    public static final String BASE_URL = "http://203.0.113.4/api/app/coupon.php?act=get_coupon&face_value=";

    /**
     * 校验是否可领取
     *
     * @param coupon
     */
    private void verifyDrawing(final CouponBean.Coupon coupon) {
        // Uses the login flag captured in the constructor, not the current preference value.
        if (!mLogin) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = BASE_URL + coupon.getFace_value() + "&more_price=" + coupon.getMore_price()
                + "&type=" + coupon.getType() + "&user_id=" + mUserid;

        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey") //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // getInt throws JSONException when code is absent or not numeric,
                            // which lands in the catch and shows the failure toast.
                            int code = json.getInt("code");
                            // Codes other than 200, 4046 and 4044 produce no feedback.
                            switch(code){
                                case 200:
                                    // parseJson parses the raw body again rather than reusing
                                    // json.
                                    parseJson(s);
                                    break;
                                case 4046:
                                    Toast.makeText(mContext, "您今日已经领取,请明日再来", Toast.LENGTH_SHORT).show();
                                    break;
                                case 4044:
                                    Toast.makeText(mContext, "该面值的优惠券已经领完", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network and HTTP errors show the same failure toast as a malformed body.
                        Toast.makeText(mContext, "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 解析免费索取成功返回的json数据
     *
     * @param s
     */
    private void parseJson(String s) {
        // Only card_id, card_pass and face_value inside data are used; optString turns any absent
        // one into an empty string.
        try {
            JSONObject j = new JSONObject(s);

            JSONObject jsonObject = j.optJSONObject("data");

            String cardId = jsonObject.optString("card_id");
            String cardPass = jsonObject.optString("card_pass");
            String facevalue = jsonObject.optString("face_value");

            showTip(cardId, cardPass, facevalue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取优惠券成功后的提示弹窗
     *
     * @param id
     * @param cardPass
     * @param facevalue
     */
    private void showTip(String id, String cardPass, String facevalue) {
        // Displays the claimed card's face value with a yuan sign, plus its number and password as
        // received; the header's share slot becomes a close button.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.get_coupon_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.top_view_text);
        title.setText("领取详情");

        TextView back = (TextView) view.findViewById(R.id.top_view_back);
        back.setVisibility(View.GONE);
        TextView search = (TextView) view.findViewById(R.id.top_view_search);
        search.setVisibility(View.GONE);
        ImageView share = (ImageView) view.findViewById(R.id.top_view_share);
        share.setVisibility(View.VISIBLE);

        TextView price = (TextView) view.findViewById(R.id.tv_get_coupon_dialog_price);
        TextView number = (TextView) view.findViewById(R.id.tv_get_coupon_dialog_number);
        TextView password = (TextView) view.findViewById(R.id.tv_get_coupon_dialog_password);
        price.setText("￥" + facevalue );
        number.setText("" + id);
        password.setText("" + cardPass);

        dialog.setView(view);

        share.setImageResource(R.mipmap.item_info_header_close_icon);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private TextView mTvPrice;
        private TextView mTvType;
        private TextView mTvApply;
        private TextView mTvTime;
        private TextView mTvGet;

        public ViewHolder(View convertView) {
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_preferential_coupon_item_price);
            mTvType = (TextView) convertView.findViewById(R.id.tv_preferential_coupon_item_type);
            mTvApply = (TextView) convertView.findViewById(R.id.tv_preferential_coupon_item_apply);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_preferential_coupon_item_time);
            mTvGet = (TextView) convertView.findViewById(R.id.tv_preferential_coupon_item_get);
        }
    }
}
