/*
 * Binds a list of delivery addresses to rows showing the consignee, the phone number, the joined
 * province, city, district and address text, and a default-address checkbox. The adapter holds the
 * list by reference, so the caller changes the list and then refreshes the adapter. Checking a
 * row's box reports that row's position through the callback set with setOnClickListener. The edit
 * button opens AddNewAddressActivity with type 1 and the row's address as a Serializable extra.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;
import com.braneza.xfxz.bean.AddressManage;

import java.io.Serializable;
import java.util.List;

public class AddressManageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<AddressManage.DataBean> mAddressManages;
    private boolean isFirst = false;
    /**
     * Receives the position whose checkbox became checked. It is called without a null check, so
     * it must be set before the user can check a box.
     */
    private onClickListener onClickListener;

    public AddressManageAdapter(Context context, List<AddressManage.DataBean> mAddressManages) {
        this.context = context;
        this.mAddressManages = mAddressManages;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAddressManages.size();
    }

    @Override
    public AddressManage.DataBean getItem(int position) {
        return mAddressManages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets its ViewHolder as its tag. Recycled rows reuse that holder, so
        // initializeViews rebinds every field and listener.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.address_manage_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final AddressManage.DataBean object, ViewHolder holder, final int position) {
        holder.tvAddressName.setText(object.getConsignee());
        holder.tvAddressPhone.setText(object.getMobile());
        // The four parts are concatenated with no separator between them.
        holder.tvAddressAddress.setText(object.getProvince_name() + object.getCity_name() + object.getDistrict_name() + object.getAddress());
        // 复用的视图上仍挂着旧位置的监听，先移除，避免setChecked触发它
        holder.cbAddressDefault.setOnCheckedChangeListener(null);
        // An is_detail of 1 marks the default address and 0 a normal one. Any other value leaves
        // the checkbox state and label left over from the recycled row.
        if (mAddressManages.get(position).getIs_detail() == 1) {
            holder.cbAddressDefault.setChecked(true);
            holder.cbAddressDefault.setText("默认地址");
        } else if (mAddressManages.get(position).getIs_detail() == 0) {
            holder.cbAddressDefault.setChecked(false);
            holder.cbAddressDefault.setText("设为默认地址");
        }

        holder.cbAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This listener is set after the checked state, so only a user tap fires it. It reports
        // only a change to checked, so unchecking the current default does nothing.
        holder.cbAddressDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    onClickListener.setOnClickListener(position);
                }
            }
        });
        holder.btnAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddNewAddressActivity.class);
                intent.putExtra("type", 1);
                // The row's bean is cast to Serializable for the extra, so AddressManage.DataBean
                // must implement that interface or the cast throws.
                intent.putExtra("data", (Serializable) mAddressManages.get(position));
                context.startActivity(intent);
            }
        });
    }

    public void setOnClickListener(AddressManageAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //用来对外暴露的点击事件
    public interface onClickListener {
        /**
         * The parameter is the row's index in the address list passed to the adapter.
         */
        void setOnClickListener(int position);
    }

    public class ViewHolder {
        public CheckBox cbAddressDefault;
        public TextView tvAddressName, tvAddressPhone, tvAddressAddress, btnAddressEdit;

        public ViewHolder(View mView) {
            cbAddressDefault = (CheckBox) mView.findViewById(R.id.cb_address_default);
            tvAddressName = (TextView) mView.findViewById(R.id.tv_address_name);
            tvAddressPhone = (TextView) mView.findViewById(R.id.tv_address_phone);
            tvAddressAddress = (TextView) mView.findViewById(R.id.tv_address_address);
            btnAddressEdit = (TextView) mView.findViewById(R.id.btn_address_edit);
        }
    }
}
