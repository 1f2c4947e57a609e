/*
 * Sends the logged-in user to the right merchant-settling screen, then closes. onChildViewCreated
 * calls onReloadData, which needs a login, shows the bar loader and requests the user's step and
 * verify state. The success handler picks a target from those two strings and starts it only when
 * status is "1". Every outcome (no login, success, bad JSON, network error) ends in finish, so
 * this screen never stays open.
 */
package com.braneza.newxfxz.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.cn.draberex.util.CNToast;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.xfxz.activity.BannerNetActivity;
import com.braneza.xfxz.activity.MerchantsSettledFourActivity;
import com.braneza.xfxz.activity.MerchantsSettledOneActivity;
import com.braneza.xfxz.activity.MerchantsSettledThreeActivity;
import com.braneza.xfxz.activity.MerchantsSettledTwoActivity;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的营业: asks the server how far the user's merchant settling has got and opens that step (as
 * PersonalFragment does): step 0-2 the form pages one to three, step 3 the review page while
 * unverified, the shop back office once verified. It shows nothing itself and closes.
 */
public class BusinessQualificationActivity extends BaseActivity {
    @Override
    protected int onGetChildView() {
        return R.layout.activity_business_qualification;
    }

    @Override
    protected void onBindChildViews() {
    }

    @Override
    protected void onBindChildListeners() {
    }

    /**
     * Loading starts as soon as the view exists; the layout has nothing bound to it.
     */
    @Override
    protected void onChildViewCreated() {
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // With no logged-in user there is no id to ask about, so the screen just closes.
        if (!isLogin(true)) {
            finish();
            return;
        }
        showBarLoading();
        // The request sends the current user id. Tagging it with this activity lets OkGo find or
        // cancel it by that tag.
        OkGo.<String>get("http://203.0.113.4/app_register.php?act=register_is").params("user_id", getCurrentUserId()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeBar();
                try {
                    JSONObject json = new JSONObject(s);
                    // optString gives an empty string for a missing key, so a response without
                    // step or verify matches no branch and leaves intent null.
                    String step = json.optString("step"), verify = json.optString("verify");
                    Intent intent = null;
                    // Branches are tried in order. Step "2" opens form three whatever verify is;
                    // step "3" with verify "0" opens the review page; step "3" with verify "1"
                    // opens the web back office with the user id in its address.
                    if ("0".equals(step)) intent = new Intent(getActivity(), MerchantsSettledOneActivity.class);
                    else if ("1".equals(step)) intent = new Intent(getActivity(), MerchantsSettledTwoActivity.class);
                    else if ("2".equals(step)) intent = new Intent(getActivity(), MerchantsSettledThreeActivity.class);
                    else if ("3".equals(step) && "0".equals(verify)) intent = new Intent(getActivity(), MerchantsSettledFourActivity.class);
                    else if ("3".equals(step) && "1".equals(verify)) {
                        intent = new Intent(getActivity(), BannerNetActivity.class);
                        intent.putExtra("url", "http://203.0.113.4/shtg.php?userid=" + getCurrentUserId());
                        intent.putExtra("key", "1");
                    } else if (TextUtils.equals("-1", verify)) CNToast.error("审核失败,请您联系小站客服!");
                    // Even when a screen was chosen, it opens only if status is "1"; any other
                    // status closes the page with no message.
                    if ("1".equals(json.optString("status")) && intent != null) startActivity(intent);
                } catch (JSONException e) {
                    // A malformed body is only logged; the finish below still runs.
                    e.printStackTrace();
                }
                // Finishing after startActivity lets the chosen screen take this one's place, so
                // Back does not return to an empty page.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure closes the page without showing a message.
                closeBar();
                finish();
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
