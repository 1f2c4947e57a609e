/*
 * Binds each red packet to a row, picking the member badge and background from is_vip_packet and
 * wiring the row's red_image view to open a page chosen by packet type. Type "4" opens
 * ShopDetailActivity for the packet's supplier. Any other type posts a String event on the default
 * EventBus and opens CommunityNextActivity with fixed extras.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.red.bean.MyPayRedBean;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyPayRedAdapter extends BaseQuickAdapter<MyPayRedBean.InfoBean.ListBean,BaseViewHolder> {

    private Context mContext;

    public MyPayRedAdapter(Context Context, @Nullable List<MyPayRedBean.InfoBean.ListBean> data) {
        super(R.layout.activity_my_pay_red_list_item, data);
        this.mContext = Context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyPayRedBean.InfoBean.ListBean item) {
        helper.setText(R.id.red_name,item.getTitle());
        helper.setText(R.id.red_date,item.getTime_str())
                .setText(R.id.red_describe,item.getAva_str())
                .setText(R.id.red_money,item.getMoney());
        View redImageView = helper.getView(R.id.red_image);
        // The overdue image gets the same drawable on every row.
        helper.setBackgroundRes(R.id.red_overdue_image,R.drawable.coupon_failure_used);
        // The literal is compared first, so a null is_vip_packet takes the non-member branch.
        if ("1".equals(item.getIs_vip_packet())){
            // Both branches set the badge and background, because recycled rows would otherwise
            // keep the previous packet's look.
            helper.setGone(R.id.red_overdue_member_image,true);
            helper.setBackgroundRes(R.id.layout,R.drawable.red_and_coupon_member_background);
        } else {
            helper.setGone(R.id.red_overdue_member_image,false);
            helper.setBackgroundRes(R.id.layout,R.drawable.red_and_coupon_background);
        }
        // Each bind installs a new listener that captures this row's item and replaces the one
        // from the view's earlier use.
        redImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType().equals("4")){
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    // The supplier id is passed to ShopDetailActivity under the extra key mShopId.
                    intent.putExtra("mShopId",item.getBelong_supplier_id());
                    mContext.startActivity(intent);
                } else {
                    // The "tab_one" string goes to the default bus before CommunityNextActivity
                    // starts, reaching any String subscribers.
                    EventBus.getDefault().post("tab_one");
                    Intent intent = new Intent(mContext, CommunityNextActivity.class);
                    intent.putExtra("cid","3333");
                    intent.putExtra("title", "超级商家");
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
