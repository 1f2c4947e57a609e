/*
 * Lists customer-service entries. Each row shows a picture, a title, a content line and a creation
 * time, taken straight from the entry.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class CustomerServiceListAdp extends CNBaseAdp<CustomerServiceListBean.ListBean>{

    /**
     * Built once in the constructor and reused by every bind.
     */
    ImageLoader imageLoader;
    public CustomerServiceListAdp(Context context, @Nullable List<CustomerServiceListBean.ListBean> data) {
        super(context, R.layout.item_customer_service_list, data);
        imageLoader=new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerServiceListBean.ListBean item) {
        // This view id comes from com.cn.draberex.R, so the row layout must use that id for the
        // picture.
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img),item.getPic());
        // The three texts are set exactly as the entry returns them. No formatting is applied, not
        // even to the creation time.
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.content,item.getContent());
        helper.setText(R.id.time,item.getCreate_time());
    }
}
