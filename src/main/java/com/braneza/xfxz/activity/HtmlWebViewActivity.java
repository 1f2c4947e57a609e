/*
 * Loads one site message by the id passed in the intent and displays it. setData first shows a
 * fixed heading. When the reply arrives, loadData swaps in the message's own title and renders its
 * content as HTML in the WebView. A failed request and a reply without an info object both end in
 * the same failure toast.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.config.NetConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One site message (站内信) chosen by the "id" extra: loads SiteMailInfo and shows its title and its
 * HTML content.
 */
public class HtmlWebViewActivity extends XBaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.wb_newsdetail);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        mTvTitle.setText("站内信");
    }

    @Override
    protected void loadData() {
        // The id extra is appended as text to the detail URL.
        OkGo.get(NetConfig.NATIVE_INFO_DETAIL + getIntent().getStringExtra("id")).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Stays null if the reply is not JSON or has no info object, and both cases take
                // the failure branch below.
                JSONObject info = null;
                try {
                    info = new JSONObject(s).optJSONObject("info");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info == null) {
                    Toast.makeText(HtmlWebViewActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaces the fixed heading that setData set.
                mTvTitle.setText(info.optString("title"));
                // The content is rendered as UTF-8 HTML with no base URL given.
                mWebView.loadDataWithBaseURL(null, info.optString("content"), "text/html", "UTF-8", null);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(HtmlWebViewActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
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
