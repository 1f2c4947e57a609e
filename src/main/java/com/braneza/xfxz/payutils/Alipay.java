/*
 * Creates an order on the server with a GET request and then opens the screen that matches the
 * reply. getData first checks the login flag fixed at construction. It then reads the price, id
 * and count fields, so the three setters must be called before it. It builds the query and sends
 * it through OkGo. The string reply goes to commit, which reads its numeric code: 200 opens
 * CommitOrderActivity with the returned log_id and price, and 1 opens InadaActivity. Any other
 * code, or a reply that is not valid JSON, shows a failure toast.
 */
package com.braneza.xfxz.payutils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.braneza.xfxz.activity.CommitOrderActivity;
import com.braneza.xfxz.activity.InadaActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Alipay {

    private static final String TAG = "ContentValues";

    private Context mContext;
    private boolean login;
    private String mUserid;
    private double payPrice;
    private String id;
    private double currentCount;
    /**
     * The trailing "&" lets getData append "user_id=..." directly, with no separator check.
     */
    private String baseUrl = "http://203.0.113.4/api/app/todo.php?payment_id=1&";


    public Alipay(boolean login, Context context, String mUserid) {
        this.login = login;
        this.mContext = context;
        this.mUserid = mUserid;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCurrentCount(double currentCount) {
        this.currentCount = currentCount;
    }

    public void getData(final String code, String xfb, String coupon,
                        String coupon_id) {
        if (!login) {
            Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
            return;
        }


        final double price = payPrice;
        // The "###.00" pattern always gives two fraction digits and drops a zero integer part. For
        // example, 12.5 becomes "12.50" and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("###.00");
        final String formatPrice = df.format(price);
        // The values are joined by plain concatenation, so code, xfb, coupon and coupon_id appear
        // exactly as passed. currentCount prints through Double.toString, so 3 becomes "3.0".
        String url = baseUrl
                + "user_id=" + mUserid
                + "&daotian_id=" + id
                + "&mianji=" + currentCount
                + "&price=" + formatPrice + "&fenxiao_code=" + code
                + "&xfb=" + xfb + "&coupon=" + coupon + "&coupon_id=" + coupon_id;
        Log.e(TAG, "getData: 生成订单信息的网址" + url);
        GetRequest getRequest = OkGo.get(url);
        getRequest
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Re-parsing formatPrice hands commit the rounded amount: ".50" parses
                        // back to 0.5.
                        commit(s, Double.parseDouble(formatPrice));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(mContext, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only codes 200 and 1 navigate. A 200 reply whose data or log_id is missing throws
     * JSONException in getJSONObject or getString, and the catch turns it into the same failure
     * toast.
     */
    private void commit(String s, double price) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            switch (code) {
                case 200://成功拿到订单信息

                    JSONObject data = jsonObject.getJSONObject("data");
                    String str = data.getString("log_id");
                    Intent intent = new Intent(mContext, CommitOrderActivity.class);
                    intent.putExtra("data", str);
                    DecimalFormat df = new DecimalFormat("###.00");
                    // The price is formatted again here, so the extra carries two decimals, for
                    // example "0.5" becomes ".50".
                    intent.putExtra("price", String.valueOf(df.format(price)));
                    mContext.startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(mContext, InadaActivity.class);
                    mContext.startActivity(intent1);
                    break;
                default:
                    Toast.makeText(mContext, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
