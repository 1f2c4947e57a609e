/*
 * A quantity stepper with minus and plus buttons around an editable number, bounded below by 1 and
 * above by the stock count, and also by a per-purchase limit when limiting is on. The stock, limit
 * and flag setters only store values, and judgeBtnStatus, which setNumber also runs, applies them
 * by enabling or disabling the buttons. A button tap goes to a listener the caller has set, or
 * else to addNumber or minusNumber, which pass the new value through setNumber so the change
 * callback and button states update together. The upper bound is enforced only through the plus
 * button's state. Setters return this for chaining.
 */
package com.galmenex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galmenex.R;

public class NumberWidget extends LinearLayout {

    private EditText edtTxtNum;
    private ImageButton imgBtnMinus;
    private ImageButton imgBtnAdd;
    /**
     * Starts at 0, and a stock of 0 makes isMax true for any number, which disables plus.
     */
    private int stockNum;
    private int limitNum;
    /**
     * When true, limitNum also caps the number.
     */
    private boolean isLimit;
    /**
     * When set, these replace the built-in stepping instead of running alongside it.
     */
    private View.OnClickListener onClickAddListener;
    private View.OnClickListener onClickMinusListener;
    private View.OnFocusChangeListener onFocusChangeListener;
    private OnNumChangedListener onNumChangedListener;

    public NumberWidget(Context context) {
        super(context);
        initView();
    }

    public NumberWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumberWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        inflate(getContext(), R.layout.item_number_input_galmenex, this);
        imgBtnMinus = (ImageButton) findViewById(R.id.imgBtnMinus);
        imgBtnAdd = (ImageButton) findViewById(R.id.imgBtnAdd);
        edtTxtNum = (EditText) findViewById(R.id.edtTxtNum);
        imgBtnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMinusListener != null) {
                    onClickMinusListener.onClick(v);
                } else {
                    minusNumber();
                }
            }
        });

        imgBtnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddListener != null) {
                    onClickAddListener.onClick(v);
                } else {
                    addNumber();
                }
            }
        });
        edtTxtNum.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /**
     * An unparseable string leaves the previous value in place.
     */
    public NumberWidget setStockNumber(String stock) {
        try {
            stockNum = Integer.parseInt(stock);
        } catch (NumberFormatException e) {

        }
        return this;
    }

    public NumberWidget setLimitNumber(String limit) {
        try {
            limitNum = Integer.parseInt(limit);
        } catch (NumberFormatException e) {

        }
        return this;
    }

    /**
     * Only the exact string "1" turns limiting on; anything else, null included, turns it off.
     */
    public NumberWidget setIsLimit(String is_limit) {
        isLimit = "1".equals(is_limit);
        return this;
    }

    /**
     * The change callback fires only when the text differs from before. Text typed straight into
     * the field does not pass through here, so it raises no callback.
     */
    public NumberWidget setNumber(String num) {
        String numOld = getNumber();
        edtTxtNum.setText(num);
        if (!numOld.equals(num) && onNumChangedListener != null){
            onNumChangedListener.onNumChanged(this, getNumber());
        }
        judgeBtnStatus();
        return this;
    }

    public String getNumber() {
        return edtTxtNum.getText().toString();
    }

    /**
     * Empty or non-numeric text counts as 0.
     */
    public int getNumberInt() {
        int i = 0;
        try {
            i = Integer.parseInt(edtTxtNum.getText().toString());
        } catch (NumberFormatException e) {
        }
        return i;
    }



    public NumberWidget addNumber() {
        return ctrlGoodsNum(true);
    }

    public NumberWidget minusNumber() {
        return ctrlGoodsNum(false);
    }

    /**
     * With stock 5, limiting on and limit 3, a value of 3 enables minus and disables plus, because
     * 3 >= 3.
     */
    public NumberWidget judgeBtnStatus() {
        int num = getNumberInt();
        if (num <= 1) {
            imgBtnMinus.setEnabled(false);
        } else {
            imgBtnMinus.setEnabled(true);
        }

        if (isMax(num)) {
            imgBtnAdd.setEnabled(false);
        } else {
            imgBtnAdd.setEnabled(true);
        }

        return this;
    }

    private boolean isMax(int num) {
        if (isLimit) {
            return num >= stockNum || num >= limitNum;
        } else {
            return num >= stockNum;
        }
    }

    /**
     * Results below 1 are clamped to "1": minus on "1" gives 0, which becomes "1", and plus on
     * empty text gives 0 + 1 = 1. The maximum is not checked here.
     */
    private NumberWidget ctrlGoodsNum(boolean isAdd) {
        try {
            int numInt;
            if (isAdd) {
                numInt = getNumberInt() + 1;
            } else {
                numInt = getNumberInt() - 1;
            }
            if (numInt <= 1) {
                setNumber("1");
            } else {
                setNumber(String.valueOf(numInt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * After this is set, a plus tap no longer changes the number unless the listener calls
     * addNumber itself.
     */
    public NumberWidget setOnAddClickListener(OnClickListener onClickAddListener) {
        this.onClickAddListener = onClickAddListener;
        return this;
    }

    public NumberWidget setOnMinusClickListener(OnClickListener onClickMinusListener) {
        this.onClickMinusListener = onClickMinusListener;
        return this;
    }

    public NumberWidget setOnNumberInputFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        return this;
    }

    public NumberWidget setOnNumChangedListener(OnNumChangedListener onNumChangedListener) {
        this.onNumChangedListener = onNumChangedListener;
        return this;
    }

    /**
     * Receives the widget and its new text after a setNumber call has changed it.
     */
    public interface OnNumChangedListener{
        void onNumChanged(NumberWidget widget, String num);
    }
}
