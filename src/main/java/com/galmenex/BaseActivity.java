/*
 * An abstract base for mall screens, on top of CNBaseActivity. It sets up the status bar from two
 * overridable flags and reaches the mall's request service and signed-in user through
 * GalmeNexManager. It also tracks one alert at a time, starts sharing, the update check and
 * payment. The PayManager of the latest payment is kept in a field so onResume and
 * onActivityResult can forward to it.
 */
package com.galmenex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.newxfxz.home.bean.VersionInfo;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.XZApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.retrofit.hifood.CNRetrofitManager;
import com.cn.draberex.retrofit.hifood.CNRetrofitResponseListener;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.AlertWidget;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.VersonInfo;
import com.galmenex.bean.OrderInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.social.pay.PayManager;
import com.galmenex.common.social.pay.PayType;
import com.galmenex.common.request.CommonRequest;
import com.galmenex.common.social.ShareWeChat;
import com.galmenex.util.Util;
import com.galmenex.view.pop.ShareCopyPop;
import com.galmenex.view.pop.UpdatePop;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * Base of the mall screens: the mall's Retrofit service, its signed-in user, alerts, sharing and
 * the update check.
 */
public abstract class BaseActivity extends CNBaseActivity {
    /**
     * The alert currently tracked. Each showAlert closes it and replaces it, so at most one is
     * open.
     */
    private AlertWidget alertWidgetHint;
    /**
     * Set only by pay. It stays set afterwards, so every later resume and activity result is
     * forwarded to it.
     */
    private PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Both flags may be true, in which case the white setup happens
        // first and the transparent bar second.
        if (isWhiteStatusMode()) {
            setWhiteStatusBarDarkText();
            setToolBarColor(android.R.color.white);
        }
        if (isTransparentMode()) {
            setStatusBarTrans();
        }
    }

    public CommonRequest getRequest() {
        return GalmeNexManager.getInstance().getCommonRequest();
    }

    public void request(Observable observable, CNRetrofitResponseListener retrofitResponseListener) {
        // Requests carry this screen's request tag.
        CNRetrofitManager.getInstance().request(observable, getRequestTag(), retrofitResponseListener);
    }

    public UserInfo getUserInfo() {
        return GalmeNexManager.getInstance().getUserInfo();
    }

    public boolean isLogin(boolean isOpenLogin) {
        // A null user means signed out. The result is false even when the login screen is opened.
        if (getUserInfo() == null) {
            if (isOpenLogin) {
                startActivity(LoginActivity.class);
            }
            return false;
        }
        return true;
    }

    public String getLongitude() {
        // Returns the stored text under "longitude"; nothing here checks that a location was ever
        // saved.
        return SpUtils.getStr("longitude");
    }

    public String getLatitude() {
        return SpUtils.getStr("latitude");
    }

    /**
     * Receives the mall's events after registEventBus().
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
    }

    /**
     * Override to return false to keep the default status and toolbar colours.
     */
    public boolean isWhiteStatusMode() {
        return true;
    }

    public boolean isTransparentMode() {
        return false;
    }

    public void setGoodsEmptyView(BaseQuickAdapter adp, List<GoodsInfo> recommendGoodsList) {
        int padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        adp.setEmptyView(Util.getGoodsEmptyView(this, recommendGoodsList, padding, padding));
        // The sizes are set after setEmptyView so they replace whatever the adapter gave the empty
        // view: full width and only as tall as its content.
        adp.getEmptyView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adp.getEmptyView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Shows the error page with its own picture, text and one button instead of the retry page.
     */
    public void setErrorView(String txt, int imgResId, String btnTxt, View.OnClickListener onClickListener) {
        // The layout must contain a ViewGroup with id viewNetError.
        ViewGroup viewNetError = findViewById(R.id.viewNetError);
        // Clearing first means repeated calls replace the page rather than stack pages.
        viewNetError.removeAllViews();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(Util.getEmptyView(this, imgResId, txt));
        Button button = new Button(this);
        button.setText(btnTxt);
        button.setOnClickListener(onClickListener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewNetError.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public AlertWidget showAlert(String title, String content, View.OnClickListener onClickOkListener) {
        return showAlert(title, content, null, onClickOkListener);
    }

    public AlertWidget showAlert(String title, String content, String okBtnText, View.OnClickListener onClickOkListener) {
        // The previous alert is closed before the new one is assigned, so it is not left on screen
        // untracked.
        closeAlertHint();
        alertWidgetHint = new AlertWidget(this);
        alertWidgetHint.show(R.layout.item_alert_galmenex);
        TextView txtAlertTitle = alertWidgetHint.getWindow().findViewById(R.id.txtAlertTitle);
        TextView txtAlertContent = alertWidgetHint.getWindow().findViewById(R.id.txtAlertContent);
        txtAlertTitle.setText(title);
        // Passing null for title or content hides that text view.
        txtAlertTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        txtAlertContent.setText(content);
        txtAlertContent.setVisibility(content != null ? View.VISIBLE : View.GONE);
        alertWidgetHint.getWindow().findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidgetHint.close();
            }
        });
        TextView txtSure = alertWidgetHint.getWindow().findViewById(R.id.txtSure);
        // A null okBtnText keeps the button text from the layout.
        if (okBtnText != null) {
            txtSure.setText(okBtnText);
        }
        // The confirm button does not close the alert on its own; the listener must call
        // closeAlertHint if it should.
        txtSure.setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }

    public AlertWidget showSingleButtonAlert(String title, String content, View.OnClickListener onClickOkListener) {
        showAlert(title, content, onClickOkListener);
        // The alert cannot be dismissed with back or outside taps, so the confirm listener is the
        // only way out.
        alertWidgetHint.setCancelable(false);
        alertWidgetHint.getWindow().findViewById(R.id.txtCancel).setVisibility(View.GONE);
        return alertWidgetHint;
    }

    public void closeAlertHint() {
        // The field is not cleared after close, so calling this again repeats the close on the
        // same widget.
        if (alertWidgetHint != null) {
            alertWidgetHint.close();
        }
    }

    public void showSharePop(String title, String content, String url, String imgUrl, Bitmap thumb) {
        // Shares to a friend chat with the title, content, link and thumbnail.
        ShareWeChat.getInstance(this).shareFriend(title, content, url, thumb);
    }

    /**
     * Shows the share password; copying puts it on the clipboard.
     */
    public void showShareCopyPop(String text) {
        new ShareCopyPop(this, text, new ShareCopyPop.SelectedCallback() {
            @Override
            public void copy(String content) {
                Util.copy(BaseActivity.this, content);
                CNToast.success("复制成功");
            }
        }).showOnAnchorFromBottom(getBaseView());
    }

    public void checkUpdate() {
        // Uses the base CNRetrofitManager with the app's request service, unlike request(), which
        // uses the mall's manager.
        com.cn.draberex.retrofit.CNRetrofitManager.getInstance().request(
                XZApp.getInstance().getRequest().checkUpdate(Util.getVersionCode()), getRequestTag(),
                new ResponseListener() {
                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onDataSuccess(String data, String allData) {
                        try {
                            // The data's "version" field holds a JSON string that Gson turns into
                            // VersionInfo. Any parse failure is printed and skips the pop.
                            VersionInfo info = new Gson().fromJson(new JSONObject(data).getString("version"), VersionInfo.class);
                            // "1".equals also treats a missing flag as no update.
                            if (!"1".equals(info.getIs_show_update())) {
                                return;
                            }
                            VersonInfo versonInfo = new VersonInfo();
                            versonInfo.setAndroid_updateContent(info.getVersion_text());
                            // The download link is built from the server's version value.
                            versonInfo.setAndroid_down("https://www.download.example/images/app" + info.getVersion() + ".apk");
                            new UpdatePop(BaseActivity.this, new UpdatePop.UpdateCallback() {
                                @Override
                                public void onUpdate(String downloadUrl) {
                                    // Hands the link to whatever app handles it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                }
                            }, versonInfo).showOnAnchorFromBottom(getBaseView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pays an existing order (payInfo from the pay request); a payment made posts 36873 so the
     * order screens reload.
     */
    public void pay(PayType payType, String payInfo, final OrderInfo orderInfo) {
        payManager = new PayManager(this, payType, payInfo, new PayManager.OnPayListener() {
            @Override
            public void onPaySuccess() {
                CNToast.success("支付成功");
                // Posts event code 36873 with the order that was paid.
                EventBus.getDefault().post(new CommonEvent(36873, orderInfo));
            }

            @Override
            public void onPaySuccess(String json) {
                // The JSON variant is handled exactly like the plain one.
                onPaySuccess();
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPayCancel(String json) {
            }

            @Override
            public void onPayError(String errorCode, String errorMsg) {
                // Shows the error message from the payment result, while onPayFailed below shows a
                // fixed text.
                CNToast.error(errorMsg);
            }

            @Override
            public void onPayFailed(String errorMsg) {
                CNToast.error("支付失败！");
            }
        });
        payManager.toPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (payManager != null) {
            // Forwards resume to the payment flow so it can act when the user returns.
            payManager.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payManager != null) {
            // Forwards every result to the payment flow after the base class has handled it.
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
