/*
 * Binds red envelope entries from ShopDetailInfo into a list layout, one shop_detail_shop_red_item
 * row per InfoBean. The base adapter receives the layout and the data in the constructor and then
 * calls convert for each row. This class also keeps its own reference to the same list in mData.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.xfxz.R;

import java.util.List;

public class ShopRedEnvelopeAdp extends CNBaseAdp<ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean>{

    /**
     * Holds the list passed to the constructor; setmData only reassigns this field and does not
     * call into the base adapter.
     */
    List<ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean> mData;

    public List<ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean> getmData() {
        return mData;
    }

    public void setmData(List<ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean> mData) {
        this.mData = mData;
    }


    public ShopRedEnvelopeAdp(Context mContext, @Nullable List<ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean> data) {
        super(R.layout.shop_detail_shop_red_item, data);
        this.mData = data;
        // mContext is not declared here, so it is inherited from the base adapter and set after
        // super() has run.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailInfo.ShoplistBean.RedEnvelope.InfoBean item) {
        // setText returns the holder, so both bindings chain: the money view shows may_use_money
        // and the str view shows satisfy_money, as raw strings with no formatting.
        helper.setText(R.id.money, item.getMay_use_money())
        .setText(R.id.str, item.getSatisfy_money());

    }
}
