/*
 * Base dialog fragment that gives subclasses a loading widget, which is created lazily and then
 * reused, plus shortcuts for network calls. Requests go to CNRetrofitManager tagged with
 * getRequestTag(), and getRequest() supplies the CommonRequest from LiveRequestManager, optionally
 * for a given base URL.
 */
package com.braneza.newxfxz.livebroadcast.fragment;

import android.support.v4.app.DialogFragment;

import com.cn.draberex.retrofit.hifood.CNRetrofitManager;
import com.cn.draberex.retrofit.hifood.CNRetrofitResponseListener;
import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.livebroadcast.tools.CommonRequest;
import com.braneza.newxfxz.livebroadcast.tools.LiveRequestManager;

import io.reactivex.Observable;

public class BaseDialogFragment extends DialogFragment {
    private AlertWidget bar;

    public void showBar() {
        showBar(false);
    }

    /**
     * The widget is built on the first call only, but the cancelable flags are applied on every
     * call, and it is shown only if not already showing, so repeated calls are harmless.
     */
    public void showBar(boolean canAbleCancel) {
        if (bar == null) {
            bar = new AlertWidget(getActivity(), false);
        }
        bar.setCancelable(canAbleCancel);
        bar.setCanceledOnTouchOutside(canAbleCancel);
        if (!bar.isDialogShow())
            bar.showBar();
    }

    public void closeBar() {
        if (bar != null) {
            bar.close();
        }
    }

    /**
     * The tag is the simple name of the runtime subclass, so requests from different subclasses
     * carry different tags unless this is overridden.
     */
    public String getRequestTag() {
        return getClass().getSimpleName();
    }

    public void request(Observable observable,
                        CNRetrofitResponseListener responseListener) {
        CNRetrofitManager.getInstance().request(observable, getRequestTag(),
                responseListener);
    }

    public CommonRequest getRequest() {
        return LiveRequestManager.getInstance().getCommonRequest();
    }

    public CommonRequest getRequest(String baseurl) {
        return LiveRequestManager.getInstance().getCommonRequest(baseurl);
    }

}
