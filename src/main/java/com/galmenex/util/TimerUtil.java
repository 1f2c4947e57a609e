/*
 * CountDownTimer that shows the remaining time in text views and acts at the end by type. Type 0
 * fills three views through Util.getDuration and finishes the activity at the end. Type 2 uses
 * Util.getTime on one view and hides it at the end. Any other type fills one view and sets a fixed
 * end text.
 */
package com.galmenex.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class TimerUtil extends CountDownTimer {
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private Activity activity;
    private int type;
    public TimerUtil(long millisInFuture, TextView TextView1, TextView TextView2,    //倒计时工具类需要的控件
                     TextView TextView3, Activity activity, int type) {
        super(millisInFuture, 1000);//时间间隔为毫秒
        this.textView1 = TextView1;
        this.textView2 = TextView2;
        this.textView3 = TextView3;
        this.activity = activity;
        this.type = type;
    }
    /**
     * This constructor and the next take the same parameters in a different order, and that order
     * picks the tick interval: (TextView, int, Activity) ticks every 1000 ms.
     */
    public TimerUtil(long millisInFuture, TextView TextView1,int type, Activity activity) {
        super(millisInFuture, 1000);//时间间隔为毫秒
        this.textView1 = TextView1;
        this.activity = activity;
        this.type = type;
    }
    /**
     * (TextView, Activity, int) ticks every 100 ms.
     */
    public TimerUtil(long millisInFuture, TextView TextView1,Activity activity,int type) {
        super(millisInFuture, 100);//时间间隔为毫秒
        this.textView1 = TextView1;
        this.activity = activity;
        this.type = type;
    }
    @Override
    public void onFinish() {//计时完毕时触发
        if (type == 0){
            activity.finish();
        }else if(type == 2){
            textView1.setVisibility(View.GONE);
        }else {
            textView1.setText("拼团结束");
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程中触发
        if (type == 0) {
            Util.getDuration(millisUntilFinished, textView1, textView2, textView3);
        }else if(type == 2){
            Util.getTime(millisUntilFinished, textView1);
        }else {
            Util.getDuration(millisUntilFinished, textView1);
        }
    }

}
