/*
 * Shows one of five server-provided text pages in a WebView, chosen by a numeric string passed in
 * the launching intent. onChildViewCreated configures the WebView, reads that string into type,
 * and calls onReloadData, which switches on it to pick a request and attaches a listener. Cases 0
 * to 2 decode the response with Gson into SingleDataInfo<AgreementInfo>, while cases 3 and 4 read
 * title and content from a raw JSONObject through Status.text. Each success shows the content,
 * sets the title and loads the HTML. Each failure switches to the error view. The back key walks
 * the WebView history before closing the screen.
 */
package com.galmenex.activity;

import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.AgreementInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 服务协议类
 */
public class ServiceAgreementActivity extends BaseActivity {

    /**
     * Bound in onBindChildViews; the lifecycle overrides null-check it because it is only assigned
     * once the child view is bound.
     */
    private WebView webView;

    /**
     * Integer.parseInt throws NumberFormatException if this is null or not numeric. Values other
     * than 0 to 4 match no case, so no request is sent and the progress bar from showBar stays up.
     */
    private String type;
    /**
     * Cached from webView.getSettings() in initWebViewSetting, and must be set before
     * initWebSetting runs because that method dereferences it.
     */
    private WebSettings webSettings;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_web_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        // The WebView is configured before type is read and before onReloadData, so the first load
        // already uses the client and settings, and the switch has a value to test.
        initWebViewSetting();
        showBackImgLeft();
        type = getStringExtra();
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        // For example, an extra of "3" parses to 3 and requests the points-rules article through
        // giftArticle.
        switch (Integer.parseInt(type)) {
            case 0://服务协议
                request(getRequest().getService(), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so getInfo() returns an AgreementInfo rather than a plain map.
                        SingleDataInfo<AgreementInfo> agreementInfoSingleDataInfo = new Gson().fromJson(data,
                                new TypeToken<SingleDataInfo<AgreementInfo>>() {
                                }.getType());
                        setTitleTxt(agreementInfoSingleDataInfo.getInfo().getTitle());
                        // Html.fromHtml decodes markup and entities and toString keeps only the
                        // text. Entity-escaped HTML therefore becomes real tags that the WebView
                        // renders, while literal tags are stripped out.
                        webView.loadDataWithBaseURL(null, Html.fromHtml(agreementInfoSingleDataInfo.getInfo().getContent()).toString(), "text/html", "utf-8", null);
                    }

                    @Override
                    public void onResponseError(int errorCode, String error) {
                        isShowError(true);
                    }
                });
                break;
            case 1://用户协议
                request(getRequest().loginPact(), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        SingleDataInfo<AgreementInfo> agreementInfoSingleDataInfo = new Gson().fromJson(data,
                                new TypeToken<SingleDataInfo<AgreementInfo>>() {
                                }.getType());
                        setTitleTxt(agreementInfoSingleDataInfo.getInfo().getTitle());
                        webView.loadDataWithBaseURL(null, Html.fromHtml(agreementInfoSingleDataInfo.getInfo().getContent()).toString(), "text/html", "utf-8", null);
                    }

                    @Override
                    public void onResponseError(int errorCode, String error) {
                        isShowError(true);
                    }
                });
                break;
            case 2://关于我们
                request(getRequest().WeAbout(), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        SingleDataInfo<AgreementInfo> agreementInfoSingleDataInfo = new Gson().fromJson(data,
                                new TypeToken<SingleDataInfo<AgreementInfo>>() {
                                }.getType());
                        setTitleTxt(agreementInfoSingleDataInfo.getInfo().getTitle());
                        webView.loadDataWithBaseURL(null, Html.fromHtml(agreementInfoSingleDataInfo.getInfo().getContent()).toString(), "text/html", "utf-8", null);
                    }

                    @Override
                    public void onResponseError(int errorCode, String error) {
                        isShowError(true);
                    }
                });
                break;
            case 3://积分规则
                request(getRequest().giftArticle(), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        try {
                            // If the payload is not valid JSON, the exception is only printed. The
                            // content view is already shown but gets no title or page.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            setTitleTxt(Status.text(jsonObject, "title"));
                            webView.loadDataWithBaseURL(null, Html.fromHtml(Status.text(jsonObject, "content")).toString(), "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String error) {
                        isShowError(true);
                    }
                });
                break;
            case 4://任务规则
                request(getRequest().taskArticle(), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            setTitleTxt(Status.text(jsonObject, "title"));
                            webView.loadDataWithBaseURL(null, Html.fromHtml(Status.text(jsonObject, "content")).toString(), "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String error) {
                        isShowError(true);
                    }
                });
                break;
        }
    }

    /**
     * Installs a client that keeps navigation inside this WebView and cancels pages with
     * certificate errors, then applies the settings and a transparent background.
     */
    private void initWebViewSetting() {
        //如果要让这里打开的链接的是自己的浏览器而不是用系统自带的浏览器打开，那么要给webView也设置一个WebViewClient,也就是下面这句
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps clicked links inside this WebView.
                // Those loads also build the history that onBackPressed walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Cancelling the handler stops the load whenever the certificate check fails, instead
            // of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时不加载
                handler.cancel();
            }
        });

        webSettings = webView.getSettings();
        initWebSetting();
        // A color value of 0 is fully transparent ARGB, so the activity background shows behind
        // the page.
        webView.setBackgroundColor(0); //设置背景色
    }

    private void initWebSetting() {
        webSettings.setJavaScriptEnabled(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21. Compatibility mode lets the
            // WebView decide which insecure subresources an HTTPS page may load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //此方法用于设置是否开启本地DOM存储API功能
        webSettings.setDomStorageEnabled(true);

        //此方法用于设置是否开启数据库存储API权限.至关重要,没有这个特性,localStorage将不可用
        webSettings.setDatabaseEnabled(true);

        //设置启用或禁用WebView中的JavaScript代码执行.默认禁用
        webSettings.setJavaScriptEnabled(true);

        //启用或禁用WebView访问文件数据internal:///file:///android_asset:///android_res
        webSettings.setAllowFileAccess(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the activity pause so the WebView can suspend its own processing while the
            // screen is hidden.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public void onBackPressed() {
        // History exists only after a link was followed through shouldOverrideUrlLoading. On the
        // first loaded page canGoBack is false and the activity finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
