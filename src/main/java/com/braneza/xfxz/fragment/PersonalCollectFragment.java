/*
 * Shows a favourites screen with two tabs, goods and shops, each filled from a hard-coded list of
 * four CollectBean entries. initView builds both lists, binds the header and the tab buttons and
 * starts on the goods list through mAdapter. onClick restyles the two buttons so the pressed one
 * looks selected and points the ListView at the matching adapter. The back arrow finishes the
 * hosting activity.
 */
package com.braneza.xfxz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.CollectAdapter;
import com.braneza.xfxz.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectFragment extends Fragment implements View.OnClickListener {
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_personal_collage,container,false);
        initView(view);
        return view;
        }

private ImageView top_view_back;
private TextView top_view_text;
private Button collage_commodity;
private Button collage_shop;
private ListView collage_listview;
/**
 * Goods-tab data, shown through the kept mAdapter.
 */
private List<CollectBean> mBeanList = new ArrayList<>();
/**
 * Shop-tab data; it gets a new adapter on each tap of the shop button.
 */
private List<CollectBean> mList = new ArrayList<>();
private CollectAdapter mAdapter;
private void initView(View view) {
        // Sample entries: the first argument is always an empty string, and price and sales are
        // preformatted text.
        mBeanList.add(new CollectBean("","商品名称","商品详情","价格:30","已售100"));
        mBeanList.add(new CollectBean("","商品名称","商品详情","价格:40","已售200"));
        mBeanList.add(new CollectBean("","商品名称","商品详情","价格:45","已售400"));
        mBeanList.add(new CollectBean("","商品名称","商品详情","价格:50","已售400"));
        mList.add(new CollectBean("","商品名称","商品详情","价格:130","已售80"));
        mList.add(new CollectBean("","商品名称","商品详情","价格:240","已售260"));
        mList.add(new CollectBean("","商品名称","商品详情","价格:245","已售50"));
        mList.add(new CollectBean("","商品名称","商品详情","价格:150","已售400"));
        top_view_back = (ImageView) view.findViewById(R.id.top_view_back);
        top_view_text = (TextView)view.findViewById(R.id.top_view_text);
        top_view_text.setText("我的收藏");
        top_view_back.setOnClickListener(this);
        collage_commodity = (Button) view.findViewById(R.id.collage_commodity);
        collage_shop = (Button) view.findViewById(R.id.collage_shop);
        collage_commodity.setOnClickListener(this);
        collage_shop.setOnClickListener(this);
        collage_listview = (ListView) view.findViewById(R.id.lv_personal_collect_goods);
        collage_commodity.setOnClickListener(this);
        collage_shop.setOnClickListener(this);
        // The goods tab is shown first, matching the initial list content.
        mAdapter = new CollectAdapter(getActivity(), mBeanList);
        collage_listview.setAdapter(mAdapter);
        }

@Override
public void onClick(View v) {
        switch (v.getId()){
        case R.id.top_view_back:
        //退出当前页面 返回上一页面
        getActivity().finish();
        break;
        case R.id.collage_commodity:
        // The selected tab gets the drawable background and white text, the other a white
        // background and black text; the shop case mirrors this.
        collage_commodity.setBackgroundResource(R.drawable.shape_collection_bt);
        collage_commodity.setTextColor(Color.WHITE);
        collage_shop.setBackgroundColor(Color.WHITE);
        collage_shop.setTextColor(Color.BLACK);
        // Reattaching the kept adapter restores the goods list without rebuilding it.
        collage_listview.setAdapter(mAdapter);
        break;
        case R.id.collage_shop:
        collage_shop.setBackgroundResource(R.drawable.shape_collection_bt);
        collage_shop.setTextColor(Color.WHITE);
        collage_commodity.setBackgroundColor(Color.WHITE);
        collage_commodity.setTextColor(Color.BLACK);
        // A new adapter is built on every shop tap, since no shop adapter is kept in a field.
        CollectAdapter adapter_shop = new CollectAdapter(getActivity(), mList);
        collage_listview.setAdapter(adapter_shop);
        }

        }

        }
