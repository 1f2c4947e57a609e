/*
 * Full-screen WebView page for a banner link. The url, image, key and title come from the
 * launching intent. initView reads the extras, binds the views and decides whether to show the
 * share button, and initData configures the WebView, loads url and shows a loading dialog. The
 * dialog closes when a page finishes. Sharing through OnekeyShare reuses url, image and title from
 * the intent.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.braneza.xfxz.R;
import com.braneza.xfxz.view.CustomProgressDialog;

public class BannerNetActivity extends Activity {

    private WebView mWebView;
    private String url;
    private String image;
    private String key;
    private String title;
    private TextView mTop_view_text;
    private ImageView mTopViewBack;
    private ImageView top_view_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_net);
        // initView must run first because initData reads mWebView and url, which initView sets.
        initView();
        initData();
    }

    private void initData() {
        // Wide viewport with overview mode fits the page to the screen width; JavaScript is on for
        // pages that need it.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.getSettings().setSupportZoom(true); // 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        mWebView.setInitialScale(70);// 初始缩放比例70%
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.loadUrl(url);
        // The loading dialog stays open until onPageFinished calls stopLoading.
        CustomProgressDialog.showLoading(this,"正在加载界面哟...");

        // 设置Web视图  
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 在当前WebView中打开链接
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with a short inline HTML notice that asks the user to
                // check the network.
                view.loadDataWithBaseURL(null, "<p><h1>请检查网络</h1></p>", "text/html", "UTF-8", null);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including links followed through
                // shouldOverrideUrlLoading, and closes the shared loading dialog.
                CustomProgressDialog.stopLoading();
            }
        });
    }

    private void initView() {
        Intent urlIntent = getIntent();
        if(urlIntent!=null){
            url    = urlIntent.getStringExtra("url");
            image  = urlIntent.getStringExtra("image");
            key    = urlIntent.getStringExtra("key");
            title  = urlIntent.getStringExtra("title");
            top_view_share  = (ImageView) findViewById(R.id.top_view_share);
            Log.d("BannerNetActivity", "TextUtils. :" + TextUtils.equals("1", key));
            // Only key "1" hides sharing; any other value, including a missing key (null), shows
            // the button.
            if (TextUtils.equals("1",key)) {
                top_view_share.setVisibility(View.GONE);
            }else {
                top_view_share.setVisibility(View.VISIBLE);
                top_view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //分享
                        showShare();
                    }
                });
            }
            mWebView = (WebView) findViewById(R.id.wb_newsdetail);
            mTop_view_text = (TextView) findViewById(R.id.top_view_text);
            // The header stays blank; the title extra is used only as the share title.
            mTop_view_text.setText("");
            mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
            mTopViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    // 一键分享
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        Log.d("BannerNetActivity", String.valueOf(url));
        Log.d("BannerNetActivity", String.valueOf(image));
        // 标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText("幸福小站:www.station.example");
        // 分享链接
        oks.setUrl(url);
        // A missing image extra passes null here.
        oks.setImageUrl(image);
        // 分享评论
        oks.setComment("我是测试评论文本");
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }
}
