/*
 * Binds chat messages to rows, styling each by its tag. Every bind first resets the row to its
 * defaults and then applies the tag's changes, so a recycled row never keeps another message's
 * colors or visibility.
 */
package com.braneza.newxfxz.livebroadcast.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.livebroadcast.bean.MessageBean;
import com.braneza.xfxz.R;

import java.util.List;

public class MessageAdapter extends CNBaseAdp<MessageBean> {
    public MessageAdapter(Context context, @Nullable List<MessageBean> data) {
        super(context, R.layout.item_messageadapter, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        LinearLayout messageLayout = helper.getView(R.id.messageLayout);
        TextView nameText = helper.getView(R.id.nameText);
        TextView valueText = helper.getView(R.id.valueText);
        TextView audienceText = helper.getView(R.id.audienceText);



        nameText.setText(item.getNickname());
        valueText.setText(item.getMessage());
        // Tag 2 changes the background, text color and name visibility, so all three are reset
        // here before the switch.
        messageLayout.setBackgroundResource(R.drawable.live_message_round_bg);
         valueText.setTextColor(Color.WHITE);
        nameText.setVisibility(View.VISIBLE);
        // Restores the name color and audience visibility that the switch may have changed on an
        // earlier bind.
        restoreNameAndAudience(nameText, audienceText);


        // Tag 1 colors the name gold, -1 colors it red, 3 shows the audience label, and 2 hides
        // name and label and shows red text on a white background. Other tags keep the defaults.
        switch (item.getTag()) {
            case 1:
                audienceText.setVisibility(View.GONE);
                nameText.setTextColor(Color.parseColor("#E7A440"));
                break;
            case -1:
                audienceText.setVisibility(View.GONE);
                nameText.setTextColor(Color.parseColor("#ed4949"));
                break;

            case 3:
                audienceText.setVisibility(View.VISIBLE);
                break;

            case 2:
                nameText.setVisibility(View.GONE);
                audienceText.setVisibility(View.GONE);
                valueText.setTextColor(Color.parseColor("#ed4949"));
                messageLayout.setBackgroundResource(R.drawable.live_message_round_white_bg);
                break;
        }

    }

    /**
     * On a view's first bind, which happens before any styling, its original name colors and
     * audience visibility are saved in view tags keyed by the views' ids. Later binds read these
     * saved values back, so the layout's defaults come back even after the switch changed them.
     */
    private static void restoreNameAndAudience(TextView nameText, TextView audienceText) {
        Object color = nameText.getTag(R.id.nameText);
        if (color == null) {
            color = nameText.getTextColors();
            nameText.setTag(R.id.nameText, color);
        }
        nameText.setTextColor((ColorStateList) color);
        Object visibility = audienceText.getTag(R.id.audienceText);
        if (visibility == null) {
            visibility = audienceText.getVisibility();
            audienceText.setTag(R.id.audienceText, visibility);
        }
        audienceText.setVisibility((Integer) visibility);
    }
}
