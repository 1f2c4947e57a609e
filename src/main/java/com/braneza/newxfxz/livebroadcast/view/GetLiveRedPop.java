/*
 * Builds the popup a live-room viewer sees after a red packet or coupon grab, filling one fixed
 * layout inside the constructor. The type argument picks the skin: 0 gives the red-packet
 * backgrounds, label and text colours, and any other value gives the coupon ones. The bean's
 * status then picks what is shown: the won amount, the already-claimed amount, or the none-left
 * message. Tapping the bottom area dismisses the popup.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.RedPopBean;
import com.braneza.xfxz.R;

public class GetLiveRedPop extends BasePop {
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private TextView noRedLayoutText1, noRedLayoutText2;
    private LinearLayout noRedLayout;
    private TextView moneyName, money, title, notice;
    private RelativeLayout moneyLayout;
    /**
     * Every view lookup must run before the type and status branches, which write into these
     * fields. roomInfoBean is read only when the status is 2, while bean is read on every path.
     */
    public GetLiveRedPop(Activity baseActivity, int type, RedPopBean bean, LiveRoomDetailsBean.RoomInfoBean roomInfoBean) {
        super(baseActivity, R.layout.pop_get_live_red, true);
        topLayout = (RelativeLayout)getContentView().findViewById(R.id.topLayout);
        title = (TextView) getContentView().findViewById(R.id.title);;
        noRedLayout = (LinearLayout)getContentView().findViewById(R.id.noRedLayout);
        noRedLayoutText1 = (TextView)getContentView().findViewById(R.id.noRedLayoutText1);
        noRedLayoutText2 = (TextView)getContentView().findViewById(R.id.noRedLayoutText2);
        moneyLayout = (RelativeLayout)getContentView().findViewById(R.id.moneyLayout);
        moneyName = (TextView)getContentView().findViewById(R.id.moneyName);
        money = (TextView) getContentView().findViewById(R.id.money);
        notice = (TextView)getContentView().findViewById(R.id.notice);
        bottomLayout = (RelativeLayout)getContentView().findViewById(R.id.bottomLayout);
        // Only 0 selects the red-packet skin; 1, 2 or any other value falls through to the coupon
        // skin below.
        if(type == 0) {
            topLayout.setBackgroundResource(R.drawable.live_redbag_open_topbg);
            bottomLayout.setBackgroundResource(R.drawable.live_redbag_open_bottombg);
            notice.setText("外卖红包");
        }
        else {
            topLayout.setBackgroundResource(R.drawable.live_card_open_topbg);
            bottomLayout.setBackgroundResource(R.drawable.live_card_open_bottombg);
            notice.setText("外卖优惠券");
        }
//        1=中奖 2=已领取过 3=被抢完了
        switch (bean.getStatus()) {
            case 1:
                // INVISIBLE rather than GONE keeps the hidden block's space, so the card keeps its
                // size whichever block is shown.
                noRedLayout.setVisibility(View.INVISIBLE);
                moneyLayout.setVisibility(View.VISIBLE);
                moneyLayout.setBackgroundColor(Color.WHITE);
                title.setText(("恭喜您被红包砸中"));
                money.setText(""+bean.getRedpacket_money());
                // The same colour logic repeats in case 2: red-packet texts all share one colour,
                // while the coupon title is white and the other three texts share a second colour.
                if(type == 0) {
                    title.setTextColor(Color.parseColor("#c29f64"));
                    money.setTextColor(Color.parseColor("#c29f64"));
                    moneyName.setTextColor(Color.parseColor("#c29f64"));
                    notice.setTextColor(Color.parseColor("#c29f64"));
                }
                else {
                    title.setTextColor(Color.WHITE);
                    money.setTextColor(Color.parseColor("#d64b15"));
                    moneyName.setTextColor(Color.parseColor("#d64b15"));
                    notice.setTextColor(Color.parseColor("#d64b15"));
                }
                break;
            case 2:
                noRedLayout.setVisibility(View.INVISIBLE);
                moneyLayout.setVisibility(View.VISIBLE);
                String typeName;
                if(type == 0) {
                    typeName = "红包";
                }
                else {
                    typeName = "优惠券";
                }
                // Calling equals on the literal means a null config falls to the else branch
                // instead of throwing; only the exact string "1" picks the first wording.
                if ("1".equals(roomInfoBean.getRedpacket_config())) {
                    title.setText("您已领过了该" + typeName);

                } else {
                    title.setText("您已抢过了该" + typeName);
                }
                // An already-claimed result shows the bean's amount just as a win does.
                money.setText(""+bean.getRedpacket_money());
                if(type == 0) {
                    title.setTextColor(Color.parseColor("#c29f64"));
                    money.setTextColor(Color.parseColor("#c29f64"));
                    moneyName.setTextColor(Color.parseColor("#c29f64"));
                    notice.setTextColor(Color.parseColor("#c29f64"));
                }
                else {
                    title.setTextColor(Color.WHITE);
                    money.setTextColor(Color.parseColor("#d64b15"));
                    moneyName.setTextColor(Color.parseColor("#d64b15"));
                    notice.setTextColor(Color.parseColor("#d64b15"));
                }
                break;
            case 3:
                // Here the roles swap: the none-left text block is shown and the amount block is
                // hidden, so no amount is read from the bean.
                noRedLayout.setVisibility(View.VISIBLE);
                moneyLayout.setVisibility(View.INVISIBLE);
                if(type == 0) {
                    noRedLayoutText1.setTextColor(Color.parseColor("#c29f64"));
                    noRedLayoutText2.setTextColor(Color.parseColor("#c29f64"));
                }
                else {
                    noRedLayoutText1.setTextColor(Color.parseColor("#d64b15"));
                    noRedLayoutText2.setTextColor(Color.parseColor("#d64b15"));
                }
                String typeName1;
                if(type == 0) {
                    typeName1 = "红包";
                }
                else {
                    typeName1 = "优惠券";
                }
                noRedLayoutText1.setText("很遗憾,"+typeName1+"被抢完了");
                noRedLayoutText2.setText("下次抓住咯,别让它溜走");
                break;
        }
        // Set after the switch, so every status, including an unmatched one, gets the same dismiss
        // handler on the bottom area.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
    }
}
