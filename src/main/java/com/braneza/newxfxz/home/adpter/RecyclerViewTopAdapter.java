/*
 * Binds the home type grid: each TypeListBean sets a label and loads its image from the fixed host
 * into grid_item.
 */
package com.braneza.newxfxz.home.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class RecyclerViewTopAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.TypeListBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    public RecyclerViewTopAdapter(@Nullable List<ALLHomeIntegrationBean.InfoBean.TypeListBean> data) {
        super(R.layout.grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.TypeListBean item) {
        helper.setText(com.lihang.R.id.text, item.getType_name());
        ImageView logoview = helper.getView(com.lihang.R.id.image);
        // The constructor takes no context, so the loader is made on the first bind from the
        // inherited mContext. Until that context is set, binds show text only.
        if (imageLoader == null && mContext != null){
            imageLoader = new ImageLoader(mContext);
        }
        if (imageLoader != null){
            // R.mipmap.default_image goes to ImageLoader as the third argument.
            imageLoader.load(logoview, "https://www.shop-host.example/" + item.getImg(), R.mipmap.default_image);
        }
    }
}
