/*
 * Shows a countdown while it polls the server until the order in the PayDoneInfo extra is reported
 * paid. A Timer first fires after one second and then once a second, on a background thread. Each
 * tick starts an order-detail request unless one is still in flight, then counts down and posts
 * the new frame to the UI thread. The isRequest flag is shared by the timer and the response
 * callbacks. payDoneInfo.onDone ends the wait, either when the server reports status "2" or when
 * the countdown runs out.
 */
package com.braneza.newxfxz.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.order.bean.NewGoodsOrderDetailBean;
import com.braneza.newxfxz.shop.bean.PayDoneInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Without a PayDoneInfo extra, the screen closes at once and no timer is started.
 */
public class PayDoneActivity extends BaseActivity {


    private ImageView imgCutDown;

    private Timer timer;
    /**
     * Counts down from 4; each tick decrements it before showing the frame, so ticks one to four
     * show frames 3, 2, 1 and 0.
     */
    private int time = 4;
    /**
     * Indexed by the remaining time, so the frame at index 3 shows first.
     */
    private int[] resIdArr = {R.drawable.wait_one_1, R.drawable.wait_two_2, R.drawable.wait_three_3, R.drawable.wait_four_4};
    private PayDoneInfo payDoneInfo;
    private TextView txtDesc;
    /**
     * True while a status request is outstanding, so slow replies do not pile up one request per
     * tick; after a paid reply it stays true, so polling stops.
     */
    private boolean isRequest;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_pay_done;
    }

    @Override
    protected void onBindChildViews() {
        imgCutDown = (ImageView) findViewById(R.id.imgCutDown);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        isRequest = false;

        payDoneInfo = (PayDoneInfo) getSerializableExtra();
        if (payDoneInfo == null) {
            finish();
        } else {
            setTitleTxt("等待" + payDoneInfo.getPayTypeShow() + "支付结果");


            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isRequest) {
                        requestOrder();
                    }
                    // Pre-decrement: on the fifth tick time becomes -1, and from then on every
                    // tick calls onDone instead of drawing a frame.
                    showCutDownView(--time);
                }
            }, 1000, 1000);

        }
    }

    private void showCutDownView(final int time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (time >= 0) {
                    try {
                        imgCutDown.setImageResource(resIdArr[time]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The countdown has run out, so the wait ends whatever the payment status is.
                    payDoneInfo.onDone(PayDoneActivity.this);
                }
            }
        });
    }

    private void setPaySuccessView() {
        imgCutDown.setImageResource(R.drawable.wait_ok);
        txtDesc.setText(payDoneInfo.getPayTypeShow() + "支付已完成");
    }

    private void requestOrder() {
        isRequest = true;
        // Farm orders and all other orders use different endpoints and response shapes; the farm
        // branch parses the data part, and the other branch parses the whole response.
        if ("farm_order".equals(payDoneInfo.getFrom())) {
            request(getRequest().getOrderDetail(getCurrentUserId(), payDoneInfo.getOrderId()), new ResponseListener() {
                @Override
                public void onNetError(int errorCode, String error) {
                    // Clearing the flag lets the next tick retry after a network failure.
                    isRequest = false;
                }

                @Override
                public void onDataSuccess(String data, String allData) {
                    FarmOrderInfo farmOrderInfo = new Gson().fromJson(data, FarmOrderInfo.class);
                    // Only status "2" counts as paid; any other value clears the flag so the next
                    // tick polls again.
                    if ("2".equals(farmOrderInfo.getNew_order_status())) {
                        setPaySuccessView();
                        payDoneInfo.onDone(PayDoneActivity.this);
                    } else {
                        isRequest = false;
                    }
                }
            });
        } else {
            request(getRequest().getFoodOrderDetail(getCurrentUserId(), payDoneInfo.getOrderId()), new ResponseListener() {
                @Override
                public void onNetError(int errorCode, String error) {
                    isRequest = false;
                }

                @Override
                public void onDataSuccess(String data, String allData) {
                    NewGoodsOrderDetailBean newGoodsOrderDetailBean = new Gson().fromJson(allData, NewGoodsOrderDetailBean.class);
                    // Only the first entry of the info list is checked.
                    NewGoodsOrderDetailBean.InfoBean goodsOrderDetailInfo = newGoodsOrderDetailBean.getInfo().get(0);
                    if ("2".equals(goodsOrderDetailInfo.getPay_status())) {
                        setPaySuccessView();
                        payDoneInfo.onDone(PayDoneActivity.this);
                    } else {
                        isRequest = false;
                    }
                }
            });
        }
    }

    @Override
    protected void onReloadData(boolean isReset) {

    }

    /**
     * Left empty so the back key cannot leave the screen while the payment result is pending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops further ticks from polling and calling onDone after the activity is
            // destroyed.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
