/*
 * Lists information items in a ListView, reusing rows through a ViewHolder kept in the tag.
 * getView delegates binding to initializeViews. That method sets the title and formats the add
 * time through compare. It shows a flag when the status is "0" and picks an image from a small
 * local array by position.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.NativeInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NativeInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Local images chosen by position modulo the array length; for example, position 5 uses index
     * 5 % 2 = 1.
     */
    private int[] images = new int[]{R.mipmap.default_image, R.mipmap.default_image};
    private List<NativeInfoBean.InfoBean> mInfoBeanList;
    /**
     * Created once in the constructor and reused for every inflation.
     */
    private LayoutInflater layoutInflater;

    public NativeInfoAdapter(Context context, List<NativeInfoBean.InfoBean> mInfoBeanList) {
        this.context = context;
        this.mInfoBeanList = mInfoBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    protected class ViewHolder {

        private ImageView nativeInfoImage;
        private TextView nativeInfoTitle;
        private TextView nativeInfoTime;
        private TextView nativeInfoFlag;

        public ViewHolder(View view) {
            nativeInfoImage = (ImageView) view.findViewById(R.id.native_info_image);
            nativeInfoTitle = (TextView) view.findViewById(R.id.native_info_title);
            nativeInfoTime = (TextView) view.findViewById(R.id.native_info_time);
            nativeInfoFlag = (TextView) view.findViewById(R.id.native_info_flag);
        }
    }

    @Override
    public int getCount() {
        return mInfoBeanList.size();
    }

    @Override
    public NativeInfoBean.InfoBean getItem(int position) {
        return mInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // The row is inflated without a parent and gets its holder straight away, so a
            // recycled row always carries one.
            convertView = layoutInflater.inflate(R.layout.native_info_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // getItem(position) supplies the bean, and the position is passed on so the image can be
        // picked from it.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }
    /**
     * 初始化控件，填充数据
     */
    private void initializeViews(NativeInfoBean.InfoBean object, ViewHolder holder, int positon) {
        holder.nativeInfoTitle.setText(object.getTitle());
        holder.nativeInfoTime.setText(compare(object.getAdd_time()));
        // Status "0" shows the flag and any other value hides it. Both branches set visibility
        // because recycled rows keep the previous state.
        if (object.getStatus().equals("0")){
            holder.nativeInfoFlag.setVisibility(View.VISIBLE);
        }else {
            holder.nativeInfoFlag.setVisibility(View.GONE);
        }
        // 图片循环使用，条目数可多于图片数
        holder.nativeInfoImage.setImageResource(images[positon % images.length]);
    }

    /**
     * Treats the string as epoch seconds and multiplies by 1000 to get the milliseconds Date
     * expects. It formats the result as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     * The input must be a decimal long.
     */
    private String compare(String s) {
        long result = Long.parseLong(s);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date(result * 1000));
        return format;
    }
}
