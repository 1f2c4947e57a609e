/*
 * Fills address rows with the contact's name, phone and full address, and marks the default
 * address. Tapping a row's edit icon opens the edit screen for that row's address.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.activity.AddAddressActivity;
import com.galmenex.bean.AddressInfo;

import java.util.List;

public class AddressAdp extends CNBaseAdp<AddressInfo> {

    public AddressAdp(Context context, @Nullable List<AddressInfo> data) {
        super(context, R.layout.adp_address_galmenex, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddressInfo item) {
        helper.setText(R.id.txtNickname, item.getName());
        helper.setText(R.id.txtPhone, item.getMobile());
        // TextUtils.concat joins the five parts with no separator. For example, province "A", city
        // "B", area "C", county "D" and addr "E" show as "ABCDE".
        helper.setText(R.id.txtContentAddr, TextUtils.concat(item.getProvince(),item.getCity(),
                item.getArea(),item.getCounty(),item.getAddr()));
        // Only an isDefault of 1 shows the marker. Any other value removes it with GONE, which
        // also clears a marker left by a recycled row.
        if (1 == item.getIsDefault()){
            helper.setVisible(R.id.imgDefault,true);
        }else {
            helper.setGone(R.id.imgDefault,false);
        }
        helper.getView(R.id.imgEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a BaseActivity, or this cast throws when the icon
                // is tapped. The whole AddressInfo is handed to AddAddressActivity.
                BaseActivity baseActivity = (BaseActivity)mContext;
                baseActivity.startActivity(item, AddAddressActivity.class);
            }
        });
    }
}
