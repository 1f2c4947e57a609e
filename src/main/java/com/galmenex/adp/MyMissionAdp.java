/*
 * Binds one mission row at a time. It loads the task image, builds a title that carries the
 * progress count, and fills the description and time. It then uses the integer task_status to set
 * the action label's text, colour and background, and the label is always registered for child
 * clicks.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.MyMissionBean;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class MyMissionAdp extends CNBaseAdp<MyMissionBean.ListBean> {

    /**
     * A single loader is created in the constructor and reused for every row.
     */
    ImageLoader imageLoader;

    public MyMissionAdp(Context context, @Nullable List<MyMissionBean.ListBean> data) {
        super(context, R.layout.adp_my_mission_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMissionBean.ListBean item) {

        // The image is requested on each bind, so a reused row replaces the picture from its
        // previous item.
        imageLoader.load((ImageView) helper.getView(R.id.image), item.getTask_img());

        // The progress is appended to the name. For example, name "Sign", schedule 2 and number 5
        // show as "Sign(2/5)".
        helper.setText(R.id.title, item.getTask_name() + "(" + item.getTask_schedule() + "/" + item.getTask_number() + ")")
                .setText(R.id.content, item.getTask_description())
                .setText(R.id.time, item.getTime_str());
        TextView info = helper.getView(R.id.info);
        // Taps on the label are registered for every status, including ended missions.
        helper.addOnClickListener(R.id.info);

        // A status outside 1 to 4 matches no case. The label then keeps the text, colour and
        // background from whatever row last used this view.
        switch (item.getTask_status()) {
            case 1:
                // Status 1 is the only style with green text on a bordered background. Statuses 2
                // and 3 use white text on filled green, and status 4 uses white text on filled
                // grey.
                info.setText("去完成");
                info.setTextColor(Color.parseColor("#34B815"));
                info.setBackgroundResource(R.drawable.bg_mission_green_border);
                break;
            case 2: //2：领取
                // The spaces widen the two-character label.
                info.setText("领    取");
                info.setTextColor(Color.parseColor("#FFFFFF"));
                info.setBackgroundResource(R.drawable.bg_mission_green_round);
                break;
            case 3: //3：已领取
                info.setText("已领取");
                info.setTextColor(Color.parseColor("#FFFFFF"));
                info.setBackgroundResource(R.drawable.bg_mission_green_round);
                break;
            case 4: //4：已结束
                info.setText("已结束");
                info.setTextColor(Color.parseColor("#FFFFFF"));
                info.setBackgroundResource(R.drawable.bg_mission_grey_round);
                break;
        }
    }
}
