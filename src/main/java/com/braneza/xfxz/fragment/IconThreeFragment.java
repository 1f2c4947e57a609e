/*
 * Shows a fixed grid of two icons and opens CommunityNextActivity for the tapped one. initView
 * pairs iconName and icon by index into maps keyed "image" and "text". SimpleAdapter binds those
 * keys to R.id.image and R.id.text in grid_item.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.braneza.BeeFramework.fragment.XBaseFragment;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IconThreeFragment extends XBaseFragment {

    private MyGridView mGridViewTop;

    private ArrayList<Map<String, Object>> data_list;
    private SimpleAdapter simple_adapter;
    private String[] iconName = {"时尚购物", "家电汽车"};
    /**
     * The loop runs over icon.length and indexes iconName with the same index, so iconName needs
     * at least as many entries as icon.
     */
    private int[] icon = {R.drawable.c_yifu, R.drawable.c_jiadianqiche};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon_two;
    }

    @Override
    protected void initView(View itemVie) {
        mGridViewTop = (MyGridView) itemVie.findViewById(R.id.grid_View_communtiy_mall_top);

        data_list = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        mGridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switchPosition(position);
            }
        });

        String[] from = {"image", "text"};
        simple_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.grid_item, from, new int[]{R.id.image, R.id.text});
        mGridViewTop.setAdapter(simple_adapter);
    }

    @Override
    protected void initData() {

    }


    /**
     * 点击事件
     */
    private void switchPosition(int position) {
        // Position 0 sends cid "14" and position 1 sends cid "34". Any other position does
        // nothing.
        switch (position) {
            case 0:
                Intent intentJingXuan = new Intent(getActivity(), CommunityNextActivity.class);
                intentJingXuan.putExtra("cid", "14");
                context.startActivity(intentJingXuan);
                break;

            case 1:
                Intent intentCsj = new Intent(getActivity(), CommunityNextActivity.class);
                intentCsj.putExtra("cid", "34");
                context.startActivity(intentCsj);
                break;
        }
    }
}
