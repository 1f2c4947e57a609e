package com.braneza.newxfxz.shop.adp;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.shop.bean.FoodTypeInfo;
import com.braneza.xfxz.R;

import java.util.List;
import java.util.Map;

/**
 * Left-hand category list of the ordering tab. The selected category is highlighted, and each
 * category shows a badge with the number of its goods in the cart.
 */
public class FoodTypeAdp extends BaseQuickAdapter<FoodTypeInfo, BaseViewHolder> {
    private Map<String, Integer> badgeMap;
    private int selectPosition;

    public FoodTypeAdp(@Nullable List<FoodTypeInfo> data, Map<String, Integer> badgeMap) {
        super(R.layout.item_food_type, data);
        this.badgeMap = badgeMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodTypeInfo item) {
        Integer num = badgeMap == null ? null : badgeMap.get(item.getCat_id());
        boolean selected = helper.getAdapterPosition() == selectPosition;
        helper.setText(R.id.tv_type, item.getClassification())
                .setText(R.id.tv_badge, String.valueOf(num))
                .setVisible(R.id.tv_badge, num != null && num > 0)
                .setBackgroundColor(R.id.tv_type, selected ? 0xFFFFFFFF : 0xFFF5F5F5);
    }

    public void setSelectPosition(int position) {
        if (position == selectPosition) return;
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /** Called when the cart changes: badges are keyed by category id. */
    public void updateBadge(Map<String, Integer> badgeMap) {
        this.badgeMap = badgeMap;
        notifyDataSetChanged();
    }
}
