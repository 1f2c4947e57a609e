/*
 * Shows one web page in a WebView inside the base screen's frame. onBindChildListeners sets up the
 * view's clients and settings. onChildViewCreated then loads the address from the extras, or
 * closes the screen when there is none. The lifecycle overrides pause, resume and destroy the
 * WebView together with the activity.
 */
package com.galmenex.activity;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmenex.BaseActivity;
import com.galmenex.R;

/**
 * Opens the address passed under its own simple class name (or under "url") in a WebView. The
 * title bar shows the page's title; back steps through the pages opened inside first.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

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
        // Returning true after loadUrl keeps every followed link inside this WebView rather than
        // an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of any page whose certificate check fails.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's title replaces the title bar text.
                setTitleTxt(title);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets HTTPS pages load some HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        String url = getStringExtra();
        if (url == null) {
            url = getStringExtra("url");
        }
        // With no address under either key, the screen closes at once.
        if (url == null) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // A refresh reloads the current page.
        webView.reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the base class runs its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
