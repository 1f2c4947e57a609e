/*
 * Screen that lists vote activities. onCreate sets the toolbar title from the "title" extra, reads
 * the stored user id and the TYPE extra, then getDetailInfo requests one page of up to 30 items.
 * The JSON reply becomes a VoteListBean whose data backs a new VoteListAdapter. Tapping an item's
 * image opens ImmediatelyEnrollDetailActivity for that activity with its button and count info
 * hidden. A progress dialog covers the request and closes on both outcomes.
 */
package com.braneza.newxfxz.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.ImmediatelyEnrollDetailActivity;
import com.braneza.newxfxz.home.VoteEnrollActivity;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityVoteListActivityBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class VoteListActivity extends BaseActivity {
    ActivityVoteListActivityBinding binding;
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, (R.layout.activity_vote_list_activity));
        binding.baseToolbar.titleText.setText(getIntent().getStringExtra("title"));
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        uid = SpUtils.getStr("userid");
        // When the intent has no TYPE extra, this replaces the "all" default with null.
        type = getIntent().getStringExtra(TYPE);
        getDetailInfo();
    }

    VoteListBean voteListBean;

    /**
     * One key names both the intent extra and the request parameter.
     */
    public static String TYPE = "type";
    String type = "all";

    public void getDetailInfo() {
        //获取数据
        String url = "https://www.shop.example/activity/activityList.php";
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        // Only page 1 is ever requested, so the list shows at most the first 30 entries the server
        // returns.
        params.put("curPage", 1);
        params.put("pageSize", 30);
        params.put(TYPE,type);

        DialogHelper.getInstance().show(mContext, "请稍等...");
        // Tagging the request with this activity lets OkGo cancel it by tag.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DialogHelper.getInstance().close();
                        //请求成功
                        Gson gson = new Gson();
                        voteListBean = gson.fromJson(s, VoteListBean.class);
                        // Each reply creates a new adapter and layout manager, so calling
                        // getDetailInfo again replaces the list rather than adding to it.
                        adapter = new VoteListAdapter(mContext, voteListBean.getData());
                        adapter.setOnItemChildClickListener(listener);
                        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // With nested scrolling off, the list moves together with an enclosing
                        // scroll container.
                        binding.recyclerview.setNestedScrollingEnabled(false);
                        binding.recyclerview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogHelper.getInstance().close();
                        Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });

    }

    VoteListAdapter adapter;
    BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            VoteListBean.DataBean dataBean= (VoteListBean.DataBean)adapter.getData().get(position);
            Intent intent = new Intent(mContext, ImmediatelyEnrollDetailActivity.class);
            // The stored user id fills both USER_ID and SIGN_USER_ID.
            intent.putExtra(ImmediatelyEnrollDetailActivity.USER_ID, SpUtils.getStr("userid"));
            intent.putExtra(ImmediatelyEnrollDetailActivity.SIGN_USER_ID, SpUtils.getStr("userid"));
            // The id is read from voteListBean at the tapped position, which lines up with the
            // adapter because the adapter was built from that same list.
            intent.putExtra(VoteEnrollActivity.ACTIVITE_ID, voteListBean.getData().get(position).getId());
            intent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_BTN, false);
            intent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_NUM_INFO, false);
            startActivity(intent);

        }
    };

}
