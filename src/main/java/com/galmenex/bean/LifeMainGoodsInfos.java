/*
 * Bundles two GoodsInfo objects, a left one and a right one, into one list entry. Either slot
 * stays null until its setter is called.
 */
package com.galmenex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LifeMainGoodsInfos  implements MultiItemEntity {
    private GoodsInfo leftGoodsInfo,rightGoodsInfo;


    public GoodsInfo getLeftGoodsInfo() {
        return leftGoodsInfo;
    }
    public void setLeftGoodsInfo(GoodsInfo leftGoodsInfo) {
        this.leftGoodsInfo = leftGoodsInfo;
    }
    public GoodsInfo getRightGoodsInfo() {
        return rightGoodsInfo;
    }
    public void setRightGoodsInfo(GoodsInfo rightGoodsInfo) {
        this.rightGoodsInfo = rightGoodsInfo;
    }

    /**
     * Returns 2, the same item type GoodsInfo reports, so an adapter keyed on item type treats a
     * pair and a single GoodsInfo alike.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
