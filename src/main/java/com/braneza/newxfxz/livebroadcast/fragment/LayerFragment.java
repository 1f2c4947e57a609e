/*
 * Drives the overlay drawn over a live stream: the anchor header, the follow, like and audience
 * counters, a scrolling chat list, a red-packet widget with a countdown, the goods and share pops,
 * and the chat input. setLiveRoomDetailsBean and setMyLiveManager must both be called before the
 * view is created, because onViewCreated reads the room data at once and posts an enter notice two
 * seconds later. Room events reach onLayer, which repacks each one as JSON in a Message so that
 * the handler applies it to the views and to the shared messageData list on the handler's thread.
 * Room refreshes rebuild the red-packet widget through getRedDiplay.
 */
package com.braneza.newxfxz.livebroadcast.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.ClearEditText;
import com.galmenex.GalmeNexManager;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.LiveAnchorDetailsActivity;
import com.braneza.newxfxz.livebroadcast.PlayLiveActivity;
import com.braneza.newxfxz.livebroadcast.PlayLiveTmpActivity;
import com.braneza.newxfxz.livebroadcast.adapter.MessageAdapter;
import com.braneza.newxfxz.livebroadcast.bean.GiftBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveCarBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.MessageBean;
import com.braneza.newxfxz.livebroadcast.bean.RedPopBean;
import com.braneza.newxfxz.livebroadcast.bean.UpdateRoomInfo;
import com.braneza.newxfxz.livebroadcast.tools.DisplayUtil;
import com.braneza.newxfxz.livebroadcast.tools.LiveEvent;
import com.braneza.newxfxz.livebroadcast.tools.MyLiveManager;
import com.braneza.newxfxz.livebroadcast.tools.SoftKeyBoardListener;
import com.braneza.newxfxz.livebroadcast.tools.request.ResponseListener;
import com.braneza.newxfxz.livebroadcast.view.CustomRoundView;
import com.braneza.newxfxz.livebroadcast.view.GetLiveRedPop;
import com.braneza.newxfxz.livebroadcast.view.GiftItemLayout;
import com.braneza.newxfxz.livebroadcast.view.GiftRootLayout;
import com.braneza.newxfxz.livebroadcast.view.LiveGoodsPop;
import com.braneza.newxfxz.livebroadcast.view.LiveSharePop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.view.BaseAlertDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述 图层fragment
 */
@SuppressLint("ValidFragment")
public class LayerFragment extends BaseDialogFragment implements View.OnClickListener, MyLiveManager.OnLayerListener {

    CustomRoundView headView;
    private ImageView closeBtn;
    private ImageView settingBtn;
    private TextView followText;
    private ImageView fabulous;
    private TextView fabulousNum;
    private FrameLayout layoutBottom;
    private LinearLayout llinputparent;
    ClearEditText edtTxtSearch;
    private ImageView shopGoods;
    private ImageView share;
    private TextView goodsNum;
    private TextView numText;
    private GiftRootLayout giftRoot;
    private GiftItemLayout firstItemLayout;
    private GiftItemLayout lastItemLayout;
    private RecyclerView lvmessage;
    private TextView nameText;
    private RelativeLayout rlsentimenttime;
    private RelativeLayout llpicimage;
    private RelativeLayout videoClick;
    private TextView watchNum;
    /**
     * Thumbnail of the room cover, set when the image loader delivers the bitmap. It is shown in
     * headView and passed to the share pop, so it stays null until the first download finishes.
     */
    Bitmap headBitmap;
    private RelativeLayout redLayout;
    private RelativeLayout redTopLayout;
    private RelativeLayout redBottomLayout;
    private RelativeLayout grabLayout;
    private RelativeLayout countdownLayout;
    private TextView timeView;
    private TextView desc;
    private LinearLayout moneyLayout;
    private TextView money;
    BaseActivity activity;
    /**
     * Both animator sets are created once and reused on every keyboard change. isOpen is true
     * while either set runs, so a new start is skipped until the running animation ends.
     */
    private AnimatorSet animatorSetHide = new AnimatorSet();
    private AnimatorSet animatorSetShow = new AnimatorSet();
    private boolean isOpen;
    /**
     * Chat entries behind messageAdapter. The first entry is the room notice added in
     * onViewCreated. Later entries are appended by the handler and by send, and each append is
     * followed by notifyDataSetChanged so the adapter sees the new item.
     */
    private List<MessageBean> messageData = new LinkedList<>();
    LiveRoomDetailsBean liveRoomDetailsBean;
    LiveRoomBean liveRoomBean;
    ImageLoader imageLoader;
    /**
     * Posted two seconds after the view is created; it sends -20 to the handler, which broadcasts
     * the enter notice and sets needleaveMsg. onDestroy removes it, so a fragment destroyed within
     * those two seconds sends neither an enter notice nor a leave notice.
     */
    Runnable enterRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(-20);
        }
    };
    /**
     * Latest cart data. Each fetch in showGoods and updateCarInfo replaces it.
     */
    LiveCarBean liveCarBean;
    LiveGoodsPop liveGoodsPop;
    /**
     * Countdown timer and its task. At most one timer is kept here: getRedDiplay cancels the old
     * timer before making a new one, and both the zero tick and onDestroy cancel it.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Countdown state for the red packet. Both start at -1 until getRedDiplay parses a remaining
     * time, and getRed treats that like a finished countdown because both values are at most zero.
     */
    int minute = -1;
    int second = -1;
    /**
     * Receives one tick per second from the timer task and counts minute:second down on the thread
     * that created the fragment, where the views may be changed. Example: at 2:00 the next tick
     * sets second to 59 and minute to 1 and shows 01:59. From 0:01 a tick shows 00:00, and the
     * tick after that unlocks the packet and stops the timer.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (minute == 0) {
                // Countdown reached zero: the red packet becomes clickable, the grab button
                // replaces the countdown, and the timer is cancelled so no further ticks are
                // scheduled.
                if (second == 0) {
                    redLayout.setClickable(true);
                    grabLayout.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    // Minute is 0 in this branch, so the prefix makes it 00, and seconds below 10
                    // get a zero too; for example second 7 shows 00:07.
                    if (second >= 10) {
                        timeView.setText("0" + minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":0" + second);

                    }

                }
            } else {
                // Borrow a minute. The second becomes 59, so only the minute may need a leading
                // zero.
                if (second == 0) {
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        timeView.setText(minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":" + second);

                    }
                } else {
                    // Each part gets a leading zero below 10 so the text stays in mm:ss form; for
                    // example minute 3 and second 7 give 03:07, and minute 12 and second 7 give
                    // 12:07.
                    second--;
                    if (second >= 10) {
                        if (minute >= 10) {
                            timeView.setText(minute + ":" + second);
                        } else {
                            timeView.setText("0" + minute + ":" + second);

                        }
                    } else {
                        if (minute >= 10) {
                            timeView.setText(minute + ":0" + second);
                        } else {
                            timeView.setText("0" + minute + ":0" + second);

                        }
                    }

                }

            }

        }
    };
    private RelativeLayout expendLayout;
    private TextView orderText;
    private ImageView expendImg;

    /**
     * Called by the goods pop when an item is chosen with a count. The room's shop_type picks the
     * cart request: types 1 and 2 use the two live-cart calls, and type 3 uses the shopping-cart
     * call. A successful add refreshes the open pop's cart through updateCarInfo, and the bar is
     * closed on both success and error.
     */
    LiveGoodsPop.LiveGoodsPopCallBack liveGoodsPopCallBack = new LiveGoodsPop.LiveGoodsPopCallBack() {
        @Override
        public void onItemClick(int count, LiveCarBean.GoodsBean liveGoodsBean) {
            showBar();
            if (1 == liveRoomDetailsBean.getRoom_info().getShop_type()) {
                // Both live-cart calls send the user id, the device id, the supplier id, the goods
                // id, the count and a trailing 1.
                request(getRequest().addLiveCar(SpUtils.getStr("userid"), Util.getDeviceId(getActivity()), liveRoomDetailsBean.getRoom_info().getSupplier_id(), liveGoodsBean.getGoods_id(), count, 1), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();
                        updateCarInfo();

                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        closeBar();

                    }
                });
            } else if (2 == liveRoomDetailsBean.getRoom_info().getShop_type()) {
                request(getRequest().addLiveFarmCar(SpUtils.getStr("userid"), Util.getDeviceId(getActivity()), liveRoomDetailsBean.getRoom_info().getSupplier_id(), liveGoodsBean.getGoods_id(), count, 1), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();
                        updateCarInfo();
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        closeBar();

                    }
                });
            } else if (3 == liveRoomDetailsBean.getRoom_info().getShop_type()) {
                showBar();
                // Type 3 uses a different request host and the other ResponseListener class, built
                // with two true flags. It passes the count as text and an empty string in place of
                // the supplier.
                request(getRequest("http://mall.example").addShoppingCart(SpUtils.getStr("userid"), liveGoodsBean.getGoods_id(), count + "", "", 1), new com.galmenex.common.request.ResponseListener(true, true) {
                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();

                        updateCarInfo();
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        closeBar();

                    }
                });
            }

        }
    };
    /**
     * Set only after the enter notice has been sent, so onDestroy sends a leave notice only for a
     * room the user announced entering.
     */
    boolean needleaveMsg = false;
    /**
     * Applies room events on the thread that created the fragment. Every message except -20
     * carries the event bean as JSON under the key json, put there by onLayer. For -20 no data is
     * set, so the string is null and Gson returns a null bean, which that case does not use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            Gson gson = new Gson();
            MessageBean messageBean = gson.fromJson(data.getString("json"), MessageBean.class);
            switch (msg.what) {
                // Local enter notice: a bean tagged -2, carrying the user's nickname and the
                // anchor's id, is sent to the room.
                case -20:
                    MessageBean enterMessageBean = new MessageBean();
                    enterMessageBean.setTag(-2);
                    enterMessageBean.setMessage("进入房间");
                    enterMessageBean.setNickname(GalmeNexManager.getInstance().getUserInfo().getNickname());
                    enterMessageBean.setTripartite_user_id(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id());
                    String username = SpUtils.getStr("user_name");
                    String msgString = new Gson().toJson(enterMessageBean);
                    myLiveManager.sendMessage(username, msgString);
                    needleaveMsg = true;
                    break;
                // The bean's message text replaces the like counter.
                case -4:
                    fabulousNum.setText(messageBean.getMessage());

                    break;
                // Another viewer joined: the stored audience count goes up by one and is shown
                // with the viewers suffix.
                case -2:
                    liveRoomDetailsBean.getRoom_info().setAudience_count(liveRoomDetailsBean.getRoom_info().getAudience_count() + 1);
                    watchNum.setText(liveRoomDetailsBean.getRoom_info().getAudience_count() + "人观看");
                    break;
                // Types 1 to 3 all append the bean to the chat list, scroll to the newest entry
                // and refresh the adapter.
                case 1:
                    messageData.add(messageBean);
                    lvmessage.scrollToPosition(messageData.size() - 1);
                    messageAdapter.notifyDataSetChanged();

                    break;
                case 2:
                    messageData.add(messageBean);
                    lvmessage.scrollToPosition(messageData.size() - 1);
                    messageAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    messageData.add(messageBean);
                    lvmessage.scrollToPosition(messageData.size() - 1);
                    messageAdapter.notifyDataSetChanged();
                    break;
                // A like from the room adds one to the counter. The text must be a plain integer,
                // as set from the fabulous count, or parseInt throws.
                case 4:
                    fabulousNum.setText((Integer.parseInt(fabulousNum.getText().toString()) + 1) + "");
                    break;
                // The anchor ended the stream: a toast is shown, then a dialog whose single button
                // finishes the hosting activity.
                case 5:
                    CNToast.success("主播已关播");
                    new BaseAlertDialog(getActivity()).builder().setTitle("直播已结束").setSureButton("离开", new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            getActivity().finish();

                        }
                    }).show();
                    break;
                // Stores the pull addresses and the room id of the connected stream. videoClick
                // later reads this room id to switch to that stream.
                case 10:
                    liveRoomDetailsBean.getRoom_info().getConnect_push_data().setPull_url_hls(messageBean.getPush_data().getPull_url_hls());
                    liveRoomDetailsBean.getRoom_info().getConnect_push_data().setPull_url_flv(messageBean.getPush_data().getPull_url_flv());
                    liveRoomDetailsBean.getRoom_info().getConnect_push_data().setPull_url_rtmp(messageBean.getPush_data().getPull_url_rtmp());
                    liveRoomDetailsBean.getRoom_info().getConnect_push_data().setRoomID(messageBean.getPush_data().getRoomID());


                    break;
                // 13 reloads the full room details, while 14 refreshes only the counts and the red
                // packet.
                case 13:
                    upDataInfo();
                    break;
                case 14:
                    upDataInfoNouser();
                    break;
                default:
                    break;
            }
        }
    };
    private TextView commentText;
    private FrameLayout viewById;
    private LinearLayout liveTotalInfoLayout;

    public LiveRoomDetailsBean getLiveRoomDetailsBean() {
        return liveRoomDetailsBean;
    }

    public void setLiveRoomDetailsBean(LiveRoomDetailsBean liveRoomDetailsBean) {
        this.liveRoomDetailsBean = liveRoomDetailsBean;
    }

    /**
     * Room messaging channel. Every broadcast in this class goes through its sendMessage, keyed by
     * the user name stored under user_name.
     */
    MyLiveManager myLiveManager;

    public MyLiveManager getMyLiveManager() {
        return myLiveManager;
    }

    /**
     * Registers this fragment as the layer listener so that room events arrive in onLayer; the
     * manager passed in must not be null.
     */
    public void setMyLiveManager(MyLiveManager myLiveManager) {
        this.myLiveManager = myLiveManager;
        this.myLiveManager.setOnLayerListener(this);

    }

    private MessageAdapter messageAdapter;

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }

    /**
     * The frame layout is only stored in viewById. The fragment's own view is inflated from
     * fragment_layer.
     */
    public LayerFragment(FrameLayout viewById) {
        this.viewById = viewById;
    }


    /**
     * Back on the dialog first dismisses it through super, then passes the press on to the
     * activity, so one press leaves both the overlay and the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                getActivity().onBackPressed();
            }
        };
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layer, container, false);
    }

    /**
     * Binds the views and fills the header and counters from liveRoomDetailsBean, which must
     * already be set. It then builds the chat list with the notice as the first entry, wires the
     * clicks and the send action, loads the cover and schedules the enter notice.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();
        llpicimage = (RelativeLayout) getView().findViewById(R.id.llpicimage);
        rlsentimenttime = (RelativeLayout) getView().findViewById(R.id.rlsentimenttime);
        giftRoot = (GiftRootLayout) getView().findViewById(R.id.giftRoot);
        firstItemLayout = (GiftItemLayout) getView().findViewById(R.id.firstItemLayout);
        lastItemLayout = (GiftItemLayout) getView().findViewById(R.id.lastItemLayout);
        lvmessage = (RecyclerView) getView().findViewById(R.id.lvmessage);
        layoutBottom = (FrameLayout) getView().findViewById(com.galmenex.R.id.layout_bottom);
        shopGoods = (ImageView) getView().findViewById(R.id.shopGoods);
        share = (ImageView) getView().findViewById(com.galmenex.R.id.share);
        followText = (TextView) getView().findViewById(R.id.followText);
        fabulousNum = (TextView) getView().findViewById(R.id.fabulousNum);
        fabulous = (ImageView) getView().findViewById(R.id.fabulous);
        headView = (CustomRoundView) getView().findViewById(R.id.headView);
        settingBtn = (ImageView) getView().findViewById(R.id.settingBtn);
        closeBtn = (ImageView) getView().findViewById(R.id.closeBtn);
        llinputparent = (LinearLayout) getView().findViewById(R.id.llinputparent);
        edtTxtSearch = (ClearEditText) getView().findViewById(com.galmenex.R.id.edtTxtSearch);
        goodsNum = (TextView) getView().findViewById(R.id.goodsNum);
        goodsNum.setVisibility(View.GONE);
        numText = (TextView) getView().findViewById(com.galmenex.R.id.numText);
        nameText = (TextView) getView().findViewById(R.id.nameText);
        watchNum = (TextView) getView().findViewById(R.id.watchNum);
        nameText.setText(liveRoomDetailsBean.getRoom_info().getNickname());
        watchNum.setText(liveRoomDetailsBean.getRoom_info().getAudience_count() + "人");
        redLayout = (RelativeLayout) getView().findViewById(R.id.redLayout);
        redTopLayout = (RelativeLayout) getView().findViewById(R.id.redTopLayout);
        redBottomLayout = (RelativeLayout) getView().findViewById(R.id.redBottomLayout);
        grabLayout = (RelativeLayout) getView().findViewById(R.id.grabLayout);
        countdownLayout = (RelativeLayout) getView().findViewById(R.id.countdownLayout);
        timeView = (TextView) getView().findViewById(com.lihang.R.id.time);
        desc = (TextView) getView().findViewById(com.galmenex.R.id.desc);
        // Configures the red-packet widget and may start its countdown. getRedDiplay looks the red
        // views up again itself, so it also works when called after a refresh.
        getRedDiplay(liveRoomDetailsBean.getRoom_info());
        followText.setOnClickListener(this);
        headView.setOnClickListener(this);
        redLayout.setOnClickListener(this);
        videoClick = (RelativeLayout) getView().findViewById(R.id.videoClick);
        videoClick.setOnClickListener(this);
        // An is_follow of 1 shows the followed label; any other value shows the follow label.
        if (1 == liveRoomDetailsBean.getRoom_info().getIs_follow()) {
            followText.setText("已关注");
        } else {
            followText.setText("关注");
        }
        fabulousNum.setText(liveRoomDetailsBean.getRoom_info().getFabulous_count() + "");
        // Keyboard changes slide the header parts away or back and resize the chat list.
        softKeyboardListnenr();
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), lvmessage, android.R.color.transparent, 5);
        // The room notice becomes the first chat entry, tagged -1 and shown under a notice label.
        MessageBean messageBean = new MessageBean();
        messageBean.setTag(-1);
        messageBean.setNickname("公告:");
        messageBean.setMessage(liveRoomDetailsBean.getRoom_info().getNotice());
        messageData.add(messageBean);
        messageAdapter = new MessageAdapter(getActivity(), messageData);
        lvmessage.setAdapter(messageAdapter);
        lvmessage.scrollToPosition(messageData.size());
        goodsNum.setText(liveRoomDetailsBean.getRoom_info().getGoods_count() + "");
        shopGoods.setOnClickListener(this);
        share.setOnClickListener(this);
        edtTxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Acts on key-down events, or on editor actions that come without a KeyEvent, so
                // the send is not repeated on key-up. Empty text is not sent, but the event is
                // still consumed.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // 处理事件
                        if (!TextUtils.isEmpty(edtTxtSearch.getText().toString())) {
                            send(edtTxtSearch.getText().toString());
                        }
                        handled = true;
                    }
                }

                return handled;

            }
        });
        fabulous.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // The loader is kept because both refresh paths download the cover again into headView.
        imageLoader = new ImageLoader(getActivity());
        // The cover is shrunk with createBitmapThumbnail before display, and headBitmap keeps the
        // result for sharing.
        imageLoader.download(liveRoomDetailsBean.getRoom_info().getCover(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                headBitmap = com.galmenex.util.Util.createBitmapThumbnail(resource);

                headView.setImageBitmap(headBitmap);
            }
        });
        // Reset before scheduling, so a leave notice depends only on the delayed enter having run
        // for this view.
        needleaveMsg = false;
        handler.postDelayed(enterRunnable, 2000);


    }

    /**
     * Requests the red packet only when there is no remaining time, when the remaining time is
     * "0", or when the countdown has run out with both parts at most zero; otherwise a click does
     * nothing. Example: before any parse, minute and second are -1, so the request goes out.
     */
    public void getRed() {
        if (liveRoomDetailsBean.getRoom_info().getRob_time_remaining() == null || "0".equals(liveRoomDetailsBean.getRoom_info().getRob_time_remaining()) || (minute <= 0 && second <= 0)) {
            request(getRequest().getLiveRed(liveRoomDetailsBean.getRoom_info().getId(), SpUtils.getStr("userid")), new ResponseListener() {
                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                    CNToast.error(errorMsg);
                }

                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    // The reply is parsed into a RedPopBean for the pop. After a successful open
                    // the red widget is hidden, so it takes no further clicks.
                    RedPopBean redPopBean = new Gson().fromJson(data, RedPopBean.class);
                    showRedPop(redPopBean);
                    redLayout.setVisibility(View.GONE);


                }
            });
        }

    }

    /**
     * A redpacket_type of "1" opens the pop in mode 0, and any other value opens it in mode 1. The
     * pop is shown over the fragment's view at offset 0,0.
     */
    public void showRedPop(RedPopBean redPopBean) {
        int type;
        if ("1".equals(liveRoomDetailsBean.getRoom_info().getRedpacket_type())) {
            type = 0;
        } else {
            type = 1;
        }
        GetLiveRedPop getLiveRedPop = new GetLiveRedPop(getActivity(), type, redPopBean, liveRoomDetailsBean.getRoom_info());
        getLiveRedPop.showOnAnchor(getView(), 0, 0);
    }

    /**
     * Rebuilds the red-packet widget from the room info. The config sets visibility, the type sets
     * the backgrounds and the money line, and the remaining seconds choose between the grab button
     * and a running countdown. It is called from onViewCreated and after room refreshes, so it
     * must cope with a timer that is already running.
     */
    public void getRedDiplay(LiveRoomDetailsBean.RoomInfoBean roomInfoBean) {
        redLayout = (RelativeLayout) getView().findViewById(R.id.redLayout);
        moneyLayout = (LinearLayout) getView().findViewById(com.galmenex.R.id.moneyLayout);
        money = (TextView) getView().findViewById(com.galmenex.R.id.money);
        redTopLayout = (RelativeLayout) getView().findViewById(R.id.redTopLayout);
        redBottomLayout = (RelativeLayout) getView().findViewById(R.id.redBottomLayout);
        grabLayout = (RelativeLayout) getView().findViewById(R.id.grabLayout);
        countdownLayout = (RelativeLayout) getView().findViewById(R.id.countdownLayout);
        timeView = (TextView) getView().findViewById(com.lihang.R.id.time);
        desc = (TextView) getView().findViewById(com.galmenex.R.id.desc);

        // Config "0" hides the widget and returns before any styling or countdown; "1" and "2"
        // show it; any other value leaves the visibility as it was. A null config throws, because
        // switching on a null String raises NullPointerException.
        switch (roomInfoBean.getRedpacket_config()) {
            case "0":
                redLayout.setVisibility(View.GONE);
                return;
            case "1":
                redLayout.setVisibility(View.VISIBLE);


                break;
            case "2":
                redLayout.setVisibility(View.VISIBLE);

                break;
        }
        // Type "1" hides the money line and uses the packet backgrounds. Type "2" uses the card
        // backgrounds and shows the money. In both, config "1" picks the get button and any other
        // config picks the grab button.
        switch (roomInfoBean.getRedpacket_type()) {
            case "1":
                moneyLayout.setVisibility(View.GONE);
                redTopLayout.setBackgroundResource(R.drawable.live_redbag_left_topbg);
                redBottomLayout.setBackgroundResource(R.drawable.live_redbag_left_bottombg);
                if ("1".equals(roomInfoBean.getRedpacket_config())) {
                    grabLayout.setBackgroundResource(R.drawable.live_redbag_left_button_get);
                } else {
                    grabLayout.setBackgroundResource(R.drawable.live_redbag_left_button_grab);

                }
                break;
            case "2":
                redTopLayout.setBackgroundResource(R.drawable.live_card_left_topbg);
                redBottomLayout.setBackgroundResource(R.drawable.live_card_left_bottombg);
                moneyLayout.setVisibility(View.VISIBLE);
                money.setText(roomInfoBean.getRedpacket_money());
                if ("1".equals(roomInfoBean.getRedpacket_config())) {
                    grabLayout.setBackgroundResource(R.drawable.live_card_left_button_get);
                } else {
                    grabLayout.setBackgroundResource(R.drawable.live_card_left_button_grab);

                }

                break;
        }
        // With no remaining time, the grab button is shown at once and no countdown starts.
        if (roomInfoBean.getRob_time_remaining() == null || "0".equals(roomInfoBean.getRob_time_remaining())) {
            grabLayout.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
        } else {
            grabLayout.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            // The remaining time is in seconds; for example 125 gives minute 2 and second 5. If
            // parsing fails, the previous minute and second stay, and on first use they are -1, so
            // the countdown counts as finished.
            try {
                int remaining = Integer.parseInt(roomInfoBean.getRob_time_remaining());
                minute = remaining / 60;
                second = remaining - minute * 60;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A value of zero or less unlocks the widget at once instead of starting a timer.
            if ((minute <= 0 && second <= 0)) {
                redLayout.setClickable(true);
                grabLayout.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
            } else {
                redLayout.setClickable(false);
                timeView.setText(minute + ":" + second);
                // Any earlier timer is cancelled first, so a refresh never leaves two timers
                // ticking the same countdown.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // The task runs on the Timer's own background thread, so it only sends an empty
                // tick to timeHandler, which updates the views. The first tick fires at once and
                // then one every 1000 ms.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0;
                        timeHandler.sendMessage(msg);

                    }
                };
                timer = new Timer();

                timer.schedule(timerTask, 0, 1000);
            }


        }

    }

    /**
     * Replaces liveRoomDetailsBean with a freshly fetched copy, then redraws the goods, like and
     * audience counters, the cover and the red packet from it. A failed fetch only shows a toast
     * and keeps the old bean.
     */
    public void upDataInfo() {
        request(getRequest().getLiveRoomDetailsList(liveRoomDetailsBean.getRoom_info().getId(), SpUtils.getStr("userid")), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                CNToast.error(errorMsg);

            }

            @Override
            public void onResponseSuccess(String data) {
                liveRoomDetailsBean = new Gson().fromJson(data, LiveRoomDetailsBean.class);
                goodsNum.setText(liveRoomDetailsBean.getRoom_info().getGoods_count() + "");
                fabulousNum.setText(liveRoomDetailsBean.getRoom_info().getFabulous_count() + "");
                watchNum.setText(liveRoomDetailsBean.getRoom_info().getAudience_count() + "");
                imageLoader.download(liveRoomDetailsBean.getRoom_info().getCover(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        headBitmap = com.galmenex.util.Util.createBitmapThumbnail(resource);

                        headView.setImageBitmap(headBitmap);
                    }
                });
                getRedDiplay(liveRoomDetailsBean.getRoom_info());


            }
        });
    }

    /**
     * Fetches a light room update and copies only the audience and like counts into the current
     * bean. The red-packet fields are copied, and the widget rebuilt, only when status is 1 and
     * the config is not "0"; otherwise the packet state on screen stays as it was.
     */
    public void upDataInfoNouser() {
        request(getRequest().updateRoomInfo(liveRoomDetailsBean.getRoom_info().getId(), SpUtils.getStr("userid")), new ResponseListener() {

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                CNToast.error(errorMsg);
            }

            @Override
            public void onResponseSuccess(String data) {
                try {


                    UpdateRoomInfo updateRoomInfo = new Gson().fromJson(data, UpdateRoomInfo.class);
                    // The counts arrive as strings and are parsed. A non-numeric value throws, and
                    // the catch below then skips the rest of the update without any message.
                    liveRoomDetailsBean.getRoom_info().setAudience_count(Integer.parseInt(updateRoomInfo.getList().getAudience_count()));
                    liveRoomDetailsBean.getRoom_info().setFabulous_count(Integer.parseInt(updateRoomInfo.getList().getFabulous_count()));
                    goodsNum.setText(liveRoomDetailsBean.getRoom_info().getGoods_count() + "");
                    fabulousNum.setText(liveRoomDetailsBean.getRoom_info().getFabulous_count() + "");
                    watchNum.setText(liveRoomDetailsBean.getRoom_info().getAudience_count() + "");
                    imageLoader.download(liveRoomDetailsBean.getRoom_info().getCover(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            headBitmap = com.galmenex.util.Util.createBitmapThumbnail(resource);

                            headView.setImageBitmap(headBitmap);
                        }
                    });

                    if (updateRoomInfo.getList().getStatus() == 1 && !"0".equals(updateRoomInfo.getList().getRedpacket_config())) {
                        liveRoomDetailsBean.getRoom_info().setRedpacket_config(updateRoomInfo.getList().getRedpacket_config());
                        liveRoomDetailsBean.getRoom_info().setRedpacket_id(updateRoomInfo.getList().getRedpacket_id());
                        liveRoomDetailsBean.getRoom_info().setRedpacket_type(updateRoomInfo.getList().getRedpacket_type());
                        liveRoomDetailsBean.getRoom_info().setRedpacket_money(updateRoomInfo.getList().getRedpacket_money());
                        liveRoomDetailsBean.getRoom_info().setNow_time(updateRoomInfo.getList().getNow_time());
                        // The room info stores the remaining time as text, so the value is turned
                        // into a string for getRedDiplay to parse.
                        liveRoomDetailsBean.getRoom_info().setRob_time_remaining(updateRoomInfo.getList().getRob_time_remaining() + "");
                        liveRoomDetailsBean.getRoom_info().setRob_start_time(updateRoomInfo.getList().getRob_start_time());
                        getRedDiplay(liveRoomDetailsBean.getRoom_info());

                    }


                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Dispatches by view id, relying on the listeners set in onViewCreated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开红包抢红包
            case R.id.redLayout:
                // The packet is requested only when MyCheckUtil.isFastClick returns true.
                if (MyCheckUtil.isFastClick()) {
                    getRed();
                }

                break;
            //主播头像
            case R.id.headView:
                activity.startActivity(liveRoomDetailsBean, LiveAnchorDetailsActivity.class);
                break;
            //分享
            case com.galmenex.R.id.share:
                // The share pop receives the cover thumbnail, which is still null if the download
                // has not finished.
                LiveSharePop shopSharePop = new LiveSharePop(getActivity(), liveRoomDetailsBean.getRoom_info().getId(), liveRoomDetailsBean.getRoom_info().getMain_title(), headBitmap, liveRoomDetailsBean);
                shopSharePop.showOnAnchorFromBottom(getView());
                break;
            //关注
            case R.id.followText:
                follow();
                break;
            case R.id.videoClick:


                // Switching to the connected stream needs a room id, which event 10 supplies. The
                // current activity closes its messaging with destroyIM, starts the other of the
                // two player activities with the new room, and finishes, so each switch alternates
                // between PlayLiveActivity and PlayLiveTmpActivity.
                if (!TextUtils.isEmpty(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getRoomID())) {
                    LiveRoomBean liveRoomBean = new LiveRoomBean();
                    liveRoomBean.setId(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getRoomID());
                    // Any other host activity ignores the click.
                    if (getActivity() instanceof PlayLiveActivity) {
                        ((PlayLiveActivity) getActivity()).destroyIM();
                        ((PlayLiveActivity) getActivity()).startActivity(liveRoomBean, PlayLiveTmpActivity.class);
                        ((PlayLiveActivity) getActivity()).finish();
                    } else if (getActivity() instanceof PlayLiveTmpActivity) {
                        ((PlayLiveTmpActivity) getActivity()).destroyIM();
                        ((PlayLiveTmpActivity) getActivity()).startActivity(liveRoomBean, PlayLiveActivity.class);
                        ((PlayLiveTmpActivity) getActivity()).finish();
                    }
                }


                break;
            case R.id.closeBtn:
                clickClose();
                break;
            case R.id.fabulous:
                fabulous();
                break;
            case R.id.shopGoods:
                showGoods();
                break;
            default:
                break;

        }
    }

    /**
     * The message is added to the local list only after the server accepts it, under the self
     * label. A separate bean is then sent to the room with the user's nickname and the anchor's id.
     */
    public void send(String str) {
        // The bar stays until the server answers, and the input is cleared only on success, so
        // text that failed to send stays in the box and can be sent again.
        showBar();
        request(getRequest().getLiveSendMsg(liveRoomDetailsBean.getRoom_info().getId(), liveRoomDetailsBean.getAnchor_info().getTripartite_user_id(), str), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                MessageBean messageBean = new MessageBean();
                messageBean.setTag(1);
                messageBean.setNickname("我:");
                messageBean.setMessage(str);
                messageData.add(messageBean);
                lvmessage.scrollToPosition(messageData.size() - 1);
                messageAdapter.notifyDataSetChanged();

                edtTxtSearch.setText("");
                hideKeyboard();

                MessageBean sendBean = new MessageBean();
                sendBean.setTag(1);
                sendBean.setMessage(str);
                sendBean.setNickname(GalmeNexManager.getInstance().getUserInfo().getNickname());
                sendBean.setTripartite_user_id(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id());
                String username = SpUtils.getStr("user_name");
                String msg = new Gson().toJson(sendBean);
                myLiveManager.sendMessage(username, msg);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * Adds one to the like counter only after the server accepts the like, then broadcasts a bean
     * tagged 4 with the user's nickname. The counter text must be a plain integer for the parse to
     * work.
     */
    public void fabulous() {
        showBar();
        request(getRequest().fabulous(liveRoomDetailsBean.getRoom_info().getId(), liveRoomDetailsBean.getAnchor_info().getTripartite_user_id()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                fabulousNum.setText((Integer.parseInt(fabulousNum.getText().toString()) + 1) + "");
                MessageBean messageBean = new MessageBean();
                messageBean.setTag(4);
                messageBean.setMessage("点赞");
                messageBean.setNickname(GalmeNexManager.getInstance().getUserInfo().getNickname());
                String username = SpUtils.getStr("user_name");
                String msg = new Gson().toJson(messageBean);
                myLiveManager.sendMessage(username, msg);
            }


            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * On success only the followed label is set. Nothing in this class switches it back.
     */
    public void follow() {
        showBar();
        request(getRequest().getFollow(liveRoomDetailsBean.getRoom_info().getAnchor_id(), liveRoomDetailsBean.getRoom_info().getType(), SpUtils.getStr("userid")), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                followText.setText("已关注");

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * Refreshes the cart only while the goods pop is open. liveGoodsPop is created in showGoods,
     * and the callback that leads here is only handed to that pop.
     */
    private void updateCarInfo() {
        if (liveGoodsPop.isShowing()) {
            request(getRequest().getLiveCar(liveRoomDetailsBean.getRoom_info().getId(), SpUtils.getStr("userid")), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    liveCarBean = new Gson().fromJson(data, LiveCarBean.class);
                    liveGoodsPop.updateCarInfo(liveCarBean);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }


    }

    /**
     * Each click fetches the cart and builds a new goods pop with the room's supplier id and the
     * shared callback, replacing liveGoodsPop. If the fetch fails, nothing is shown.
     */
    public void showGoods() {
        request(getRequest().getLiveCar(liveRoomDetailsBean.getRoom_info().getId(), SpUtils.getStr("userid")), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                liveCarBean = new Gson().fromJson(data, LiveCarBean.class);
                liveGoodsPop = new LiveGoodsPop(getActivity(), true, liveRoomDetailsBean.getRoom_info().getSupplier_id(), liveCarBean, liveGoodsPopCallBack);
                liveGoodsPop.showOnAnchorFromBottom(getView());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });

    }


    /**
     * 展示私聊后的礼物效果
     */
    void clickPrivateChat() {
        // Each of these three methods builds a fixed gift in group 1 with launcher icons and a
        // one-letter user name, then hands it to giftRoot; they differ only in the sort number
        // (11, 22 or 33) and the name.
        GiftBean bean = new GiftBean();
        bean.setGroup(1);
        bean.setSortNum(11);
        bean.setGiftImage(com.cn.draberex.R.mipmap.ic_launcher);
        bean.setGiftName("送出了一个礼物");
        bean.setUserName("A");
        bean.setUserAvatar(com.cn.draberex.R.mipmap.ic_launcher);
        giftRoot.loadGift(bean);
    }
    /**
     * 展示礼物效果
     */
    void clickGift() {
        GiftBean bean = new GiftBean();
        bean.setGroup(1);
        bean.setSortNum(22);
        bean.setGiftImage(com.cn.draberex.R.mipmap.ic_launcher);
        bean.setGiftName("送出了一个礼物");
        bean.setUserName("B");
        bean.setUserAvatar(com.cn.draberex.R.mipmap.ic_launcher);
        giftRoot.loadGift(bean);
    }

    /**
     * 点礼物
     */
    void clickShare() {
        GiftBean bean = new GiftBean();
        bean.setGroup(1);
        bean.setSortNum(33);
        bean.setGiftImage(com.cn.draberex.R.mipmap.ic_launcher);
        bean.setGiftName("送出了一个礼物");
        bean.setUserName("C");
        bean.setUserAvatar(com.cn.draberex.R.mipmap.ic_launcher);
        giftRoot.loadGift(bean);
    }

    private void closeSteam() {

    }

    /**
     * Asks for confirmation first. On yes, closeSteam runs and then back is passed to the
     * activity; cancel only closes the dialog.
     */
    void clickClose() {
        new BaseAlertDialog(getActivity()).builder().setTitle("提示").setMsg("是否关闭直播?").setSureButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSteam();
                getActivity().onBackPressed();
            }
        }).setCancelButton("取消", null).show();
    }


    /**
     * The show request is delayed by 100 ms on a new Timer, whose task runs on that timer's thread
     * rather than the main thread.
     */
    private void showKeyboard() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask()

                       {
                           public void run() {
                               InputMethodManager imm = (InputMethodManager) getActivity().
                                       getSystemService(Context.INPUT_METHOD_SERVICE);
                               imm.showSoftInput(edtTxtSearch, InputMethodManager.SHOW_FORCED);
                           }
                       },
                100);
    }

    /**
     * Uses the input's window token, so it has an effect only while the input is attached to a
     * window.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtTxtSearch.getWindowToken(), 0);
    }

    private void softKeyboardListnenr() {
        // When the keyboard shows, the header parts slide away and the chat list shrinks to 100;
        // when it hides, they come back and the list returns to 150.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                animateToHide();
                dynamicChangeListviewH(100);
            }

            @Override
            public void keyBoardHide(int height) {
                animateToShow();
                dynamicChangeListviewH(150);
            }
        });
    }

    /**
     * The argument goes through DisplayUtil.dip2px, so despite its name it is taken as dp and
     * converted to pixels before the new height is set.
     */
    private void dynamicChangeListviewH(int heightPX) {
        ViewGroup.LayoutParams layoutParams = lvmessage.getLayoutParams();

        layoutParams.height = DisplayUtil.dip2px(getActivity(), heightPX);
        lvmessage.setLayoutParams(layoutParams);
    }

    /**
     * Slides rlsentimenttime in from one width to the left and llpicimage down from one height
     * above, both ending at rest after 300 ms.
     */
    private void animateToShow() {

        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(rlsentimenttime, "translationX", -rlsentimenttime.getWidth(), 0);
        //下移
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(llpicimage, "translationY", -llpicimage.getHeight(), 0);

        animatorSetShow.playTogether(leftAnim, topAnim);
        animatorSetShow.setDuration(300);
        // The listener sets isOpen to true when a run starts and false when it ends; the check
        // below reads this flag.
        animatorSetShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        // The start is skipped while either set is running, because both sets share isOpen.
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    /**
     * Mirror of animateToShow: moves the same two views from rest to off-screen, to the left and
     * upward.
     */
    private void animateToHide() {
        //左移
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(rlsentimenttime, "translationX", 0, -rlsentimenttime.getWidth());

        //上移
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(llpicimage, "translationY", 0, -llpicimage.getHeight());

        animatorSetHide.playTogether(leftAnim, topAnim);

        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetHide.start();
        }
    }

    /**
     * Cancels the pending enter notice, sends a leave notice tagged -3 only if the enter notice
     * was sent, then stops any countdown timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(enterRunnable);
        if (needleaveMsg) {
            MessageBean enterMessageBean = new MessageBean();
            enterMessageBean.setTag(-3);
            enterMessageBean.setMessage("离开房间");
            enterMessageBean.setTripartite_user_id(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id());
            enterMessageBean.setNickname(GalmeNexManager.getInstance().getUserInfo().getNickname());
            String username = SpUtils.getStr("user_name");
            String msg = new Gson().toJson(enterMessageBean);
            myLiveManager.sendMessage(username, msg);
        }

        // Cancelling the timer stops further ticks from being scheduled once the fragment is
        // destroyed.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts the event into a handler Message: what is set to the event type, and the bean
     * travels as JSON under json, so handleMessage works on a fresh copy on the handler's thread.
     * The event data must be a MessageBean, or the cast throws.
     */
    @Override
    public void onLayer(LiveEvent liveEvent) {
        MessageBean messageBean = (MessageBean) liveEvent.getData();
        Message message = new Message();
        message.what = liveEvent.getType();
        Bundle bundle = new Bundle();
        bundle.putString("json", new Gson().toJson(messageBean));
        message.setData(bundle);
        handler.sendMessage(message);
    }


}
