/*
 * Shows a titled screen with two grids, each filled by a BargainAdapter over parallel lists of
 * labels and drawable ids. onCreate runs four steps in order: find views, build the lists and
 * adapters, set the title and attach the adapters, then register listeners. A tap on an item in
 * either grid opens GroupBuyActivity, and the back icon finishes the activity.
 */
package com.braneza.xfxz.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.GroupBuyActivity;

import java.util.ArrayList;
import java.util.List;

public class BargainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private MyGridView mGvAdopt, mGvMarket;

    private List<String> mDataAdopt;            //认养地点的区域标题
    private List<String> mDataMarket;           //超值商品的标签
    /**
     * Index-aligned with mDataAdopt; mIconsMarket pairs with mDataMarket the same way.
     */
    private List<Integer> mIconsAdopt;
    private List<Integer> mIconsMarket;
    private BargainAdapter mAdapterAdopt;
    private BargainAdapter mAdapterMarket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain);
        // Order matters: setData needs the views from initView and the adapters from initData.
        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mGvAdopt = (MyGridView) findViewById(R.id.grid_view_bargain_adopt);
        mGvMarket = (MyGridView) findViewById(R.id.grid_view_bargain_market);

    }

    private void initData() {
        mDataAdopt = new ArrayList<>();
        mDataMarket = new ArrayList<>();
        mIconsAdopt = new ArrayList<>();
        mIconsMarket = new ArrayList<>();
        // Builds six items per grid. At i=0 the adopt grid gets "认养0" with logo_4 and the market
        // grid gets "商品0" with logo_3; at i=1 the icons swap, so each grid alternates and the two
        // grids differ at every index.
        for (int i = 0; i < 6; i++) {
            mDataAdopt.add("认养" + i);
            mDataMarket.add("商品" + i);
            if (i % 2 == 0) {
                mIconsAdopt.add(R.drawable.logo_4);
                mIconsMarket.add(R.drawable.logo_3);
            } else {
                mIconsAdopt.add(R.drawable.logo_3);
                mIconsMarket.add(R.drawable.logo_4);
            }
        }
        mAdapterAdopt = new BargainAdapter(mDataAdopt, mIconsAdopt, this);
        mAdapterMarket = new BargainAdapter(mDataMarket, mIconsMarket, this);
    }

    private void setData() {
        mTvTitle.setText("超划算");
        mGvAdopt.setAdapter(mAdapterAdopt);
        mGvMarket.setAdapter(mAdapterMarket);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mGvAdopt.setOnItemClickListener(this);
        mGvMarket.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on which grid was tapped; both branches open the same activity and ignore
        // position.
        switch (parent.getId()) {
            case R.id.grid_view_bargain_adopt:
                startActivity(new Intent(this, GroupBuyActivity.class));
                break;
            case R.id.grid_view_bargain_market:
                startActivity(new Intent(this, GroupBuyActivity.class));
                break;
        }
    }

    /*适配器*/
    public static class BargainAdapter extends BaseAdapter {

        /**
         * mIcons must be at least as long as mData, because getView reads mIcons.get(position) for
         * every position counted from mData.
         */
        private List<String> mData;
        private List<Integer> mIcons;
        private Context mContext;

        public BargainAdapter(List<String> data, List<Integer> icons, Context context) {
            mData = data;
            mIcons = icons;
            mContext = context;
        }


        @Override
        public int getCount() {
            // A null label list yields an empty grid instead of an exception.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its ViewHolder in the tag, so the child-view lookups run only
            // once per inflated cell.
            if (convertView == null) {
                // Inflated with no parent, so the grid attaches the cell itself.
                convertView = View.inflate(mContext, R.layout.item_grid_view_ivtv, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvInfo.setText(mData.get(position));
            holder.mIvIcon.setImageResource(mIcons.get(position));
            return convertView;
        }
    }

    /*缓存*/
    public static class ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvInfo;

        /**
         * Caches the icon and title views of an item_grid_view_ivtv cell for reuse by getView.
         */
        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_grid_bargain_item_icon);
            mTvInfo = (TextView) convertView.findViewById(R.id.tv_grid_bargain_item_title);
        }
    }
}
