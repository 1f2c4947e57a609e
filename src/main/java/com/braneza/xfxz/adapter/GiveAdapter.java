/*
 * Shows a list of gift transfer records, one row per record, and labels each row's other party
 * according to the logged-in user. The constructor reads the user's id once from the "logininfo"
 * preferences. getView reuses recycled rows through a ViewHolder kept in the view's tag, and
 * initializeViews fills that holder's text fields from the record at the given position. The list
 * is kept by reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.model.ZhuanzengBean;

import java.util.List;

public class GiveAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<ZhuanzengBean.DataBean> objects;
    private Context context;
    private String mUserId;

    public GiveAdapter(Context context, List<ZhuanzengBean.DataBean> objects) {
        this.objects = objects;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        SharedPreferences oauth = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no id is stored. The id is read only here, so a login
        // change after construction is not seen by this adapter.
        mUserId = oauth.getString("userid", "");
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ZhuanzengBean.DataBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows build a ViewHolder. Recycled rows reuse the one in their tag,
        // so findViewById runs once per row view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.zhuanzheng_listview_item_new, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * If the user id matches neither uid, the two person fields are not set. On a recycled row
     * they then keep the text an earlier record left there. When both uids match, the to_uid
     * branch wins because it is tested first.
     */
    private void initializeViews(ZhuanzengBean.DataBean object, ViewHolder holder) {
        holder.giveItemName.setText(object.getDaotian_name());
        // Label the other party depending on whether the current user received or sent the gift
        if (TextUtils.equals(mUserId,object.getTo_uid())){
            holder.giveItemPerson.setText("转赠者：");
            // Only an empty string gets the fallback text. "".equals(null) is false, so a null
            // name is passed to setText unchanged.
            holder.giveItemFromPerson.setText("".equals(object.getFrom_name()) ? "未知" : object.getFrom_name());
        }else if (TextUtils.equals(mUserId,object.getFrom_uid())){
            holder.giveItemPerson.setText("受赠者：");
            holder.giveItemFromPerson.setText("".equals(object.getTo_name()) ? "未知" : object.getTo_name());
        }
        // Appending "" turns the area value into text, whatever its type.
        holder.giveItemNum.setText(object.getMianji()+"");
        holder.giveItemTime.setText(object.getGive_time());
        // An empty remark is replaced by a fixed greeting, so the remark field is never blank for
        // an empty string.
        holder.giveItemBeizhu.setText("".equals(object.getBeizhu()) ? "恭喜发财，大吉大利" : object.getBeizhu());
    }

    /**
     * Caches the row's views. Two of its fields are looked up here but never written by
     * initializeViews.
     */
    protected class ViewHolder {

        private TextView giveItemName;
        private TextView giveItemFromPerson;
        private TextView giveItemToPerson;
        private TextView giveItemNum;
        private TextView giveItemPrice;
        private TextView giveItemTime;
        private TextView giveItemBeizhu;
        private TextView giveItemPerson;

        public ViewHolder(View view) {
            giveItemName = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_dtname);
            giveItemPerson = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_person);
            giveItemFromPerson = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_zhuanzengzhe);
            giveItemToPerson = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_souzengzhe);
            giveItemNum = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_mainji);
            giveItemPrice = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_price);
            giveItemTime = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_time);
            giveItemBeizhu = (TextView) view.findViewById(R.id.tv_zhuanzeng_item_beizhu);
        }
    }
}
