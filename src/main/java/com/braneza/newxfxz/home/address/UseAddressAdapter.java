/*
 * Binds each address entry to one of two layouts in item_use_address: layout_can when is_usable is
 * "1", and layout_not_can for every other value. Each layout has its own name, address and phone
 * text views. Both layouts carry an edit button that opens AddNewAddressActivity with "type" 1
 * plus the entry's id, consignee, mobile and address, so either kind of row can be edited. Taps on
 * the row itself are handled by the item click listener that AddressCanUseActivity sets.
 */
package com.braneza.newxfxz.home.address;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.address.bean.UseAddreesBean;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;

import java.util.List;

public class UseAddressAdapter extends BaseQuickAdapter<UseAddreesBean.InfoBean, BaseViewHolder> {
    /**
     * Used to start the edit activity, so it must be a context that can start activities.
     * AddressCanUseActivity passes itself.
     */
    private Context mContext;

    public UseAddressAdapter(Context context, @Nullable List<UseAddreesBean.InfoBean> data) {
        super(R.layout.item_use_address, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final UseAddreesBean.InfoBean item) {
        LinearLayout layout_can = helper.getView(R.id.layout_can);
        RelativeLayout layout_not_can = helper.getView(R.id.layout_not_can);
        // Exactly one of the two layouts is visible per row. Both visibilities are set on every
        // bind because holders are reused between usable and unusable entries.
        if (item.getIs_usable().equals("1")) {
            layout_can.setVisibility(View.VISIBLE);
            layout_not_can.setVisibility(View.GONE);
            helper.setText(R.id.tv_address_name, item.getConsignee());
            helper.setText(R.id.tv_address_address, item.getAddress());
            helper.setText(R.id.tv_address_phone, item.getMobile());

            TextView btn_address_edit = helper.getView(R.id.btn_address_edit);
            // A new listener replaces the old one on each bind and captures the current item, so a
            // reused row never edits the entry it showed before.
            btn_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("address_id", item.getAddress_id());
                    intent.putExtra("consignee", item.getConsignee());
                    intent.putExtra("mobile", item.getMobile());
                    intent.putExtra("address", item.getAddress());
                    mContext.startActivity(intent);
                }
            });
        } else {
            layout_can.setVisibility(View.GONE);
            layout_not_can.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_address_name_use, item.getConsignee());
            helper.setText(R.id.tv_address_address_use, item.getAddress());
            helper.setText(R.id.tv_address_phone_use, item.getMobile());

            // Builds the same intent as the usable branch; only the view ids differ.
            TextView btn_address_edit_use = helper.getView(R.id.btn_address_edit_use);
            btn_address_edit_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("address_id", item.getAddress_id());
                    intent.putExtra("consignee", item.getConsignee());
                    intent.putExtra("mobile", item.getMobile());
                    intent.putExtra("address", item.getAddress());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
