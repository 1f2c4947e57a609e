/*
 * Binds shop list items to rows of a fixed layout through BaseQuickAdapter; convert sets no views,
 * so every row shows the layout exactly as inflated.
 */
package com.braneza.newxfxz.welfare;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopListBean;

import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<ShopListBean.InfoBean, BaseViewHolder> {
    public WelfareAdapter(@Nullable List<ShopListBean.InfoBean> data) {
        super(R.layout.content_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.InfoBean item) {

    }
}
