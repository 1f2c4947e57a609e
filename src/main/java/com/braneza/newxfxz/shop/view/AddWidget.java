/*
 * A compound quantity control built on FrameLayout that inflates a layout holding an AddButton, a
 * minus view and a count label, and animates the minus and count in or out as the quantity crosses
 * zero. XML attributes read once in the constructor set the plus button's text, text size and
 * padding, and whether the minus and rotation animations play. The count field is shared state:
 * setData and expendAdd write it, the built-in minus handler decrements it, and the AddButton's
 * animation-stop callback reads it to decide whether to slide the minus and count in and to
 * refresh the label. setData sets the starting visibility and listeners.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.braneza.xfxz.R;

/**
 * 带动画效果的加号
 */

public class AddWidget extends FrameLayout {

    private AddButton addbutton; //加号
    private View sub; //减号
    private TextView tv_count; //商品数量
    private boolean sub_anim; //计数器小于1时，减号是否有动画出现( 太生硬的话 )
    private boolean circle_anim; //展开或收回时，是否要旋转动画
    /**
     * Quantity mirrored by this widget; 0 means the minus view and label are hidden at alpha 0.
     * Nothing in this class increments it, so the caller reports increases through setData or
     * expendAdd.
     */
    private int count; //商品数量
    private String textAdd; //加号+文字
    private int textSizeAdd; //加号+文字大小
    private int textPaddingAdd; //加号+文字left padding
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onMinusClickListener;

    public AddButton getAddbutton() {
        return addbutton;
    }

    public View.OnClickListener getOnAddClickListener() {
        return onAddClickListener;
    }

    /**
     * 设定加号button的点击事件
     * @param onAddClickListener
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
        // The listener goes straight to the AddButton, so an add click does not change count here.
        addbutton.setOnClickListener(onAddClickListener);
    }

    public View.OnClickListener getOnMinusClickListener() {
        return onMinusClickListener;
    }

    public void setOnMinusClickListener(View.OnClickListener onMinusClickListener) {
        // The minus click handler reads this field on every click, so a non-null listener replaces
        // the built-in decrement entirely and null brings it back.
        this.onMinusClickListener = onMinusClickListener;
    }

    public AddWidget(@NonNull Context context) {
        this(context, null);
    }

    public AddWidget(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attaches the layout to this view; every findViewById below depends on it.
        inflate(context, R.layout.item_addwidget, this);
        addbutton = (AddButton) findViewById(R.id.addbutton);

        // Each case is an attribute's position in R.styleable.AddWidget.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddWidget);
        // Only attributes actually set in XML are visited, so missing ones keep their Java
        // defaults of false, null and 0.
        for (int i=0; i<typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.AddWidget_circle_anim:
                    circle_anim = typedArray.getBoolean(R.styleable.AddWidget_circle_anim, false);
                    break;
                case R.styleable.AddWidget_sub_anim:
                    sub_anim = typedArray.getBoolean(R.styleable.AddWidget_sub_anim, false);
                    break;
                case R.styleable.AddWidget_text_add:
                    textAdd = typedArray.getString(R.styleable.AddWidget_text_add);
                    break;
                case R.styleable.AddWidget_text_add_size:
                    textSizeAdd = typedArray.getDimensionPixelSize(R.styleable.AddWidget_text_add_size, 0);
                    break;
                case R.styleable.AddWidget_text_padding:
                    textPaddingAdd = typedArray.getDimensionPixelSize(R.styleable.AddWidget_text_padding, 0);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        typedArray.recycle();

        // A size or padding of 0 counts as unset, so the AddButton keeps its own default.
        if (textSizeAdd > 0) {
            addbutton.setTxtAddSize(textSizeAdd);
        }
        if (textPaddingAdd > 0) {
            addbutton.setTxtAddPadding(textPaddingAdd);
        }
        sub = findViewById(R.id.iv_sub);
        tv_count = (TextView) findViewById(R.id.tv_count);

        if (textAdd != null) {
            addbutton.setTxtShow(textAdd);
        }

        if (circle_anim) {
            // With circle_anim on, the plus button starts collapsed.
            addbutton.setState(false); //初始化是收回的动画
        }

        addbutton.setAnimListener(new AddButton.AnimListener() {
            @Override
            public void onStop() {
                // The minus view and label start at the plus button's x position and slide back to
                // their own places while spinning once and fading in over 300 ms; for example,
                // with the plus button's left at 200 and the minus view's at 40, the minus view
                // starts 160 px to the right.
                if (count == 0) { //当商品是0, 添加商品时，此时动画是展开的动画，减号应该是隐藏则一开始
                    ViewAnimator
                            .animate(sub)
                            .translationX(addbutton.getLeft() - sub.getLeft(), 0)
                            .rotation(360)
                            .alpha(0, 1)
                            .duration(300)
                            .interpolator(new DecelerateInterpolator())
                            .andAnimate(tv_count)
                            .translationX(addbutton.getLeft() - tv_count.getLeft(), 0)
                            .rotation(360)
                            .alpha(0, 1)
                            .interpolator(new DecelerateInterpolator())
                            .duration(300)
                            .start();
                }
                // Runs after every add animation, whatever the count, so the label always ends up
                // showing the latest value.
                tv_count.setText(count+"");
            }
        });

        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onMinusClickListener != null) {
                    onMinusClickListener.onClick(v);
                } else {
                    // A count of 0 is ignored, so this path never makes the count negative.
                    if (count != 0 ) {
                        if (count == 1 ) { //从1到0
                            if (sub_anim) {
                                subAnim();
                            }
                        }
                        count--;
                        tv_count.setText(count<=0?"1":(count+"")); //设为0时，降低切换卡顿，设置“1”，使用渐隐动画后再隐藏
                    }
                }
            }
        });

    }

    public void setIsCircle(boolean isCircle) {
        addbutton.setState(isCircle);
    }

    /**
     * 加号增加
     */
    public void doAddWithAnim() {
        addbutton.doAddAnim();
    }

    /**
     * 减号、数量消失的动画
     */
    public void subAnim() {
        // This reverses the appear animation: both views slide from their own positions to the
        // plus button's left edge, spin backwards and fade out with acceleration over 300 ms.
        ViewAnimator.animate(sub)
                .translationX(0, addbutton.getLeft() - sub.getLeft())
                .rotation(-360)
                .alpha(1, 0)
                .duration(300)
                .interpolator(new AccelerateInterpolator())
                .andAnimate(tv_count)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // After the fade-out has finished, the plus button is sent back to its
                        // expanded form, but only when circle_anim is set.
                        if (circle_anim) { //gone动画完成后，重置addbutton展开
                            addbutton.expendAnim();
                        }
                    }
                })
                .translationX(0, addbutton.getLeft() - tv_count.getLeft())
                .rotation(-360)
                .alpha(1, 0)
                .interpolator(new AccelerateInterpolator())
                .duration(300)
                .start();
    }

    /**
     * Seeds count and the plus button's number, then hides or shows the minus view and label with
     * alpha alone. The views keep their layout positions, which the slide offsets are computed
     * from. Returns this so calls can be chained.
     */
    public AddWidget setData(View.OnClickListener onAddClickListener,
                             final View.OnClickListener onSubClickListener,
                             int count,
                             boolean isOneYuanFood) {

        this.count = count;
        addbutton.setNum(count);
        addbutton.setOneYuanFood(isOneYuanFood);
        // At zero the label text is left as it was, because the label is invisible.
        if (count == 0) {
            sub.setAlpha(0);
            tv_count.setAlpha(0);
        } else {
            sub.setAlpha(1);
            tv_count.setAlpha(1);
            tv_count.setText(count+"");
        }
        setOnAddClickListener(onAddClickListener);
        setOnMinusClickListener(onSubClickListener);
        return this;
    }

    public AddWidget setAddTxt(String txtAdd) {
        addbutton.setTxtShow(txtAdd);
        return this;
    }

    public AddWidget setState(long count) {

        // Any positive count puts the plus button in state true; zero or a negative count puts it
        // in state false.
        addbutton.setState(count>0);
        return this;
    }

    /**
     * Updates count and the label. At zero the label shows "1" while subAnim fades it out, so a
     * caller that handles the minus click itself can play the same disappear animation. A non-zero
     * value only changes the text; the appear animation comes from the AddButton's stop callback.
     */
    public void expendAdd(int count) {
        this.count = count;

        tv_count.setText(count==0?"1":(count+""));
        if (count == 0) {
            subAnim();
        }
    }
}
