/*
 * Lists DikuaiBean items as rows showing a checkbox with the name, the mianji value with a 亩
 * suffix and the chanliang value with a kg suffix. Each checkbox's checked state comes only from
 * the item's isCheck flag, and touches on it are consumed, so the user cannot toggle it directly.
 * remove deletes an item from the backing list and redraws the rows.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.RenyangBean;

import java.util.HashMap;
import java.util.List;

public class DkselectItemAdapter extends BaseAdapter {
    private Context context;
    private List<RenyangBean.DataBean.DikuaiBean> mDikuaiBeen;
    private LayoutInflater layoutInflater;

    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public DkselectItemAdapter(Context context, List<RenyangBean.DataBean.DikuaiBean> mDikuaiBeen) {
        this.context = context;
        // The caller's list is kept by reference, so remove() changes that same list.
        this.mDikuaiBeen=mDikuaiBeen;
        layoutInflater = LayoutInflater.from(context);
    }

    public void remove(Object obj) {
        mDikuaiBeen.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDikuaiBeen.size();
    }

    @Override
    public RenyangBean.DataBean.DikuaiBean getItem(int position) {
        return mDikuaiBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a view is inflated. A recycled view already carries it in
        // its tag, which initializeViews reads back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_dkselect_item, null);
            DkselectItemAdapter.ViewHolder viewHolder = new DkselectItemAdapter.ViewHolder();
            viewHolder.dkselectItemName = (CheckBox) convertView.findViewById(R.id.dkselect_item_name);
            viewHolder.dkselectItemNum = (TextView) convertView.findViewById(R.id.dkselect_item_num);
            viewHolder.dkselectItemPrice = (TextView) convertView.findViewById(R.id.dkselect_item_price);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (DkselectItemAdapter.ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Sets every field on each bind because rows are recycled. setChecked in particular overwrites
     * any checked state left by the item the view showed before.
     */
    private void initializeViews(final RenyangBean.DataBean.DikuaiBean object, DkselectItemAdapter.ViewHolder holder, final int position) {
        holder.dkselectItemName.setText(object.getName());
        holder.dkselectItemNum.setText(object.getMianji()+"亩");
        holder.dkselectItemName.setChecked(object.isCheck());
        holder.dkselectItemPrice.setText(object.getChanliang()+"kg");

        // Swallow touches so the checkbox only reflects the item's state
        holder.dkselectItemName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch event as handled, so the CheckBox's own touch
                // handling, which would toggle it, never runs.
                return true;
            }
        });
    }

    public class ViewHolder {
        public CheckBox dkselectItemName;
        public TextView dkselectItemNum;
        private TextView dkselectItemPrice;
    }
}
