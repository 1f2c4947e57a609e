package com.braneza.xfxz.activity;

import android.os.Bundle;

/**
 * 团购 from the bargain grid: the group-buy list of every category (GoodsVipActivity with category 0, status 0).
 */
public class GroupBuyActivity extends GoodsVipActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "团购").putExtra("id", "0").putExtra("status", "0");
        super.onCreate(savedInstanceState);
    }
}
