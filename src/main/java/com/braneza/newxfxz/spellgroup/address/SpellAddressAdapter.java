/*
 * Binds each address row into one of two layouts inside item_use_address, chosen by the item's
 * type. Type "1" shows layout_can and fills its name, address and phone views; any other type
 * shows layout_not_can and fills the _use variants. In both branches the edit button opens
 * AddNewAddressActivity with type 1 and the address's id, consignee, mobile and address as extras.
 * The list passed to the constructor is the one shown, so the caller's changes appear after it
 * calls notifyDataSetChanged.
 */
package com.braneza.newxfxz.spellgroup.address;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.spellgroup.address.bean.SpellAddressBean;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;

import java.util.List;

public class SpellAddressAdapter extends BaseQuickAdapter<SpellAddressBean.InfoBean, BaseViewHolder> {

    private Context mContext;
    public SpellAddressAdapter(Context context, @Nullable List<SpellAddressBean.InfoBean> data) {
        super(R.layout.item_use_address, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellAddressBean.InfoBean item) {
        // Every row contains both layouts, so each bind sets the visibility of both; otherwise a
        // recycled row could keep the layout of the item it showed before.
        final LinearLayout layout_can = helper.getView(R.id.layout_can);
        final RelativeLayout layout_not_can = helper.getView(R.id.layout_not_can);

        // equals is called on getType(), so a row whose type is null throws while binding.
        if (item.getType().equals("1")){
            layout_can.setVisibility(View.VISIBLE);
            layout_not_can.setVisibility(View.GONE);

            helper.setText(R.id.tv_address_name, item.getConsignee());
            helper.setText(R.id.tv_address_address, item.getAddress());
            helper.setText(R.id.tv_address_phone, item.getMobile());
            // A new listener is set on each bind, so a recycled row's button edits the item bound
            // now and not the previous one.
            TextView btn_address_edit = helper.getView(R.id.btn_address_edit);
            btn_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    // 从修改编辑地址跳转过去
                    intent.putExtra("type", 1);
                    intent.putExtra("address_id",item.getAddress_id());
                    intent.putExtra("consignee", item.getConsignee());
                    intent.putExtra("mobile", item.getMobile());
                    intent.putExtra("address", item.getAddress());
                    mContext.startActivity(intent);
                }
            });
        }else {
            layout_can.setVisibility(View.GONE);
            layout_not_can.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_address_name_use, item.getConsignee());
            helper.setText(R.id.tv_address_address_use, item.getAddress());
            helper.setText(R.id.tv_address_phone_use, item.getMobile());
            // Same extras as the usable branch, taken from the _use button, so an address marked
            // unusable can still be opened for editing.
            TextView btn_address_edit = helper.getView(R.id.btn_address_edit_use);
            btn_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    // 从修改编辑地址跳转过去
                    intent.putExtra("type", 1);
                    intent.putExtra("address_id",item.getAddress_id());
                    intent.putExtra("consignee", item.getConsignee());
                    intent.putExtra("mobile", item.getMobile());
                    intent.putExtra("address", item.getAddress());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
