/*
 * Shows a popup listing all the sub-orders that make up one grouped order, with a combined total,
 * a goods count and one action button. The constructor wires the views and the button from the
 * given OrderInfo and type. The list stays empty until onReload fetches the group by the order's
 * out_order_sn, parses the reply with Gson and hands the sub-orders to the nested adapter. That
 * adapter draws one row per sub-order with an inner view per goods item, while the button passes
 * type and order back through the callback and closes the popup.
 */
package com.galmenex.view.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.bean.OrderInfo;
import com.galmenex.bean.OrderTotalPayBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 此页面显示某订单下的所有订单
 */

public class OrderTotalPayPop extends BasePop {

    private BaseActivity baseActivity ;
    private RelativeLayout bottomLayout ;
    private IRecyclerView recyclerView ;
    private Button btnSubmit ;
    private ImageView close ;
    private TextView
            num
            , txtAmount
            ;

    /**
     * Receives the type given at construction and the same OrderInfo when the action button is
     * pressed; the popup itself performs no payment or cancel.
     */
    public interface OrderTotalPayPopCallback{
        void onClick(int type, OrderInfo orderInfo) ;
    }

    private int type ; // 0非待付款1待付款
    private OrderTotalPayPopCallback callback ;
    private OrderInfo orderInfo ;
    public OrderTotalPayPop(BaseActivity baseActivity, OrderInfo orderInfo, int type, OrderTotalPayPopCallback callback) {
        super(baseActivity, R.layout.pop_order_total_pay_galmenex, true);
        this.baseActivity = baseActivity ;
        this.type = type ;
        this.callback = callback ;
        this.orderInfo = orderInfo ;
        initView();
        // Runs after initView because recyclerView is only looked up there; in the reverse order
        // the layout manager would be set on null.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerView, android.R.color.transparent, 0);
    }

    // 初始化
    private void initView() {
        close = (ImageView) getContentView().findViewById(com.galmenex.R.id.close);
        recyclerView = (IRecyclerView) getContentView().findViewById(R.id.recyclerView) ;
        bottomLayout = (RelativeLayout) getContentView().findViewById(com.galmenex.R.id.bottomLayout) ;

        num = (TextView) getContentView().findViewById(com.galmenex.R.id.num);
        txtAmount = (TextView) getContentView().findViewById(com.galmenex.R.id.txtAmount);
        btnSubmit = (Button) getContentView().findViewById(com.galmenex.R.id.btnSubmit);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller is told before the popup closes, and what the action actually does is
                // left entirely to the callback.
                callback.onClick(type, orderInfo);
                dismissPop() ;
            }
        });

        // Only 1 shows 付款; 0 and any other value show 取消订单.
        if(1 == type){
            btnSubmit.setText("付款") ;
        }else {
            btnSubmit.setText("取消订单") ;
        }
    }

    /**
     * The list is filled only here. The showBar call is matched by closeBar on both success and
     * error, and on error the views keep whatever they showed before.
     */
    public void onReload(boolean isPullDownToRefresh) {
        baseActivity.showBar();

        baseActivity.request(baseActivity.getRequest().groupOrders(orderInfo.getOut_order_sn()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String responseStr) {
                baseActivity.closeBar();
                Gson gson = new Gson();
                OrderTotalPayBean orderTotalPayBean = gson.fromJson(responseStr, OrderTotalPayBean.class);
                // The total is shown as sent, prefixed with ￥ and with no number formatting.
                txtAmount.setText("￥"+orderTotalPayBean.getTotal());

                // Counts goods entries across all sub-orders, not their quantities; for example,
                // two sub-orders with 2 and 3 goods give "共5件".
                int count = 0 ;
                for(int i=0; i<orderTotalPayBean.getList().size(); ++i){
                    for(int j=0; j<orderTotalPayBean.getList().get(i).getGoods().size(); ++j){
                        ++count;
                    }
                }
                num.setText("共"+count+"件");
                // A new adapter is built on each reload, so the results replace earlier ones
                // instead of appending to them.
                OrderTotalPayPopAdp orderTotalPayPopAdp = new OrderTotalPayPopAdp(baseActivity, orderTotalPayBean.getList());
                recyclerView.setIAdapter(orderTotalPayPopAdp);
                orderTotalPayPopAdp.notifyDataSetChanged();

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                baseActivity.closeBar();
            }
        });
    }

    /**
     * Binds one sub-order per row; the ImageLoader is created once per adapter and shared by every
     * goods image in it.
     */
    public static class OrderTotalPayPopAdp extends CNBaseAdp<OrderTotalPayBean.ListBean> {
        Context context ;
        ImageLoader imageLoader ;

        public OrderTotalPayPopAdp(Context context, @Nullable List<OrderTotalPayBean.ListBean> data) {
            super(context, R.layout.adp_order_total_pay_pop_item, data);
            this.context = context ;
            imageLoader = new ImageLoader(context);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderTotalPayBean.ListBean orderInfo) {
            LinearLayout lltGoods = helper.getView(com.galmenex.R.id.lltGoods);
            // Recycled item views still hold the previous order's goods
            lltGoods.removeAllViews();
            // A sub-order with no goods gets an empty block and shows "共0件".
            for(OrderTotalPayBean.ListBean.GoodsBean goodsInfo :orderInfo.getGoods()){
                lltGoods.addView(getItemGoodsView(goodsInfo));
            }
            helper.setText(R.id.ordersn, orderInfo.getOrder_sn());
            helper.setText(com.galmenex.R.id.txtAmount, "￥"+orderInfo.getActual_payment());
            // Counts only this sub-order's goods entries, unlike the popup-wide count in onReload.
            helper.setText(com.galmenex.R.id.num, "共"+orderInfo.getGoods().size()+"件");
        }

        private View getItemGoodsView(OrderTotalPayBean.ListBean.GoodsBean goodsInfo){
            // Inflated without a parent, so the item's root layout attributes are not applied and
            // lltGoods gives it default ones.
            View v = LayoutInflater.from(context).inflate(R.layout.adp_order_total_pay_pop_inside_item, null) ;
            ImageView imgGoods = v.findViewById(com.galmenex.R.id.imgGoods);
            imageLoader.load(imgGoods, goodsInfo.getImage());
            TextView txtName = v.findViewById(com.galmenex.R.id.txtName);
            txtName.setText(goodsInfo.getGoods_name());
            return v ;
        }
    }
}
