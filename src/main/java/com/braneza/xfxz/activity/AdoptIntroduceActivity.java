/*
 * Shows an introduction page in a WebView, for either an adoption introduction or a featured
 * service, depending on the runtime type of the "detail" extra. Zoom and viewport settings are
 * applied before any URL loads, and the title text is chosen together with the URL.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.RYJSBean;
import com.braneza.xfxz.bean.TESEBean;

import java.io.Serializable;

/**
 * 小站认养和特色服务介绍
 *
 */
public class AdoptIntroduceActivity extends Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_feature_service);

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mWebView = (WebView) findViewById(R.id.webview_feature_service);
        WebSettings webSettings = mWebView.getSettings();
        // A wide viewport with overview mode lets pages written for a desktop width open zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条在WebView外侧
        mWebView.setHorizontalScrollBarEnabled(false);  //隐藏水平滚动条
        mWebView.getSettings().setSupportZoom(true); //支持缩放

        mWebView.getSettings().setBuiltInZoomControls(true); //设置可以缩放屏幕
        // The page starts at 70 percent of its natural scale.
        mWebView.setInitialScale(70);   //100代表不缩放

        mWebView.setHorizontalScrollbarOverlay(true);

        // Returning true after loading the URL here keeps followed links inside this WebView
        // instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {

            Serializable iintroduce_bean = intent.getSerializableExtra("detail");

            if (iintroduce_bean != null) {

                // The extra is checked by runtime type because each bean keeps its address in a
                // different getter. Any other Serializable leaves the title and page blank.
                if (iintroduce_bean instanceof RYJSBean.DataBean) {
                    RYJSBean.DataBean introduce_bean = (RYJSBean.DataBean) iintroduce_bean;
                    mTvTitle.setText("认养介绍详情");
                    //设置文件url
                    mWebView.loadUrl(introduce_bean.getUrl());
                } else if (iintroduce_bean instanceof TESEBean.DataBean) {
                    TESEBean.DataBean tese_bean = (TESEBean.DataBean) iintroduce_bean;
                    mTvTitle.setText("特色服务详情");
                    mWebView.loadUrl(tese_bean.getFile_url());
                }

                // The back button gets its listener only when a detail extra was supplied.
                mIvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdoptIntroduceActivity.this.finish();
                    }
                });
            }
        }

    }
}
