/*
 * Shows the sign-up page of one voting activity. onCreate reads an activity id and a
 * button-visibility flag from the launching Intent, then getActiviteInfo posts that id with the
 * stored user id and parses the JSON reply into voteEnrollInfoBean. From that bean the first image
 * fills a view, the second becomes the layout background, and the returned HTML is rendered in the
 * WebView. The sign-up button passes the same id on to ImmediatelyEnrollActivity. A progress
 * dialog opens before the request and is closed in both the success and error callbacks.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.bean.VoteEnrollInfoBean;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityVoteEnrollBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class VoteEnrollActivity extends BaseActivity {
    ActivityVoteEnrollBinding binding;
    /**
     * Intent extra key for the activity id. VoteSearchActivity also uses it, both to read its own
     * id and to pass one to the detail screen.
     */
    public static String ACTIVITE_ID = "activity_id";
    /**
     * Intent extra key for whether the sign-up button is shown. Callers that omit it get the
     * button.
     */
    public static String DISPLAY_BRN = "display_btn";

    /**
     * getStringExtra returns null when the extra is absent, so onCreate overwrites this default
     * either way.
     */
    String mActiviteId = "";
    private ImageLoader imageLoader;
    /**
     * Set only when a reply parses. The link handler reads it again later to redraw the same HTML.
     */
    VoteEnrollInfoBean voteEnrollInfoBean;

    boolean display_btn = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_vote_enroll);
        imageLoader = new ImageLoader(this);

        binding.baseToolbar.titleText.setText("投票报名");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);

        mActiviteId = getIntent().getStringExtra(ACTIVITE_ID);

        // Defaults to true, so the button is hidden only when a caller explicitly passes false.
        display_btn = getIntent().getBooleanExtra(DISPLAY_BRN,true);
        if (display_btn){
            binding.voteEnrollBtn.setVisibility(View.VISIBLE);
        }else {
            binding.voteEnrollBtn.setVisibility(View.GONE);

        }
        // setAcceptThirdPartyCookies exists only from API 21. The software layer type is also
        // applied only inside this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在Android 5.0及更高版本上启用第三方Cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(binding.voteWebview, true);
            binding.voteWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Runs once per creation; onResume adds nothing, so returning to this screen does not
        // refetch.
        getActiviteInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Forwards the current activity id unchanged, even if it is null.
     */
    public void voteEnroll(View v) {
        Intent intent = new Intent(this, ImmediatelyEnrollActivity.class);
        intent.putExtra(ACTIVITE_ID,mActiviteId);
        startActivity(intent);

    }

    public void getActiviteInfo() {
        DialogHelper.getInstance().show(mContext, "请稍等...");
        // The id and user id are appended to the query string as they are. The cache key includes
        // the id, so each activity gets its own cache entry.
        OkGo.post("https://www.app-server.example/activity/getActivity.php?id=" + mActiviteId+"&user_id="+SpUtils.getStr("userid"))
            .tag(this)
            .cacheKey("cacheKey_" + mActiviteId)
            .cacheMode(CacheMode.DEFAULT)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        // Closed before parsing so the dialog disappears even when the outer catch
                        // fires.
                        DialogHelper.getInstance().close();
                        Gson gson = new Gson();
                        voteEnrollInfoBean = gson.fromJson(s, VoteEnrollInfoBean.class);
                        // Each image load has its own try block. If the list holds one image,
                        // get(1) throws and is caught, the background stays unchanged, and the
                        // HTML still loads.
                        try {
                            imageLoader.load(binding.voteFirstImage,voteEnrollInfoBean.getData().getImages().get(0));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // The background is set asynchronously, only when the target receives
                            // the decoded bitmap.
                            imageLoader.loadTarget(voteEnrollInfoBean.getData().getImages().get(1), new SimpleTarget<BitmapDrawable>() {
                                @Override
                                public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                    binding.voteLayout.setBackground(resource);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        binding.voteWebview.setDrawingCacheEnabled(false);
                        binding.voteWebview.getSettings().setLoadWithOverviewMode(true);
                        binding.voteWebview.getSettings().setJavaScriptEnabled(true);
                        // The HTML from the reply is loaded as data with no base URL, so relative
                        // links inside it have nothing to resolve against.
                        binding.voteWebview.loadDataWithBaseURL(
                                null,
                                voteEnrollInfoBean.getData().getContent(),
                                "text/html",
                                "utf-8",
                                null);
                        binding.voteWebview.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                super.onReceivedSslError(view, handler, error);
                                // Any certificate error cancels that load instead of proceeding.
                                handler.cancel();
                            }

                            // Returning true stops the WebView from navigating. Every link tap
                            // instead reloads the original activity HTML, so the page never leaves
                            // that content.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                // 不跳转链接，重新加载活动内容
                                binding.voteWebview.loadDataWithBaseURL(
                                        null,
                                        voteEnrollInfoBean.getData().getContent(),
                                        "text/html",
                                        "utf-8",
                                        null);

                                return true;

                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }
                        });
                        binding.voteWebview.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                super.onProgressChanged(view, newProgress);
                            }
                        });

                    } catch (Exception e) {
                        // Reached for a malformed reply or a null getData()/getContent(), which
                        // throws before any view is touched.
                        Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    DialogHelper.getInstance().close();
                    Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
    }
}
