/*
 * Lists the fixed farm pages followed by entries loaded from two server lists. The parallel lists
 * mTitles and mItems hold each row's text and its data: null for the four fixed pages at positions
 * 0 to 3, and a bean for each loaded entry. onCreateView fills the fixed rows, binds the adapter
 * and starts both loads. Each load appends to the two lists together and refreshes the adapter, in
 * whichever order the responses arrive. onItemClick chooses the next fragment from the row's bean
 * type, or from the position for the fixed rows, and replaces this fragment with it.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.RYJSBean;
import com.braneza.xfxz.bean.TESEBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 智慧农业 hub inside R.id.fragment_container: the adoption pages (records, diary, delivery,
 * videos) and the adoption introductions and featured services from the server. Each entry
 * replaces this fragment; their back buttons put a new ZhihuiFragment back.
 */
public class ZhihuiFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String[] PAGES = {"认养记录", "生产日记", "配送申请", "历史视频"};
    /**
     * The row text. It must stay the same length as mItems, because onItemClick looks up mItems
     * with the adapter position.
     */
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Row data aligned with mTitles. Null marks a fixed page, and an RYJSBean or TESEBean entry
     * marks a loaded item.
     */
    private final List<Serializable> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_zhihui, container, false);
        // Both lists live on the fragment instance and outlive its view, so they are cleared to
        // avoid duplicate rows when the view is created again.
        mTitles.clear();
        mItems.clear();
        ((TextView) view.findViewById(R.id.top_view_text)).setText("智慧农业");
        for (String page : PAGES) {
            mTitles.add(page);
            // A null item marks a fixed page, which onItemClick resolves by position.
            mItems.add(null);
        }
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mTitles);
        ListView listView = (ListView) view.findViewById(R.id.lv_zhihui);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // true selects the RYJSBean parser for introductions, and false selects TESEBean for
        // services. Each URL doubles as its own cache key.
        load("http://203.0.113.4/api/app/nongye.php?act=ryjs_list", true);
        load("http://203.0.113.4/api/app/nongye.php?act=service_list", false);
        return view;
    }

    private void load(String url, final boolean introduce) {
        OkGo.<String>get(url).tag(this).cacheKey(url).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Each matching entry is appended to both lists in the same step, keeping their
                // indices aligned whichever response comes first.
                if (introduce) {
                    RYJSBean bean = new Gson().fromJson(s, RYJSBean.class);
                    if (bean != null && bean.getData() != null) {
                        for (RYJSBean.DataBean item : bean.getData()) {
                            mTitles.add("认养介绍：" + item.getTitle());
                            mItems.add(item);
                        }
                    }
                } else {
                    TESEBean bean = new Gson().fromJson(s, TESEBean.class);
                    if (bean != null && bean.getData() != null) {
                        for (TESEBean.DataBean item : bean.getData()) {
                            mTitles.add("特色服务：" + item.getTitle());
                            mItems.add(item);
                        }
                    }
                }
                // A refresh runs after every response, even when nothing was appended.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment fragment;
        Serializable item = mItems.get(position);
        Bundle args = new Bundle();
        // The bean type decides the target. Introductions and services each get their bean under
        // their own argument key.
        if (item instanceof RYJSBean.DataBean) {
            fragment = new AdoptIntroduceFragment();
            args.putSerializable("introducedata", item);
        } else if (item instanceof TESEBean.DataBean) {
            fragment = new FeatureServiceFragment();
            args.putSerializable("featuredata", item);
        } else {
            // Reached only for the null items at positions 0 to 3. For example, position 2 opens
            // PeisongFragment, and position 3 falls through to HistoryFragment.
            fragment = position == 0 ? new AdoptRecFragment() : position == 1 ? new ShengchanFragment()
                    : position == 2 ? new PeisongFragment() : new HistoryFragment();
        }
        // Fixed pages receive an empty Bundle.
        fragment.setArguments(args);
        // Replaces this hub inside fragment_container and commits without adding to the back
        // stack.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
