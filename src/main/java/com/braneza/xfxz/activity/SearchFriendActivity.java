/*
 * Searches users by name and sends a friend request to the one tapped. initView builds a search
 * bar in code and puts it in the list as a header. The search button sends the trimmed,
 * URL-encoded name, and the reply refills the list the adapter shares. A tap then posts a request
 * carrying the user's own id, name and avatar from the login preferences plus the target's user
 * id, and shows the server's msg as feedback.
 */
package com.braneza.xfxz.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ConversationFriendAdapter;
import com.braneza.xfxz.bean.ConversationFriendBean;
import com.braneza.xfxz.config.NetConfig;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Finds users by name (RongSelectUser); tapping one sends them a friend request (my=adduser,
 * operation Request), which they answer in RequestMessageActivity.
 */
public class SearchFriendActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private EditText mEtName;
    /**
     * Search results. They are cleared on every search reply, so only the latest results show.
     */
    private List<ConversationFriendBean.InfoBean> mData;
    private ConversationFriendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the request-message layout for its list and title bar.
        setContentView(R.layout.activity_request_message);
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.lv_request_message);
        LinearLayout header = new LinearLayout(this);
        mEtName = new EditText(this);
        mEtName.setHint("请输入好友用户名");
        // Zero width with weight 1 lets the text field take all the width the button leaves.
        header.addView(mEtName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btnSearch = new Button(this);
        btnSearch.setText("搜索");
        // The button has no id, so onClick treats any click other than the back button as a
        // search.
        btnSearch.setOnClickListener(this);
        header.addView(btnSearch);
        // The header is not selectable, so taps on it never reach onItemClick. It is added here,
        // before setData sets the adapter, because older Android versions require that order.
        mListView.addHeaderView(header, null, false);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new ConversationFriendAdapter(this, mData);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.top_view_text)).setText("添加好友");
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_view_back) {
            finish();
            return;
        }
        // Leading and trailing spaces are dropped. A name that ends up empty stops with a prompt
        // and sends no request.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入好友用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode lets names containing spaces or non-ASCII characters go into the query
        // intact.
        OkGo.get(NetConfig.CONVERSATION_FRIEND_SEARCH + Uri.encode(name)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ConversationFriendBean bean = new Gson().fromJson(s, ConversationFriendBean.class);
                mData.clear();
                // Results are kept only when result is exactly "success" and info is present.
                // Otherwise the list stays empty and the not-found toast follows.
                if (bean != null && "success".equals(bean.getResult()) && bean.getInfo() != null) mData.addAll(bean.getInfo());
                mAdapter.notifyDataSetChanged();
                if (mData.isEmpty()) Toast.makeText(SearchFriendActivity.this, "没有找到该用户", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(SearchFriendActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header shifts row positions by one, so the item is read through the list's adapter
        // instead of mData.get(position).
        ConversationFriendBean.InfoBean friend = (ConversationFriendBean.InfoBean) parent.getItemAtPosition(position);
        // Login values that are missing are sent as empty strings.
        SharedPreferences sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        OkGo.post("http://203.0.113.10/api.php?act=AppRongServer").tag(this)
                .params("my", "adduser")
                .params("operation", "Request")
                .params("fromuid", sp.getString("userid", ""))
                .params("fromuname", sp.getString("username", ""))
                .params("fromicon", sp.getString("headimg", ""))
                .params("touid", friend.getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String msg = "好友请求已发送";
                        try {
                            // The server's msg replaces the default text when present. A reply
                            // that is not JSON keeps the default.
                            msg = new JSONObject(s).optString("msg", msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(SearchFriendActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(SearchFriendActivity.this, "请求发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
