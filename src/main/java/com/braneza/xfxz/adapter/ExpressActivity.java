/*
 * Shows a web page whose address arrives in the "url" intent extra, inside a WebView titled 物流详情,
 * with a back button that closes the screen. initView looks up the views that initData, setData
 * and setListener then use, so those hooks depend on initView having run first.
 */
package com.braneza.xfxz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.XBaseActivity;

public class ExpressActivity extends XBaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mWebView = (WebView) findViewById(R.id.wv_express_activity);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        mTvTitle.setText("物流详情");
    }

    @Override
    protected void setData() {
        // When an intent is present, the "url" extra is loaded into the WebView.
        Intent urlIntent = getIntent();
        if (urlIntent != null) {
            String url = urlIntent.getStringExtra("url");
            mWebView.loadUrl(url);
            // Setting a WebViewClient keeps links the page follows inside this WebView instead of
            // passing them to an external browser. JavaScript is turned on for the loaded page.
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only finishes the activity, returning to the screen that started
                // it.
                finish();
            }
        });
    }
}
