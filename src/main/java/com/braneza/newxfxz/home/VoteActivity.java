/*
 * Shows one vote activity as a paged two-column grid of entries, with a looping banner, an
 * end-time countdown and totals, all filled by getVoteInfo from one list request. onResume and
 * pull-to-refresh set mPage to 1 so the response replaces the adapter data. Load-more increments
 * mPage and appends, and a failed load moves mPage back. A vote goes through popNotice for
 * confirmation, then voteSomeOne posts it, then popRedPacket shows the result. Both pop-ups are
 * sized from the default display and kept in fields so their button handlers can dismiss them.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.adpter.VoteAdapter;
import com.braneza.newxfxz.home.bean.VoteBean;
import com.braneza.newxfxz.home.bean.VoteSomeOneBean;
import com.braneza.newxfxz.home.view.ClassicsHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.TimeTools;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import com.braneza.xfxz.databinding.ActivityVoteBinding;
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

public class VoteActivity extends BaseActivity {

    /**
     * Set in onCreate and read by the network callbacks, which update the views through it.
     */
    ActivityVoteBinding binding;
    private ImageLoader imageLoader;
    List<String> imgUrls;
    VoteAdapter mVoteAdapter;
    VoteAdapter.VoteAdapterCallback mVoteAdapterCallback;
    /**
     * Sent as activity_id with list requests and passed on to the search and enroll screens.
     * onCreate replaces it with the intent extra, or with "2" when the extra is absent.
     */
    String mActiviteId = "";
    /**
     * Each pop-up call overwrites its field, so the click handlers always dismiss the window that
     * was shown last.
     */
    private CustomPopWindow userNoticeWindow, userPacketWindow;
    /**
     * Page numbers start at 1, and mSize is the page size. After two load-mores, mPage is 3 and
     * the request asks for entries 21 to 30.
     */
    int mPage = 1;
    int mSize = 10;

    /**
     * Builds a confirmation pop-up for one entry at three quarters of the display width and one
     * quarter of its height, so a 1080x1920 display gives 810x480. Touching outside does not
     * dismiss it, so it closes only through one of its two buttons.
     */
    public void popNotice(VoteBean.InfoBean.ListBean item) {
        //获取当前Activity所在的窗体
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_notice, null);
        PopwindowVoteNoticeBinding popwindowVoteNoticeBinding = DataBindingUtil.bind(contentView);
        userNoticeWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 1 / 4) //显示大小
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwindowVoteNoticeBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNoticeWindow.dissmiss();
            }
        });
        popwindowVoteNoticeBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before voteSomeOne runs, so the confirmation is gone
                // when the loading dialog appears.
                userNoticeWindow.dissmiss();
                voteSomeOne(item);
            }
        });
    }

    /**
     * Shows the vote result. When send_status is "1", it shows the amount and either the supplier
     * name or a generic line, chosen by is_supplier. Otherwise it shows the message layout, hides
     * the second button and restyles the cancel button. The window is three quarters wide and two
     * thirds high, so 1080x1920 gives 810x1280.
     */
    public void popRedPacket(VoteSomeOneBean bean) {
        //获取当前Activity所在的窗体
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_red_packet, null);
        PopwindowVoteRedPacketBinding popwindowVoteRedPacketBinding = DataBindingUtil.bind(contentView);
        if ("1".equals(bean.getInfo().getSend_status())) {
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.VISIBLE);
            popwindowVoteRedPacketBinding.voteRedPacketMoney.setText(bean.getInfo().getMoney() + "元");
            if ("1".equals(bean.getInfo().getIs_supplier())) {
                popwindowVoteRedPacketBinding.voteRedPacketNameText.setText(bean.getInfo().getSupplier_name());
            } else {
                popwindowVoteRedPacketBinding.voteRedPacketNameText.setText("恭喜您获得外卖红包");
            }

        } else {
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, still takes up its space in the layout.
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.INVISIBLE);
            popwindowVoteRedPacketBinding.voteSomeoneBtn.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteCancelBtn.setBackgroundResource(R.drawable.vote_btn_background);
            popwindowVoteRedPacketBinding.voteRedPacketCancelText.setTextColor(Color.WHITE);
        }
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3) //显示大小
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwindowVoteRedPacketBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
            }
        });
        // This button leads to MyPayRedActivity. Only the send_status "1" branch leaves it
        // visible.
        popwindowVoteRedPacketBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
                Intent intent = new Intent(mContext, MyPayRedActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the vote with the stored user id and the entry's activity and sign ids. The loading
     * dialog is shown first, and both callbacks close it.
     */
    public void voteSomeOne(VoteBean.InfoBean.ListBean item) {
        DialogHelper.getInstance().show(mContext, "请稍等...");
        OkGo.post("https://www.vote-app.example/activity/activity_api.php?act=activity_vote")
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
                        // On status "1", every loaded entry is marked voted, not just the chosen
                        // one, and the grid is redrawn.
                        if ("1".equals(bean.getStatus())) {
                            popRedPacket(bean);
                            for (int i = 0; i < mVoteAdapter.getData().size(); i++) {
                                mVoteAdapter.getData().get(i).setIs_voted("1");
                            }
                            mVoteAdapter.notifyDataSetChanged();
                        } else {
                            // Any other status shows the server's result text instead of the
                            // pop-up.
                            ToastUtils.show(mContext, bean.getResult());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogHelper.getInstance().close();
                        Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Loops the banner and turns pages every 4000 ms. It is called after every successful list
     * load with the refilled imgUrls list. Its click and page listeners do nothing.
     */
    private void initBanner(List<String> imgUrls) {
        binding.bannerVote.setCanLoop(true); //设置可循环
        //设置轮播时间
        binding.bannerVote.startTurning(4000);

        binding.bannerVote.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);

        binding.bannerVote.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        //监听翻页事件
        binding.bannerVote.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views become usable only after this binding exists. The first data load runs in
        // onResume, not here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vote);
        imageLoader = new ImageLoader(this);
        binding.baseToolbar.titleText.setText("投票");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        // Without the extra, the id falls back to "2".
        if (getIntent().hasExtra(VoteEnrollActivity.ACTIVITE_ID)) {
            mActiviteId = getIntent().getStringExtra(VoteEnrollActivity.ACTIVITE_ID);
        } else {
            mActiviteId = "2";
        }
        imgUrls = new ArrayList<>();
        mVoteAdapter = new VoteAdapter(mContext);
        // A vote tap checks the stored login flag. A logged-in user gets the confirmation pop-up,
        // and anyone else is sent to LoginActivity. On return, onResume reloads page 1.
        mVoteAdapterCallback = new VoteAdapter.VoteAdapterCallback() {
            @Override
            public void onVoteBtnClick(VoteBean.InfoBean.ListBean item) {
                if (SpUtils.getBool("login")) {
                    popNotice(item);
                } else {

                    startActivity(new Intent(VoteActivity.this, LoginActivity.class));
                }

            }
        };
        mVoteAdapter.setVoteAdapterCallback(mVoteAdapterCallback);
        mVoteAdapter.setOnItemClickListener(listener);
        binding.recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setAdapter(mVoteAdapter);
        // Refresh resets mPage to 1, so getVoteInfo replaces the list instead of appending to it.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getVoteInfo(keyword);

            }

        });
        // mPage is incremented before the request. getVoteInfo decrements it again if the load
        // fails.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getVoteInfo(keyword);
            }

        });
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.refreshLayout.setHeaderHeight(60);
        // Both taps carry mActiviteId along. The search layout opens VoteSearchActivity, and
        // voteSearchText opens VoteEnrollActivity.
        binding.voteSearchEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteActivity.this, VoteSearchActivity.class);
                intent.putExtra(VoteEnrollActivity.ACTIVITE_ID, mActiviteId);
                startActivity(intent);
            }
        });
        binding.voteSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteActivity.this, VoteEnrollActivity.class);
                intent.putExtra(VoteEnrollActivity.ACTIVITE_ID, mActiviteId);
                startActivity(intent);
            }
        });


    }

    /**
     * Passed to every list request. An empty value means no keyword parameter is sent.
     */
    String keyword = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, and this includes the first showing
        // after onCreate.
        mPage = 1;
        getVoteInfo(keyword);
    }

    /**
     * Opens an entry's detail screen with the current user id, the entry's user and activity ids,
     * and both display flags set to true.
     */
    BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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

    /**
     * Opens the detail screen with no extras. The View parameter matches the signature Android
     * needs for a layout XML onClick handler.
     */
    public void immediatelyEnrollDetail(View view) {
        Intent intent = new Intent(this, ImmediatelyEnrollDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the request from keyword, the stored user id, mActiviteId, mPage and mSize. The
     * success path parses a VoteBean and updates the countdown, banner, totals and grid.
     */
    public void getVoteInfo(String keyword) {
        DialogHelper.getInstance().show(mContext, "请稍等...");
        HttpParams params = new HttpParams();
        // A null or empty keyword leaves the parameter out entirely.
        if (keyword != null && keyword.length() > 0) {
            params.put("keyword", keyword);
        }
        params.put("user_id", SpUtils.getStr("userid"));
        params.put("activity_id", mActiviteId);
        params.put("page", mPage);
        params.put("size", mSize);
        OkGo.post("https://www.vote-app.example/activity/activity_api.php?act=activity_sign_list")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any exception here goes to the outer catch, including a null info block,
                        // a bad number or a missing list. That catch rolls back mPage and shows an
                        // error toast.
                        try {
                            DialogHelper.getInstance().close();
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            Gson gson = new Gson();
                            VoteBean bean = gson.fromJson(s, VoteBean.class);
                            // The end time arrives as a string and is parsed to a long. TimeTools
                            // formats it with day, hour and minute labels.
                            Long endTime=Long.parseLong(bean.getInfo().getVote_end_time());
                            binding.voteCountDownValueText.setText(TimeTools.getCountTimeByLong(
                                    endTime, "天 ", "小时 ", "分"));
                            // Clearing first means the banner shows only this response's ad
                            // images.
                            imgUrls.clear();
                            for (int i = 0; i < bean.getInfo().getAd_list().size(); i++) {
                                imgUrls.add(
                                        bean.getInfo().getAd_list().get(i).getImg()
                                );
                            }
                            initBanner(imgUrls);
                            binding.cumulativeVlaueText.setText(bean.getInfo().getVote_count());
                            binding.voteJoinNumVlaueText.setText(bean.getInfo().getSign_count());
                            binding.visitNumVlaueText.setText(bean.getInfo().getBrowse_count());
                            // Page 1 replaces the data, and later pages append to it. Refreshing
                            // after three pages drops 30 entries and adds the new 10.
                            if (mPage == 1) {
                                mVoteAdapter.getData().clear();
                                mVoteAdapter.getData().addAll(bean.getInfo().getList());
                            } else {
                                mVoteAdapter.getData().addAll(bean.getInfo().getList());
                            }
                            mVoteAdapter.notifyDataSetChanged();
                            // The image loads have their own try blocks, so a missing first or
                            // second image does not stop the rest. The first image goes into
                            // voteFirstImage, and the second becomes the background of
                            // voteInfoLayout.
                            try {
                                imageLoader.load(binding.voteFirstImage,
                                        bean.getInfo().getImages().get(0)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                imageLoader.loadTarget(bean.getInfo().getImages().get(1),
                                        new SimpleTarget<BitmapDrawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                                                binding.voteInfoLayout.setBackground(resource);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // Stepping mPage back makes the next load-more ask for the failed page
                            // again. If page 3 fails, mPage returns to 2, and the next load-more
                            // requests 3. Page 1 is never decremented.
                            if (mPage > 1) {
                                mPage--;
                            }
                            Toast.makeText(mContext, "数据错误,请稍后重试", Toast.LENGTH_LONG).show();

                        }
                    }

                    // A network failure does the same rollback, stops both refresh indicators and
                    // closes the loading dialog.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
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
