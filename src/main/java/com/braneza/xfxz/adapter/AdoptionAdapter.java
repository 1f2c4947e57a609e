/*
 * Binds a list of AdoptionBean.DataBean entries into a RecyclerView, one item_adoption row per
 * entry showing an image and a name. Callers install the list with setAdoptionList and a row-tap
 * callback with setMyOnClickListener, and neither is needed at construction. onCreateViewHolder
 * inflates a row and caches its views in AdoptionHolder. onBindViewHolder fills those views and
 * sends taps on the row layout to MyOnClickListener with the row position.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptionBean;

import java.util.List;

public class AdoptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read by position in onBindViewHolder, so changes made to it outside
     * the adapter show up on the next bind.
     */
    private List<AdoptionBean.DataBean> adoptionList;
    private Context context;
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public AdoptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is swapped here and no notify call is made, so rows already on screen
     * stay as they are until the adapter is notified.
     */
    public void setAdoptionList(List<AdoptionBean.DataBean> adoptionList) {
        this.adoptionList = adoptionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adoption, parent, false);
        AdoptionHolder adoptionHolder = new AdoptionHolder(view);
        return adoptionHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AdoptionHolder adoptionHolder = (AdoptionHolder) holder;
        // The image field holds comma-separated paths and only the first one is loaded, e.g.
        // "a.jpg,b.jpg" loads "a.jpg".
        String str = adoptionList.get(position).getDaotian_img();
        Log.d("AdoptionAdapter", "str:" + str);
        String[] str_Array = str.split(",");
        Log.d("AdoptionAdapter", "str_Array:" + str_Array);
        Log.d("AdoptionAdapter", "str_Array.length:" + str_Array.length);
        // The path is appended to a fixed server base. default_image shows while the load runs,
        // and my_paddy shows if it fails.
        Glide.with(context).load("http://203.0.113.4/" + str_Array[0]).placeholder(R.mipmap.default_image).error(R.mipmap.my_paddy).into(adoptionHolder.imageView);
        adoptionHolder.textView.setText(adoptionList.get(position).getDaotian_name());
        adoptionHolder.layout_adoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the callback gets the index the
                // row had at its last bind.
                myOnClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setAdoptionList is
        // called.
        if (adoptionList != null && adoptionList.size() > 0) {
            return adoptionList.size();
        }
        return 0;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface MyOnClickListener {
        void onClick(int position);
    }

    /**
     * Looks up the image, name and clickable layout views once per inflated row so that rebinding
     * skips findViewById.
     */
    class AdoptionHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout layout_adoption;

        public AdoptionHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_test);
            textView = (TextView) itemView.findViewById(R.id.txt_test);
            layout_adoption = (RelativeLayout) itemView.findViewById(R.id.layout_adoption);
        }
    }
}
