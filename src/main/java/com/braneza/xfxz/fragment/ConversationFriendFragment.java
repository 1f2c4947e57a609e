/*
 * Shows the signed-in user's friend list for the chat screen. onCreateView binds two list views to
 * adapters over their own lists, reads the user id from the "logininfo" preferences and then calls
 * loadData once. loadData empties mData, fetches the friends with OkGo and, on a success result,
 * appends them and refreshes the adapter. Tapping a friend row opens a private RongIM conversation
 * with that friend.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.BeeFramework.view.MyListView;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ConversationFriendAdapter;
import com.braneza.xfxz.adapter.ConversationFriendRequestAdapter;
import com.braneza.xfxz.bean.ConversationFriendBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会话的好友
 */
public class ConversationFriendFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Empty-state text; it is only ever switched to VISIBLE, after a successful load that yields
     * no friends.
     */
    private TextView mTvNone;
    private ListView mLv;
    /**
     * Backing list shared with mAdapter; row positions in mLv index straight into it, which
     * onItemClick relies on.
     */
    private List<ConversationFriendBean.InfoBean> mData;
    private ConversationFriendAdapter mAdapter;
    private ListView mLvRequest;
    private List<ConversationFriendBean.InfoBean> mDataRequest;
    private ConversationFriendRequestAdapter mAdapterRequest;
    /**
     * Appended as is to the request URL's uid parameter.
     */
    private String mUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_conversarion_friend, null);

        mTvNone = (TextView) view.findViewById(R.id.tv_conversation_activity_friend_none);
        mLv = (MyListView) view.findViewById(R.id.lv_conversation_friend);
        mLvRequest = (MyListView) view.findViewById(R.id.lv_conversation_friend_request);

        // The lists must exist before the adapters are built, since each adapter is given these
        // instances and is refreshed by changing them in place.
        mData = new ArrayList<>();
        mDataRequest = new ArrayList<>();

        mAdapter = new ConversationFriendAdapter(getActivity(), mData);

        mAdapterRequest = new ConversationFriendRequestAdapter(getActivity(), mDataRequest);

        mLv.setAdapter(mAdapter);
        mLvRequest.setAdapter(mAdapterRequest);


        mLv.setOnItemClickListener(this);


        // The user id has to be read before loadData, which builds the URL from it.
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserId = sp.getString("userid", "");

        loadData();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadData() {
        // Clearing and notifying first empties the visible list while the request runs, so a
        // reload never appends to old rows.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        OkGo.get("http://203.0.113.10/api.php?act=AppRongServer&my=selectmyfriend&uid="+mUserId)//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ConversationFriendBean bean = new Gson().fromJson(s, ConversationFriendBean.class);

                        // Rows are added only when result equals "success" and info is present;
                        // any other answer leaves the list empty without a message.
                        if (bean.getResult().equals("success")) {

                            if (bean.getInfo() != null) {
                                mData.addAll(bean.getInfo());
                                mAdapter.notifyDataSetChanged();

                                // For example info [] adds nothing, the size stays 0 and the empty
                                // text appears.
                                if (mData.size() == 0) {
                                    mTvNone.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure only shows a toast; the list stays empty from the earlier
                        // clear.
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The friend's user id becomes the conversation target and its user name the title.
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, mData.get(position).getUser_id(), mData.get(position).getUser_name());
    }
}
