/*
 * Lets the user give a plot to another account with an optional message; the plot arrives as
 * InadaBean.DataBean in the "data" extra. A click on the give button runs submit, which checks the
 * account and fills in a default message. Then requestData builds a GET from the stored user id,
 * the plot id and the rid. The isSelect flag is set only after a code 200 reply, and it blocks any
 * further submission from this screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InadaBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketActivity extends Activity implements View.OnClickListener {

    private ImageView top_view_back;
    private TextView top_view_text;
    private InadaBean.DataBean mDataBean;
    private TextView tv_give_name, tv_give_num,price;
    private EditText ed_give_account, ed_give_word;
    private Button btn_give_redpacket;
    private SharedPreferences mPreferences;
    /**
     * The query prefix already ends in &, so requestData appends from_id directly.
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=zhuanzeng&";
    /**
     * Becomes true after one successful transfer; onClick then refuses new submissions.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        if (getIntent() != null) {
            mDataBean = (InadaBean.DataBean) getIntent().getSerializableExtra("data");
        }
        initView();
        initData();
    }

    private void initView() {
        mPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("地块转赠");
        tv_give_name = (TextView) findViewById(R.id.tv_give_name);
        tv_give_num = (TextView) findViewById(R.id.tv_give_num);
        ed_give_account = (EditText) findViewById(R.id.ed_give_account);
        ed_give_word = (EditText) findViewById(R.id.ed_give_word);
        btn_give_redpacket = (Button) findViewById(R.id.btn_give_redpacket);
        price = (TextView) findViewById(R.id.btn_give_price);
        btn_give_redpacket.setOnClickListener(this);
        top_view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_give_redpacket:
                // A failed or unanswered request leaves isSelect false, so the user can submit
                // again.
                if (!isSelect) {
                    submit();
                } else {
                    Toast.makeText(this, "已经转赠,不能重复提交", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void submit() {
        // An account of only spaces counts as empty after trim.
        String account = ed_give_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "账户不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String word = ed_give_word.getText().toString().trim();
            // An empty message is replaced by a default greeting.
            if (TextUtils.isEmpty(word)) {
                word = "恭喜发财,大吉大利";
            }
            requestData(account, word);
        }
    }

    private void initData() {
        if (mDataBean == null) {
            return;
        }
    }

    private void requestData(String account, String word) {
        // Without a stored user id nothing is sent and no message is shown.
        String userid = mPreferences.getString("userid", null);
        if (userid != null) {
            String userword = null;
            String useraccount = null;
            try {
                // The account and message are user text, so they are URL-encoded as UTF-8 before
                // going into the query. For example, "a b" becomes "a+b".
                userword = URLEncoder.encode(word,"utf-8");
                useraccount = URLEncoder.encode(account,"utf-8");
                Gson gson = new Gson();
                // This needs mDataBean, which is set only from the intent. For example, user 5
                // giving plot 9 (rid 2) to "bob" with message "hi" yields
                // from_id=5&to_name=bob&dikuai_id=9&beizhu=hi&rid=2.
                String BASEAD = BASEURL + "from_id=" + userid + "&to_name=" + useraccount + "&dikuai_id=" + mDataBean.getDaotian_id() + "&beizhu=" + userword + "&rid=" + mDataBean.getRid();
                OkGo.get(BASEAD).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int code = jsonObject.getInt("code");
                                    String msg = jsonObject.getString("msg");
                                    // Code 1 shows the server's message. Code 200 shows it too and
                                    // also marks the transfer as done. Any other code shows a
                                    // generic failure.
                                    if (code == 1) {
                                        Toast.makeText(RedpacketActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    } else if (code == 200) {
                                        isSelect = true;
                                        Toast.makeText(RedpacketActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(RedpacketActivity.this, "转赠失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A reply that cannot be parsed, or that lacks code or msg,
                                    // ends with only a stack trace and no toast.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A network failure leaves isSelect false, so the button still
                                // submits.
                                Toast.makeText(RedpacketActivity.this, "转赠失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }
}
