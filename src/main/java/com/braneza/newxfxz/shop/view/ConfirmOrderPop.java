/*
 * A confirmation popup with a dark background that shows a title and a message. The left button
 * only closes it. The right button runs the supplied callback and then closes it.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.lihang.R;

public class ConfirmOrderPop extends BasePop {
    private TextView title;
    private TextView message;
    private TextView leftBtn;
    private TextView rightBtn;

    public ConfirmOrderPop(Activity baseActivity,final Callback callback,final String titleStr,final String msg) {
        super(baseActivity, com.braneza.xfxz.R.layout.pop_confirm_order, true);
        // Title and message ids come from a different R class than the button ids, but all four
        // views are looked up in the same inflated pop_confirm_order layout.
        title = (TextView)getContentView().findViewById(R.id.title);
        message = (TextView)getContentView().findViewById(R.id.message);
        leftBtn = (TextView)getContentView().findViewById(com.braneza.xfxz.R.id.leftBtn);
        rightBtn = (TextView)getContentView().findViewById(com.braneza.xfxz.R.id.rightBtn);
        title.setText(titleStr);
        message.setText(msg);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal and is not null-checked, so the constructor
                // needs a non-null Callback.
                callback.onCallback();
                dismissPop();
            }
        });
    }
    public interface Callback{
        void onCallback();
    }
}
