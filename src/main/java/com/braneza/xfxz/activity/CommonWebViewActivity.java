/*
 * Shows the "url" extra in a WebView with JavaScript enabled, under the "title" extra. A plain
 * WebViewClient keeps tapped links inside the view. The top-bar back button closes at once, while
 * the system back key first steps back through the page history.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * Shows the page in "url" under the title in "title"; links stay inside; back goes back in the page first.
 */
public class CommonWebViewActivity extends XBaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mWebView = (WebView) findViewById(R.id.wv_common_web_view);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a client, tapping a link would hand it to an external browser; the default
        // client loads it in this view.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setData() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void loadData() {
        // A null url extra leaves the page empty.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The top-bar back button skips the page history and closes the screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history remains; only on the first page does back close the
        // screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
