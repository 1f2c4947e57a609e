/*
 * Shows a web page for one item passed in the fragment arguments, under a header with a back
 * button. onCreateView reads the serialized bean stored under "introducedata", titles the header
 * with the bean's title followed by 详情, sets the WebView up for wide, zoomable pages and loads the
 * bean's URL. Pages that the loaded page navigates to also open in the same WebView. Tapping back
 * replaces the container's content with a new ZhihuiFragment.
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
import com.braneza.xfxz.bean.RYJSBean;

/**
 * 认养业务介绍
 */

public class AdoptIntroduceFragment extends Fragment implements View.OnClickListener{

    private WebView mWebView;
    private ImageView topViewBack;    //头部- 返回 按钮
    private TextView topViewText;     //头部- 标题

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_feature_service, null);
        // Requires arguments that hold a bean under "introducedata". If either is missing,
        // getArguments() or the bean is null, and the calls below throw.
        RYJSBean.DataBean introduce_bean= (RYJSBean.DataBean) getArguments().getSerializable("introducedata");
        mWebView = (WebView) view.findViewById(R.id.webview_feature_service);

        topViewText = (TextView) view.findViewById(R.id.top_view_text);
        topViewText.setText(introduce_bean.getTitle()+"详情");

        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);


        WebSettings webSettings = mWebView.getSettings();
        // A wide viewport combined with overview mode lets the page lay out at its own width and
        // then zoom out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // The value is a percentage, so pages open at 70 percent scale.
        mWebView.setInitialScale(70);
        mWebView.setHorizontalScrollbarOverlay(true);

        mWebView.loadUrl(introduce_bean.getUrl());
        //跳页 用webview打开
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                //相应完成返回true
                return true;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_view_back:
                ZhihuiFragment zhihuiFragment = new ZhihuiFragment();
                FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                // Each back tap builds a fresh ZhihuiFragment, tagged "tab_zhihuiFragment". The
                // transaction is not added to the back stack, so the system back key does not
                // return to this page.
                localFragmentTransaction.replace(R.id.fragment_container, zhihuiFragment,"tab_zhihuiFragment");
                localFragmentTransaction.commit();
                break;

            default:
                break;
        }
    }
}
