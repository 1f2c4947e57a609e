/*
 * Shows a result popup for a withdrawal: it fills in an amount line and can switch to a success
 * layout. The type given to the constructor picks the layout. A value of 1 sets the success title,
 * image and notice texts and hides the amount-received views; any other value keeps the layout
 * file's defaults. Tapping the root layout or the confirm button dismisses the popup.
 */
package com.galmenex.view.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;

public class WithdrawalSuccessPop extends BasePop {



    RelativeLayout layout;
    private ImageView image;
    private TextView title;
    TextView notice;
    TextView notice1;
    private TextView money;
    private TextView sure;
    private LinearLayout moneyLayout;
    private TextView titlenotice;
    private TextView moneyget;
    private TextView moneynotice;


    /**
     * Must be set before initView runs, because initView branches on it.
     */
    int type = 0;

    public WithdrawalSuccessPop(BaseActivity baseActivity, int type, String money, String notice1) {
        super(baseActivity, R.layout.pop_withdrawal_success_galmenex, true);
        this.type = type;
        // The notice1 parameter is a text, not the notice1 view field; initView assigns the field
        // through this.notice1.
        initView(money, notice1);
    }

    private void initView(String money, String notice1) {
        image = (ImageView) getContentView().findViewById(R.id.image);
        title = (TextView) getContentView().findViewById(R.id.title);
        notice = (TextView) getContentView().findViewById(R.id.notice);
        this.notice1 = (TextView) getContentView().findViewById(R.id.notice1);
        moneyLayout = (LinearLayout) getContentView().findViewById(R.id.moneyLayout);
        this.money = (TextView) getContentView().findViewById(R.id.money);
        sure = (TextView) getContentView().findViewById(R.id.sure);
        titlenotice = (TextView) getContentView().findViewById(R.id.titlenotice);
        moneyget = (TextView) getContentView().findViewById(R.id.moneyget);
        moneynotice = (TextView) getContentView().findViewById(R.id.moneynotice);

        if (type == 1) {
            title.setText("提现成功");
            titlenotice.setVisibility(View.VISIBLE);
            moneyget.setVisibility(View.GONE);
            moneynotice.setVisibility(View.GONE);
            notice.setVisibility(View.VISIBLE);
            // The notice1 text goes into the notice view; the notice1 view is only made visible
            // and keeps its text from the layout.
            notice.setText( notice1);
            this.notice1.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.mall_mytast_withdraw_ok1);
        }
        // Applied in every mode: for money "50" the view shows 50 followed by the currency suffix,
        // and a null money shows "null" before the suffix.
        this.money.setText(  money + "元");

        layout = (RelativeLayout) getContentView().findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
    }
}
