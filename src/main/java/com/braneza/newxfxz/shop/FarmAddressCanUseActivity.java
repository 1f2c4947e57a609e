/*
 * Lets the user choose a delivery address for an existing farm-shop order. On creation it requires
 * the "shopId" and "outOrderSn" extras and then loads the user's addresses for that shop into a
 * list, reloading on resume so addresses added elsewhere appear. Tapping a usable address sends an
 * update request for the order. On success it posts a CONFIRM_ORDER_ADDRESS event carrying the
 * server reply and the chosen address, then closes.
 */
package com.braneza.newxfxz.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.address.UseAddressAdapter;
import com.braneza.newxfxz.home.address.bean.UseAddreesBean;
import com.braneza.newxfxz.shop.bean.ChooseFarmAddressNewInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;

/**
 * Driven by BaseActivity's lifecycle hooks; view binding happens in initView instead of the empty
 * bind hooks.
 */
public class FarmAddressCanUseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int onGetChildView() {
        return R.layout.activity_addreess_can_use;
    }

    @Override
    protected void onBindChildViews() {

    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        hideOldStatusBarSpace();
        // Both extras are needed for every request here; if either is missing or empty the screen
        // closes before any view is set up.
        shopId = getStringExtra("shopId");
        outOrderSn = getStringExtra("outOrderSn");
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(outOrderSn)) {
            finish();
            return;
        }
        initView();
        // Must run after initView, since the success callback uses useAddressAdapter.
        onReloadData(false);

    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        request(getRequest().getFarmOrderAddressList(getCurrentUserId(), shopId), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                Gson gson = new Gson();
                // Parses allData (the whole response) rather than data, and keeps the bean because
                // the click handler indexes into it.
                useAddreesBean = gson.fromJson(allData, UseAddreesBean.class);
                // The list is cleared and refilled in place because the adapter holds this same
                // list object; reassigning the field would leave the adapter showing stale rows.
                mAddressManages.clear();
                mAddressManages.addAll(useAddreesBean.getInfo());
                useAddressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                isShowError(true);

            }
        });
    }


    private ImageView top_view_back;
    private TextView top_view_text;
    private Button btn_address_add;
    private RecyclerView recycler;
    private UseAddressAdapter useAddressAdapter;
    /**
     * Shared by reference with useAddressAdapter; mutate it in place only.
     */
    private List<UseAddreesBean.InfoBean> mAddressManages = new ArrayList<>();
    private UseAddreesBean useAddreesBean;
    private boolean isAddress = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the user returns, for example from AddNewAddressActivity, so a new address
        // shows without manual refresh.
        if (isPrepared()) {
            onReloadData(false);
        }
    }

    public void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("收货地址");
        btn_address_add = (Button) findViewById(R.id.btn_address_add);
        btn_address_add.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        useAddressAdapter = new UseAddressAdapter(this, mAddressManages);

        //地址点击事件
        useAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only addresses whose is_usable is "1" can be chosen; position indexes the same
                // info list that filled the adapter.
                if (useAddreesBean.getInfo().get(position).getIs_usable().equals("1")) {
                    //点击之后选择地址返回
                    checkAddress(useAddreesBean.getInfo().get(position));
                } else {
                    // Unusable addresses show an error bubble for 2000 ms and stay on this screen.
                    LemonBubble.showError(FarmAddressCanUseActivity.this, "该地址不可用", 2000);
                }
            }

        });
        recycler.setAdapter(useAddressAdapter);
    }

    private String shopId;
    private String outOrderSn;

    // 选择其中一个地址
    private void checkAddress(final UseAddreesBean.InfoBean infoBean) {
        showBarTxtLoading();
        // Sends the address id together with its latitude and longitude, so the order update uses
        // the coordinates stored with that address.
        request(getRequest().updateOrderAddressNew(getCurrentUserId(), shopId, outOrderSn, infoBean.getAddress_id(), infoBean.getLatitude(), infoBean.getLongitude()),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        Gson gson = new Gson();
                        // This reply is read from data, not allData as in the list load.
                        ChooseFarmAddressNewInfo chooseFarmAddressInfo = gson.fromJson(data, ChooseFarmAddressNewInfo.class);
                        // Attaches the chosen address so event subscribers get both the server
                        // result and the address without another lookup.
                        chooseFarmAddressInfo.setInfoBean(infoBean);
                        MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_ADDRESS, chooseFarmAddressInfo);
                        // The event is posted before finish so the order screen receives it as
                        // this one closes.
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // On failure only the loading bar closes; the user stays here and can
                        // choose again.
                        closeBar();
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_address_add:
                isAddress = true;
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
