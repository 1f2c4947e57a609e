/*
 * Routes WeChat Pay results. The stored payment kind is read and cleared, then the result goes to
 * one of four handlers: the PayManager listener, an error toast, the order-done screen, or a
 * success toast. Non-payment responses skip all of that, and every path ends in finish().
 */
package com.braneza.xfxz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.shop.PayDoneActivity;
import com.braneza.newxfxz.shop.PayOrderNewActivity;
import com.braneza.newxfxz.shop.bean.PayDoneInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.cn.draberex.util.CNToast;
import com.galmenex.common.social.pay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's callback screen. The paying screen stores its kind under SpUtils "payment_results"
 * (SHOP, VIP, SPELL, Sweep) before handing off to WeChat; with none stored the payment came from
 * the mall's PayManager, whose listener gets the answer.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The screen closes at once when handleIntent cannot parse the intent.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String from = SpUtils.getStr(SpUtils.PAYMENT_RESULTS);
            // The kind is cleared right after reading, so the next payment does not inherit it.
            SpUtils.deleteStr(SpUtils.PAYMENT_RESULTS);
            // Cancellation does not count as ok, so it reaches the cancel or failure branches
            // below.
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (TextUtils.isEmpty(from)) {
                // getInstance may return null; with no listener, the result is ignored.
                PayManager.OnPayListener l = PayManager.getInstance() == null ? null : PayManager.getInstance().getOnPayListener();
                if (l != null) {
                    if (ok) l.onPaySuccess();
                    else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) l.onPayCancel();
                    else l.onPayError(String.valueOf(resp.errCode), resp.errStr);
                }
            } else if (!ok) {
                // Any failure with a stored kind shows only a toast, and cancellation gets its own
                // text.
                CNToast.error(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            } else if ("SHOP".equals(from)) {
                // A stored farm order id marks a farm order; otherwise the food order id under
                // ORDERS_ID is used. Neither id is cleared here.
                String farmId = SpUtils.getStr(PayOrderNewActivity.FARM_ORDER_ID);
                PayDoneInfo info = TextUtils.isEmpty(farmId) ? new PayDoneInfo(PayDoneInfo.FOOD_ORDER, SpUtils.getStr(SpUtils.ORDERS_ID), PayDoneInfo.WECHAT)
                        : new PayDoneInfo(PayDoneInfo.FARM_ORDER, farmId, PayDoneInfo.WECHAT);
                // The event is posted before the done screen opens, so EventBus subscribers hear
                // of the paid order first.
                EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.ORDER_PAY_EVENT));
                // The extra key is the target's simple class name, the same convention as
                // CNBaseActivity.startActivity(Serializable, Class).
                startActivity(new Intent(this, PayDoneActivity.class).putExtra(PayDoneActivity.class.getSimpleName(), info));
            } else {
                // Any stored kind other than SHOP, such as VIP, SPELL or Sweep, gets only a
                // success toast.
                CNToast.success("支付成功");
            }
        }
        finish();
    }
}
