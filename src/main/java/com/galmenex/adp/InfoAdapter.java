/*
 * Supplies tag views to a FlowLayout, one per Info, each showing a name, a number and a unit. The
 * count and the items come from the list handed to the constructor, which is the same reference
 * given to TagAdapter. notifyDataChanged also passes each change on to an optional
 * OnDataChangedListener.
 */
package com.galmenex.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmenex.R;
import com.galmenex.bean.Info;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class InfoAdapter extends TagAdapter<Info> {
    private Context context;
    private List<Info> list;
    private OnDataChangedListener mOnDataChangedListener;


    public InfoAdapter(Context context, List<Info> datas) {
        super(datas);
        this.context = context;
        list = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, Info info) {
        Holder holder = new Holder();
        // A fresh view is inflated on every call. The Holder only groups the lookups and is not
        // stored on the view, so nothing is reused between calls.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.num = (TextView) view.findViewById(R.id.num);
        holder.Company = (TextView) view.findViewById(R.id.Company);
        holder.name.setText(info.getName() );
        holder.num.setText(info.getNum() );
        // An empty unit falls back to '个', so a tag is never shown without a unit.
        if(info.getCompany().isEmpty()){
            holder.Company.setText("个");
        }else {
            holder.Company.setText(info.getCompany() );
        }

        return view;
    }

    /**
     * Selection and unselection are left entirely to TagAdapter.
     */
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    public void setmOnDataChangedListener(OnDataChangedListener mOnDataChangedListener) {
        this.mOnDataChangedListener = mOnDataChangedListener;
    }


    @Override
    public int getCount() {
        // A null list counts as zero tags instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void notifyDataChanged() {
        // This keeps the base notification and also reaches the listener given to
        // setmOnDataChangedListener, when one is set.
        super.notifyDataChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    @Override
    public Info getItem(int position) {
        return list.get(position);
    }

    /**
     * Callback run after each notifyDataChanged. Only one is held, and setting a new one replaces
     * the old one.
     */
    interface OnDataChangedListener{
        void onChanged();
    }
  public   class Holder  {
        TextView name;
        TextView num;
        TextView Company;
    }

}
