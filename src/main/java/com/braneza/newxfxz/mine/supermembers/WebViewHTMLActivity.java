/*
 * Shows an HTML page in a WebView under a title from the intent's "title" extra. The "HTML" extra
 * either equals one of the two key constants, which select an article from the server reply, or is
 * itself the markup. onCreate sets the layout and then calls initView. initView wires the back
 * button, hides the scroll bars and starts the request whose callbacks load the page.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.OldBaseActivity;
import com.braneza.newxfxz.mine.supermembers.bean.SuperMembersBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class WebViewHTMLActivity extends OldBaseActivity {

    /**
     * Compared with equals against the "HTML" extra; a caller passes one of these two values to
     * ask for a server article instead of raw markup.
     */
    public static String SUPERMEMBERSATRICLE = "supermembersatricle";
    public static String PROMOTERSARTICLE = "promotersarticle";

    WebView show;

    public int getLayoutId() {
        return R.layout.activity_webview_html;
    }

    public void initData() {

    }

    public void initView() {
        Intent intent = getIntent();

        ImageView mIvBack = (ImageView) findViewById(R.id.login_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewHTMLActivity.this.finish();
            }
        });

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(intent.getStringExtra("title"));


        show = (WebView) findViewById(R.id.show);
        // 去掉webview滚动条
        show.setHorizontalScrollBarEnabled(false);//水平不显示
        show.setVerticalScrollBarEnabled(false); //垂直不显示


        // The request runs on every open, even when the extra already holds raw HTML. Stored
        // articles are loaded only when it succeeds; on failure only raw HTML from the extra is loaded.
        OkGo.get("https://www.shop.example/api_promote.php?act=redpacket_show")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SuperMembersBean superMembersBean = new Gson().fromJson(s, SuperMembersBean.class);
                        // Guards both the save and the article lookup against a null bean or null
                        // info; without it the key branches would throw.
                        boolean hasInfo = superMembersBean != null && superMembersBean.getInfo() != null;

                        //保存数据到本地
                        if (hasInfo) {
                            // Both articles are saved whichever one was requested, overwriting
                            // earlier values under the same keys.
                            SpUtils.saveStr("super_members_article", superMembersBean.getInfo().getSuper_members_article());
                            SpUtils.saveStr("promoters_article", superMembersBean.getInfo().getPromoters_article());
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        String stringHTML = getIntent().getStringExtra("HTML");
                        // Example: if the extra equals SUPERMEMBERSATRICLE and info is present,
                        // the super-members article loads; if info is missing, the builder stays
                        // empty and a blank page loads. Any other non-null extra is loaded as
                        // markup.
                        if (SUPERMEMBERSATRICLE.equals(stringHTML)) {
                            if (hasInfo) {
                                stringBuilder.append(superMembersBean.getInfo().getSuper_members_article());
                            }
                        } else if (PROMOTERSARTICLE.equals(stringHTML)) {
                            if (hasInfo) {
                                stringBuilder.append(superMembersBean.getInfo().getPromoters_article());
                            }
                        } else {
                            if (stringHTML != null) {
                                stringBuilder.append(stringHTML);
                            }
                        }
                        // A null base URL leaves relative links and resources in the markup with
                        // no page to resolve against.
                        show.loadDataWithBaseURL(null, stringBuilder.toString(),
                                "text/html", "utf-8", null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        String stringHTML = getIntent().getStringExtra("HTML");
                        // The two keys are excluded because they name articles, not markup, and
                        // without a reply there is nothing to show for them.
                        if (stringHTML != null && !SUPERMEMBERSATRICLE.equals(stringHTML)
                                && !PROMOTERSARTICLE.equals(stringHTML)) {
                            show.loadDataWithBaseURL(null, stringHTML,
                                    "text/html", "utf-8", null);
                        }
                    }
                });


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need this layout.
        setContentView(getLayoutId());
        initView();
    }
}
