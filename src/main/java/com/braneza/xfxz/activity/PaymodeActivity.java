/*
 * Lets the user pick a payment method from a radio group, confirming each choice with a toast.
 * Back and the pay button both just close the screen; no payment is started and the choice is not
 * passed on.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;

public class PaymodeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView top_view_back;
    private TextView top_view_text;
    private RadioGroup rg_paymode;
    private Button pay_mode_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymode);
        initView();
    }

    private void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        rg_paymode = (RadioGroup) findViewById(R.id.rg_paymode);
        pay_mode_commit = (Button) findViewById(R.id.pay_mode_commit);
        top_view_text.setText("支付方式");
        pay_mode_commit.setOnClickListener(this);
        top_view_back.setOnClickListener(this);
        rg_paymode.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back://返回
                finish();
                break;
            case R.id.pay_mode_commit://立即支付
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rd_pay_zhifb:
                Toast.makeText(this, "您选择了支付宝", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rd_pay_weix:
                Toast.makeText(this, "您选择了微信", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rd_pay_upay:
                Toast.makeText(this, "您选择了银联", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
