/*
 * Shows the promoter agreement and lets the signed-in user apply to become a promoter with a
 * referral code. initView first posts the stored user id to the agreement endpoint and renders the
 * returned HTML in a WebView. If that response already carries a promo code, the code field is
 * filled with it and locked. A checkbox sets the isCheck flag, and the submit button sends the
 * apply request only when isCheck is true and the trimmed code has at least five characters. Every
 * successful apply response stores the returned code in SpUtils; only status "1" opens
 * PromotersActivity and closes this screen.
 */
package com.braneza.newxfxz.mine.applypromoters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.mine.vip.bean.SuperNumberBean;
import com.braneza.newxfxz.mine.vip.bean.SuperWebBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyPromotersActivity extends NewBaseActivity {

    /**
     * 是否同意推广员资格
     */
    private boolean isCheck;
    /**
     * 推广码
     */
    private EditText edit_promotion_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused code field above the soft keyboard
        // instead of resizing the layout that holds the WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_promoters;
    }

    @Override
    public void initView() {
        TextView topViewText = (TextView) findViewById(R.id.top_view_text);
        topViewText.setText("申请成为推广员");
        ImageView topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while this window still has focus, before finish() tears
                // the screen down.
                hintKbTwo();
                finish();
            }
        });
        edit_promotion_code = (EditText) findViewById(R.id.edit_promotion_code);
        // Declared final so the anonymous callback below can still reach the WebView after
        // initView has returned.
        final WebView show = (WebView) findViewById(R.id.web_view);
        // The agreement request starts as soon as the views are bound, and its result fills both
        // the WebView and possibly the code field. It uses CacheMode.DEFAULT with the fixed key
        // "cacheKey", which the apply request below also uses.
        OkGo.post("https://www.app.example/api.php?act=promoAgreement")
                .params("uid", SpUtils.getStr("userid"))
                .params("asg", "fwefwef")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // getInfo() is dereferenced directly in the following lines, so a body
                        // that has no info object throws inside this callback.
                        SuperWebBean superWebBean = gson.fromJson(s, SuperWebBean.class);
                        show.setHorizontalScrollBarEnabled(false);
                        show.setVerticalScrollBarEnabled(false);
                        String agreement = superWebBean.getInfo().getAgreement();
                        // A null base URL loads the string as inline HTML. The "" + prefix turns a
                        // null agreement into the literal text "null" instead of throwing.
                        show.loadDataWithBaseURL(null, "" + agreement, "text/html", "utf-8", null);
                        // When the server already has a code for this user, the field shows that
                        // code and is disabled, so the apply request sends exactly that value.
                        if (!TextUtils.isEmpty(superWebBean.getInfo().getPromo_code())) {
                            edit_promotion_code.setText(superWebBean.getInfo().getPromo_code());
                            edit_promotion_code.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.show(ApplyPromotersActivity.this, "加载失败，请稍后重试");
                    }
                });

        CheckBox checkbox_is = (CheckBox) findViewById(R.id.checkbox_is);
        checkbox_is.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isCheck starts false and is the only gate the submit handler reads, so the box
                // must be ticked before anything is sent.
                isCheck = isChecked;
                Log.d("SuperVipActivity", "isCheck:" + isCheck);
            }
        });

        TextView txt_enter = (TextView) findViewById(R.id.txt_enter);
        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    // The length is counted after trimming. For example, "1234" (4 characters)
                    // only shows the toast, while " 12345 " trims to 5 characters and is
                    // submitted.
                    if (edit_promotion_code.getText().toString().trim().length() < 5) {
                        ToastUtils.show(ApplyPromotersActivity.this, "请输入6位推荐码");
                    } else {
                        // The code is read from the field again at submit time, so it may be the
                        // value the server filled in and locked.
                        OkGo.post("https://www.app.example/api.php?act=applyPromoters")
                                .params("uid", SpUtils.getStr("userid"))
                                .params("promo_code", edit_promotion_code.getText().toString().trim())
                                .tag(this)
                                .cacheKey("cacheKey")
                                .cacheMode(CacheMode.DEFAULT)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Gson gson = new Gson();
                                        SuperNumberBean superNumberBean = gson.fromJson(s, SuperNumberBean.class);
                                        // The returned code is saved before the status check, so
                                        // it is written for any parsed response, not only for
                                        // status "1".
                                        SpUtils.saveStr("promoters_code", superNumberBean.getInfo().getPromo_code());
                                        // The server's own message is shown for both outcomes.
                                        ToastUtils.show(ApplyPromotersActivity.this, superNumberBean.getMessage());
                                        // Only status "1" counts as success. Finishing after
                                        // startActivity keeps the back button from returning to
                                        // this form.
                                        if (superNumberBean.getStatus().equals("1")) {
                                            startActivity(new Intent(ApplyPromotersActivity.this, PromotersActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        ToastUtils.show(ApplyPromotersActivity.this, "提交失败，请稍后重试");
                                    }
                                });
                    }
                } else {
                    ToastUtils.show(ApplyPromotersActivity.this, "请阅读推广员定义并同意");
                }
            }
        });
    }

    /**
     * There is no separate load step here; the agreement request already runs in initView.
     */
    @Override
    public void initData() {
    }

    //处理退出键盘
    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists. Otherwise there is no window to hide it from.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
