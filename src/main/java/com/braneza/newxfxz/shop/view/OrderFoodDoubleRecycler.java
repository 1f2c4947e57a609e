/*
 * Builds two RecyclerViews in code, side by side: a fixed-width category column and a goods list
 * that fills the remaining width. Both links match on cat_id. Tapping a category jumps the goods
 * list to the first goods row with that id. Scrolling the goods list selects, and scrolls to, the
 * category of the first visible goods row. setData must run before the lists are usable; it
 * creates the category adapter and a goods adapter with no add listener, which setAddClick can
 * then replace.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braneza.newxfxz.shop.adp.FoodAdp;
import com.braneza.newxfxz.shop.adp.FoodTypeAdp;
import com.braneza.newxfxz.shop.bean.FoodTypeInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo.InfoBean.FoodInfo;

import java.util.HashMap;
import java.util.List;

/**
 * The ordering tab's two linked lists: categories on the left, goods on the right. Tapping a
 * category scrolls the goods to its first item; scrolling the goods selects the category of the
 * first visible item.
 */
public class OrderFoodDoubleRecycler extends LinearLayout {
    public FoodAdp foodAdp;
    public FoodTypeAdp foodTypeAdp;
    private final RecyclerView typeRecycler, foodRecycler;
    private final LinearLayoutManager foodManager;
    private List<FoodTypeInfo> typeList;
    private List<FoodInfo> foodList;

    public OrderFoodDoubleRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeRecycler = new RecyclerView(context);
        typeRecycler.setLayoutManager(new LinearLayoutManager(context));
        // 80 is multiplied by the screen density to get pixels. At density 3 the column is 240 px
        // wide.
        addView(typeRecycler, new LayoutParams((int) (80 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
        foodRecycler = new RecyclerView(context);
        foodRecycler.setLayoutManager(foodManager = new LinearLayoutManager(context));
        // A width of 0 with weight 1 gives the goods list all the width the category column
        // leaves.
        addView(foodRecycler, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        foodRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = foodManager.findFirstVisibleItemPosition();
                // Before setData the category adapter is null, so scrolling does nothing. The
                // position is -1 while nothing is visible.
                if (foodTypeAdp == null || first < 0 || first >= foodList.size()) return;
                String catId = foodList.get(first).getCat_id();
                for (int i = 0; i < typeList.size(); i++) {
                    // Only the first category with a matching id is selected. When none matches,
                    // the current selection stays.
                    if (catId != null && catId.equals(typeList.get(i).getCat_id())) {
                        foodTypeAdp.setSelectPosition(i);
                        typeRecycler.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }

    public void setData(List<FoodTypeInfo> typeList, List<FoodInfo> foodList, HashMap<String, Integer> typeSelectNumMap) {
        this.typeList = typeList;
        this.foodList = foodList;
        foodTypeAdp = new FoodTypeAdp(typeList, typeSelectNumMap);
        foodTypeAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                foodTypeAdp.setSelectPosition(position);
                String catId = OrderFoodDoubleRecycler.this.typeList.get(position).getCat_id();
                for (int i = 0; i < OrderFoodDoubleRecycler.this.foodList.size(); i++) {
                    if (catId != null && catId.equals(OrderFoodDoubleRecycler.this.foodList.get(i).getCat_id())) {
                        // An offset of 0 puts that category's first goods row at the top of the
                        // list.
                        foodManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        typeRecycler.setAdapter(foodTypeAdp);
        // The goods adapter is installed with a null add listener. Each call to setAddClick builds
        // a new FoodAdp over the same foodList.
        setAddClick(null);
    }

    public void setAddClick(FoodAdp.OnFoodAddListener onFoodAddListener) {
        foodAdp = new FoodAdp(getContext(), foodList, onFoodAddListener);
        foodRecycler.setAdapter(foodAdp);
    }
}
