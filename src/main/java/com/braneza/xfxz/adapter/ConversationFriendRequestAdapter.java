/*
 * Shows pending friend requests, each with accept and reject buttons. Each button sends a reply to
 * the messaging server endpoint and, on success, removes that request from the list. getView binds
 * the name and both buttons. reply shows the shared progress dialog and posts form parameters
 * naming the requester as sender and the logged-in user, read from the "logininfo" preferences, as
 * recipient. The dialog is dismissed in both the success and error callbacks. mData is the list
 * handed to the constructor, so removals change the caller's list as well.
 */
package com.braneza.xfxz.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ConversationFriendBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：好友请求
 */

public class ConversationFriendRequestAdapter extends XBaseAdapter {
    private Context mContext;
    private List<ConversationFriendBean.InfoBean> mData;

    private ProgressDialog mProgressDialog;

    public ConversationFriendRequestAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;
        // One dialog serves the whole adapter, so every row's reply shows and dismisses the same
        // instance.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在加载...");
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_conversation_request_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null user name shows as an empty string instead of reaching setText as null.
        holder.mTvName.setText(mData.get(position).getUser_name() == null ? "" : mData.get(position).getUser_name());
        // Both listeners are set again on every bind, so a recycled row replies for the request it
        // currently shows.
        holder.mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply("AcceptResponse", position);
            }
        });
        holder.mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply("RejectResponse", position);
            }
        });
        return convertView;
    }

    private void reply(String status, int i) {
        mProgressDialog.show();
        // The entry itself is captured, not its index, so the later removal targets this request
        // even if earlier removals have shifted positions.
        final ConversationFriendBean.InfoBean item = mData.get(i);

        HashMap<String, String> params = new HashMap<>();
        params.put("my", "adduser");
        params.put("operation", status);
        params.put("fromuid", mData.get(i).getUser_id());
        params.put("fromuname", mData.get(i).getUser_name());
        params.put("fromicon", "");
        SharedPreferences sp = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // touid falls back to an empty string when no userid has been stored.
        params.put("touid", sp.getString("userid", ""));
        PostRequest msg = OkGo.post("http://203.0.113.10/api.php?act=AppRongServer").tag(this).params(params);
        msg.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Log.e("braneza", "onSuccess: " + s + "......" + response.message());
                // An empty response body counts as success, so the request is removed from the
                // list.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "请求发送成功！", Toast.LENGTH_SHORT).show();
                    mData.remove(item);
                    notifyDataSetChanged();
                } else {
                    try {
                        JSONObject object = new JSONObject(s);
                        // The row is removed only when msg matches this exact text. The msg is
                        // shown as a toast in either case.
                        if (TextUtils.equals(object.optString("msg"), "添加成功")) {
                            mData.remove(item);
                            notifyDataSetChanged();
                        }
                        Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a failed request the list is left unchanged, so the user can tap again.
                super.onError(call, response, e);
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class ViewHolder {
        private TextView mTvName;
        private Button mBtnYes;
        private Button mBtnNo;

        public ViewHolder(View convertView) {
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_conversation_request_friend);
            mBtnYes = (Button) convertView.findViewById(R.id.btn_conversation_request_friend_agree);
            mBtnNo = (Button) convertView.findViewById(R.id.btn_conversation_request_friend_refuse);
        }
    }
}
