/*
 * Shows one charity item's detail page in a WebView. The id from the "id" intent extra is appended
 * to the detail URL, the view is set to fit wide pages with zoom enabled, and links open inside
 * the same view. A load error replaces the page with a short network notice, and tapping the back
 * icon finishes the activity.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class CommonwealDetailActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    private final String COMMONWEAL_DETAIL_BASEURL = "http://203.0.113.10/app_mobile/gongyi.php?act=show&id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonweal_detail);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mWebView = (WebView) findViewById(R.id.web_view_commonweal);
    }

    private void initData() {
        mTvTitle.setText("公益详情");
        // Without the extra, -1 is used, so the request ends in id=-1.
        int id = getIntent().getIntExtra("id", -1);
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport with overview mode lays the page out at its full width and then scales it
        // down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setInitialScale(70);//初始缩放比例，值越小，画面越小
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.loadUrl(COMMONWEAL_DETAIL_BASEURL + id);
        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                String errorHtml = "<p><h1>请检查网络</h1></p>";//加载失败显示的页面
                // With a null base URL and history URL, the notice loads as a plain page in place
                // of the failed one.
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click finishes; only the back icon has this listener.
        finish();
    }
}
