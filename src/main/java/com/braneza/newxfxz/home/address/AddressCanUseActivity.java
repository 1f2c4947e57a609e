/*
 * Lists the user's shipping addresses for one supplier and lets the user pick one for an existing
 * order. loadData posts the user id saved under "userid" and the "supplier_id" intent extra,
 * parses the reply into useAddreesBean, and refills mAddressManages, which is the same list object
 * the adapter renders. Because of that, initView must already have built the adapter before a load
 * completes. Tapping a usable row posts that address with the "order_id" extra, parses the reply
 * as a ConfirmOrderBean, sends it on the default EventBus and closes the screen. The list is
 * fetched again on every resume, so addresses added or edited in AddNewAddressActivity show up on
 * return.
 */
package com.braneza.newxfxz.home.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.address.bean.UseAddreesBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.ConfirmOrderBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddressCanUseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView top_view_back;
    private TextView top_view_text;
    private Button btn_address_add;
    private RecyclerView recycler;
    /**
     * Shared with useAddressAdapter, which receives this very list in initView. It is only cleared
     * and refilled, never reassigned, so notifyDataSetChanged shows the new rows.
     */
    private List<UseAddreesBean.InfoBean> mAddressManages = new ArrayList<>();
    private UseAddressAdapter useAddressAdapter;
    /**
     * Holds the last parsed list response. Item clicks read the tapped entry from its getInfo() by
     * adapter position, which matches mAddressManages because that list is copied from getInfo()
     * in the same order.
     */
    private UseAddreesBean useAddreesBean;
    private boolean isAddress = false;

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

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
        initView();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // isRefresh is ignored, so every reload, whether a refresh or not, fetches the whole list
        // again.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, and not only once at creation, picks up addresses created or edited in
        // another screen after the user comes back.
        loadData();
    }

    private void loadData() {
        this.showBarLoading();
        PostRequest postRequest = OkGo.post("https://www.shop.example/jiemouth.php?act=isAddressList")
                .params("user_id", SpUtils.getStr("userid"))
                .params("supplier_id",getIntent().getStringExtra("supplier_id"));
        postRequest.tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The content state is switched on before parsing. The rows appear once
                        // the adapter is notified below.
                        isShowContent(true);
                        Gson gson = new Gson();
                        useAddreesBean = gson.fromJson(s, UseAddreesBean.class);
                        // Clearing and then calling addAll keeps the adapter's list reference. A
                        // reply with an empty info array leaves the screen with no rows.
                        mAddressManages.clear();
                        mAddressManages.addAll(useAddreesBean.getInfo());
                        useAddressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the current rows are kept in the list, and the base class's
                        // error state is shown.
                        isShowError(true);
                    }
                });

    }

    /**
     * This must run before the first successful load, because the load callback calls
     * notifyDataSetChanged on the adapter created here.
     */
    public void initView() {
        top_view_back = findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        top_view_text = findViewById(R.id.top_view_text);
        top_view_text.setText("收货地址");
        btn_address_add = findViewById(R.id.btn_address_add);
        btn_address_add.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        useAddressAdapter = new UseAddressAdapter(this, mAddressManages);
        useAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose is_usable is exactly the string "1" can be chosen. Any other
                // value goes to the error bubble in the else branch, and no request is sent.
                if (useAddreesBean.getInfo().get(position).getIs_usable().equals("1")) {
                    showBarTxtLoading();
                    final UseAddreesBean.InfoBean infoBean = useAddreesBean.getInfo().get(position);
                    // Sends the chosen address id and its latitude and longitude, together with
                    // the supplier and order ids taken from the launching intent.
                    PostRequest postRequest = OkGo.post("https://www.shop.example/jiemouth.php?act=update_order_address")
                            .params("user_id", SpUtils.getStr("userid"))
                            .params("supplier_id",getIntent().getStringExtra("supplier_id"))
                            .params("address_id", infoBean.getAddress_id())
                            .params("latitude",infoBean.getLatitude())
                            .params("longitude",infoBean.getLongitude())
                            .params("order_id",getIntent().getStringExtra("order_id"));
                    postRequest.tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    closeBar();
                                    Gson gson = new Gson();
                                    ConfirmOrderBean mConfirmOrderBean = gson.fromJson(s,ConfirmOrderBean.class);
                                    // The parsed order is posted under CONFIRM_ORDER_ADDRESS
                                    // before finish(), so any subscriber to that event type gets
                                    // the updated order as this screen closes.
                                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_ADDRESS,mConfirmOrderBean);
                                    EventBus.getDefault().post(messageEvent);
                                    finish();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // On failure the screen stays open with its list unchanged, so
                                    // the user can tap a row again.
                                    closeBar();
                                    ToastUtils.show(AddressCanUseActivity.this,"数据加载失败，请稍后再试");
                                }
                            });
                } else {
                    LemonBubble.showError(AddressCanUseActivity.this, "该地址不可用", 2000);
                }
            }
        });
        recycler.setAdapter(useAddressAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_address_add:
                isAddress = true;
                // Opened with no extras. UseAddressAdapter's edit buttons open the same activity
                // with "type" 1 and the address fields.
                Intent intent = new Intent(AddressCanUseActivity.this, AddNewAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
