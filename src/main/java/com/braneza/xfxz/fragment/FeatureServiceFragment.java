/*
 * Shows one feature item's web page in a WebView. The item is a TESEBean.DataBean read from the
 * fragment arguments under "featuredata", and its title also labels the top bar. Pressing the back
 * icon swaps the shared container back to a new ZhihuiFragment.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.TESEBean;

public class FeatureServiceFragment extends Fragment implements View.OnClickListener {
    private WebView mWebView;
    private TextView topViewText;
    private ImageView topViewBack;

    public FeatureServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_feature_service, null);
        Bundle args = getArguments();
        // The arguments must exist and hold a DataBean under "featuredata". A missing bundle or
        // entry makes this line or the title line below throw.
        TESEBean.DataBean feature_bean = (TESEBean.DataBean) args.getSerializable("featuredata");

        mWebView = (WebView) view.findViewById(R.id.webview_feature_service);
        topViewText = (TextView) view.findViewById(R.id.top_view_text);
        // The title is the item title followed by the fixed suffix "详情".
        topViewText.setText(feature_bean.getTitle() + "详情");

        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);

        WebSettings webSettings = mWebView.getSettings();

        // A wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.getSettings().setSupportZoom(true); // 显示放大缩小 可以捏  括弧中为true
        mWebView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
        mWebView.setInitialScale(70);// 初始缩放比例70%
        mWebView.setHorizontalScrollbarOverlay(true); // 滚动条有重叠效果


        mWebView.loadUrl(feature_bean.getFile_url());

        //设置在当前界面打开网页
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps every link click
                // inside this WebView, instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                // A fresh ZhihuiFragment is created each time, and the transaction adds no
                // back-stack entry. The earlier tab state is therefore rebuilt rather than
                // restored.
                ZhihuiFragment zhihuiFragment = new ZhihuiFragment();
                FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                localFragmentTransaction.replace(R.id.fragment_container, zhihuiFragment, "tab_zhihuiFragment");
                localFragmentTransaction.commit();
                break;
        }
    }
}
