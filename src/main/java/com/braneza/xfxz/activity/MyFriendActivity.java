/*
 * Shows a fixed friend list built from four in-memory arrays, with no network or storage access.
 * The back icon closes the screen.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFriendActivity extends FragmentActivity implements View.OnClickListener {
    private TextView tvView;
    private ImageView topViewBack;
    /**
     * The four arrays run in parallel, so index i of each one describes the same row. The loop is
     * bounded by friendname.length, so the other arrays must be at least that long.
     */
    private String []friendname={"小明","小黄","小李","李磊","小陈","小王"};
    private String []information={"新一起团购商品到货了，各位买家快来抢购吧",
            "这是宁波市人力资源和社会保障局原党委书记、局长金俊杰的父亲在他担任象山县委常委、组织部长时的忠告，告诉他做人、做事、做干部的底线。","如果当时能记住父亲的这句话，守住底线，绝不会有今天。","他们总以为政治理想信念太大太空太虚太远。现实中，渐渐背离了党的“原教旨”，背离了当年的入党誓言。",
    "这是宁波市人力资源和社会保障局原党委书记、局长金俊杰的父亲在他担任象山县委常委、组织部长时的忠告，告诉他做人、做事、做干部的底线。",
    "如果当时能记住父亲的这句话，守住底线，绝不会有今天。"};
    private String []time={"16：52","11：11","6月2日","6月8日","三月前","一年前"};
    private int []imageids={R.mipmap.mf1,R.mipmap.mf2,R.mipmap.mf3,R.mipmap.mf4,
            R.mipmap.mf5,R.mipmap.mf6};
    private ListView myfrind_listview;
    private SimpleAdapter simplead;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("好友列表");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);
        // Each map is one list row, keyed by the names that SimpleAdapter binds to views.
        List< Map< String , Object >> listems = new ArrayList< Map< String, Object >>();
        //聊天列表加载数据，写一个循环加载
        for (int i=0;i<friendname.length;i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("head", imageids[i]);//头像
            listem.put("name", friendname[i]);//姓名
            listem.put("info",information[i] );//信息
            listem.put("time", time[i]);
            listems.add(listem);
        }
        // The from and to arrays pair up by position: "name", "head", "info" and "time" fill the
        // name, head image, info and time views. "head" holds an int drawable id, which
        // SimpleAdapter sets as the image.
        simplead = new SimpleAdapter(this, listems,R.layout.item_myfrind_list,
                new String[] { "name", "head", "info","time"}, new int[] { R.id.
                item_mftv_name, R.id.item_iv_head,R.id.item_mftv_info,R.id.item_mftv_time});
        //找ListView
        myfrind_listview= (ListView) findViewById(R.id.myfriend_listview);
        //加载数据
        myfrind_listview.setAdapter(simplead);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled here.
        switch (view.getId()){
            case R.id.top_view_back:
                finish();
                break;
        }
    }
}
