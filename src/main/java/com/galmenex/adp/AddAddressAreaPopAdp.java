/*
 * Shows a list of AddAddressAreaPopInfo entries, one text view per row holding the entry's name.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.AddAddressAreaPopInfo;

import java.util.List;

public class AddAddressAreaPopAdp extends CNBaseAdp<AddAddressAreaPopInfo> {

    public AddAddressAreaPopAdp(Context context, @Nullable List<AddAddressAreaPopInfo> data) {
        // Uses the base constructor that takes a context, a layout and the data. The data list may
        // be null.
        super(context, R.layout.adp_add_address_area_pop_galmenex, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddAddressAreaPopInfo item) {
        helper.setText(R.id.text, item.getName());
    }
}
