/*
 * Provides a compound quantity control that shows either an "add" text button or a row with minus,
 * a number and plus. Clicks are not handled here: minus goes to the minus listener, while both the
 * plus image and the text button go to the add listener. setData supplies those listeners, sets
 * the number and chooses which controls are visible, so the caller must call setData again
 * whenever the count changes.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * Layout item_food_number has to contain every id looked up in initView.
 */
public class FoodNumberWidget extends FrameLayout{

    private String addTxt;

    private ImageView imgAdd, imgMinus;
    private TextView txtAdd, txtNumber;
    private View lltNumberShow;
    /**
     * Both listeners stay null until setData, and until then clicks do nothing.
     */
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onMinusClickListener;


    public FoodNumberWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public FoodNumberWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FoodNumberWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor goes through here, so inflation and wiring happen however the widget is
     * created.
     */
    private void initView() {
        inflate(getContext(), R.layout.item_food_number, this);
        imgMinus = findViewById(R.id.imgMinus);
        txtNumber = findViewById(R.id.txtNumber);
        imgAdd = findViewById(R.id.imgAdd);
        txtAdd = findViewById(R.id.txtAdd);
        lltNumberShow = findViewById(R.id.lltNumberShow);
        imgMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMinusClickListener != null) {
                    onMinusClickListener.onClick(v);
                }
            }
        });
        imgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
            }
        });

        // The text button and the plus image share one listener, so the first add and later adds
        // run the same code.
        txtAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * @param addTxt           按钮显示的文本，如用户不需要动态设置，可以传null
     * @param isChooseSpecMode 是否规格模型，true：规格模型，false:非规格模型
     * @param count            生成器当前的数量
     * @param onAddClickListener  增加按钮监听
     * @param onMinusClickListener  减少按钮监听
     */
    public void setData(@Nullable String addTxt, boolean isChooseSpecMode, int count, OnClickListener onAddClickListener, OnClickListener onMinusClickListener) {
        // Passing null keeps the current text, whether it came from the layout or from setAddTxt.
        if(addTxt != null) {
            txtAdd.setText(addTxt);
        }

        this.onAddClickListener = onAddClickListener;
        this.onMinusClickListener = onMinusClickListener;
        txtNumber.setText(String.valueOf(count));

        // The modes differ only when count is 0. In spec mode the text button shows and the whole
        // number row hides. In the other mode the row stays visible with minus and the number
        // hidden, so for count 0 only the plus image is left, in whatever visibility it last had.
        if(isChooseSpecMode) {
            if (count > 0) {
                txtAdd.setVisibility(GONE);
                lltNumberShow.setVisibility(VISIBLE);
                imgAdd.setVisibility(VISIBLE);
                txtNumber.setVisibility(VISIBLE);
                imgMinus.setVisibility(VISIBLE);
            } else {
                txtAdd.setVisibility(VISIBLE);
                lltNumberShow.setVisibility(GONE);
            }
        }else {
            if (count > 0) {
                txtAdd.setVisibility(GONE);
                lltNumberShow.setVisibility(VISIBLE);
                imgAdd.setVisibility(VISIBLE);
                txtNumber.setVisibility(VISIBLE);
                imgMinus.setVisibility(VISIBLE);
            } else {
                imgMinus.setVisibility(GONE);
                txtNumber.setVisibility(GONE);
                txtAdd.setVisibility(GONE);
                lltNumberShow.setVisibility(VISIBLE);
            }
        }
    }

    public void setAddTxt(String addTxt) {
        this.addTxt = addTxt;
        txtAdd.setText(addTxt);
    }

    /**
     * Returns the plus image, not the text add button.
     */
    public View getAddbutton() {
        return imgAdd;
    }

    public View getMinusButton() {
        return imgMinus;
    }

}
