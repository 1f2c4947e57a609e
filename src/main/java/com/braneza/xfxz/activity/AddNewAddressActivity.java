/*
 * Lets a logged-in user add a delivery address or, with int extra "type" set to 1, edit or delete
 * the address passed as the "data" extra. The region comes from CitySelectActivity as display text
 * plus a list of ids. Those ids are kept in mIds, in province, city and district order. submit
 * checks the fields, builds a query-string GET to the add or edit endpoint, and closes the screen
 * when the reply has code 200. Delete works the same way with the address id.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.City;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends Activity implements View.OnClickListener {

    private TextView mTopViewText;
    private ImageView mTopViewBack;
    private EditText ed_new_name,ed_new_address,ed_new_postcode;
    private EditText ed_new_phone;
    private TextView tv_new_selectaddress;
    private Button btn_new_commit;
    private String mUserid;
    private SharedPreferences mSharedPreferences;
    private TextView mTopRightText;
    /**
     * The address being edited; only read when mType is 1.
     */
    private AddressManage.DataBean mDataBean;
    private int mType;
    /**
     * Has no trailing "&", so addressDelete starts its parameters with "&".
     */
    public static final String DELETE_URL = "http://203.0.113.1/api/app/address.php?act=user_address_del";
    /**
     * Ends with "&" so submit can add "user_id=" directly; submit points it at the edit endpoint
     * in edit mode.
     */
    public String BASE_URL = "http://203.0.113.1/api/app/address.php?act=user_address_add_save&";
    /**
     * Region ids in order: province, city, district. submit reads indexes 0 to 2.
     */
    private List<String> mIds = new ArrayList<>();
    private City mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_new_address_frag_layout);
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // The user id saved under "logininfo"; null if no value was stored there.
        mUserid = mSharedPreferences.getString("userid", null);
        if (getIntent() != null) {
            mDataBean =
                    (AddressManage.DataBean) getIntent().getSerializableExtra("data");
            mType = getIntent().getIntExtra("type", 0);
        }

        // initView must run before setData, because setData writes into the EditTexts found there.
        initView(mType);
        if (mType == 1) {
            setData(mDataBean);
        }
    }

    private void initView(int mType) {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        ed_new_name = (EditText) findViewById(R.id.ed_new_name);
        ed_new_phone = (EditText) findViewById(R.id.ed_new_phone);
        ed_new_address = (EditText) findViewById(R.id.ed_new_address);
        btn_new_commit = (Button) findViewById(R.id.btn_new_commit);
        TextView tv_new_name = (TextView) findViewById(R.id.textView5);
        tv_new_selectaddress = (TextView) findViewById(R.id.tv_new_selectaddress);
        LinearLayout ll = (LinearLayout) findViewById(R.id.top_right_button);
        mTopRightText = (TextView) findViewById(R.id.top_right_text);

        if (mType == 1) {
            mTopViewText.setText("编辑地址");
            // This combined text is what submit compares later to tell whether the region was
            // changed.
            tv_new_selectaddress.setText(mDataBean.getProvince_name() + mDataBean.getCity_name() + mDataBean.getDistrict_name());
            ll.setVisibility(View.VISIBLE);
            mTopRightText.setText("删除");
        } else {
            mTopViewText.setText("添加地址");
        }

        mTopViewBack.setOnClickListener(this);
        btn_new_commit.setOnClickListener(this);
        tv_new_selectaddress.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back://左上角的返回
                finish();
                break;
            case R.id.tv_new_selectaddress:
                Intent intent = new Intent(this, CitySelectActivity.class);
                // Request code 0; the chosen region comes back in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_new_commit:
                //提交
                submit();
                break;
            case R.id.top_right_text:
                //删除
                addressDelete();
                break;
        }
    }

    private void setData(AddressManage.DataBean dataBean) {
        ed_new_name.setText(dataBean.getConsignee());
        ed_new_phone.setText(dataBean.getMobile());
        ed_new_address.setText(dataBean.getAddress());
    }

    private void submit() {
        String tv_new_stvstinfo = tv_new_selectaddress.getText().toString().trim();
        if (mType == 1) {
            // Switches to the edit endpoint with this address's id, and keeps the trailing "&" so
            // the shared parameter string still fits.
            BASE_URL = "http://203.0.113.1/api/app/address.php?act=user_address_eidt&address_id=" + mDataBean.getAddress_id() + "&";
            // If the region text is unchanged, the ids come from the edited address; if it was
            // changed, mIds already holds the ids from CitySelectActivity.
            if (tv_new_stvstinfo.equals(mDataBean.getProvince_name() + mDataBean.getCity_name() + mDataBean.getDistrict_name())) {
                mIds.clear();
                mIds.add(mDataBean.getProvince_id());
                mIds.add(mDataBean.getCity_id());
                mIds.add(mDataBean.getDistrict_id());
            }
        } else if (TextUtils.isEmpty(tv_new_stvstinfo)) {
            Toast.makeText(AddNewAddressActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        final String name = ed_new_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(AddNewAddressActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = ed_new_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(AddNewAddressActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Eleven digits, starting with 1 and then 3 to 9: "13812345678" passes, "12812345678"
        // fails on its second digit.
        String regex = "^1[3-9]\\d{9}$";
        String msg = "请输入正确的手机号";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            Toast.makeText(AddNewAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        String detail_info = ed_new_address.getText().toString().trim();
        if (TextUtils.isEmpty(detail_info)) {
            Toast.makeText(AddNewAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        //提交内容
        Log.e("RRR", "submit: " + mIds.size());
        // Name and street address are URL-encoded because they may hold spaces or non-ASCII text;
        // the phone has already matched digits only.
        String url = BASE_URL + "user_id=" + mUserid + "&name=" + Uri.encode(name) + "&sheng=" + mIds.get(0) + "&shi=" + mIds.get(1) + "&xian=" + mIds.get(2) + "&address=" + Uri.encode(detail_info) + "&phone=" + phone;
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt gives 0 when "code" is missing, so that case is reported as
                            // failure.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                Toast.makeText(AddNewAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AddNewAddressActivity.this, "添加失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddNewAddressActivity.this, "添加失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //删除
    private void addressDelete() {
        // Only reachable in edit mode, where the delete text is shown and mDataBean is set.
        String url = DELETE_URL + "&user_id=" + mUserid + "&address_id=" + mDataBean.getAddress_id();
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                Toast.makeText(AddNewAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AddNewAddressActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddNewAddressActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CitySelectActivity replies with result code 1, not RESULT_OK.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            String detail = data.getStringExtra("data");
            List<String> ids = (List<String>) data.getSerializableExtra("ids");
            // Replaces the region ids completely, so one pick never mixes with older ids.
            mIds.clear();
            for (String s : ids) {
                mIds.add(s);
            }
            tv_new_selectaddress.setText(detail);
        }
    }
}
