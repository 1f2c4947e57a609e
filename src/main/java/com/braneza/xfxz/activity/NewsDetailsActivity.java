/*
 * Shows a web page whose address, title and article id arrive as Intent extras, in a WebView set
 * up for zoomed-out, zoomable viewing with JavaScript on. onCreate binds the views first and then
 * calls initData, which reads the extras and starts loading, so mWebView must exist before
 * initData runs. A progress dialog opens when loading starts and closes when a page finishes, and
 * a load error swaps in a short local notice. The title and article id stay in fields for the
 * share button, which builds its links from the article id.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class NewsDetailsActivity extends Activity {
    private WebView mWebView;
    private String url;
    private String title;
    /**
     * Article id from the Intent, appended to every share link; a missing extra leaves it null,
     * and string concatenation then ends those links with "null".
     */
    private String article;
    private TextView mTop_view_text;
    private ImageView mTopViewBack;
    private ImageView top_view_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
        initData();
    }

    private void initData() {
        Intent urlIntent = getIntent();
        if (urlIntent != null) {
            url = urlIntent.getStringExtra("url");
            title = urlIntent.getStringExtra("title");
            article = urlIntent.getStringExtra("article");
            Log.d("NewsDetailsActivity", "获取的url" + url);
            Log.d("NewsDetailsActivity", "获取的标题" + title);
            Log.d("NewsDetailsActivity", "获取的标题" + article);
            WebSettings webSettings = mWebView.getSettings();
            // Wide viewport plus overview mode lays the page out at its full width and then scales
            // it down to fit the screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            // Starts the page at 70 percent scale; the zoom controls enabled above let the reader
            // change it.
            mWebView.setInitialScale(70);
            mWebView.setHorizontalScrollbarOverlay(true);
            mWebView.loadUrl(url);
            // The dialog is closed only in onPageFinished below, so it stays up until some page
            // finishes loading.
            CustomProgressDialog.showLoading(this, "正在加载界面哟...");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads each followed link in this same WebView and returns true, so the
                    // system does not hand the link to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Replaces the failed page with an inline HTML notice; with a null base URL,
                    // no relative resources resolve against it.
                    view.loadDataWithBaseURL(null, "<p><h1>请检查网络</h1></p>", "text/html", "UTF-8", null);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    CustomProgressDialog.stopLoading();
                }

            });
        }
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.wb_newsdetail);
        mTop_view_text = (TextView) findViewById(R.id.top_view_text);
        // Leaves the header title blank; the title from the Intent is used only for sharing.
        mTop_view_text.setText("");
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_view_share = (ImageView) findViewById(R.id.top_view_share);
        top_view_share.setVisibility(View.VISIBLE);
        top_view_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    /**
     * 分享
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        Log.d("BannerNetActivity", String.valueOf(article));
        oks.setTitle(title);
        // The title link, page link and site link all use the same URL ending in the article id,
        // e.g. article "12" gives a link ending "?id=12".
        oks.setTitleUrl("http://www.shop.example/article_app.php?id=" + article);
        oks.setText("示例商城:www.shop.example");
        oks.setUrl("http://www.shop.example/article_app.php?id=" + article);
        oks.setImageUrl("http://www.shop.example/images/845396540696471012.png");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.shop.example/article_app.php?id=" + article);

        // 启动分享GUI
        oks.show(this);
    }
}
