/*
 * Shows a titled list of CommonlyAdapter rows backed by mBeen, with a back icon that finishes the
 * activity. onCreate calls initObj, initView and initData in that order. initView attaches the
 * adapter built by initObj, and initData writes to the title view found by initView.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.CommonlyAdapter;
import com.braneza.xfxz.bean.CommonlyBean;

import java.util.ArrayList;
import java.util.List;

public class CommonlyActivity extends Activity implements View.OnClickListener {

    private ListView lv_commonly_list;
    private CommonlyAdapter mCommonlyAdapter;
    /**
     * Backing list shared with the adapter; rows appear only after entries are added here and
     * notifyDataSetChanged is called.
     */
    private List<CommonlyBean> mBeen = new ArrayList<>();
    private ImageView mTopViewBack;
    private TextView mTopViewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonly);
        initObj();
        initView();
        initData();
    }

    private void initObj() {
        mCommonlyAdapter = new CommonlyAdapter(this, mBeen);
    }

    private void initData() {
        mTopViewText.setText("常用小区");
        // Refreshes the list from whatever mBeen holds at this point.
        mCommonlyAdapter.notifyDataSetChanged();
    }

    private void initView() {
        lv_commonly_list = (ListView) findViewById(R.id.lv_commonly_list);
        lv_commonly_list.setAdapter(mCommonlyAdapter);
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewBack.setOnClickListener(this);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }
}
