/*
 * Provides a quantity stepper with minus, an editable number and plus, bounded below by 1 and
 * above by a stock count and, optionally, a purchase limit. A plus or minus click goes to an
 * external listener when one is set; otherwise it goes to addNumber or minusNumber, which step
 * through ctrlGoodsNum into setNumber. setNumber writes the text, fires onNumChanged when the text
 * changed and refreshes the enabled state of both buttons. The setters return the widget for
 * chaining, and stock and limit should be set before setNumber, because the button states are
 * computed from them at that moment.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braneza.xfxz.R;

public class NumberWidget extends LinearLayout {

    private ImageButton imgBtnMinus;
    private ImageButton imgBtnAdd;
    private EditText edtTxtNum;

    /**
     * 库存数量
     */
    private int stockNum;
    /**
     * 限购数量
     */
    private int limitNum;

    /**
     * True only when setIsLimit received "1"; while false, limitNum is ignored by isMax.
     */
    private boolean isLimit;

    private OnNumChangedListener onNumChangedListener;
    private View.OnFocusChangeListener onFocusChangeListener;

    /**
     * When set, these replace the built-in step entirely, so the widget no longer changes its own
     * number and the caller must call setNumber.
     */
    private View.OnClickListener onClickAddListener;
    private View.OnClickListener onClickMinusListener;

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
        imgBtnMinus = findViewById(R.id.imgBtnMinus);
        imgBtnAdd = findViewById(R.id.imgBtnAdd);
        edtTxtNum = findViewById(R.id.edtTxtNum);

        imgBtnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMinusListener != null) {
                    onClickMinusListener.onClick(v);
                }else{
                    minusNumber();
                }
            }
        });

        imgBtnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddListener != null) {
                    onClickAddListener.onClick(v);
                }else{
                    addNumber();
                }
            }
        });

        // Only focus changes are forwarded; text typed into the field does not go through
        // setNumber here, so it neither fires onNumChanged nor updates the buttons.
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
     * A string that cannot be parsed leaves the previous stock value, which starts at 0, and with
     * 0 the plus button stays disabled.
     */
    public NumberWidget setStockNumber(String stockNum) {
        try {
            this.stockNum = Integer.parseInt(stockNum);
        } catch (NumberFormatException e) {
        }
        return this;
    }

    public NumberWidget setStockNumberInt(int stockNum) {
        this.stockNum = stockNum;
        return this;
    }

    public NumberWidget setLimitNumber(String limitNum) {
        try {
            this.limitNum = Integer.parseInt(limitNum);
        } catch (NumberFormatException e) {
        }
        return this;
    }

    public NumberWidget setIsLimit(String is_limit) {
        // Any value other than "1", including null, turns the limit off.
        this.isLimit = "1".equals(is_limit);
        return this;
    }

    /**
     * The old text is read before writing, so the callback fires only on a real change: setting
     * "3" over "3" stays silent. The button states are refreshed either way.
     */
    public NumberWidget setNumber(String number) {
        String numOld = getNumber();
        edtTxtNum.setText(number);
        if (!numOld.equals(number) && onNumChangedListener != null) {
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
     * Example: with stock 10, limit 3 and the limit on, a count of 3 disables plus; a count of 1
     * or less disables minus. The method is public so callers can refresh the buttons after
     * changing stock or limit.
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
     * Steps from the parsed text and clamps at 1, with no upper bound here. Minus on "1" computes
     * 0, writes "1" and fires no callback because the text did not change. Plus on non-numeric
     * text starts from 0 and writes "1".
     */
    private NumberWidget ctrlGoodsNum(boolean isPlus) {
        try {
            int num;
            if (isPlus) {
                num = getNumberInt() + 1;
            } else {
                num = getNumberInt() - 1;
            }
            if (num <= 1) {
                setNumber("1");
            } else {
                setNumber(String.valueOf(num));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public NumberWidget setOnAddClickListener(OnClickListener onGoodsNumAddListener) {
        this.onClickAddListener = onGoodsNumAddListener;
        return this;
    }

    public NumberWidget setOnMinusClickListener(OnClickListener onClickMinusListener) {
        this.onClickMinusListener = onClickMinusListener;
        return this;
    }

    public NumberWidget setOnNumberInputFocusChangeListener(OnFocusChangeListener onGoodsNumInputFocusChangeListener) {
        this.onFocusChangeListener = onGoodsNumInputFocusChangeListener;
        return this;
    }

    public NumberWidget setOnNumChangedListener(OnNumChangedListener onNumChangedListener) {
        this.onNumChangedListener = onNumChangedListener;
        return this;
    }

    /**
     * Receives the widget and its new text after every setNumber call that changed the text.
     */
    public interface OnNumChangedListener {

        void onNumChanged(NumberWidget widget, String number);

    }

}
