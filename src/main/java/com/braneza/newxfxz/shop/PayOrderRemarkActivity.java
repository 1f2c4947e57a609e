/*
 * Collects a free-text remark for an order and returns it to other screens through EventBus. The
 * view is inflated and bound in onCreate, and a text watcher keeps a "length/50" label up to date
 * as the user types. When the toolbar's left button is pressed, the current text is posted as a
 * CONFIRM_ORDER_RED_REMARK message event, and then the base class's left-button handling runs.
 */
package com.braneza.newxfxz.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;

public class PayOrderRemarkActivity extends BaseActivity {


    private RelativeLayout layoutToolbar;
    private TextView leftText;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView rightText;
    private View right;
    private RelativeLayout titleLayout;
    private ImageView titleImage;
    private TextView titleText;
    private RelativeLayout payRemarkEditLayout;
    private EditText payRemarkEdit;
    private TextView payRemarkEditLenth;
    private Button payRemarkBtn;
    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_remark);
        layoutToolbar = (RelativeLayout) findViewById(R.id.layout_toolbar);
        leftText = (TextView) findViewById(R.id.left_text);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightText = (TextView) findViewById(R.id.right_text);
        right = findViewById(R.id.right);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleImage = (ImageView) findViewById(R.id.title_image);
        titleText = (TextView) findViewById(R.id.title_text);
        payRemarkEditLayout = (RelativeLayout) findViewById(R.id.pay_remark_edit_layout);
        payRemarkEdit = (EditText) findViewById(R.id.pay_remark_edit);
        payRemarkEditLenth = (TextView) findViewById(R.id.pay_remark_edit_lenth);
        payRemarkBtn = (Button) findViewById(R.id.pay_remark_btn);


        titleText.setText("添加备注");
        leftBtn.setVisibility(View.VISIBLE);


        // Tapping anywhere in the surrounding box moves focus to the edit field, so the whole area
        // acts as the input target.
        payRemarkEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRemarkEdit.requestFocus();
            }
        });

        //实时监听控件里面的值
        payRemarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full current text rather than the changed span; typing "abc"
                // shows "3/50". The 50 is fixed label text, and the code here enforces no limit.
                payRemarkEditLenth.setText(payRemarkEdit.getText().toString().length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void leftOnclick(View view ){
        // Whatever is in the field is sent, including an empty string when nothing was typed.
        MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_RED_REMARK, payRemarkEdit.getText().toString());
        EventBus.getDefault().post(messageEvent);
        // The post comes before the base handler, so subscribers receive the remark before the
        // base left-button behaviour runs.
        super.leftOnclick(view);

    }

}
