/*
 * Starts a WeChat app payment through the Open SDK from one of three inputs. pay takes a server
 * reply or a bare pay_log. When that text is signed JSON, its fields go straight into the shared
 * PayReq and are sent; any other text is treated as unified-order XML and posted by wxpay.
 * getPrepayId instead builds and signs its own unified-order XML and posts that. Both XML routes
 * check the login flag first, and both pass the XML reply to genPayReq. genPayReq parses prepay_id
 * and appid, fills the PayReq, signs the sorted key=value string with MD5 and calls api.sendReq.
 */
package com.braneza.xfxz.payutils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WxinPay {

    private static final String TAG = "ContentValues";

    /**
     * A single PayReq is created in the constructor and overwritten field by field on every
     * payment, so each payment reuses this one object.
     */
    private PayReq mPayReq;
    private Context mContext;
    private IWXAPI api;
    private boolean logIn;

    /**
     * 微信pay输s请求数据
     *
     * @param context 上下文
     * @param api     微信api
     * @param logIn   是否登陆
     */
    public WxinPay(Context context, IWXAPI api, boolean logIn) {
        this.mContext = context;
        this.api = api;
        this.logIn = logIn;
        mPayReq = new PayReq();
    }

    /**
     * 微信pay
     *
     * @param xml xml数据包
     */
    public void wxpay(String xml) {
        if (!logIn) {
            Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
            return;
        }
        PostRequest postRequest = OkGo.post(WXUrl);
        postRequest.upString(xml);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                genPayReq(s);
            }
        });
    }

    public void pay(String response) {
        pay(response, true);
    }

    /**
     * whole: s is a server response whose info (or data) holds pay_log; otherwise s is pay_log
     * itself. pay_log is the unified-order XML (sent on through wxpay) or the signed app-pay
     * parameters as JSON (appid, partnerid, prepayid, noncestr, timestamp, package, sign).
     */
    public void pay(String s, boolean whole) {
        try {
            if (whole) {
                JSONObject o = new JSONObject(s);
                // "info" is preferred over "data". If both are missing, get throws JSONException,
                // and the catch shows a toast.
                Object info = o.has("info") ? o.get("info") : o.get("data");
                // For an object, pay_log is used if present, otherwise the object's own text. For
                // example, {"info":{"pay_log":"<xml>...</xml>"}} leaves s as "<xml>...</xml>".
                s = info instanceof JSONObject ? ((JSONObject) info).optString("pay_log", info.toString()) : info.toString();
            }
            // Any text that does not begin with "{" after trimming is treated as unified-order
            // XML.
            if (!s.trim().startsWith("{")) {
                wxpay(s);
                return;
            }
            JSONObject p = new JSONObject(s);
            mPayReq.appId = p.getString("appid");
            mPayReq.partnerId = p.getString("partnerid");
            mPayReq.prepayId = p.getString("prepayid");
            mPayReq.nonceStr = p.getString("noncestr");
            mPayReq.timeStamp = p.getString("timestamp");
            // Only package has a default. A missing appid, partnerid, prepayid, noncestr,
            // timestamp or sign throws before sendReq, so no request reaches the SDK.
            mPayReq.packageValue = p.optString("package", "Sign=WXPay");
            mPayReq.sign = p.getString("sign");
            api.sendReq(mPayReq);
        } catch (JSONException e) {
            Toast.makeText(mContext, "支付信息有误", Toast.LENGTH_SHORT).show();
        }
    }

    private void genPayReq(String s) {
        // decodeXml returns null when parsing fails, and the null check below covers that case.
        resultunifiedorder = decodeXml(s);
        // Only prepay_id decides success, so a reply without it, such as an error reply, ends in
        // the toast.
        if (resultunifiedorder != null && resultunifiedorder.get("prepay_id") != null) {

            mPayReq.prepayId = resultunifiedorder.get("prepay_id");//微信返回的支付交易会话ID
            mPayReq.appId = resultunifiedorder.get("appid");
            // partnerId comes from this constant, not from the reply's mch_id.
            mPayReq.partnerId = "YOUR_MCH_ID";//商户id
            mPayReq.packageValue = "Sign=WXPay";//暂填写固定值Sign=WXPay
            Log.e(TAG, "genPayReq: prepayId = " + mPayReq.prepayId);
            mPayReq.nonceStr = getNonceStr();//随机字符串，不长于32位
            mPayReq.timeStamp = String.valueOf(genTimeStamp());//时间戳

            // 加密签名数据
            Map<String, Object> signParams = new TreeMap<>();
            signParams.put("appid", mPayReq.appId);
            signParams.put("noncestr", mPayReq.nonceStr);
            signParams.put("package", mPayReq.packageValue);
            signParams.put("partnerid", mPayReq.partnerId);
            signParams.put("prepayid", mPayReq.prepayId);
            signParams.put("timestamp", mPayReq.timeStamp);
            mPayReq.sign = genAppSign(signParams);

            api.sendReq(mPayReq);
        } else {
            Toast.makeText(mContext, "prepayid为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flattens the reply into a key-to-text map that keeps only seven tag names and ignores all
     * others. It returns null on a parser or IO error.
     */
    private Map<String, String> decodeXml(String content) {

        try {
            Map<String, String> xml = new TreeMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for non-tag events, which is harmless because every comparison
                // calls equals on the literal.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if ("appid".equals(nodeName)) {
                            // nextText reads the element's text content and moves the parser to
                            // its end tag.
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("mch_id".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("nonce_str".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("sign".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("result_code".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("prepay_id".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        } else if ("trade_type".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText().toString());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 随机字符串
     *
     * @return String 随机字符串
     */
    private String getNonceStr() {
        Random random = new Random();
        // Returns the 32-character lowercase hex MD5 of a number from 0 to 9999, which fits the
        // 32-character limit noted at the call site.
        return getMD5Digest(String.valueOf(random.nextInt(10000)));
    }

    /**
     * 时间
     */
    private long genTimeStamp() {
        // The timestamp is in whole seconds since the epoch, not milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 签名方法
     *
     * @param params 参数集合
     * @return 签名字符串
     */
    private String genAppSign(Map<String, Object> params) {

        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            // Null values are skipped here, unlike in getPackageSign, which writes them as "null".
            if (params.get(key) != null) {
                sb.append(key)
                        .append('=')
                        .append(params.get(key))
                        .append('&');
            }
        }
        String appSign;
        Log.e(TAG, "genAppSign: params.toString() = " + sb.toString());
        // The secret key is appended last, after the trailing "&" of the final pair.
        sb.append("key=");
        sb.append("YOUR_API_KEY");
        appSign = getMD5Digest(sb.toString());

        Log.e(TAG, "genAppSign: params.sign = " + appSign);

        return appSign;
    }

    /**
     * Returns lowercase hex of the MD5 digest, or null if MD5 is unavailable. getBytes uses the
     * platform default charset.
     */
    private String getMD5Digest(String input) {
        String output = null;
        byte[] buffer = input.getBytes();

        // Obtain a message digest object.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] tmp = new byte[messageDigest.getDigestLength()];
            messageDigest.reset();
            messageDigest.update(buffer);
            byte[] digest = messageDigest.digest();
            // output the digest in hex.
            // obtained values can be any value from 0 - 255. Values less than 16 because they are given
            // by only one character by Java, we display them with a preceding 0 in order to
            // standardized our output (in hex, 2 characters for 1 byte, no more, no less).

            StringBuffer buf = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Each byte yields two characters, high nibble first. For example, 0xAB gives "ab"
                // and 0x05 gives "05", so the output is always twice the digest length.
                int halfbyte = (digest[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                do {
                    buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                    halfbyte = digest[i] & 0x0F;
                } while (two_halfs++ < 1);
            }

            output = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.err.println("Exception caught: " + e);
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Holds the most recently parsed unified-order reply, replaced on each genPayReq call.
     */
    private Map<String, String> resultunifiedorder;


    private static final String WXUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * 获取prepay
     *
     * @param name  商品名称
     * @param price 商品价格
     */
    public void getPrepayId(String name, String price) {
        if (!logIn) {
            Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String entity = getProductArgs(name, price);
        PostRequest postRequest = OkGo.post(WXUrl);
        postRequest
                .upString(entity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        genPayReq(s);
                    }
                });
    }

    /**
     * The sign is computed before the "sign" key is added, so the sign never covers itself. The
     * result is the XML body, or null if any step throws.
     */
    private String getProductArgs(String name, String price) {

        try {
            String nonceStr = getNonceStr();

            Map<String, Object> packageParams = new TreeMap<>();
            packageParams.put("appid", "YOUR_WX_APP_ID");
            packageParams.put("body", name);
            packageParams.put("mch_id", "YOUR_MCH_ID");
            packageParams.put("nonce_str", nonceStr);
            packageParams.put("notify_url", "http://203.0.113.4/api/app/payment_wx.php");
            // out_trade_no is a 32-character hex MD5 of the current milliseconds and a random
            // long.
            packageParams.put("out_trade_no", genOutTradNo());
            // total_fee is passed on exactly as the caller's string.
            packageParams.put("total_fee", price);
            packageParams.put("trade_type", "APP");

            String sign = getPackageSign(packageParams);
            packageParams.put("sign", sign);
            String xmlData = toXml(packageParams);
            Log.e(TAG, "getProductArgs: " + xmlData);
            return xmlData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 服务订单号
     *
     * @return String
     */
    private String genOutTradNo() {
        Random random = new Random();
        return getMD5Digest(System.currentTimeMillis() + "-" + random.nextLong());
    }

    /**
     * 获取签名
     *
     * @param params 参数集合
     * @return String 签名
     */
    private String getPackageSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append(key)
                    .append('=')
                    .append(params.get(key))
                    .append('&');
        }
        String packageSign;
        Log.e(TAG, "getPackageSign: params.toString() = " + sb.toString());
        sb.append("key=");
        sb.append("YOUR_API_KEY");
        packageSign = getMD5Digest(sb.toString());
        Log.e(TAG, "getPackageSign: params.sign = " + packageSign);
        return packageSign;
    }

    /**
     * 生成xml数据包
     *
     * @param params 参数集合
     * @return String 一个xml数据包
     */
    private String toXml(Map<String, Object> params) {
        // Elements follow the TreeMap's sorted key order, with values escaped and keys written as
        // they are. For example, body "A&B" becomes <body>A&amp;B</body>.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (String key : params.keySet()) {
            sb.append("<" + key + ">").append(escapeXml(params.get(key))).append("</" + key + ">");
        }
        sb.append("</xml>");
        Log.e(TAG, "toXml>>>>" + sb.toString());
        return sb.toString();
    }

    private static String escapeXml(Object value) {
        String s = String.valueOf(value);
        // "&" is replaced first so the "&" inside the "&lt;" and "&gt;" added afterwards is not
        // escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
