/*
 * Shows one goods item's description as HTML in a WebView. newInstance puts two strings into the
 * arguments, and onCreate reads param1 as the goods id. onCreateView inflates the page and starts
 * an OkGo request for that id's goods info, tagged with this fragment. On success the JSON is
 * parsed with Gson and any description is loaded into the WebView. On failure a toast is shown
 * while the fragment is still attached.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Second page of the old goods detail: the goods description (HTML) of the goods id in param1.
 */
public class GoodsDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Goods id from the arguments, used in both the request URL and the cache key. Without
     * arguments it stays null and is joined into both as the text "null".
     */
    private String mParam1;
    private WebView mWebView;

    public static GoodsDetailFragment newInstance(String param1, String param2) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        mWebView = (WebView) view.findViewById(R.id.wv_goods_detail);
        // The cache key includes the id, so each goods item has its own cached response rather
        // than sharing one.
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=GoodsInfo&Id=" + mParam1)
                .tag(this)
                .cacheKey("cacheKey" + mParam1)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GoodsDetailBean bean;
                        // Malformed JSON is turned into a null bean instead of escaping the
                        // callback.
                        try {
                            bean = new Gson().fromJson(s, GoodsDetailBean.class);
                        } catch (JsonSyntaxException e) {
                            bean = null;
                        }
                        // Each level is checked in turn, so a missing info object or description
                        // leaves the WebView empty instead of throwing.
                        if (bean != null && bean.getInfo() != null && bean.getInfo().getGoods_desc() != null) {
                            // The server root as base URL lets relative image and link paths
                            // inside the description HTML resolve.
                            mWebView.loadDataWithBaseURL("http://203.0.113.4/", bean.getInfo().getGoods_desc(), "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Once the fragment is detached getActivity() returns null and there is no
                        // context for the toast, so the error is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
        return view;
    }
}
