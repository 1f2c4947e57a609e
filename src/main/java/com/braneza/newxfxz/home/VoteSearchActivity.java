/*
 * Lists the sign-ups of one voting activity, with keyword search, paging and voting. getVoteInfo
 * posts the keyword, user id, activity id, page and size. Its reply either replaces the adapter's
 * data (page 1) or is appended to it. mPage is shared state: search, the keyboard search action
 * and pull-to-refresh reset it to 1, load-more increments it, and a failed request rolls it back.
 * Tapping a row's vote button needs the stored login flag, then a confirm popup leads to
 * voteSomeOne. A successful vote shows a red-packet popup, and tapping a row opens its detail
 * screen.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.adpter.VoteSearchAdapter;
import com.braneza.newxfxz.home.bean.VoteBean;
import com.braneza.newxfxz.home.bean.VoteSomeOneBean;
import com.braneza.newxfxz.home.view.ClassicsHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityVoteSearchBinding;
import com.braneza.xfxz.databinding.PopwindowVoteNoticeBinding;
import com.braneza.xfxz.databinding.PopwindowVoteRedPacketBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VoteSearchActivity extends BaseActivity {
    ActivityVoteSearchBinding binding;
    String mActiviteId = "";

    List<String> imgUrls;
    VoteSearchAdapter mVoteAdapter;

    /**
     * 1-based page index. Compared with 1 in the reply to decide between replacing and appending.
     */
    int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    int mSize = 10;

    private CustomPopWindow userNoticeWindow;
    private CustomPopWindow userPacketWindow;

    /**
     * Resets to page 1 so the reply replaces the list rather than appending to it.
     */
    public void search(View v) {
        keyword = binding.etSearchShop.getText().toString();
        mPage = 1;
        getVoteInfo(keyword);
    }

    /**
     * Last submitted search text. Refresh and load-more reuse this value, not whatever is
     * currently typed in the box.
     */
    String keyword = "";

    VoteSearchAdapter.VoteSearchAdapterCallback mVoteAdapterCallback = new VoteSearchAdapter.VoteSearchAdapterCallback() {
        @Override
        public void onVoteBtnClick(VoteBean.InfoBean.ListBean item) {
            // Reads the stored "login" flag. Without it the user is sent to LoginActivity and no
            // vote popup appears.
            if (SpUtils.getBool("login")) {
                popNotice(item);
            } else {
                startActivity(new Intent(VoteSearchActivity.this, LoginActivity.class));
            }
        }
    };
    BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Casts the row at the tapped position from the adapter's data list. It then opens the
            // detail screen with the viewer's id, the row owner's id, the row's activity id, and
            // both display flags set to true.
            VoteBean.InfoBean.ListBean bean = (VoteBean.InfoBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(mContext, ImmediatelyEnrollDetailActivity.class);
            intent.putExtra(ImmediatelyEnrollDetailActivity.USER_ID, SpUtils.getStr("userid"));
            intent.putExtra(ImmediatelyEnrollDetailActivity.SIGN_USER_ID, bean.getUser_id());
            intent.putExtra(VoteEnrollActivity.ACTIVITE_ID, bean.getActivity_id());
            intent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_NUM_INFO, true);
            intent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_BTN, true);
            startActivity(intent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vote_search);
        // Null if the extra is missing, and that value is then sent as activity_id in every list
        // request.
        mActiviteId = getIntent().getStringExtra(VoteEnrollActivity.ACTIVITE_ID);


        imgUrls = new ArrayList<>();

        mVoteAdapter = new VoteSearchAdapter(mContext);
        mVoteAdapter.setVoteAdapterCallback(mVoteAdapterCallback);

        mVoteAdapter.setOnItemClickListener(listener);

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with the surrounding refresh
        // layout.
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setAdapter(mVoteAdapter);

        binding.etSearchShop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = binding.etSearchShop.getText().toString();
                    mPage = 1;
                    getVoteInfo(keyword);
                    flag = true;
                }
                return flag;
            }
        });

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 with the last submitted keyword.
                mPage = 1;
                getVoteInfo(keyword);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes this if the request fails.
                mPage++;
                getVoteInfo(keyword);
            }
        });
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.refreshLayout.setHeaderHeight(60);
    }

    /**
     * Builds a confirm popup sized from the display: three quarters of the width and a quarter of
     * the height, e.g. 1080x1920 gives 810x480. Touching outside does not close it, so one of its
     * two buttons must be pressed.
     */
    public void popNotice(VoteBean.InfoBean.ListBean item) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_notice, null);
        PopwindowVoteNoticeBinding popwindowVoteNoticeBinding = DataBindingUtil.bind(contentView);
        userNoticeWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
            .setView(contentView)
            .size(display.getWidth() * 3 / 4, display.getHeight() * 1 / 4)
            .enableBackgroundDark(true)
            .enableOutsideTouchableDissmiss(false)//设置外部是否可以点击
            .create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popwindowVoteNoticeBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNoticeWindow.dissmiss();
            }
        });
        popwindowVoteNoticeBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then votes for the same row that opened the popup.
                userNoticeWindow.dissmiss();
                voteSomeOne(item);
            }
        });
    }

    /**
     * Builds the post-vote popup at three quarters of the width and two thirds of the height, e.g.
     * 1080x1920 gives 810x1280. Its layout depends on whether the reply reports a sent red packet.
     */
    public void popRedPacket(VoteSomeOneBean bean) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_red_packet, null);
        PopwindowVoteRedPacketBinding popwindowVoteRedPacketBinding = DataBindingUtil.bind(contentView);
        // send_status "1" shows the amount followed by the currency suffix. Any other value,
        // including null, takes the else branch.
        if ("1".equals(bean.getInfo().getSend_status())) {
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.VISIBLE);
            popwindowVoteRedPacketBinding.voteRedPacketMoney.setText(bean.getInfo().getMoney() + "元");
        } else {
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.VISIBLE);
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.INVISIBLE);
            // Hiding this button means its listener below can only be reached when send_status is
            // "1".
            popwindowVoteRedPacketBinding.voteSomeoneBtn.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteCancelBtn.setBackgroundResource(R.drawable.vote_btn_background);
            popwindowVoteRedPacketBinding.voteRedPacketCancelText.setTextColor(Color.WHITE);

        }

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
            .setView(contentView)
            .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3)
            .enableBackgroundDark(true)
            .enableOutsideTouchableDissmiss(false)//设置外部是否可以点击
            .create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwindowVoteRedPacketBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPacketWindow.dissmiss();
            }
        });

        popwindowVoteRedPacketBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen entirely: it opens the red-packet list and finishes the
                // search activity.
                userPacketWindow.dissmiss();
                startActivity(new Intent(mContext, MyPayRedActivity.class));
                finish();
            }
        });
    }

    /**
     * Posts one vote for the row's sign_id in that row's activity on behalf of the stored user,
     * behind a progress dialog.
     */
    public void voteSomeOne(VoteBean.InfoBean.ListBean item) {
        DialogHelper.getInstance().show(mContext, "请稍等...");
        OkGo.post("https://www.app-server.example/activity/activity_api.php?act=activity_vote")
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.DEFAULT)
            .params("user_id", SpUtils.getStr("userid"))
            .params("activity_id", item.getActivity_id())
            .params("sign_id", item.getSign_id())
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    DialogHelper.getInstance().close();
                    Gson gson = new Gson();
                    VoteSomeOneBean bean = gson.fromJson(s, VoteSomeOneBean.class);
                    // Status "1" means the vote went through. Any other status shows the server's
                    // result text instead.
                    if ("1".equals(bean.getStatus())) {
                        popRedPacket(bean);
                    } else {
                        ToastUtils.show(mContext, bean.getResult());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    DialogHelper.getInstance().close();
                    Toast.makeText(mContext, "取消订单失败,请稍后重试", Toast.LENGTH_LONG).show();

                }
            });
    }

    /**
     * Fetches the page given by mPage. Callers must set mPage before calling, because the reply
     * handler reads it again to choose between replacing and appending.
     */
    public void getVoteInfo(String keyword) {
        // Hides the keyboard first, since every search path ends here.
        SystemFunctionUtil.hidenInputSoft(this, binding.etSearchShop);
        DialogHelper.getInstance().show(mContext, "请稍等...");
        HttpParams params = new HttpParams();
        // An empty or null keyword is left out entirely, so the server gets no filter and returns
        // the unfiltered list.
        if (keyword != null && keyword.length() > 0) {
            params.put("keyword", keyword);
        }
        params.put("user_id", SpUtils.getStr("userid"));
        params.put("activity_id", mActiviteId);
        params.put("page", mPage);
        params.put("size", mSize);
        OkGo.post("https://www.app-server.example/activity/activity_api.php?act=activity_sign_list")
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.DEFAULT)
            .params(params)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    DialogHelper.getInstance().close();
                    // Both are finished because the caller could be either gesture, or neither.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    Gson gson = new Gson();
                    VoteBean bean = gson.fromJson(s, VoteBean.class);
                    // The check uses mPage at reply time, so a page-1 reply clears old rows before
                    // adding new ones. The empty-text view appears only when page 1 returns zero
                    // rows.
                    if (mPage == 1) {
                        mVoteAdapter.getData().clear();
                        mVoteAdapter.getData().addAll(bean.getInfo().getList());
                        if (mVoteAdapter.getData().size() == 0) {
                            binding.searchNoticeText.setVisibility(View.VISIBLE);
                            binding.recyclerview.setVisibility(View.GONE);
                        } else {
                            binding.searchNoticeText.setVisibility(View.GONE);
                            binding.recyclerview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Later pages only append. An empty later page leaves the list and the
                        // empty-state views unchanged.
                        mVoteAdapter.getData().addAll(bean.getInfo().getList());
                    }
                    mVoteAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again. For example, page 3 fails, mPage goes back to 2, and the next
                    // load-more requests 3 again. Page 1 is never decremented.
                    if (mPage > 1) {
                        mPage--;
                    }
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    DialogHelper.getInstance().close();
                    Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
    }
}
