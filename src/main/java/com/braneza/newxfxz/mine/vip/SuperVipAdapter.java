/*
 * Draws each super red packet card from SuperVipBean list entries, taking its background, button
 * label and click action from the allow_use preference that SuperVipActivity saves after its list
 * request. The context must be a SuperVipActivity, because the use button casts it in order to
 * close that screen.
 */
package com.braneza.newxfxz.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.vip.bean.SuperVipBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuperVipAdapter extends BaseQuickAdapter<SuperVipBean.InfoBean.ListBean, BaseViewHolder> {
    Context mContext;

    public SuperVipAdapter(Context context, @Nullable List<SuperVipBean.InfoBean.ListBean> data) {
        super(R.layout.item_surper_vip, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperVipBean.InfoBean.ListBean item) {
        ImageView logoview = helper.getView(R.id.img_card_background);
        // When allow_use is true, the card gets the stopped background and a next-day label and no
        // listener is attached here; when it is false, the card gets the active background and a
        // working use button.
        if (SpUtils.getBool("allow_use")) {
            logoview.setImageResource(R.drawable.svip_bg_redpacket_stop);
            helper.setText(R.id.txt_to_buy, "明日可用");
        } else {
            logoview.setImageResource(R.drawable.svip_bg_redpacket);
            helper.setText(R.id.txt_to_buy, "立即使用");
            helper.setOnClickListener(R.id.txt_to_buy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the list screen, posts "tab_one" on the default EventBus for
                    // whichever subscriber handles it, then opens CommunityNextActivity with the
                    // fixed cid "3333" and a title; finish only requests the close, so the start
                    // that follows still goes through.
                    SuperVipActivity superVipActivity = (SuperVipActivity) mContext;
                    superVipActivity.finish();
                    EventBus.getDefault().post("tab_one");
                    Intent catering = new Intent(mContext, CommunityNextActivity.class);
                    catering.putExtra("cid","3333");   //超级商家给一个特殊的cid
                    catering.putExtra("title", "超级商家");
                    mContext.startActivity(catering);

                }
            });

        }
        // Every card, in either state, shows the end time after a validity prefix and the amount
        // followed by the yuan unit, so a money value of "5" shows as "5元".
        helper.setText(R.id.txt_time, "有效期至"+item.getEnd_time()).setText(R.id.txt_money, item.getMoney() + "元");
    }
}
