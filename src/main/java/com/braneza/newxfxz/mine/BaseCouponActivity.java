/*
 * Base for activities that let a user trade a coupon for red packets. getCouponRedPacketList
 * fetches the packets the coupon would yield, parses the JSON list and opens a dialog with the
 * coupon's texts and one row per packet. The dialog's exchange button sends the exchange request
 * and, on success, opens MyPayRedActivity and finishes this screen. A loading bar is shown before
 * each request and closed in both the success and error callbacks.
 */
package com.braneza.newxfxz.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.view.AlertWidget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.red.bean.ExchangeRedPacketInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public abstract class BaseCouponActivity extends BaseActivity{
    /**
     * Only couponId reaches the request; the other arguments are just shown in the dialog. The
     * dialog opens only on success, so a network error hides the loading bar without any message.
     */
    public void getCouponRedPacketList(final String type, final String name, final String desc, final String money, final String couponId){
        showBarTxtLoading();
        request(getRequest().getCouponRedPacketList(getCurrentUserId(),couponId), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // The TypeToken keeps the element type, so Gson builds ExchangeRedPacketInfo
                // objects rather than generic maps.
                List<ExchangeRedPacketInfo> exchangeRedPacketInfoList = new Gson().fromJson(data,new TypeToken<List<ExchangeRedPacketInfo>>(){}.getType());
                showAlert(type,name,desc,money,couponId,exchangeRedPacketInfoList);

            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    private void showAlert(final String type, final String name, final String desc, final String money, final String couponId, List<ExchangeRedPacketInfo> exchangeRedPacketInfoList){
        final AlertWidget alertWidget = new AlertWidget(this);
        alertWidget.show(R.layout.alert_exchange_coupon_redpacket);
        // The views are looked up from the dialog window after show() has inflated the layout into
        // it.
        TextView txtCouponType = (TextView) alertWidget.getWindow().findViewById(R.id.txtCouponType);
        TextView txtCouponMoney = alertWidget.getWindow().findViewById(R.id.txtCouponMoney);
        TextView txtCouponName = (TextView) alertWidget.getWindow().findViewById(R.id.txtCouponName);
        TextView txtCouponDesc = (TextView) alertWidget.getWindow().findViewById(R.id.txtCouponDesc);
        txtCouponName.setText(name);
        txtCouponDesc.setText(desc);
        txtCouponMoney.setText(money);
        txtCouponType.setText(type);
        View imgClose = alertWidget.getWindow().findViewById(R.id.imgClose);
        LinearLayout lltRedPacket = (LinearLayout) alertWidget.getWindow().findViewById(R.id.lltRedPacket);
        TextView btnExchange = (TextView) alertWidget.getWindow().findViewById(R.id.btnExchange);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidget.close();
            }
        });
        // One row is appended per packet; an empty list leaves the container empty but the dialog
        // still shows.
        for (ExchangeRedPacketInfo exchangeRedPacketInfo:exchangeRedPacketInfoList){
            lltRedPacket.addView(getRedPacketView(exchangeRedPacketInfo));
        }
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBarTxtLoading();
                // The same couponId is sent again. On error the dialog stays open and only the
                // loading bar closes.
                request(getRequest().exchangeCouponRedPacket(getCurrentUserId(),couponId), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        alertWidget.close();
                        startActivity(MyPayRedActivity.class);
                        finish();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
            }
        });

    }

   private View getRedPacketView(ExchangeRedPacketInfo info){
        // Inflated with a null parent because addView attaches it later, so the root layout
        // attributes of the item are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.item_redpacket_exchange,null);
        TextView txtRedPacketMoney =  view.findViewById(R.id.txtRedPacketMoney);
        TextView txtRedPacketDesc = view.findViewById(R.id.txtRedPacketDesc);
        TextView txtRedPacketName = view.findViewById(R.id.txtRedPacketName);
        TextView txtRedPacketCount = view.findViewById(R.id.txtRedPacketCount);
        txtRedPacketMoney.setText(info.getMoney());
        // Appends the unit character to the count; for example, a num of 3 shows as "3张".
        txtRedPacketCount.setText(info.getNum()+"张");
        txtRedPacketDesc.setText(info.getAva_str());
        txtRedPacketName.setText(info.getTitle());
        return view;
   }
}
