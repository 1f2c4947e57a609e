/*
 * Delivery request form. onCreate reads an InadaBean from the "data" extra, binds the views and
 * sets the title. The commit button calls submit, which reads the trimmed remark and quantity
 * text, and the back button finishes the activity. requestData sends the request: it needs a
 * stored user id, rejects quantities under 15, URL-encodes the quantity and remark into a GET
 * query, and finishes the activity once the server replies with a JSON body.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.lzy.okgo.request.GetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请配送界面
 */

public class Inada_Distribution_Activity extends Activity implements View.OnClickListener {

    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private TextView mTvDistributionDtname;
    private TextView mTvDistributionDkname;
    private TextView mTvDistributionArea;
    private EditText mTvDistributionNum;
    private EditText mEdDistributionState;
    private Button mBtnDistributionCommit;
    /**
     * The whole InadaBean cast from the "data" extra; it is null when that extra is absent.
     */
    private InadaBean mDataBean;
    /**
     * requestData appends user_id, shenqing_num, description and rid to this fixed query.
     */
    private String BASEURL = "http://203.0.113.4/api/app/peisongshenqing.php?act=shenqingpeisong&type=1";
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inada_distribution);

        if (getIntent() != null) {
            mDataBean = (InadaBean) getIntent().getSerializableExtra("data");
        }

        initView();
        initData();
    }

    private void initView() {
        // These are the same "logininfo" preferences that InadaActivity reads, and the stored
        // "userid" is the value sent with the request.
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);

        mTvDistributionDtname = (TextView) findViewById(R.id.tv_distribution_dtname);
        mTvDistributionDkname = (TextView) findViewById(R.id.tv_distribution_dkname);
        mTvDistributionArea = (TextView) findViewById(R.id.tv_distribution_area);
        mTvDistributionNum = (EditText) findViewById(R.id.tv_distribution_num);
        mEdDistributionState = (EditText) findViewById(R.id.ed_distribution_state);
        mBtnDistributionCommit = (Button) findViewById(R.id.btn_distribution_commit);
        mBtnDistributionCommit.setOnClickListener(this);
        mTopViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_distribution_commit:
                submit();
                break;
        }
    }

    //提交
    private void submit() {
        //备注说明
        String state = mEdDistributionState.getText().toString().trim();
        // Trimmed first, so input made only of whitespace counts as empty for TextUtils.isEmpty.
        if (TextUtils.isEmpty(state)) {
        }

        //申请数量
        String discription = mTvDistributionNum.getText().toString().trim();
        // This is the quantity text that requestData parses as a whole number.
        if (TextUtils.isEmpty(discription)) {
        }
    }

    private void initData() {
        mTopViewText.setText("粮食配送");
        if (mDataBean == null) {

        }
    }

    /**
     * 申请配送
     *
     * @param discription
     * @param state
     */
    private void requestData(String discription, String state) {
        String userid = mSharedPreferences.getString("userid", null);
        // Without a stored user id nothing is sent and no message is shown.
        if (userid != null) {
            int num;
            try {
                // Empty, non-numeric or out-of-range text becomes 0 and fails the minimum check:
                // "abc" gives 0 and shows the toast, while "20" passes.
                num = Integer.parseInt(discription);
            } catch (NumberFormatException e) {
                num = 0;
            }
            // 15 is the lowest accepted quantity; the toast names the unit as kg.
            if (num < 15) {
                Toast.makeText(this, "最低申请15kg", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("OkGo", "requestData: " + discription + state);
                try {
                    // Both values are encoded as UTF-8 so spaces and non-ASCII text survive in the
                    // query; for example a space becomes "+".
                    String encode_discription = URLEncoder.encode(discription, "utf-8");
                    String encode_state = URLEncoder.encode(state, "utf-8");
                    new Gson();
                    // rid is sent with an empty value.
                    String GETURL = BASEURL + "&user_id=" + userid + "&shenqing_num=" + encode_discription + "&description=" + encode_state + "&rid=";
                    GetRequest params = OkGo.get(GETURL)
                            .tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT);
                    params.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // A null body is ignored and the form stays open.
                            if (s != null)
                                try {
                                    Log.e("OkGo", "onSuccess: " + response);
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optString returns an empty string when there is no code
                                    // field, so a reply without one counts as a failure.
                                    String code = jsonObject.optString("code");
                                    if (code.equals("200")) {
                                        Toast.makeText(Inada_Distribution_Activity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(Inada_Distribution_Activity.this, "申请失败", Toast.LENGTH_SHORT).show();
                                    }
                                    // The activity finishes after either toast, but only when the
                                    // body parsed as JSON; a parse error just prints the stack
                                    // trace and leaves the form open.
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A network or HTTP error shows the failure toast and keeps the form
                            // open for another attempt.
                            Toast.makeText(Inada_Distribution_Activity.this, "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    });


                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this handler is not reached in
                    // practice.
                    e.printStackTrace();
                }
            }
        }
    }
}
