/*
 * Loads the "data" extra into a WebView as HTML with no base URL, under the fixed title 认养协议; the
 * back button closes the screen.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * Shows the adoption agreement passed as text or HTML in the "data" extra.
 */
public class AgreementActivity extends XBaseActivity implements View.OnClickListener {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

    @Override
    protected void initView() {
        // Reuses the news detail layout for its WebView and top bar.
        mWebView = (WebView) findViewById(R.id.wb_newsdetail);
        ((TextView) findViewById(R.id.top_view_text)).setText("认养协议");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        String data = getIntent().getStringExtra("data");
        // A null extra shows a blank page; plain text is rendered as HTML, so its line breaks
        // collapse into spaces.
        mWebView.loadDataWithBaseURL(null, data == null ? "" : data, "text/html", "UTF-8", null);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        finish();
    }
}
