/*
 * Shows a friend list and a recent-conversation list as two panels of one layout, switching
 * between them by visibility and retitling the screen to match. The two tab labels choose the
 * panel, the back icon closes the screen and the search icon opens SearchFriendActivity.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class ConversationListActivity extends FragmentActivity implements View.OnClickListener {

    private TextView mTvFriend;
    private TextView mTvList;
    private LinearLayout mLlFriend;
    private LinearLayout mLlList;
    private ImageView mIvBack;
    private ImageView mIvSearch;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        initView();
    }

    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvBack.setOnClickListener(this);
        mIvSearch = (ImageView) findViewById(R.id.top_view_search);
        // The search icon starts hidden in the shared top bar only as far as this line shows; here
        // it is made visible and wired to onClick.
        mIvSearch.setVisibility(View.VISIBLE);
        mIvSearch.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvFriend = (TextView) findViewById(R.id.tv_conversation_activity_friend);
        mTvFriend.setOnClickListener(this);
        mTvList = (TextView) findViewById(R.id.tv_conversation_activity_list);
        mTvList.setOnClickListener(this);
        mLlFriend = (LinearLayout) findViewById(R.id.ll_conversation_friend);
        mLlList = (LinearLayout) findViewById(R.id.ll_conversation_list);
        // Opens on the friend panel. This call must come after the title and both panels are
        // found, because changeFragment uses them.
        changeFragment(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_conversation_activity_friend:
                changeFragment(0);
                break;
            case R.id.tv_conversation_activity_list:
                changeFragment(1);
                break;
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_search:
                startActivity(new Intent(ConversationListActivity.this,SearchFriendActivity.class));
                break;
        }
    }

    /**
     * Only toggles the visibility of the two layouts and the title text. Index 0 or 1 shows one
     * panel and hides the other, and any other index changes nothing.
     */
    private void changeFragment(int index) {
        if(index == 0){
            mLlList.setVisibility(View.GONE);
            mLlFriend.setVisibility(View.VISIBLE);
            mTvTitle.setText("好友列表");
        }else if(index == 1){
            mLlFriend.setVisibility(View.GONE);
            mLlList.setVisibility(View.VISIBLE);
            mTvTitle.setText("最近会话");
        }
    }
}
