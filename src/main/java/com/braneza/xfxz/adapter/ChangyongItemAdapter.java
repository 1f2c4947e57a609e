/*
 * Lists frequently used places, one item_list_changyong row per entry. The rows are built from
 * four parallel lists read by the same position: names, addresses, distances in metres, and type
 * strings. getCount follows names alone, so the other three lists need at least as many entries.
 * getView recycles rows through a tagged ViewHolder and passes each row to initializeViews to be
 * filled.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;

import java.util.List;

public class ChangyongItemAdapter extends BaseAdapter {
    private List<String> names;
    private List<String> addresses;
    private List<Integer> distance;
    private List<String> typeDos;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * All four lists are kept by reference and indexed together, so entry i in each list describes
     * the same place.
     */
    public ChangyongItemAdapter(Context context, List<String> names, List<String> addresses, List<Integer> distance,List<String> typeDos) {
        this.context = context;
        this.names = names;
        this.addresses = addresses;
        this.distance = distance;
        this.typeDos=typeDos;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_list_changyong, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // getItem returns the name, but initializeViews reads every field straight from the lists
        // by position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder, int position) {
        holder.itemCytvName.setText(names.get(position));
        holder.tvChangyongDingwei.setText(addresses.get(position));
        // The integer distance is shown with an "m" suffix, e.g. 350 becomes "350m".
        holder.item_cytv_distance.setText(String.valueOf(distance.get(position)) + "m");
        String typeDo = typeDos.get(position);
        // For example, "A;B;C" shows "C". A type with no ';' has lastIndexOf -1, so the whole
        // string shows. A null type shows the fallback label 小区 (residential community).
        if(typeDos.get(position)!=null){
            // show only the last ';'-separated segment of the type
            holder.tv_changyong_type.setText(typeDo.substring(typeDo.lastIndexOf(';')+1));
        }else{
            holder.tv_changyong_type.setText("小区");
        }


    }

    /**
     * Holds the four text views that initializeViews writes for each row.
     */
    protected class ViewHolder {
        private TextView itemCytvName, tvChangyongDingwei, item_cytv_distance,tv_changyong_type;

        public ViewHolder(View view) {
            itemCytvName = (TextView) view.findViewById(R.id.item_cytv_name);
            tvChangyongDingwei = (TextView) view.findViewById(R.id.tv_changyong_dingwei);
            item_cytv_distance = (TextView) view.findViewById(R.id.item_cytv_distance);
            tv_changyong_type = (TextView) view.findViewById(R.id.tv_changyong_type);
        }
    }
}
