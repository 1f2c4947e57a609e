/*
 * Shows a membership screen whose content depends on the vip_status returned by the server. Status
 * 1 gets a grid of offers two per row with a price bar and buy button; statuses 2 and 3 get the
 * member's details, owned items, ad images and the same offers as repurchase cards. refresh loads
 * the status into memberStatusBean and then calls onReloadData, which fires the list and config
 * requests. Selection state is shared through memberRedBuybeans, redBuybean and linearLayouts and
 * kept in step by setRedListItemCheck. Buying runs getPayTypeList, showPopListView and
 * handleListView, then one of three confirm methods chosen from the checked pay type; results come
 * back through PayManager listeners, the Alipay Handler or a sticky EventBus event.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.galmenex.activity.WebActivity;
import com.external.alipay.PayResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.MemberSuccessPop;
import com.braneza.newxfxz.mine.RegisterAgreementActivity;
import com.braneza.newxfxz.mine.bean.MemberConfigBean;
import com.braneza.newxfxz.mine.bean.MemberRedBuybean;
import com.braneza.newxfxz.mine.bean.MemberStatusBean;
import com.braneza.newxfxz.mine.bean.UserMemberRedBean;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;
import com.braneza.newxfxz.utils.pay.PayInfo;
import com.braneza.newxfxz.utils.pay.PayManager;
import com.braneza.newxfxz.utils.pay.PayTypeInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.payutils.ALiPayStatusInfo;
import com.braneza.xfxz.payutils.WxinPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the fixed views wired in onBindChildListeners, while the
 * dynamically built cards and payment rows get their own anonymous listeners.
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img;
    private TextView text, line;
    private ImageView img1, img2, img3, img4;
    private TextView txt1, txt2, txt3, txt4;
    private TextView txt11, txt21, txt31, txt41;
    private TextView buyBtn;
    TextView membertime;
    private LinearLayout buylayout, detailslayout;
    private TextView usetxt, totaltxt;
    private LinearLayout redLayout;
    private LinearLayout moreredLayout;
    private ImageView adImage1, adImage2;
    private TextView paymoney, paymoneydesc;
    private RelativeLayout buybtnlayout;
    /**
     * Offers from the last list response, replaced on each load. Indices in this list are the tags
     * stored on cards and the positions setRedListItemCheck walks.
     */
    List<MemberRedBuybean> memberRedBuybeans;
    /**
     * The currently selected offer. It is set to the first item on each load and changed by
     * setRedListItemCheck; handleListView reads its price and the confirm methods send its id.
     */
    MemberRedBuybean redBuybean;
    /**
     * Starts as the intent's serializable extra and is replaced when a refresh succeeds.
     * onReloadData branches on its vip_status, and the confirm methods derive the buyMember mode
     * from it.
     */
    MemberStatusBean memberStatusBean;
    /**
     * Card containers of the buy view, in the same order as memberRedBuybeans, so position n is
     * the card for offer n. Created lazily and cleared before each rebuild.
     */
    List<LinearLayout> linearLayouts;
    private LinearLayout buyitemlayout;
    private TextView more;
    /**
     * Payment popup built by showPopListView; the success listeners dismiss it.
     */
    CustomPopWindow mListPopWindow;
    /**
     * Filled only by the getRedConfig responses, so it stays null until one arrives; the try
     * blocks and null checks around its uses cover that window.
     */
    MemberConfigBean memberConfigBean;
    private TextView member_valid;
    UserMemberRedBean userMemberRedBean;
    private TextView buyRecords;
    MemberSuccessPop memberSuccessPop;
    private RelativeLayout balanceLayout;
    private TextView balance, balanceBtn;
    ImageLoader imageLoader;
    private String order;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_member;
    }

    @Override
    protected void onBindChildViews() {
        // Ids come from several library R classes as well as the app's own; each view must exist
        // in activity_member, since findViewById returns null for a missing id and the later calls
        // would fail.
        img = (ImageView) findViewById(com.cn.draberex.R.id.img);
        text = (TextView) findViewById(com.lihang.R.id.text);
        line = (TextView) findViewById(com.galmenex.R.id.line);

        img1 = (ImageView) findViewById(com.galmenex.R.id.img1);
        txt1 = (TextView) findViewById(com.galmenex.R.id.txt1);
        txt11 = (TextView) findViewById(R.id.txt11);
        img2 = (ImageView) findViewById(com.galmenex.R.id.img2);
        txt2 = (TextView) findViewById(com.galmenex.R.id.txt2);
        txt21 = (TextView) findViewById(R.id.txt21);
        img3 = (ImageView) findViewById(com.galmenex.R.id.img3);
        txt3 = (TextView) findViewById(com.galmenex.R.id.txt3);
        txt31 = (TextView) findViewById(R.id.txt31);
        img4 = (ImageView) findViewById(com.galmenex.R.id.img4);
        txt4 = (TextView) findViewById(com.galmenex.R.id.txt4);
        txt41 = (TextView) findViewById(R.id.txt41);

        buyBtn = (TextView) findViewById(R.id.buyBtn);
        membertime = (TextView) findViewById(R.id.membertime);
        buylayout = (LinearLayout) findViewById(R.id.buylayout);
        detailslayout = (LinearLayout) findViewById(R.id.detailslayout);
        adImage1 = (ImageView) findViewById(R.id.ad_image1);
        usetxt = (TextView) findViewById(R.id.usetxt);
        totaltxt = (TextView) findViewById(R.id.totaltxt);
        redLayout = (LinearLayout) findViewById(R.id.redLayout);
        adImage2 = (ImageView) findViewById(R.id.ad_image2);
        paymoney = (TextView) findViewById(R.id.paymoney);
        paymoneydesc = (TextView) findViewById(R.id.paymoneydesc);
        buybtnlayout = (RelativeLayout) findViewById(R.id.buybtnlayout);
        buyitemlayout = (LinearLayout) findViewById(R.id.buyitemlayout);
        more = (TextView) findViewById(com.galmenex.R.id.more);
        moreredLayout = (LinearLayout) findViewById(R.id.moreredLayout);
        member_valid = (TextView) findViewById(R.id.member_valid);
        buyRecords = (TextView) findViewById(R.id.buyRecords);
        balanceLayout = (RelativeLayout) findViewById(R.id.balanceLayout);
        balance = (TextView) findViewById(R.id.balance);
        balanceBtn = (TextView) findViewById(R.id.balanceBtn);
    }

    @Override
    protected void onBindChildListeners() {
        // Only these six views use this activity as listener; onClick at the end of the class
        // switches on their ids.
        buyBtn.setOnClickListener(this);
        more.setOnClickListener(this);
        adImage1.setOnClickListener(this);
        adImage2.setOnClickListener(this);
        buyRecords.setOnClickListener(this);
        balanceBtn.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // The title is a fixed string, and the right image is shown with coupon_annotate so
        // presses reach onImgRightPressed.
        setTitleTxt("\u8d85\u7ea7\u4f1a\u5458");
        showBackImgLeft();
        getImgRight().setImageResource(R.drawable.coupon_annotate);
        isShowImgRight(true);
        imageLoader = new ImageLoader(MemberActivity.this);
        // This gives memberStatusBean a value before any response exists, but refresh overwrites
        // it once its request succeeds.
        memberStatusBean = (MemberStatusBean) getSerializableExtra();
        // A failure to register is only logged; onDestroy checks registration before
        // unregistering, so both ends tolerate it.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before refresh so payManager exists before any payment can start; the confirm
        // methods still recreate it if it is null.
        payManager = new PayManager(this);
        refresh();
    }

    @Override
    public void onImgRightPressed() {
        super.onImgRightPressed();
        // memberConfigBean is null until the config response arrives; the resulting exception is
        // swallowed, so a press before then does nothing.
        try {
            startActivity(memberConfigBean.getContents(), RegisterAgreementActivity.class);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one row of the buy view from offers i and i+1, with item2 null when i is the last
     * index. Each card's tag is its offer's index in memberRedBuybeans, and the cards are appended
     * to linearLayouts in index order, which lets setRedListItemCheck pair card n with offer n.
     */
    public View addRedListItem(MemberRedBuybean item1,
                               MemberRedBuybean item2, int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_item1, null);
        // Bottom padding of 40 pixels separates consecutive rows.
        view.setPadding(0, 0, 0, 40);
        LinearLayout layout1 = (LinearLayout) view.findViewById(com.galmenex.R.id.layout1);
        TextView title1 = (TextView) view.findViewById(com.galmenex.R.id.title1);
        TextView moneyname1 = (TextView) view.findViewById(R.id.moneyname1);
        TextView money1 = (TextView) view.findViewById(com.galmenex.R.id.money1);
        TextView moneydesc1 = (TextView) view.findViewById(R.id.moneydesc1);
        LinearLayout horizontallayout1 = (LinearLayout) view.findViewById(R.id.horizontallayout1);

        LinearLayout layout2 = (LinearLayout) view.findViewById(com.galmenex.R.id.layout2);
        TextView title2 = (TextView) view.findViewById(com.galmenex.R.id.title2);
        TextView moneyname2 = (TextView) view.findViewById(R.id.moneyname2);
        TextView money2 = (TextView) view.findViewById(com.galmenex.R.id.money2);
        TextView moneydesc2 = (TextView) view.findViewById(R.id.moneydesc2);
        LinearLayout horizontallayout2 = (LinearLayout) view.findViewById(R.id.horizontallayout2);

        // The tag carries the list index, so one listener shape serves every card and needs no
        // captured variables.
        layout1.setTag(i);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTag boxed the int, so this cast unboxes it back to the offer index.
                int index = (int) v.getTag();
                setRedListItemCheck(index);
            }
        });
        title1.setText(item1.getTitle());
        money1.setText(item1.getPrice());
        // The original price gets a fixed prefix and the strike-through flag, so it reads as the
        // crossed-out price beside the current one.
        moneydesc1.setText("\u539f\u4ef7\uffe5" + item1.getOriginal_price());
        moneydesc1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Any children declared in the layout file are removed, so only the detail entries added
        // below appear.
        horizontallayout1.removeAllViews();
        // One small entry per detail, each showing its money with a currency sign and its count
        // wrapped in a fixed prefix and suffix.
        for (int index = 0; index < item1.getDetails().size(); index++) {
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.buy_red_detail_item, null);
            TextView money = (TextView) view1.findViewById(com.galmenex.R.id.money);
            TextView num = (TextView) view1.findViewById(com.galmenex.R.id.num);
            money.setText("\uffe5" + item1.getDetails().get(index).getMoney());
            num.setText("X" + item1.getDetails().get(index).getNum() + "\u5f20");
            horizontallayout1.addView(view1);
        }
        // Added before layout2, keeping list position equal to offer index.
        linearLayouts.add(layout1);
        // the first item starts out selected
        if (i == 0) {
            layout1.setBackgroundResource(R.drawable.bg_member_selected);
            // Besides the card's background, selecting index 0 also fills the bottom price bar,
            // matching redBuybean which the caller sets for index 0.
            paymoney.setText(item1.getPrice());
            paymoneydesc.setText("\uffe5" + item1.getOriginal_price());
            paymoneydesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            layout1.setBackgroundResource(R.drawable.bg_member_unselected);
        }
        // With an odd number of offers the last row has one offer; the second card is made
        // INVISIBLE rather than GONE so it still takes its space in the row.
        if (item2 != null) {
            layout2.setVisibility(View.VISIBLE);
            layout2.setTag(i + 1);
            title2.setText(item2.getTitle());
            money2.setText(item2.getPrice());
            moneydesc2.setText("\u539f\u4ef7\uffe5" + item2.getOriginal_price());
            moneydesc2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            horizontallayout2.removeAllViews();
            for (int index = 0; index < item2.getDetails().size(); index++) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.buy_red_detail_item, null);
                TextView money = (TextView) view1.findViewById(com.galmenex.R.id.money);
                TextView num = (TextView) view1.findViewById(com.galmenex.R.id.num);
                money.setText("\uffe5" + item2.getDetails().get(index).getMoney());
                num.setText("X" + item2.getDetails().get(index).getNum() + "\u5f20");
                horizontallayout2.addView(view1);
            }
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    setRedListItemCheck(index);
                }
            });
            linearLayouts.add(layout2);
        } else {
            layout2.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Builds one row for an item the member owns. Status "0" shows the end time and uses the gold
     * colour for all three texts; any other status shows a fixed label and grey text instead.
     */
    public View addUserRedItem(UserMemberRedBean.InfoBean item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_user_red_item, null);
        TextView moneyname = (TextView) view.findViewById(R.id.moneyname);
        TextView money = (TextView) view.findViewById(com.galmenex.R.id.money1);
        TextView moneydesc = (TextView) view.findViewById(R.id.moneydesc);
        TextView time = (TextView) view.findViewById(com.lihang.R.id.time);
        money.setText(item.getMoney());
        moneydesc.setText(item.getAva_str());
        if ("0".equals(item.getStatus())) {
            time.setText(item.getEnd_time());
            moneyname.setTextColor(Color.parseColor("#d2a96b"));
            money.setTextColor(Color.parseColor("#d2a96b"));
            moneydesc.setTextColor(Color.parseColor("#d2a96b"));
        } else {
            time.setText("\u5df2\u4f7f\u7528");
            moneyname.setTextColor(Color.parseColor("#ABABAB"));
            money.setTextColor(Color.parseColor("#ABABAB"));
            moneydesc.setTextColor(Color.parseColor("#ABABAB"));
        }
        return view;
    }

    /**
     * Builds one row of repurchase cards in the details view from offers i and i+1. Unlike
     * addRedListItem it does not add the cards to linearLayouts, and the index tag sits on each
     * card's buy button, which selects that offer and opens the payment popup at once instead of
     * waiting for buyBtn.
     */
    public View addMoreRedView(MemberRedBuybean item1,
                               MemberRedBuybean item2, int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_item2, null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(com.galmenex.R.id.layout1);
        LinearLayout horizontallayout1 = (LinearLayout) view.findViewById(R.id.horizontallayout1);
        TextView moneyname1 = (TextView) view.findViewById(R.id.moneyname1);
        TextView money1 = (TextView) view.findViewById(com.galmenex.R.id.money1);
        TextView moneydesc1 = (TextView) view.findViewById(R.id.moneydesc1);
        TextView morebuy1 = (TextView) view.findViewById(R.id.morebuy1);
        LinearLayout layout2 = (LinearLayout) view.findViewById(com.galmenex.R.id.layout2);
        LinearLayout horizontallayout2 = (LinearLayout) view.findViewById(R.id.horizontallayout2);
        TextView moneyname2 = (TextView) view.findViewById(R.id.moneyname2);
        TextView money2 = (TextView) view.findViewById(com.galmenex.R.id.money2);
        TextView moneydesc2 = (TextView) view.findViewById(R.id.moneydesc2);
        TextView morebuy2 = (TextView) view.findViewById(R.id.morebuy2);
        morebuy1.setTag(i);
        money1.setText(item1.getPrice());
        moneydesc1.setText("\uffe5" + item1.getOriginal_price());
        moneydesc1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        horizontallayout1.removeAllViews();
        for (int index = 0; index < item1.getDetails().size(); index++) {
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.member_more_red_item, null);
            TextView moneyname = (TextView) view1.findViewById(R.id.moneyname);
            TextView money = (TextView) view1.findViewById(com.galmenex.R.id.money1);
            TextView moneydesc = (TextView) view1.findViewById(R.id.moneydesc);
            TextView time = (TextView) view1.findViewById(com.lihang.R.id.time);
            money.setText(item1.getDetails().get(index).getMoney());
            // getNum is shown as is here, whereas addRedListItem wraps it with a prefix and
            // suffix.
            moneydesc.setText(item1.getDetails().get(index).getNum());
            horizontallayout1.addView(view1);
        }

        morebuy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection must come first, because handleListView reads redBuybean when the
                // popup is built.
                int index = (int) v.getTag();
                setRedListItemCheck(index);
                getPayTypeList();
            }
        });

        if (item2 != null) {
            layout2.setVisibility(View.VISIBLE);
            morebuy2.setTag(i + 1);
            money2.setText(item2.getPrice());
            moneydesc2.setText("\uffe5" + item2.getOriginal_price());
            moneydesc2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            horizontallayout2.removeAllViews();
            for (int index = 0; index < item2.getDetails().size(); index++) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.member_more_red_item, null);
                TextView moneyname = (TextView) view1.findViewById(R.id.moneyname);
                TextView money = (TextView) view1.findViewById(com.galmenex.R.id.money1);
                TextView moneydesc = (TextView) view1.findViewById(R.id.moneydesc);
                TextView time = (TextView) view1.findViewById(com.lihang.R.id.time);
                money.setText(item2.getDetails().get(index).getMoney());
                moneydesc.setText(item2.getDetails().get(index).getNum());
                horizontallayout2.addView(view1);
            }
            morebuy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    setRedListItemCheck(index);
                    getPayTypeList();
                }
            });

        } else {
            layout2.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    /**
     * Makes the given index the only checked offer: it walks every offer, sets or clears the
     * checked flag, and for the match stores it in redBuybean and copies its prices into the
     * bottom bar. Backgrounds change only for positions that have a card in linearLayouts; in the
     * details view that list stays empty, so only flags and price text change. Example: with 3
     * offers and index 1, offer 1 is checked and offers 0 and 2 are cleared. An index outside the
     * list clears every flag and leaves redBuybean as it was.
     */
    public void setRedListItemCheck(int index) {
        for (int i = 0; i < memberRedBuybeans.size(); i++) {
            if (i == index) {
                if (i < linearLayouts.size()) {
                    linearLayouts.get(i).setBackgroundResource(R.drawable.bg_member_selected);
                }
                memberRedBuybeans.get(i).setChecked(true);
                redBuybean = memberRedBuybeans.get(i);
                paymoney.setText(redBuybean.getPrice());
                paymoneydesc.setText("\uffe5" + redBuybean.getOriginal_price());
                paymoneydesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (i < linearLayouts.size()) {
                    linearLayouts.get(i).setBackgroundResource(R.drawable.bg_member_unselected);
                }
                memberRedBuybeans.get(i).setChecked(false);
            }
        }
    }

    /**
     * Set when the popup's buy button is pressed, so status and lists are reloaded the next time
     * the activity resumes, whatever the payment outcome.
     */
    private boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            refresh();
            // Cleared after starting the refresh, so each press of the popup's buy button causes
            // one reload.
            needRefresh = false;
        }
    }

    /**
     * Fetches member status for the stored userid, toggles the balance row, and then calls
     * onReloadData so the lists follow the new status. On a network error only the loading bar
     * closes and the previous status stays in place.
     */
    private void refresh() {
        showBarLoading();
        request(getRequest().getMemberStatus(SpUtils.getStr("userid")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                Gson gson = new Gson();
                // Parsed from allData, the whole body, unlike the list requests that parse data.
                memberStatusBean = gson.fromJson(allData, MemberStatusBean.class);
                // The balance row appears only for vip_status 1 with a positive balance: status 1
                // with balance 5 shows it with 5 placed inside the fixed text, while status 2, or
                // balance 0, hides it.
                if (memberStatusBean.getInfo().getVip_status() == 1 && memberStatusBean.getInfo().getBalance() > 0) {
                    balanceLayout.setVisibility(View.VISIBLE);
                    balance.setText("\u60a8\u6709\u5956\u52b1\u91d1" + memberStatusBean.getInfo().getBalance() + "\u5143");
                } else {
                    balanceLayout.setVisibility(View.GONE);
                }
                // false is passed as clearData, which this override never reads.
                onReloadData(false);

            }

            @Override
            public void onNetError(int statusCode, String info) {
                closeBar();
            }
        });
    }

    /**
     * Chooses content by vip_status. Status 1 loads offers into the buy view and fetches config;
     * statuses 2 and 3 fill the member header and then load owned items, config with ad images,
     * and offers as repurchase cards. These requests are issued together and each callback calls
     * closeBar. Any other status changes no view and sends no request.
     */
    @Override
    protected void onReloadData(boolean clearData) {
        showBarLoading();
        switch (memberStatusBean.getInfo().getVip_status()) {
            case 1:
                request(getRequest().getRedList(SpUtils.getStr("userid")), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MemberRedBuybean>>() {
                        }.getType();
                        memberRedBuybeans = gson.fromJson(data, type);
                        if (linearLayouts == null) {
                            linearLayouts = new ArrayList<LinearLayout>();
                        }
                        int itemcount = memberRedBuybeans.size() / 2;
                        int lastcount = memberRedBuybeans.size() % 2;
                        buyitemlayout.removeAllViews();
                        // Cleared together with the rows so positions restart at 0 and line up
                        // with the new list.
                        linearLayouts.clear();
                        // two items per row
                        for (int i = 0; i < memberRedBuybeans.size(); i++) {
                            // The first offer is pre-selected, matching the selected look that
                            // addRedListItem gives index 0.
                            if (i == 0) {
                                memberRedBuybeans.get(i).setChecked(true);
                                redBuybean = memberRedBuybeans.get(i);
                            }
                            //item center layout
                            if (i + 1 < memberRedBuybeans.size()) {
                                buyitemlayout.addView(addRedListItem(memberRedBuybeans.get(i), memberRedBuybeans.get(i + 1), i));
                            } else {
                                buyitemlayout.addView(addRedListItem(memberRedBuybeans.get(i), null, i));
                            }
                            // Together with the loop's own increment this steps i by 2, so each
                            // pass builds one row. For 5 offers: i=0 builds (0,1), i=2 builds
                            // (2,3), i=4 builds (4,null), and i=6 ends the loop.
                            i++;
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String info) {
                        closeBar();
                    }
                });
                request(getRequest().getRedConfig(SpUtils.getStr("userid")), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        // Stored only; the buy view shows no config images, but onImgRightPressed
                        // and the success popups read this bean.
                        memberConfigBean = new Gson().fromJson(data, MemberConfigBean.class);
                    }

                    @Override
                    public void onNetError(int statusCode, String info) {
                        closeBar();
                    }
                });

                // Visibility switches right away, before any of the requests return.
                buylayout.setVisibility(View.VISIBLE);
                buybtnlayout.setVisibility(View.VISIBLE);
                detailslayout.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                text.setText(Util.getLimitPhone(memberStatusBean.getInfo().getMobile()));
                // Both this header line and the note below embed end_time from the status
                // response.
                membertime.setText("\u6709\u6548\u671f:" + memberStatusBean.getInfo().getEnd_time());
                buylayout.setVisibility(View.GONE);
                buybtnlayout.setVisibility(View.GONE);
                detailslayout.setVisibility(View.VISIBLE);
                member_valid.setText("\u8bf7\u5728\u4f1a\u5458\u6709\u6548\u671f(" + memberStatusBean.getInfo().getEnd_time() + ")\u524d\u8d2d\u4e70\u548c\u4f7f\u7528");
                request(getRequest().getuserRedList(SpUtils.getStr("userid")), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        userMemberRedBean = new Gson().fromJson(data, UserMemberRedBean.class);
                        // Both counts come straight from the response: the unused number here, the
                        // total on the next label.
                        usetxt.setText(userMemberRedBean.getUnused_num() + "\u5f20\u672a\u4f7f\u7528/");
                        totaltxt.setText("\u5171" + userMemberRedBean.getCount() + "\u5f20");
                        // Rows are removed first so a reload does not append duplicates.
                        redLayout.removeAllViews();
                        for (int i = 0; i < userMemberRedBean.getInfo().size(); i++) {
                            redLayout.addView(addUserRedItem(userMemberRedBean.getInfo().get(i)));
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String info) {
                        closeBar();
                    }
                });
                request(getRequest().getRedConfig(SpUtils.getStr("userid")), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        memberConfigBean = new Gson().fromJson(data, MemberConfigBean.class);
                        // In this branch config also supplies the two ad images whose click
                        // targets onClick reads from the same bean.
                        imageLoader.load(adImage1, memberConfigBean.getDash_img());
                        imageLoader.load(adImage2, memberConfigBean.getVip_share_img());
                    }

                    @Override
                    public void onNetError(int statusCode, String info) {
                        closeBar();
                    }
                });

                request(getRequest().getRedList(SpUtils.getStr("userid")), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MemberRedBuybean>>() {
                        }.getType();
                        memberRedBuybeans = gson.fromJson(data, type);
                        if (linearLayouts == null) {
                            linearLayouts = new ArrayList<LinearLayout>();
                        }
                        int itemcount = memberRedBuybeans.size() / 2;
                        int lastcount = memberRedBuybeans.size() % 2;
                        // The shared list and selection fields are reused here, so only the card
                        // layout differs and selection still goes through setRedListItemCheck.
                        moreredLayout.removeAllViews();
                        linearLayouts.clear();
                        // two items per row
                        for (int i = 0; i < memberRedBuybeans.size(); i++) {
                            if (i == 0) {
                                memberRedBuybeans.get(i).setChecked(true);
                                redBuybean = memberRedBuybeans.get(i);
                            }
                            //item center layout
                            if (i + 1 < memberRedBuybeans.size()) {
                                moreredLayout.addView(addMoreRedView(memberRedBuybeans.get(i), memberRedBuybeans.get(i + 1), i));
                            } else {
                                moreredLayout.addView(addMoreRedView(memberRedBuybeans.get(i), null, i));
                            }
                            // The same two-step walk as the buy view, one row of two offers per
                            // pass.
                            i++;
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String info) {
                        closeBar();
                    }
                });


                break;
        }
    }

    /**
     * Receives EventBus messages on the main thread; being sticky, it also gets the last posted
     * event of this type at registration. Only ALI_PAY_STATUS is handled: code "0000" shows the
     * message and reports success to the listener stored on payManager, while any other code
     * clears isAliPay, reports the error and shows it. Exceptions, such as a failed cast, are
     * logged and dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.ALI_PAY_STATUS:
                try {
                    ALiPayStatusInfo aLiPayStatusInfo = (ALiPayStatusInfo) messageEvent.getMessageInfo();
                    if ("0000".equals(aLiPayStatusInfo.getCode())) {
                        CNToast.success(aLiPayStatusInfo.getMsg());
                        payManager.onPayListener.onPaySuccess();
                    } else {
                        payManager.isAliPay = false;
                        payManager.onPayListener.onPayError(aLiPayStatusInfo.getCode(), aLiPayStatusInfo.getMsg());
                        CNToast.error(aLiPayStatusInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Checked first so unregister runs only for a registered instance, the counterpart of
            // the guarded register in onChildViewCreated.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment types from the last getPayTypeList response; getPayType and every payment row read
     * and update their checked flags.
     */
    private List<PayTypeInfo> payTypeInfoList;
    /**
     * Check icons of the current popup's rows, rebuilt by handleListView so a tap can reset every
     * icon before marking its own.
     */
    private List<ImageView> imgPayTypeCheckList;
    /**
     * The type the user last tapped, or the one the server sent as checked; the popup's buy button
     * refuses to continue while it is null.
     */
    private PayTypeInfo payTypeInfoCurrent;
    private Button btn_to_buy;
    private TextView txt_money;
    private WxinPay mWxinPay;
    private IWXAPI mWXapi;

    /**
     * Shows a blocking dialog, fetches payment types through the shared Retrofit manager, and on
     * success stores them and builds the popup. Errors while building the popup are only logged,
     * and a network error just closes the dialog.
     */
    private void getPayTypeList() {
        DialogHelper.getInstance().show(this, "\u52a0\u8f7d\u4e2d");
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getPayTypeList("3"), null, new ResponseListener() {

            @Override
            public void onDataSuccess(String data, String allData) {
                DialogHelper.getInstance().close();
                Gson gson = new Gson();
                Type type = new TypeToken<List<PayTypeInfo>>() {
                }.getType();
                payTypeInfoList = gson.fromJson(data, type);
                try {
                    showPopListView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(int statusCode, String info) {
                DialogHelper.getInstance().close();

            }
        }, false);
    }


    /**
     * Fills the popup: one row per payment type in server order, then the selected offer's price
     * on both the label and the button.
     */
    private void handleListView(View contentView) {
        imgPayTypeCheckList = new ArrayList<>();
        LinearLayout lltPayType = (LinearLayout) contentView.findViewById(com.galmenex.R.id.lltPayType);
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            lltPayType.addView(getPayTypeView(payTypeInfo));
        }


        txt_money = (TextView) contentView.findViewById(R.id.txt_money);
        txt_money.setText(redBuybean.getPrice());
        btn_to_buy = (Button) contentView.findViewById(R.id.btn_to_buy);
        btn_to_buy.setText(redBuybean.getPrice());

        btn_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any validation, so even a rejected press makes the next onResume
                // reload.
                needRefresh = true;
                // Called for its effect on mPayId; the return value is dropped here and recomputed
                // inside each confirm method.
                getPayType();
                // Routing: no type picked shows a warning; pay_type "4" goes to
                // confirmOrderQuickPayNew; otherwise is_unionpay "1" uses confirmOrderNew and
                // anything else uses confirmOrder.
                if (payTypeInfoCurrent == null) {
                    XZToast.warning("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f!");
                } else if ("4".equals(payTypeInfoCurrent.getPay_type())) {
                    confirmOrderQuickPayNew();
                } else {
                    if ("1".equals(payTypeInfoCurrent.getIs_unionpay())) {
                        confirmOrderNew();
                    } else {
                        confirmOrder();
                    }
                }
            }
        });
    }

    /**
     * Shared by the PayManager-based flows, the Alipay status event and onActivityResult.
     */
    private PayManager payManager;

    /**
     * Creates a buyMember order and hands the response's app pay request to payManager. The last
     * argument is "1" for vip_status 1 and "2" otherwise, separate from payType, which is the code
     * from getPayType. On success the popup closes and MemberSuccessPop opens; a parse or pay
     * failure shows a fixed error toast.
     */
    private void confirmOrderNew() {

        final String payType = getPayType();
        if (payType == null) {
            CNToast.error("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f!");
        } else {
            showBarLoading();
            String paytype = "1";
            if (memberStatusBean.getInfo().getVip_status() == 1) {
                paytype = "1";
            } else {
                paytype = "2";
            }
            // redBuybean must be set here, because its id names the offer being bought.
            request(getRequest().buyMember(payType, redBuybean.getId(), SpUtils.getStr("userid"), paytype), new ResponseListener() {

                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();

                    try {
                        PayInfo payInfo = new Gson().fromJson(data, PayInfo.class);

                        // Recreated if missing, so the pay call always has a manager.
                        if (payManager == null) {
                            payManager = new PayManager(MemberActivity.this);
                        }
                        payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                mListPopWindow.dissmiss();
                                memberSuccessPop = new MemberSuccessPop(MemberActivity.this, memberConfigBean.getDash_url());
                                memberSuccessPop.showOnAnchor(getBaseView(), 0, 0);
                            }

                            @Override
                            public void onPayError(String code, String msg) {
                                if (msg != null) {
                                    CNToast.error(msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        CNToast.error("\u670d\u52a1\u5668\u5f02\u5e38,\u652f\u4ed8\u5931\u8d25!");
                    }
                }

                @Override
                public void onNetError(int statusCode, String info) {
                    closeBar();
                    CNToast.error(info);
                }
            });
        }

    }

    /**
     * Sends the same buyMember order as confirmOrderNew, but starts payment itself from mPayId.
     * Value 2 saves a payment_results marker and passes the whole response to WxinPay through a
     * newly registered WeChat API; value 1 hands data to payV2 for Alipay. Only these two values
     * start a payment here, and the Alipay result returns through mHandler rather than a
     * PayManager listener.
     */
    private void confirmOrder() {

        final String payType = getPayType();

        if (payType == null) {
            CNToast.error("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f!");
        } else {
            showBarLoading();
            String paytype = "1";
            if (memberStatusBean.getInfo().getVip_status() == 1) {
                paytype = "1";
            } else {
                paytype = "2";
            }
            request(getRequest().buyMember(payType, redBuybean.getId(), SpUtils.getStr("userid"), paytype), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    try {
                        if (mPayId == 2) {
                            SpUtils.saveStr("payment_results", "VIP");
                            mWXapi = WXAPIFactory.createWXAPI(MemberActivity.this, "WX_APP_ID_PLACEHOLDER");
                            mWXapi.registerApp("WX_APP_ID_PLACEHOLDER");
                            mWxinPay = new WxinPay(MemberActivity.this, mWXapi, true);

                            // WeChat gets allData, the full response, while the Alipay branch gets
                            // only data.
                            mWxinPay.pay(allData);

                        } else if (mPayId == 1) {
                            payV2(data);

                        }
                    } catch (Exception e) {
                        CNToast.error("\u670d\u52a1\u5668\u5f02\u5e38,\u652f\u4ed8\u5931\u8d25!");
                    }
                }

                @Override
                public void onNetError(int statusCode, String info) {
                    closeBar();
                    CNToast.error(info);
                }
            });
        }
    }

    /**
     * Built with the default constructor, so it uses the looper of the thread creating the
     * activity, the main thread, which is where payV2's worker posts its result. Message 1 is the
     * only one handled.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" means the Alipay payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MemberActivity.this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                        Log.d("GoodsPayActivity", "\u652f\u4ed8\u6210\u529f====");
                        // Only success reloads the screen; a failure just shows a toast.
                        refresh();
                    } else {
                        Toast.makeText(MemberActivity.this, "\u652f\u4ed8\u5931\u8d25",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs the Alipay SDK with the order string and delivers its result map to mHandler as message
     * 1.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberActivity.this);
                // The second argument asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // the Alipay call blocks, so it runs off the main thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Payment channel set by getPayType: 1 for pay_type "2", 2 for pay_type "1", 3 for "3" and
     * "4". It starts at 2 and keeps its last value when no type is checked.
     */
    private int mPayId = 2;

    /**
     * Used for pay_type "4": creates the buyMember order, logs errMsg and passes the app pay
     * request to payManager. Unlike confirmOrderNew, the success popup is built inside a try, so a
     * null config is swallowed, and it is anchored with offsets 3, 3.
     */
    private void confirmOrderQuickPayNew() {
        final String payType = getPayType();
        if (payType == null) {
            CNToast.error("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f!");
        } else {
            showBarLoading();
            String paytype = "1";
            if (memberStatusBean.getInfo().getVip_status() == 1) {
                paytype = "1";
            } else {
                paytype = "2";
            }
            request(getRequest().buyMember(payType, redBuybean.getId(), SpUtils.getStr("userid"), paytype), new ResponseListener() {

                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    try {
                        PayInfo payInfo = new Gson().fromJson(data, PayInfo.class);

                        Util.log("msg:" + payInfo.getErrMsg());
                        if (payManager == null) {
                            payManager = new PayManager(MemberActivity.this);
                        }
                        payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                mListPopWindow.dissmiss();


                                try {
                                    memberSuccessPop = new MemberSuccessPop(MemberActivity.this, memberConfigBean.getDash_url());
                                    memberSuccessPop.showOnAnchor(getBaseView(), 3, 3);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onPayError(String code, String msg) {
                                if (msg != null) {
                                    CNToast.error(msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        CNToast.error("\u670d\u52a1\u5668\u5f02\u5e38,\u652f\u4ed8\u5931\u8d25!");
                    }
                }

                @Override
                public void onNetError(int statusCode, String info) {
                    closeBar();
                    CNToast.error(info);
                }
            });

            // This request is sent only when an order identifier is set, so buyMember above alone
            // starts the payment otherwise. This one closes the DialogHelper dialog rather than
            // the loading bar.
            if (order != null) {
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().wholePeopleRedpackPay(order), null, new ResponseListener() {

                @Override
                public void onDataSuccess(String data, String allData) {
                    DialogHelper.getInstance().close();
                    PayInfo payInfo = new Gson().fromJson(data, PayInfo.class);

                    Util.log("msg:" + payInfo.getErrMsg());
                    if (payManager == null) {
                        payManager = new PayManager(MemberActivity.this);
                    }
                    payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                        @Override
                        public void onPaySuccess() {
                            mListPopWindow.dissmiss();
                            memberSuccessPop = new MemberSuccessPop(MemberActivity.this, memberConfigBean.getDash_url());
                            memberSuccessPop.showOnAnchor(getBaseView(), 3, 3);
                        }

                        @Override
                        public void onPayError(String code, String msg) {
                            if (msg != null) {
                                CNToast.error(msg);
                            }
                        }
                    });
                }

                @Override
                public void onNetError(int i, String s) {
                    DialogHelper.getInstance().close();

                }
            }, false);
            }
        }
    }

    /**
     * Maps the checked payment type to mPayId and then to the code sent with buyMember. If several
     * are checked the last one wins; if none is, mPayId keeps its previous value. Example: checked
     * pay_type "2" sets mPayId 1 and returns "trade.appPreOrder"; "1" gives 2 and "97"; "3" or "4"
     * give 3 and "94".
     */
    private String getPayType() {
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            if (payTypeInfo.isChecked()) {
                // A pay_type outside "1" to "4" leaves mPayId unchanged.
                switch (payTypeInfo.getPay_type()) {
                    case "1":
                        mPayId = 2;
                        break;
                    case "2":
                        mPayId = 1;
                        break;
                    case "3":
                        mPayId = 3;
                        break;
                    case "4":
                        mPayId = 3;
                        break;
                }

            }
        }
        String paytype = null;
        switch (mPayId) {
            case 1:
                paytype = "trade.appPreOrder";
                break;
            case 2:
                paytype = "97";
                break;
            case 3:
                paytype = "94";
                break;
        }
        return paytype;
    }

    /**
     * Inflates pop_pay and fills it through handleListView before the window exists, then shows it
     * at the bottom at full display width with a dimmed background that dismisses on an outside
     * touch.
     */
    private void showPopListView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay, null);
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds one selectable payment row. Its check icon joins imgPayTypeCheckList, and a row the
     * server marks checked becomes payTypeInfoCurrent, so a default choice works without a tap.
     */
    private View getPayTypeView(PayTypeInfo payTypeInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pay_type, null);
        ImageView imgPayType = (ImageView) view.findViewById(R.id.imgPayType);
        TextView txtPayType = (TextView) view.findViewById(com.galmenex.R.id.txtPayType);
        TextView txtPayTypeDesc = (TextView) view.findViewById(R.id.txtPayTypeDesc);
        final ImageView imgRecommend = (ImageView) view.findViewById(R.id.imgRecommend);
        final ImageView imgChecked = (ImageView) view.findViewById(com.galmenex.R.id.imgChecked);
        imgPayTypeCheckList.add(imgChecked);
        if (payTypeInfo.isChecked()) {
            imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_choose);
            payTypeInfoCurrent = payTypeInfo;
        } else {
            imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_not);
        }
        // The recommend badge shows only when the server flags it, and an empty description hides
        // its line.
        imgRecommend.setVisibility(payTypeInfo.isRecommend() ? View.VISIBLE : View.GONE);
        txtPayType.setText(payTypeInfo.getPay_way());
        if (TextUtils.isEmpty(payTypeInfo.getDescription())) {
            txtPayTypeDesc.setVisibility(View.GONE);
        } else {
            txtPayTypeDesc.setText(payTypeInfo.getDescription());
        }
        // The icon follows pay_type; "3" and "4" share one icon, and any other value keeps the
        // layout's default image.
        switch (payTypeInfo.getPay_type()) {
            case "1":
                imgPayType.setImageResource(R.drawable.pay_icon_wechat);
                break;
            case "2":
                imgPayType.setImageResource(R.drawable.order_icon_alipay);
                break;
            case "3":
                imgPayType.setImageResource(R.drawable.order_icon_cloudquick);
                break;
            case "4":
                imgPayType.setImageResource(R.drawable.order_icon_cloudquick);
                break;
        }
        // A tap makes this row the only checked one, both in the icons and in the flags getPayType
        // reads, and then updates mPayId.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ImageView imageView : imgPayTypeCheckList) {
                    imageView.setImageResource(com.galmenex.R.drawable.pay_icon_not);
                }
                imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_choose);
                for (PayTypeInfo info : payTypeInfoList) {
                    info.setChecked(false);
                }
                payTypeInfo.setChecked(true);
                payTypeInfoCurrent = payTypeInfo;
                getPayType();
            }
        });
        return view;
    }

    /**
     * Forwarded so payManager sees every activity result delivered to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches the six wired views: buyRecords and more open other screens, balanceBtn and the
     * two ad images open their URLs in WebActivity only when non-empty, and buyBtn starts the
     * payment flow for the currently selected offer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyRecords:
                startActivity(MemberBuyingRecordsActivity.class);
                break;
            case R.id.balanceBtn:
                // balanceBtn takes its URL from member status, whereas ad_image2 takes its URL
                // from config.
                if (!TextUtils.isEmpty(memberStatusBean.getInfo().getVip_share_url())) {
                    startActivity(memberStatusBean.getInfo().getVip_share_url(), WebActivity.class);
                }
                break;
            case R.id.ad_image1:
                // memberConfigBean may still be null here; the try swallows that and the tap does
                // nothing.
                try {
                    if (!TextUtils.isEmpty(memberConfigBean.getDash_url())) {
                        startActivity(memberConfigBean.getDash_url(), WebActivity.class);
                    }
                } catch (Exception e) {

                }
                break;
            case com.galmenex.R.id.more:
                startActivity(MyPayRedActivity.class);
                break;
            case R.id.ad_image2:
                if (memberConfigBean != null && !TextUtils.isEmpty(memberConfigBean.getVip_share_url())) {
                    startActivity(memberConfigBean.getVip_share_url(), WebActivity.class);
                }
                break;
            case R.id.buyBtn:
                getPayTypeList();
                break;
        }
    }
}
