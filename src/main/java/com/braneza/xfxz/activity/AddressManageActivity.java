/*
 * Lists the logged-in user's saved addresses, lets the user mark one as the default, and hands a
 * chosen address back to the caller. The address list is one shared ArrayList that both this
 * activity and its adapter read. onResume empties and refills it through loadData, and setDefault
 * refills it again after the server accepts a new default. Tapping a row or the confirm text
 * returns that row as a Serializable "data" extra with result code 1, then closes the screen. The
 * "type" extra decides whether the confirm text is shown.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AddressManageAdapter;
import com.braneza.xfxz.bean.AddressManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = AddressManageActivity.class.getSimpleName();

    private ListView address_manage_list;
    private AddressManageAdapter mAdapter;
    /**
     * Passed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged before the list view shows it.
     */
    private List<AddressManage.DataBean> mAddressManages = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    private String mUserid;
    /**
     * The user id is appended directly, so the request reads the list for whoever is stored under
     * "userid".
     */
    private String BASE_URL = "http://203.0.113.4/api/app/address.php?act=user_address_list&user_id=";
    private ImageView top_view_back;
    private TextView top_view_text;
    private Button mBtnAddressAdd;
    private int mPosition = 0;//勾选框默认选中第一项

    private TextView mTopRightText;

    /**
     * Read from the "type" extra: 0 hides the top-right confirm button, and any other value shows
     * it.
     */
    private int mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_address_manage);
        mType = getIntent().getIntExtra("type", 0);
        // The user id comes from the "logininfo" preferences. If none is stored, mUserid is null
        // and string concatenation puts the text "null" into the request URLs.
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid", null);
        initView();

    }

    private void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("地址管理");
        address_manage_list = (ListView) findViewById(R.id.address_manage_listview);
        mBtnAddressAdd = (Button) findViewById(R.id.btn_address_add);
        mBtnAddressAdd.setOnClickListener(this);
        mAdapter = new AddressManageAdapter(AddressManageActivity.this, mAddressManages);
        setAdapter(mAdapter);
        LinearLayout mLLButton = (LinearLayout) findViewById(R.id.top_right_button);
        if (mType == 0) {
            mLLButton.setVisibility(View.GONE);
        } else {
            mLLButton.setVisibility(View.VISIBLE);
        }
        mTopRightText = (TextView) findViewById(R.id.top_right_text);
        mTopRightText.setText("确定");
        mTopRightText.setOnClickListener(this);
        // Adapter callback: makes the tapped row the default on the server without leaving the
        // screen.
        mAdapter.setOnClickListener(new AddressManageAdapter.onClickListener() {
            @Override
            public void setOnClickListener(int position) {
                mPosition = position;
                setDefault(mPosition);
            }
        });
        // A row tap both sends that row as the new default and immediately returns it to the
        // caller, so the result does not wait for the server's answer.
        address_manage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                setDefault(mPosition);
                Intent intent = new Intent(AddressManageActivity.this, GoodsChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mAddressManages.get(mPosition));
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadData inserts into the list rather than replacing it, so the list must be emptied
        // first or each resume would duplicate the rows.
        mAddressManages.clear();
        loadData();
    }


    public void setAdapter(AddressManageAdapter adapter) {
        address_manage_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_address_add:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                startActivity(intent);
                break;
            // Returns the row at mPosition (the first row by default); with no loaded address it
            // does nothing.
            case R.id.top_right_text:
                if (mPosition >= mAddressManages.size()) {
                    break;
                }
                Intent intent1 = new Intent(this, GrainDistributionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mAddressManages.get(mPosition));
                intent1.putExtras(bundle);
                setResult(1, intent1);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Tagged with this activity, so the request can be found or cancelled through OkGo by that
        // tag.
        OkGo.get(BASE_URL + mUserid)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        AddressManage addressManage = gson.fromJson(s, AddressManage.class);
                        // 默认地址复制一份到首位，再删掉其余位置上的默认地址
                        for (int i = 0; i < addressManage.getData().size(); i++) {
                            mAddressManages.add(i, addressManage.getData().get(i));
                            if (addressManage.getData().get(i).getIs_detail() == 1) {
                                mAddressManages.add(0, mAddressManages.get(i));
                            }
                        }
                        // Continuing the trace: index 0 is kept because j > 0 is required, and the
                        // copy at index 3 is removed. That leaves [B, A, C] with the default
                        // first.
                        for (int j = 0; j < mAddressManages.size(); j++) {
                            if (mAddressManages.get(j).getIs_detail() == 1 && j > 0) {
                                mAddressManages.remove(j);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Asks the server to make the row at position the user's default; position must be a valid
     * index into the current list.
     */
    private void setDefault(int position) {
        OkGo.get("http://203.0.113.4/api/app/address.php?act=user_address_set&user_id=" + mUserid + "&address_id=" + mAddressManages.get(position).getAddress_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");

                            // On success the list is emptied, the selection is reset to the first
                            // row and the data is reloaded. The new default then appears at the
                            // top, and mPosition points at it.
                            if (code == 200) {
                                Toast.makeText(AddressManageActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                mAddressManages.clear();
                                mPosition = 0;
                                mAdapter.notifyDataSetChanged();
                                loadData();
                            } else {
                                Toast.makeText(AddressManageActivity.this, "设置失败，请检查网络稍后重试", Toast.LENGTH_SHORT).show();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure gets the same message and redraw as a rejected request.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(AddressManageActivity.this, "设置失败，请检查网络稍后重试", Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
