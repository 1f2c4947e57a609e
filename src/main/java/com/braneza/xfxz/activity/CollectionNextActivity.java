/*
 * Shows the list of items the user has received from others. initView registers with EventBus and
 * builds a vertical list whose adapter reads mCollectionWordsData, and initData requests the list
 * once through words(). words() fetches the list with OkGo, parses it with Gson and appends the
 * items to that shared list. An EventBus event with code 2 clears the list and fetches it again,
 * and onDestroy unregisters from EventBus.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.CollectionNextAdapter;
import com.braneza.xfxz.bean.CollectionWordsBean;
import com.braneza.xfxz.bean.EBUrlObject;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.braneza.xfxz.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已收他人赠送
 */
public class CollectionNextActivity extends XBaseActivity {

    private TextView tvView;
    private ImageView topViewBack;
    private TextView mTvUserName;
    private ImageView mIvIcon;
    private RecyclerView mRecyclerView;
    private List<CollectionWordsBean.InfoBean> mCollectionWordsData;
    private CollectionNextAdapter collectionNextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_words);
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy; without it onReceiverNext
        // receives no events.
        EventBus.getDefault().register(this);
        tvView = findViewById(R.id.top_view_text);
        tvView.setText("已收转赠");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvUserName = findViewById(R.id.nick_name_personal_center);
        // The shared layout also carries a user name and an avatar, which this screen hides.
        mTvUserName.setVisibility(View.GONE);
        mIvIcon = (CircleImageView) findViewById(R.id.img_person_center_head);
        mIvIcon.setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.rc_collection_words);
        mCollectionWordsData = new ArrayList<>();
        collectionNextAdapter = new CollectionNextAdapter(this);
        // The adapter keeps a reference to this list, so addAll and clear on mCollectionWordsData
        // change what it shows once notifyDataSetChanged runs.
        collectionNextAdapter.setmData(mCollectionWordsData);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(collectionNextAdapter);

    }

    @Override
    protected void initData() {
        words();
    }

    /**
     * Requests the received-gifts list and appends the results without clearing first, so a second
     * call with no clear in between would list every item twice.
     */
    private void words() {
        String shopUrl = "https://www.shop-api.example/jiemouth.php?act=jizi&type=giving_list";
        OkGo.<String>get(shopUrl)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson returns null for an empty body; the next check covers that and a
                        // missing info list, and in both cases the list is left as it was.
                        CollectionWordsBean mInfoBeanData = new Gson().fromJson(s, CollectionWordsBean.class);
                        if (mInfoBeanData != null && mInfoBeanData.getInfo() != null) {
                            mCollectionWordsData.addAll(mInfoBeanData.getInfo());
                            collectionNextAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only shows a short toast, and the list keeps whatever
                        // it held.
                        Toast.makeText(CollectionNextActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiverNext(EBUrlObject ebUrl) {
        // Only event code 2 does anything; every other code is ignored.
        switch (ebUrl.eventCode) {
            case 2:
                // The cleared list is redrawn at once; onSuccess notifies the adapter again when
                // the new response arrives.
                mCollectionWordsData.clear();
                collectionNextAdapter.notifyDataSetChanged();
                words();
                break;
        }
    }
}
