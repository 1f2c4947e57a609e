/*
 * Collects a name and a complaint text for the order whose id arrives in the launching Intent's
 * "id" extra, and posts them to the server. onCreate stores that id and wires the views only when
 * it is present. complain validates the two trimmed fields and passes them to commit, which sends
 * the id, name and text. The screen closes only when the server reports success.
 */
package com.braneza.xfxz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainActivity extends Activity implements View.OnClickListener {
    private ImageView mTopViewBack;
    private TextView mTopViewText;

    private EditText mEtName;
    private EditText mEtContent;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            // Views are looked up only for a non-empty id, so mEtName and mEtContent stay null
            // when the extra is missing.
            if (!TextUtils.isEmpty(id)) {
                initView();
            }
        }

    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTopViewText.setText("投诉");
        mTopViewBack.setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_user_message_name);
        mEtContent = (EditText) findViewById(R.id.et_user_message_content);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    private void commit(String name, String content) {
        // The server parameters order, title and text carry the stored order id, the name and the
        // content.
        PostRequest post = OkGo.post("http://203.0.113.10/api.php?act=AppOther&type=complain")
                .params("order", id)
                .params("title", name)
                .params("text", content);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString returns "" for a missing key, so a reply without a result field
                    // takes the else branch and shows the server's msg.
                    if (jsonObject.optString("result").equals("success")) {
                        Toast.makeText(ComplainActivity.this, "投诉成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ComplainActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ComplainActivity.this, "投诉失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both fields are trimmed first, so whitespace-only input counts as empty. Name is checked
     * before content, so when both are empty only the name prompt appears.
     */
    public void complain(View view) {
        String name = mEtName.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            commit(name, content);
        }

    }
}
