package com.braneza.newxfxz.shop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The add button of AddWidget: a round "+" (circle state) or, expanded, a rounded button with its
 * text (e.g. "选规格"). doAddAnim and expendAnim animate and then call the AnimListener. A one-yuan
 * food can be added only once, so the button is disabled while one is in the cart.
 */
public class AddButton extends TextView {
    public interface AnimListener {
        void onStop();
    }

    private AnimListener animListener;
    private String txtShow = "+";
    private boolean isCircle = true, oneYuanFood;
    private int num;

    public AddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF6A00);
        bg.setCornerRadius(100);
        setBackground(bg);
        show();
    }

    private void show() {
        setText(isCircle ? "+" : txtShow);
        setEnabled(!(oneYuanFood && num > 0));
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public void setTxtAddSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTxtAddPadding(int px) {
        setPadding(px, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setTxtShow(String txtShow) {
        this.txtShow = txtShow;
        show();
    }

    /** true: the round "+", false: expanded with its text. */
    public void setState(boolean isCircle) {
        this.isCircle = isCircle;
        show();
    }

    public void setNum(int num) {
        this.num = num;
        show();
    }

    public void setOneYuanFood(boolean oneYuanFood) {
        this.oneYuanFood = oneYuanFood;
        show();
    }

    /** A press pulse for each added item. */
    public void doAddAnim() {
        setState(true);
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null).scaleX(1f).scaleY(1f).setDuration(100).start();
                if (animListener != null) animListener.onStop();
            }
        }).start();
    }

    /** Back to the expanded state once the count is gone. */
    public void expendAnim() {
        setState(false);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (animListener != null) animListener.onStop();
            }
        }).start();
    }
}
