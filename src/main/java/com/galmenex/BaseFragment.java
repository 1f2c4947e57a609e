/*
 * Base for the app's fragments, with helpers for putting a goods empty view on a BaseQuickAdapter,
 * reaching the common request API and the stored user through the GalmeNexManager singleton, and
 * showing one confirm dialog at a time. Once isPrepared() is true, onStart and onVisible call the
 * judgeLoginStatus hook, passing false or true so subclasses can tell the two cases apart. Network
 * calls go through CNRetrofitManager, tagged with this fragment's getRequestTag().
 */
package com.galmenex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.CNBaseFragment;
import com.cn.draberex.retrofit.hifood.CNRetrofitManager;
import com.cn.draberex.retrofit.hifood.CNRetrofitResponseListener;
import com.cn.draberex.view.AlertWidget;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.common.request.CommonRequest;
import com.galmenex.util.Util;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.login.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseFragment extends CNBaseFragment {
    /**
     * Dialog from the latest showAlert call, kept so that the next call or closeAlertHint can
     * close it.
     */
    private AlertWidget alertWidgetHint;

    /**
     * Uses R.dimen.marginNormal for both the left and the right padding of the goods view.
     */
    public void setGoodsEmptyView(BaseQuickAdapter adp, List<GoodsInfo> recommendGoodsList) {
        setGoodsEmptyView(adp, recommendGoodsList, getResources().getDimensionPixelOffset(R.dimen.marginNormal),
                getResources().getDimensionPixelOffset(R.dimen.marginNormal));
    }

    public void setGoodsEmptyView(BaseQuickAdapter adp, List<GoodsInfo> recommendGoodsList, int goodsViewPaddingLeft, int goodsViewPaddingRight) {
        // The host activity is cast to BaseActivity, so this needs a BaseActivity host. The layout
        // params are adjusted after setEmptyView so the empty view spans the full width and is
        // only as tall as its content.
        adp.setEmptyView(Util.getGoodsEmptyView((BaseActivity) getActivity(), recommendGoodsList, goodsViewPaddingLeft, goodsViewPaddingRight));
        adp.getEmptyView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adp.getEmptyView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public CommonRequest getRequest() {
        return GalmeNexManager.getInstance().getCommonRequest();
    }

    /**
     * Logged in means a stored UserInfo exists. With isOpenLogin true, a missing user also opens
     * LoginActivity, and the method still returns false.
     */
    public boolean isLogin(boolean isOpenLogin) {
        if (getUserInfo() == null) {
            if (isOpenLogin) {
                startActivity(LoginActivity.class);
            }
            return false;
        }
        return true;
    }

    public AlertWidget showAlert(String title, String content, View.OnClickListener onClickOkListener) {
        // Closes the previous dialog first, so only the latest one is tracked in alertWidgetHint.
        closeAlertHint();
        alertWidgetHint = new AlertWidget(getActivity());
        alertWidgetHint.show(R.layout.item_alert_galmenex);

        TextView txtAlertTitle = (TextView) alertWidgetHint.getWindow().findViewById(R.id.txtAlertTitle);
        TextView txtAlertContent = (TextView) alertWidgetHint.getWindow().findViewById(R.id.txtAlertContent);

        // A null title or content hides that text view instead of showing empty text.
        if (title != null) {
            txtAlertTitle.setText(title);
            txtAlertTitle.setVisibility(View.VISIBLE);
        } else {
            txtAlertTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            txtAlertContent.setText(content);
            txtAlertContent.setVisibility(View.VISIBLE);
        } else {
            txtAlertContent.setVisibility(View.GONE);
        }

        alertWidgetHint.getWindow().findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidgetHint.close();
            }
        });

        // The OK button only runs the caller's listener. Closing the dialog after that is left to
        // the listener or to closeAlertHint.
        alertWidgetHint.getWindow().findViewById(R.id.txtSure).setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }

    public void closeAlertHint() {
        if (alertWidgetHint != null) {
            alertWidgetHint.close();
        }
    }

    public UserInfo getUserInfo() {
        return GalmeNexManager.getInstance().getUserInfo();
    }

    public void setStatusBarPadding(int viewId) {
        try {
            // If the view is missing or anything else throws, the exception is printed and no
            // padding is set.
            findViewById(viewId).setPadding(0, getStatusBarHeight(), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isPrepared()) {
            judgeLoginStatus(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isPrepared()) {
            judgeLoginStatus(true);
        }
    }

    /**
     * Empty hook for subclasses to override. isOnVisible is false when called from onStart and
     * true when called from onVisible.
     */
    public void judgeLoginStatus(boolean isOnVisible) {

    }

    public void request(Observable observable, CNRetrofitResponseListener retrofitResponseListener) {
        CNRetrofitManager.getInstance().request(observable, getRequestTag(), retrofitResponseListener);
    }
}
