/*
 * First step of merchant settlement. Tapping the agreement row switches between a grey and a green
 * Next button, and the green one posts to the register endpoint after checking the login flag. On
 * status "1" the screen opens step two and finishes itself. Other statuses show the server's
 * message, and a response that cannot be parsed or a failed request shows the error text. The back
 * arrow hides the soft keyboard before closing.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantsSettledOneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTopViewBack;
    /**
     * Tap counter for the agreement row: an even value means not agreed and an odd value means
     * agreed, so each tap flips the state.
     */
    private int THOCHYES = 0;
    private TextView light_on;
    private TextView light_false;
    private Button btn_gray_next;
    private Button btn_green_next;
    private RelativeLayout layout_touch_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_settled_one);
        initView();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭输入法
                InputMethodManager imm = (InputMethodManager) MerchantsSettledOneActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The decor view's window token is used, so the keyboard is hidden whichever
                    // view in the window has focus.
                    imm.hideSoftInputFromWindow((MerchantsSettledOneActivity.this
                            .getWindow().getDecorView().getWindowToken()), 0);
                }
                finish();
            }
        });
        light_on = findViewById(R.id.btn_yuedu_liang);
        light_false = findViewById(R.id.btn_yuedu_hui);
        btn_gray_next = findViewById(R.id.btn_gray_next);
        btn_green_next = findViewById(R.id.btn_green_next);

        layout_touch_yes = findViewById(R.id.layout_touch_yes);
        layout_touch_yes.setOnClickListener(this);

        // Only the green button is wired here, and it is visible only in the agreed state.
        btn_green_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_touch_yes:
                // Each tap toggles between the agreed and not-agreed state
                if (THOCHYES % 2 == 0) {
                    light_on.setVisibility(View.VISIBLE);
                    light_false.setVisibility(View.GONE);
                    btn_green_next.setVisibility(View.VISIBLE);
                    btn_gray_next.setVisibility(View.GONE);
                    THOCHYES++;
                } else {
                    light_on.setVisibility(View.GONE);
                    light_false.setVisibility(View.VISIBLE);
                    btn_green_next.setVisibility(View.GONE);
                    btn_gray_next.setVisibility(View.VISIBLE);
                    THOCHYES++;
                }
                break;
            case R.id.btn_green_next:
                // A missing login flag counts as logged out, so nothing is posted and the user is
                // asked to log in.
                if(!getSharedPreferences("logininfo", MODE_PRIVATE).getBoolean("login", false)){
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Posts shownum=0 and reads the reply as a JSON object that has a status field and
                // a message field.
                OkGo.<String>post("http://203.0.113.4/app_register.php?act=register")
                        .tag(this)
                        .params("shownum", "0")
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    // optString turns a numeric 1 into "1" as well, so both forms
                                    // pass. A missing status gives an empty string and falls
                                    // through to the message branch.
                                    if (TextUtils.equals("1", json.optString("status"))) {
                                        //同意协议跳转
                                        Intent intent = new Intent(MerchantsSettledOneActivity.this, MerchantsSettledTwoActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this step from the back stack, so
                                        // pressing back in step two does not return to the
                                        // agreement.
                                        finish();
                                    } else {
                                        Toast.makeText(MerchantsSettledOneActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MerchantsSettledOneActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Shows the HTTP response line when one exists, and the exception
                                // text otherwise.
                                Toast.makeText(MerchantsSettledOneActivity.this,
                                        response != null ? response.toString() : String.valueOf(e),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }
}
