/*
 * Wraps the friend request passed in the intent in a one-item list and hands that list to
 * ConversationFriendRequestAdapter for display. No network load happens on this screen.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ConversationFriendRequestAdapter;
import com.braneza.xfxz.bean.ConversationFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the friend-request notification: shows the request in "data" to accept or refuse.
 */
public class RequestMessageActivity extends XBaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ListView mListView;
    /**
     * Holds at most one entry, the intent's request. It stays empty when the extra is missing, so
     * the list then shows no rows.
     */
    private List<ConversationFriendBean.InfoBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_message);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mListView = (ListView) findViewById(R.id.lv_request_message);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // The cast is applied to whatever object was stored under "data", which must be an
        // InfoBean.
        ConversationFriendBean.InfoBean data = (ConversationFriendBean.InfoBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            mData.add(data);
        }
    }

    @Override
    protected void setData() {
        mTvTitle.setText("好友请求");
        // The adapter is built once over this list, and nothing here changes the list afterwards.
        mListView.setAdapter(new ConversationFriendRequestAdapter(this, mData));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
