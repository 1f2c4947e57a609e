/*
 * Binds InadaBean.DataBean items to rows showing each item's daotian_name, its mianji joined to
 * its unit, and its picture, plus two buttons and an image that each have their own action. The
 * login flag is read once from the logininfo preferences when the adapter is built, and both
 * buttons check it. When the flag is false they show a toast; when it is true they open
 * ReceiveActivity with title and flag extras that differ per button. The image opens
 * ForFriendsActivity with the row's bean and does no login check.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.ReceiveActivity;
import com.braneza.xfxz.bean.InadaBean;

import java.util.List;

public class AdoptGiveAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<InadaBean.DataBean> objects;
    private SharedPreferences mSharedPreferences;
    /**
     * Taken as a snapshot in the constructor, so logging in or out afterwards changes nothing
     * until a new adapter is built.
     */
    private boolean login;

    public AdoptGiveAdapter(Context context, List<InadaBean.DataBean> objects) {
        this.objects = objects;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mSharedPreferences = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        login = mSharedPreferences.getBoolean("login", false);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public InadaBean.DataBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Only new rows are inflated and tagged with a ViewHolder. initializeViews then replaces
        // every listener, so a recycled row acts on its new item.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.adopt_give_list, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(i), (ViewHolder) view.getTag(), i);

        return view;
    }

    private void initializeViews(final InadaBean.DataBean object, ViewHolder holder, final int i) {
        holder.tvGiveName.setText(object.getDaotian_name());
        holder.tvGiveNum.setText((object.getMianji() + object.getUnit()));

        Glide.with(context).load("http://203.0.113.4/" + object.getDaotian_img()).into(holder.imgGiveImage);

        // The receive button sends flag 0 with the title 受赠, while the give button below sends
        // flag 1 with 赠送, so ReceiveActivity can tell the two apart from the extras.
        holder.tvGiveReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!login) {
                    Toast.makeText(context, "请登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ReceiveActivity.class);
                    intent.putExtra("title", "受赠");
                    intent.putExtra("flag", 0);
                    context.startActivity(intent);
                }
            }
        });
        holder.tvGiveTaked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!login) {
                    Toast.makeText(context, "请登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ReceiveActivity.class);
                    intent.putExtra("title", "赠送");
                    intent.putExtra("flag", 1);
                    context.startActivity(intent);
                }
            }
        });
        // Unlike the two buttons, this skips the login check. It passes the row's bean itself,
        // captured as object, as the data extra.
        holder.imgGiveRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForFriendsActivity.class);
                intent.putExtra("data", object);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Holds a row's child views, which are found once when the row is inflated and reused on later
     * binds.
     */
    protected class ViewHolder {
        private ImageView imgGiveImage;
        private ImageView imgGiveRedpacket;
        private TextView tvGiveName;
        private TextView tvGiveNum;
        private Button tvGiveReceive;
        private Button tvGiveTaked;

        public ViewHolder(View view) {
            tvGiveName = (TextView) view.findViewById(R.id.tv_give_title);
            tvGiveNum = (TextView) view.findViewById(R.id.tv_give_num);
            imgGiveImage = (ImageView) view.findViewById(R.id.img_give_image);
            tvGiveTaked = (Button) view.findViewById(R.id.tv_give_taked);
            tvGiveReceive = (Button) view.findViewById(R.id.tv_give_receive);
            imgGiveRedpacket = (ImageView) view.findViewById(R.id.img_give_redpacket);
        }
    }
}
