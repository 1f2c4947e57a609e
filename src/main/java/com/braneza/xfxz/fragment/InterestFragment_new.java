/*
 * Lists five interest circles, each with an icon and a title, in a ListView. onCreateView turns
 * the parallel TITLES and ICONS arrays into one map per row, and a SimpleAdapter binds each map's
 * "icon" and "title" entries to the row's image and text views. A tap starts
 * InterestDetailActivity with the circle's 1-based id.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.InterestDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Third tab (兴趣圈): the five interest circles; a tap opens that circle's posts (ids 1 to 5).
 */
public class InterestFragment_new extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Parallel to ICONS by index. Row i shows ICONS[i] next to TITLES[i].
     */
    private static final String[] TITLES = {"稻田认养圈", "自然养生圈", "兴趣生活圈", "摄影电子圈", "娱乐晒图圈"};
    private static final int[] ICONS = {R.mipmap.interest_daotian_renyang_icon, R.mipmap.interest_ziran_yangsheng_icon,
            R.mipmap.interest_xingqu_shenghuo_icon, R.mipmap.interest_sheying_dianzi_icon, R.mipmap.interest_yule_shaitu_icon};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest_new, container, false);
        ((TextView) view.findViewById(R.id.top_view_text)).setText("兴趣圈");
        // The row keys must match the from-array given to SimpleAdapter below. SimpleAdapter
        // treats the Integer under "icon" as a drawable resource id for the ImageView.
        List<Map<String, Object>> data = new ArrayList<>();
        // The loop runs to TITLES.length and indexes ICONS with the same i, so ICONS needs at
        // least as many entries.
        for (int i = 0; i < TITLES.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", ICONS[i]);
            row.put("title", TITLES[i]);
            data.add(row);
        }
        ListView listView = (ListView) view.findViewById(R.id.lv_interest_new);
        listView.setAdapter(new SimpleAdapter(getActivity(), data, R.layout.item_interest_new,
                new String[]{"icon", "title"}, new int[]{R.id.iv_item_interest_new_icon, R.id.tv_item_interest_new_title}));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the 0-based row into a 1-based id. For example, the third row (position 2) sends
        // id 3.
        startActivity(new Intent(getActivity(), InterestDetailActivity.class).putExtra("id", position + 1));
    }
}
