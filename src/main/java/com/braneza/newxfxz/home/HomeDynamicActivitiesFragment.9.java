package com.braneza.newxfxz.home;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.adpter.PopWindowAdapter;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.mine.vip.SuperVipActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.LocationUtils;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.bean.MyEventBus;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener,View.OnTouchListener ,DownloadManager.downLoadSize{

    private CustomPopWindow userPacketWindow , mListPopWindow;
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    protected LocationUtils locationUtils;
    private List<AddressManage.DataBean> mAddressManagebean;
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans = new ArrayList<>();
    boolean act_dx1 = false;
    boolean act_dx2 = false;
    boolean act_dx3 = false;
    boolean act_dx4 = false;
    /**
     * Sort order passed to homeIntegration on reload; it survives event-driven reloads.
     */
    private String myOrder = "3";
    /**
     * Current result page; reset to 1 whenever the list is reloaded.
     */
    private int mPage = 1;
    /**
     * Set when the address list should follow the other popups; each consumer clears it before
     * showing the list.
     */
    private boolean addresspop = false;
    private boolean isUser = true;

    private void request(String type) {
        OkGo.<String>post("https://www.shop.example/api_promote.php?act=update_userinfo")
                .params("user_id", SpUtils.getStr("userid"))
                .params("city", SpUtils.getStr("city"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            LoginSuccess loginSuccess = gson.fromJson(json, LoginSuccess.class);
                            // Navigation only happens when user_info and its headimg are present;
                            // otherwise, and on any parse or null error in the catch below, the
                            // callback does nothing.
                            if (loginSuccess != null && loginSuccess.getUser_info() != null && loginSuccess.getUser_info().getHeadimg() != null) {

                                // type "1" picks between the member pages; any other type picks
                                // between the promoter pages.
                                if (type.equals("1")){
                                    // Only is_vip exactly "0" opens SuperMembersActivity; null or
                                    // any other value opens SuperVipActivity.
                                    if(loginSuccess.getData().getIs_vip() != null && loginSuccess.getData().getIs_vip().equals("0")){
                                        startActivity(new Intent(mContext,SuperMembersActivity.class));
                                    }else{
                                        startActivity(new Intent(mContext, SuperVipActivity.class));
                                    }
                                }else {

                                    // Only is_promotor exactly "0" opens ApplyPromotersActivity;
                                    // null or any other value opens PromotersActivity.
                                    if(loginSuccess.getData().getIs_promotor() != null && loginSuccess.getData().getIs_promotor().equals("0")){
                                        startActivity(new Intent(mContext,ApplyPromotersActivity.class));

                                    }else{
                                        startActivity(new Intent(mContext,PromotersActivity.class));
                                    }

                                }

                                isUser = true;

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying location is wrapped so that a null locationUtils or a failure there still
        // lets the popups close and the EventBus unregister run.
        try {
            locationUtils.destroyLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(userPacketWindow != null){
            userPacketWindow.dissmiss();
        }
        if(mListPopWindow != null){
            mListPopWindow.dissmiss();
        }

        // Pairs with the @Subscribe handler below; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it dismisses a popup and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddress(MyEventBus event) {
        switch (event.eventCode) {
            // Event code 0 reloads the list from page 1 with the current sort order; every other
            // code is ignored.
            case 0:
                if(mListPopWindow != null){
                    mListPopWindow.dissmiss();
                }
                // The list, the four act_dx flags and the page must be reset before the reload so
                // old results are not mixed with page 1.
                shopListBeans.clear();
                act_dx1 = false;
                act_dx2 = false;
                act_dx3 = false;
                act_dx4 = false;
                mPage = 1;
                DialogHelper.getInstance().show(mContext,"请稍等...");
                homeIntegration(myOrder);

                break;
            default:
                break;
        }
    }

    private void showPopListView(){//显示PopupWindow
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        handleListView(contentView);
        // Width 4/5 and height 2/5 of the display, e.g. 1080x1920 gives 864x768. Outside taps do
        // not dismiss, so img_back is the way out.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth()*4/5, display.getHeight()* 2/5)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void handleListView(final View contentView){
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter holds this same list instance, so the response is added in place and
        // refreshed with notifyDataSetChanged.
        mAddressManagebean = new ArrayList<>();

        final PopWindowAdapter adapter = new PopWindowAdapter(mAddressManagebean);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        OkGo.<String>get("https://www.shop.example/api/app/address.php?act=user_address_list&user_id="+SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        AddressManage addressManage = gson.fromJson(json, AddressManage.class);

                        // An empty data list adds nothing and a failed request leaves the popup
                        // showing an empty list.
                        if (addressManage.getData().size() >= 1) {
                            mAddressManagebean.addAll(addressManage.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                    }
                });

        TextView txt_else_address = contentView.findViewById(R.id.txt_else_address);
        txt_else_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(),AddressManageActivity.class));

            }
        });

        ImageView img_back = contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }

    private void userpacket() {
        if(SpUtils.getStr("longitude") == null){

        }

    }

    //新用户红包的弹窗
    private void showPopRed(final ALLHomeIntegrationBean.InfoBean.NewUserRedBean userPacketBean) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_red_envelope, null);

        // Width 5/6 and height 3/4 of the display, e.g. 1080x1920 gives 900x1440.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .size((display.getWidth() * 5) / 6, (display.getHeight() * 3) / 4).enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        final TextView txt_red_money = contentView.findViewById(R.id.txt_red_money);
        final TextView txt_red_number = contentView.findViewById(R.id.txt_red_number);
        final TextView txt_red_all = contentView.findViewById(R.id.txt_red_all);
        final TextView txt_red_remark = contentView.findViewById(R.id.txt_red_remark);

        final LinearLayout layout_red_two = contentView.findViewById(R.id.layout_red_two);
        final LinearLayout layout_red_bag = contentView.findViewById(com.galmenex.R.id.layout_red_bag);

        txt_red_remark.setText(""+userPacketBean.getList().getRemark());

        txt_red_money.setText(userPacketBean.getList().getSmal_money()+"元/个");
        txt_red_number.setText(userPacketBean.getList().getNumber()+"个");
        txt_red_all.setText(userPacketBean.getList().getMoney()+"元");

        ImageView img_back = contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();
                    // Closing the red packet popup opens the pending address list once, clearing
                    // addresspop first.
                    if(addresspop){
                        addresspop = false;
                        showPopListView();
                    }
                }
            }
        });

        ImageView img_have = contentView.findViewById(R.id.img_have);
        img_have.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in gets the popup closed and the login page; the packet
                // request only runs after confirming in the dialog.
                if(!SpUtils.getBool("login")){

                    if(userPacketWindow != null){
                        userPacketWindow.dissmiss();
                    }
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));

                }else {

                    new BaseAlertDialog(mContext).builder().setMsg("是否拆开新用户大礼包")
                            .setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    DialogHelper.getInstance().show(getActivity(),"加载中...");
                                    CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getUserpacketByCity(SpUtils.getStr("userid"),userPacketBean.getList().getHid(),SpUtils.getStr("city") , SpUtils.getStr("longitude") ,SpUtils.getStr("latitude") , SpUtils.getStr("district")),
                                            null, new ResponseListener<String>() {
                                                @Override
                                                public void onDataSuccess(String data, String allData) {

                                                    // On success the unopened bag view is swapped for
                                                    // the second stage view inside the same popup.
                                                    layout_red_bag.setVisibility(View.GONE);
                                                    layout_red_two.setVisibility(View.VISIBLE);


                                                    // The loading dialog is closed on both the success
                                                    // and the network error path.
                                                    DialogHelper.getInstance().close();
                                                }

                                                @Override
                                                public void onNetError(int errorCode, String errorMsg) {
                                                    DialogHelper.getInstance().close();
                                                }

                                            }, false);


                                }
                            }).setCancelButton("取消", null).show();

                }

            }
        });

        ImageView img_back_two = contentView.findViewById(R.id.img_back_two);
        img_back_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();
                    if(addresspop){
                        addresspop = false;
                        showPopListView();
                    }
                }
            }
        });

        ImageView img_detail_two = contentView.findViewById(R.id.img_detail_two);
        img_detail_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    userPacketWindow.dissmiss();

                    // promoters_level "0" opens the application page; any other stored value opens
                    // the promoters page.
                    if(SpUtils.getStr("promoters_level").equals("0")){
                        startActivity(new Intent(mContext,ApplyPromotersActivity.class));
                    }else{
                        startActivity(new Intent(mContext,PromotersActivity.class));
                    }
                }
            }
        });

    }

    // Shows the popups in a chain: each index falls through to the next when it has nothing to show
    public void showPop(int position){

        switch (position){

            case -1:
                showPopPilotPage();
                break;
            case 0:
                // Step 0 shows the new-user red packet when is_show is 1, otherwise moves on to
                // step 1.
                if(allHomeIntegrationBean.getInfo().getNewUserRed().getIs_show() == 1)
                {
                    showPopRedNew(allHomeIntegrationBean.getInfo().getNewUserRed());
                }else {
                    showPop(1);
                }
                break;
            case 1://天降红包
                if(allHomeIntegrationBean.getInfo().getSkyDownRed().getIs_show() == 1)
                {
                    // Clearing is_show before the popup opens makes this bean show the sky-down
                    // red packet only once; a later showPop(1) falls through to the supplier red
                    // packet or to step 2.
                    allHomeIntegrationBean.getInfo().getSkyDownRed().setIs_show(0);
                    showSkyDownRed(allHomeIntegrationBean.getInfo().getSkyDownRed());

                }else {

                    // getSuppDownRed() may be null and is checked, unlike getSkyDownRed() above; a
                    // missing or hidden one continues the chain at step 2.
                    if(allHomeIntegrationBean.getInfo().getSuppDownRed() != null &&  allHomeIntegrationBean.getInfo().getSuppDownRed().getIs_show() == 1){

                        allHomeIntegrationBean.getInfo().getSuppDownRed().setIs_show(0);
                        showSkyDownShopRed(allHomeIntegrationBean.getInfo().getSuppDownRed().getList() , false);

                    }else {
                        showPop(2);
                    }
                }
                break;

            case 2:// 店铺红包

                // Any exception here, such as a null supplier_redpacket, info or give_type, is
                // treated as "nothing to show" and moves the chain on to step 3.
                try{
                    if("1".equals(allHomeIntegrationBean.getInfo().getSupplier_redpacket().getIs_show())){

                        // give_type "0" opens showShopRed; every other value, including null,
                        // opens showShopNeedgetRed.
                        if("0".equals(allHomeIntegrationBean.getInfo().getSupplier_redpacket().getGive_type())){
                            showShopRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                        }
                        else {
                            showShopNeedgetRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                        }
                    }else {
                        showPop(3);
                    }
                }catch (Exception e){
                    showPop(3);
                }

                break;
            case 3:
                // The update prompt shows only when is_show_update is "1"; otherwise the chain
                // moves to the address step.
                if("1".equals(allHomeIntegrationBean.getInfo().getVersion().getIs_show_update())){
                    showUpdateApk(allHomeIntegrationBean.getInfo().getVersion());
                }else {
                    showPop(4);
                }

                break;
            case 4:
                // The flag is cleared before the list opens, so the address popup is shown at most
                // once per set of addresspop.
                if(addresspop)
                {
                    addresspop = false;
                    showPopListView();
                }
                break;
            default:
                break;

        }
    }

    private void showPopPilotPage(){
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_pilot_page, null);
        // userPacketWindow is reused for several popups, so any window it still holds is dismissed
        // before the field is replaced.
        if(userPacketWindow != null){
            userPacketWindow.dissmiss();
        }
        // Full display size, so the guide page covers the whole screen.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .size((display.getWidth()), (display.getHeight())).enableOutsideTouchableDissmiss(false)
                .create().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //点击跳过
        ImageView img_back1 = contentView.findViewById(R.id.close_btn);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPacketWindow != null){
                    // Stores pilot_page as 1 when skipped, then continues the popup chain from
                    // step 0.
                    SpUtils.saveInt("pilot_page",1);
                    userPacketWindow.dissmiss();
                    showPop(0);

                }
            }
        });

    }

}
