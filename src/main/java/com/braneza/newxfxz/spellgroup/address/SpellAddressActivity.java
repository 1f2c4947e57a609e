/*
 * Shows the user's delivery addresses for one supplier and lets the user pick one. initView wires
 * up the header, the add button and an adapter bound to mAddressManages. loadData posts user_id
 * and supplier_id, parses the JSON reply with Gson, refills that list and refreshes the adapter.
 * It runs from initData and again on every onResume, so the list reloads after the add or edit
 * screen closes. Tapping a row whose type is "1" posts a SpellEventBus with eventCode 1 and the
 * chosen address, then closes the screen; any other row shows an error bubble for 2000 ms.
 */
package com.braneza.newxfxz.spellgroup.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.address.bean.SpellAddressBean;
import com.braneza.newxfxz.spellgroup.bean.SpellEventBus;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddNewAddressActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址收货
 */
public class SpellAddressActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView top_view_back;
    private TextView top_view_text;
    private Button btn_address_add;

    private SpellAddressAdapter spellAddressAdapter;

    /**
     * Backing list handed to the adapter; loadData clears and refills this same instance rather
     * than assigning a new one, so the adapter keeps seeing the current rows.
     */
    private List<SpellAddressBean.InfoBean> mAddressManages = new ArrayList<>();
    private boolean isAddress = false;

    /**
     * Holds the last parsed response; it stays null until the first onSuccess, and the click
     * handler reads rows from it by position.
     */
    private SpellAddressBean spellAddressBean;

    private RecyclerView recycler;
    @Override
    public int getLayoutId() {
        return R.layout.activity_addreess_can_use;
    }

    @Override
    public void initView() {
        top_view_back = findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);

        top_view_text = findViewById(R.id.top_view_text);
        top_view_text.setText("收货地址");

        btn_address_add = findViewById(R.id.btn_address_add);
        btn_address_add.setOnClickListener(this);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        spellAddressAdapter = new SpellAddressAdapter(this, mAddressManages);
        spellAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes spellAddressBean.getInfo() directly, which lines up with
                // the adapter rows because mAddressManages was filled from that same list; type
                // "1" marks a usable address.
                if (spellAddressBean.getInfo().get(position).getType().equals("1")){
                    SpellEventBus eventBus = new SpellEventBus();
                    eventBus.eventCode = 1;
                    eventBus.data = spellAddressBean.getInfo().get(position);
                    // Subscribers on the default EventBus receive the chosen InfoBean in data
                    // under eventCode 1, and finish then returns to the screen below.
                    EventBus.getDefault().post(eventBus);
                    finish();
                }else {
                    LemonBubble.showError(SpellAddressActivity.this, "该地址不可用", 2000);
                }
            }
        });
        recycler.setAdapter(spellAddressAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes an address added or edited in AddNewAddressActivity appear as soon
        // as the user comes back.
        loadData();
    }

    private void loadData() {
        // The request is tagged with this activity and uses a fixed cache key with
        // CacheMode.DEFAULT; supplier_id is read from the extra of the Intent that started this
        // screen.
        OkGo.post("http://api.example/IsAddress")
                .tag(this)
                .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)
                .params("user_id", SpUtils.getStr("userid"))
                .params("supplier_id", getIntent().getStringExtra("supplier_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        spellAddressBean = gson.fromJson(s, SpellAddressBean.class);
                        mAddressManages.clear();
                        mAddressManages.addAll(spellAddressBean.getInfo());
                        spellAddressAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;

            case R.id.btn_address_add:
                isAddress = true;
                Intent intent = new Intent(SpellAddressActivity.this, AddNewAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
