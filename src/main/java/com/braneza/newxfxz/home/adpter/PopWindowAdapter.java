/*
 * Lists saved addresses for a popup. Tapping an address's text stores its location through SpUtils
 * and announces the change with a sticky EventBus event of code 0.
 */
package com.braneza.newxfxz.home.adpter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.MyEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopWindowAdapter extends BaseQuickAdapter<AddressManage.DataBean,BaseViewHolder> {
    public PopWindowAdapter(@Nullable List<AddressManage.DataBean> data) {
        super(R.layout.pop_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AddressManage.DataBean item) {

        // The district name and the address are joined with no separator.
        helper.setText(R.id.txt_pop_address,item.getDistrict_name()+item.getAddress());
        helper.setOnClickListener(R.id.txt_pop_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value goes through string concatenation, so a null field is stored as the
                // text null.
                SpUtils.saveStr("latitude",""+item.getLatitude());
                SpUtils.saveStr("longitude",""+item.getLongitude());
                SpUtils.saveStr("city",""+item.getCity_name());
                SpUtils.saveStr("address",""+item.getAddress());
                SpUtils.saveStr("district",""+item.getDistrict_name());
                MyEventBus eventBus=new MyEventBus();
                eventBus.eventCode=0;
                // Sticky posting keeps the last event, so a subscriber that registers after the
                // tap still receives it.
                EventBus.getDefault().postSticky(eventBus);

            }
        });

    }
}
