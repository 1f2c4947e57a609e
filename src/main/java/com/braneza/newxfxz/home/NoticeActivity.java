/*
 * Shows the stored user's messages, fetched once by POST in onCreate as page 1 with pageSize 30.
 * The response is parsed into NoticeBean. A non-empty info list fills a new NoticeAdapter and
 * shows the list. A null bean, a null or empty info list, or a request error shows noticeText
 * instead. In every outcome exactly one of the two views is visible.
 */
package com.braneza.newxfxz.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.adpter.NoticeAdapter;
import com.braneza.newxfxz.home.bean.NoticeBean;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityNoticeBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeActivity extends BaseActivity {
    ActivityNoticeBinding binding;
    String uid = "";
    NoticeBean bean;
    NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        binding.baseToolbar.titleText.setText("消息");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        // uid is read before getDetailInfo because it is the only user-specific parameter the
        // request sends.
        uid = SpUtils.getStr("userid");
        getDetailInfo();
    }

    public void getDetailInfo() {
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("curPage", 1);
        params.put("pageSize", 30);
        // Both callbacks close this dialog, so it never outlives the request.
        DialogHelper.getInstance().show(mContext, "请稍等...");
        // The action is selected in the query string, while uid, curPage and pageSize go as form
        // parameters of the POST.
        PostRequest request = (PostRequest) OkGo.post("https://api.shop.example/jiemouth.php?act=get_news_list")//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .params(params);//
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DialogHelper.getInstance().close();
                Gson gson = new Gson();
                bean = gson.fromJson(s, NoticeBean.class);
                // Together the three checks cover a null parse result, a missing info array and an
                // empty one; all of them fall through to noticeText.
                if (bean != null && bean.getInfo() != null && bean.getInfo().size() > 0) {
                    adapter = new NoticeAdapter(mContext, bean.getInfo());
                    adapter.setOnItemChildClickListener(listener);
                    binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    binding.recyclerview.setNestedScrollingEnabled(false);
                    binding.recyclerview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Setting both visibilities on each branch matters because the same views may
                    // have been toggled by an earlier state.
                    binding.recyclerview.setVisibility(View.VISIBLE);
                    binding.noticeText.setVisibility(View.GONE);
                } else {
                    binding.noticeText.setVisibility(View.VISIBLE);
                    binding.recyclerview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogHelper.getInstance().close();
                Toast.makeText(mContext, "获取消息失败,请稍后重试", Toast.LENGTH_LONG).show();
                // A failed request also shows noticeText, so the screen never stays blank.
                binding.noticeText.setVisibility(View.VISIBLE);
                binding.recyclerview.setVisibility(View.GONE);
            }
        });
    }

    BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }
    };
}
