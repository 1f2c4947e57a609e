/*
 * Shows a web page whose URL comes from the launching Intent's "url" extra and closes itself once
 * the page leads anywhere else. onCreate runs initView, which reads the extras and makes the back
 * arrow and the img_fu image close the activity. It then runs initData, which sets up the WebView,
 * loads fuUrl, shows a loading dialog and installs a WebViewClient. That client closes the
 * activity when navigation or a finished page leaves fuUrl, and on a load error it shows an inline
 * network message instead. initView must run first because initData uses the mWebView and fuUrl it
 * sets.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.view.CustomProgressDialog;

/**
 * 送福页面
 */

public class FuActivity extends Activity implements View.OnClickListener {

    private String fuUrl;
    private WebView mWebView;
    private ImageView mTopViewBack;
    private TextView mTop_view_text;
    private ImageView img_fu;
    private String image;
    private String key;
    private String title;
    /**
     * Set by onReceivedError and never cleared, so after one load error a finished page no longer
     * closes the activity.
     */
    private boolean mLoadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_net);
        initView();
        initData();

    }

    private void initData() {
        //加载
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode lays the page out at its full width and fits
        // it to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is needed for the page's own scripts and for the on_aa() call in onClick.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);   //隐藏横向滚动条
        mWebView.getSettings().setSupportZoom(true); //设置是否支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true); //设置是否显示缩放控制条
        mWebView.setInitialScale(70);   //初始缩放为70%
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.loadUrl(fuUrl);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        // The dialog stays up until onPageFinished stops it.
        CustomProgressDialog.showLoading(FuActivity.this, "正在加载界面哟...");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view, but any URL other than fuUrl also closes the
                // activity; returning true tells the WebView that the app has handled the
                // navigation.
                view.loadUrl(url);
                Log.d("FuActivity","===="+url);
                if (!url.equals(fuUrl)){
                    finish();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Set before the replacement page loads, so onPageFinished for that page already
                // sees it and keeps the activity open.
                mLoadError = true;
                view.loadDataWithBaseURL(null, "<p><h1>请检查网络</h1></p>", "text/html", "UTF-8", null);
            }

            // onPageFinished closes the loading dialog. A finished page other than fuUrl also closes
            // the activity, unless it is the error page above.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("FuActivity","*-*-*-*-"+url);
                CustomProgressDialog.stopLoading();
                if (!url.equals(fuUrl) && !mLoadError){
                    finish();
                }

            }
        });
    }

    private void initView() {

        //获取传入的url值
        Intent urlIntent = getIntent();
        if (null != urlIntent) {
            fuUrl = urlIntent.getStringExtra("url");
            image = urlIntent.getStringExtra("image");
            key = urlIntent.getStringExtra("key");
            title = urlIntent.getStringExtra("title");
            mWebView = findViewById(R.id.wb_newsdetail);
            mTop_view_text = findViewById(R.id.top_view_text);
            mTop_view_text.setText("送福啦!");
            mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
            mTopViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            img_fu = (ImageView) findViewById(R.id.img_fu);
            //点击后关闭页面
            img_fu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * evaluateJavascript exists only from API 19, hence the annotation. The method runs the page's
     * on_aa() function and logs its result, which arrives as a JSON-encoded string.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        mWebView.evaluateJavascript("on_aa()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("接收+++++",value);

            }
        });
    }
}
