/*
 * Shows the signed-in user's task list with their balance and a prompt, and lets them open a
 * task's target screen, claim its reward, or withdraw. Every load goes through onReloadData, which
 * fetches taskList and passes the JSON to setDataView. On the begin page, setDataView rebuilds the
 * adapter; on any other page it appends. Claiming and withdrawing each post a request and then
 * call onReloadData(false), so the list and balance come back from the server. A withdraw response
 * with status 2 starts a WeChat third-party login instead, and onSuccess binds the returned openId
 * to the user.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.adp.MyMissionAdp;
import com.galmenex.bean.MyMissionBean;
import com.galmenex.bean.MyMissionGetGiftBean;
import com.galmenex.bean.WithdrawalPopBean;
import com.galmenex.bean.WithdrawalSuccessBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.galmenex.view.pop.WithdrawalPop;
import com.galmenex.view.pop.WithdrawalSuccessPop;
import com.google.gson.Gson;
import com.braneza.newxfxz.login.thirdplatform.ThirdLogin;
import com.braneza.xfxz.utils.MyCheckUtil;

import java.util.List;

/**
 * 我的任务
 */
public class MyMissionActivity extends BaseActivity implements OnAllListener, View.OnClickListener, ThirdLogin.OnThirdLoginResponseListener , WithdrawalPop.Callback {
    /**
     * Pull-to-refresh list. Its page counter decides in setDataView whether a response replaces
     * the rows or extends them.
     */
    private IRecyclerView recyclerView;
    /**
     * This is the same list object the adapter holds, and item clicks index into it. That is why
     * later pages addAll into it rather than reassigning it.
     */
    private List<MyMissionBean.ListBean> myMissionBeanList;
    private MyMissionAdp myMissionAdp;
    private boolean isSelectAddressMode = false;
    private TextView details;
    /**
     * money shows the response balance and notice shows its prompt; both are written only when the
     * begin page is set.
     */
    private TextView money,withdrawal,notice;
    /**
     * Reassigned for every reward or withdrawal popup, so only the latest instance stays
     * referenced.
     */
    WithdrawalSuccessPop withdrawalSuccessPop;
    /**
     * Static, so one value is shared by all instances of this activity. loginWeChat sets it and
     * onDestroy clears it.
     */
    public static ThirdLogin thirdLogin;
    @Override
    protected int onGetChildView() {
        return com.galmenex.R.layout.activity_my_mission_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        details = (TextView) findViewById(com.galmenex.R.id.details);
        money = (TextView) findViewById(com.galmenex.R.id.money);
        withdrawal = (TextView) findViewById(com.galmenex.R.id.withdrawal);
        notice = (TextView) findViewById(com.galmenex.R.id.notice);
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        // One listener object receives both the refresh and the load-more callbacks.
        recyclerView.setOnAllListener(this);
        details.setOnClickListener(this);
        withdrawal.setOnClickListener(this);
        money.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // When present, the extra must be a Boolean, since it is cast straight to boolean.
        if (getSerializableExtra() != null) {
            isSelectAddressMode = (boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTxtTitleRight("任务说明");
        setTitleTxt("我的任务");
        // The layout manager must be set before the first load so that setDataView can attach an
        // adapter.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 3);
        // Passing false shows the blocking progress bar, and on failure the error view, instead of
        // only stopping the pull spinner.
        onReloadData(false);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity("4",ServiceAgreementActivity.class);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Only a non-refresh load shows the loading bar; a pull refresh relies on the list's own
        // spinner.
        if (!isRefresh) {
            showBar();
        }
        requestCommentList(new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);
                // Resetting first makes the current page equal the begin page, so setDataView
                // takes the replace branch.
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), result);
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
                // A failed first load switches to the error view. A failed refresh only stops the
                // spinner, so the existing rows stay.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取任务列表
     *
     * @param responseListener
     */
    private void requestCommentList(ResponseListener responseListener) {
        // Only the user id is sent and no page number, so onReloadData and onLoadMore issue the
        // identical request.
        request(getRequest().taskList(getUserInfo().getUser_id()), responseListener);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the reload path with isRefresh true, which means no progress bar
        // and no error view.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        requestCommentList(new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                // The current page is read when the response arrives; any value other than the
                // begin page appends the tasks to the existing list.
                setDataView(recyclerView.getCurrentPage(), result);
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
                // A failure only stops the spinner; the list and page counter stay as they were.
                recyclerView.setRefreshing(false);
            }
        });
    }
    //领取奖励
    private void getTaskGift(MyMissionBean.ListBean listBean) {
        // Claims one task's reward by its id for the current user. On success the list is reloaded
        // and a popup shows the awarded task_price.
        request(getRequest().taskReceive(listBean.getId(), getUserInfo().getUser_id()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                // Parsed before the reload so the popup can show the price from this response.
                MyMissionGetGiftBean myMissionGetGiftBean = new Gson().fromJson(result, MyMissionGetGiftBean.class);
                // Reloads with the progress bar so the task's new status and the balance come back
                // from the server.
                onReloadData(false);
                try {
                    // Passes 0 as the popup's second argument, where the withdrawal path passes 1.
                    // Any exception while building or showing the popup is swallowed, and the
                    // reload above still stands.
                    withdrawalSuccessPop = new WithdrawalSuccessPop(MyMissionActivity.this, 0, myMissionGetGiftBean.getTask_price(),"");
                    withdrawalSuccessPop.showOnAnchor(getBaseView(), 3, 3);
                } catch (Exception e) {
                }
            }

            @Override
            public void onResponseError(int error, String errorMsg) {

            }
        });
    }

    private void itemClick(MyMissionBean.ListBean listBean) {
        // Status 1 opens the task's target and status 2 claims its reward. Any other status makes
        // the tap do nothing.
        switch (listBean.getTask_status()) {
            case 1:
                // Pages open from GalmeNexManager's top activity, which must be a BaseActivity
                // or the cast throws. Url types 1, 2 and 4 open fixed screens; any other value
                // loads task_url in WebActivity.
                if ("1".equals(listBean.getTask_url_type())){
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity("1",SpellGroupNewActivity.class);
                }else if ("2".equals(listBean.getTask_url_type())){
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(SecKillActivity.class);
                }else if ("4".equals(listBean.getTask_url_type())){
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(EnjoyCeremonyActivity.class);
                }else {
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(listBean.getTask_url(), WebActivity.class);
                }

                break;
            case 2:
                getTaskGift(listBean);
                break;
        }
    }

    /**
     * 设置数据
     *
     * @param currentPage
     * @param result
     */
    private void setDataView(int currentPage, String result) {
        // Gson maps the raw JSON onto MyMissionBean. A malformed body throws here, inside the
        // response callback.
        MyMissionBean myMissionBean = new Gson().fromJson(result, MyMissionBean.class);
        // The begin page means a fresh load, so the list, balance, prompt and adapter are all
        // replaced. For example, a reload resets the page, so currentPage equals getBeginPage()
        // and this branch runs.
        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            myMissionBeanList = myMissionBean.getList();
            money.setText(myMissionBean.getBalance());
            notice.setText(myMissionBean.getPrompt());
            // A new adapter is built on every begin-page load, and the click listener below reads
            // myMissionBeanList at tap time.
            myMissionAdp = new MyMissionAdp(this, myMissionBeanList);
            myMissionAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case com.galmenex.R.id.info:
                            // Subtracting 2 turns the click position into a list index: position 2
                            // is the first task and position 3 the second.
                            itemClick(myMissionBeanList.get(position - 2));
                            break;

                    }
                }
            });

            recyclerView.setIAdapter(myMissionAdp);
        } else {
            // Later pages extend the list the adapter already holds and then notify it. The
            // balance and prompt keep their values from the begin page.
            myMissionBeanList.addAll(myMissionBean.getList());
            myMissionAdp.notifyDataSetChanged();
        }
        // This screen passes 0 as the total to the recycler's refresh-state update.
        Util.judgePullRefreshStatus(recyclerView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Once isPrepared() is true, every resume refreshes without the progress bar, so
            // returning from a task screen reloads statuses and balance. Exceptions are swallowed.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.galmenex.R.id.details:
                // The details screen opens only when isFastClick() returns true; the same check
                // gates the withdrawal button.
                if (MyCheckUtil.isFastClick()){
                    startActivity(MyMissionDetailedActivity.class);
                }
                break;
            case com.galmenex.R.id.withdrawal:
                if (MyCheckUtil.isFastClick()){
                    // Fetches the popup's content first. The popup is then built from that
                    // response, with this activity passed as its WithdrawalPop.Callback, whose
                    // withdrawal(id, money) is implemented below.
                    request(getRequest().getWithdrawalPopBean(), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String result) {
                            WithdrawalPopBean withdrawalPopBean = new Gson().fromJson(result, WithdrawalPopBean.class);
                            withdrawalPop = new WithdrawalPop(MyMissionActivity.this,withdrawalPopBean,MyMissionActivity.this);
                            withdrawalPop.showOnAnchorFromBottom(getBaseView());
                        }

                        @Override
                        public void onResponseError(int error, String errorMsg) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Holds the last withdrawal popup built in onClick; it is reassigned on each successful fetch.
     */
    WithdrawalPop withdrawalPop;

    //提现弹窗
    public void withdrawalSuccessPop() {

    }

    private void loginWeChat() {
        // Third-party login starts only when the WeChat package is installed; otherwise a warning
        // toast is shown and nothing else happens.
        if (com.braneza.newxfxz.utils.Util.isAppInstalled("com.tencent.mm")) {
            // This activity is the login listener, so the result arrives in onSuccess, onFailed or
            // onCancel.
            thirdLogin = new ThirdLogin(this, "WeChat_PLATFORM", this);
            thirdLogin.login();
        } else {
            CNToast.warning("您还没有安装微信!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference when this instance is destroyed.
        thirdLogin = null;
    }

    @Override
    public void onSuccess(final String openId) {
        // Binds the returned openId to the current user. Success shows a toast; an error response
        // is ignored.
        request(getRequest().bindWechat(getUserInfo().getUser_id(), openId), new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                CNToast.success("授权成功");
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
            }
        });
    }

    @Override
    public void onFailed() {
        CNToast.success("onFailed");
    }

    @Override
    public void onCancel() {
        CNToast.success("onCancel");
    }

    @Override
    public void withdrawal(String id, final String money) {
        // The bar is shown for the withdraw call, and both callbacks close it.
        showBar();
        request(getRequest().withdraw(getUserInfo().getUser_id(), id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                closeBar();
                WithdrawalSuccessBean withdrawalSuccessBean = new Gson().fromJson(result, WithdrawalSuccessBean.class);
                // Status 2 starts the WeChat login instead of a popup. Any other status shows the
                // popup with the requested money and the server's prompt.
                if (2 == withdrawalSuccessBean.getInfo().getStatus()){
                    loginWeChat();
                }else {
                    try {
                        withdrawalSuccessPop = new WithdrawalSuccessPop(MyMissionActivity.this, 1, money,withdrawalSuccessBean.getPrompt());
                        withdrawalSuccessPop.showOnAnchor(getBaseView(), 3, 3);
                    } catch (Exception e) {
                    }
                }
                // Runs for either status, so the balance and list reload after every successful
                // withdraw response.
                onReloadData(false);
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
                closeBar();
                // The server's error message is shown as received.
                CNToast.error(errorMsg);
            }
        });
    }
}
