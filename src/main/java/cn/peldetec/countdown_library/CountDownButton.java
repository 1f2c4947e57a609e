/*
 * Disables the button and counts down 60 seconds on a CountDownTimer, then restores the text the
 * button had when it was constructed. start() and the timer's onFinish both go through
 * changeState, which first cancels any running timer, then enables the button only for
 * STATE_NORMAL. Detaching the view while a timer is still running resets it to normal, so no timer
 * keeps running after the view is detached.
 */
package cn.peldetec.countdown_library;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码按钮：start() 后不可点击并显示剩余秒数，结束或 changeState(STATE_NORMAL) 后恢复
 */
public class CountDownButton extends AppCompatButton {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_COUNTING = 2;
    private static final int TOTAL_SECOND = 60;

    /**
     * Captured once in the constructor; text set later is not what gets restored.
     */
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalText = getText();
    }

    public void start() {
        // changeState cancels any earlier timer first, so calling start() twice leaves only one
        // countdown running.
        changeState(STATE_COUNTING);
        timer = new CountDownTimer(TOTAL_SECOND * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms gives (59001+999)/1000 = 60, so "60s"; 1 ms
                // still shows "1s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                changeState(STATE_NORMAL);
            }
        };
        timer.start();
    }

    public void changeState(int state) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Any state other than STATE_NORMAL disables the button and leaves its text until the next
        // tick.
        setEnabled(state == STATE_NORMAL);
        if (state == STATE_NORMAL) {
            setText(normalText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            changeState(STATE_NORMAL);
        }
    }
}
