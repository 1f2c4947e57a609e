/*
 * Shows a production diary detail screen whose header and first item title are fixed texts set in
 * code. The back arrow replaces fragment_container with a fresh ShengchanFragment under the tag
 * "tab_shengchan", which reloads the diary list.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengchanDetailFragment extends Fragment implements View.OnClickListener, BusinessResponse {
    private TextView tvView;
    private ImageView topViewBack;
    /**
     * Heading of the first item in the detail layout, filled with a fixed text in onCreateView.
     */
    private TextView tvTitle1;

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the back arrow case commits it.
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();

        switch (v.getId()) {
            case R.id.top_view_back:
                ShengchanFragment shengchanFragment = new ShengchanFragment();
                localFragmentTransaction.replace(R.id.fragment_container, shengchanFragment, "tab_shengchan");
                localFragmentTransaction.commit();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view, so the root's layout attributes are not applied at inflate
        // time.
        View view = inflater.inflate(R.layout.frag_shengchandetail, null);
        tvView = (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("生产日记详情");
        // Both texts are constants; nothing from a selected diary entry reaches this screen.
        tvTitle1 = (TextView) view.findViewById(R.id.adopt_item_titleName1);
        tvTitle1.setText("关于地块产量统计");
        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }
}
