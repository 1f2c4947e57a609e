/*
 * Shows vote activities of one type for the stored user, loaded once in onCreate as page 1 with
 * pageSize 30. The title and type come from the launching Intent. On success the JSON is parsed
 * into VoteListBean and its data list is given to a new VoteListAdapter. Tapping an item's child
 * view opens either the enrollment screen or the voting screen, depending on the item's status.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.mine.VoteListAdapter;
import com.braneza.newxfxz.mine.VoteListBean;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityVoteListActivityBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HomeVoteListActivity extends BaseActivity {
    ActivityVoteListActivityBinding binding;
    String uid = "";
    VoteListBean voteListBean;
    VoteListAdapter adapter;
    /**
     * One key serves twice: as the Intent extra name read in onCreate and as the query parameter
     * name sent to the server.
     */
    public static String TYPE = "type";
    /**
     * onCreate overwrites this with the Intent extra before any request, so "all" holds only until
     * then.
     */
    String type = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vote_list_activity);
        binding.baseToolbar.titleText.setText(getIntent().getStringExtra("title"));
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        uid = SpUtils.getStr("userid");
        // Must be read before getDetailInfo, because the request sends type.
        type = getIntent().getStringExtra(TYPE);
        getDetailInfo();
    }

    public void getDetailInfo() {
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("curPage", 1);
        params.put("pageSize", 30);
        params.put(TYPE, type);
        // The dialog is closed in both onSuccess and onError, so every outcome dismisses it.
        DialogHelper.getInstance().show(mContext, "请稍等...");
        // A GET with params from the query string. tag(this) ties the request to this activity,
        // and the cache key is the same literal NoticeActivity uses.
        GetRequest request = (GetRequest) OkGo.get("https://api.shop.example/activity/activityList.php")//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .params(params);//
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DialogHelper.getInstance().close();
                Gson gson = new Gson();
                voteListBean = gson.fromJson(s, VoteListBean.class);
                // A new adapter is built on each success, and the click listener must be attached
                // again each time.
                adapter = new VoteListAdapter(mContext, voteListBean.getData());
                adapter.setOnItemChildClickListener(listener);
                binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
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

    BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // The index goes straight into the adapter's data with no header offset, because this
            // is a plain RecyclerView.
            VoteListBean.DataBean bean = (VoteListBean.DataBean) baseQuickAdapter.getData().get(i);
            // Status 0 or 1 opens VoteEnrollActivity; status 2 or 3 opens VoteActivity. Both send
            // the item id under the same ACTIVITE_ID key.
            if (bean.getStatus() < 2) {
                //报名
                Intent i1 = new Intent(HomeVoteListActivity.this, VoteEnrollActivity.class);
                i1.putExtra(VoteEnrollActivity.ACTIVITE_ID, bean.getId());
                startActivity(i1);
            } else {
                Intent voteintent = new Intent(HomeVoteListActivity.this, VoteActivity.class);
                voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, bean.getId());
                startActivity(voteintent);
            }
        }
    };
}
