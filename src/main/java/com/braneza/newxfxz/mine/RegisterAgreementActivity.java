package com.braneza.newxfxz.mine;

import android.webkit.WebView;

import com.galmenex.activity.ServiceAgreementActivity;

/**
 * Agreement page. Its extra (under its own simple class name) is either an agreement number, "1"
 * being the user/register agreement, loaded from the server as in ServiceAgreementActivity, or
 * the agreement's HTML itself (the membership rules that MemberActivity passes), shown as is.
 */
public class RegisterAgreementActivity extends ServiceAgreementActivity {
    @Override
    protected void onReloadData(boolean isRefresh) {
        String extra = getStringExtra();
        if (extra != null && extra.matches("\\d+")) {
            super.onReloadData(isRefresh);
            return;
        }
        isShowContent(true);
        setTitleTxt("规则说明");
        ((WebView) findViewById(com.galmenex.R.id.webView)).loadDataWithBaseURL(null, extra, "text/html", "utf-8", null);
    }
}
