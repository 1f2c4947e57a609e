/*
 * Shows a membership screen that loads package data from the server, lists the packages in a
 * horizontal card list and a two-column grid, and lets the user pick a package and a payment
 * method to pay for it. initView finds the views, wires the listeners and then calls
 * surperMembers. Its response fills the shared package list and asks the server for an order
 * number, and each grid click asks again, so the order field always holds the latest answer. The
 * buy button loads payment types into a bottom popup, where the checked type sets mPayId and
 * chooses one of three confirm methods. Payment results come back through PayManager, the EventBus
 * subscriber or the Alipay Handler, and each success path finishes the activity.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.external.alipay.PayResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.OldBaseActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.mine.supermembers.bean.SuperMembersNewBean;
import com.braneza.newxfxz.mine.supermembers.helper.CardScaleHelper;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.ExpandableLinearLayout;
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
import com.braneza.xfxz.view.GlideCircleTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */

public class SuperMembersActivity extends OldBaseActivity implements View.OnClickListener {

    /**
     * Tier labels that surperMembers fills from the info section of the package response.
     */
    private TextView silver,gold,diamonds,an_crown;
    private TextView txt_name,txt_back , txt_next_super , txt_money , txt_preferential ,txt_promoters_article,
            txt_buy_money,txt_buy_number;
    private ImageView img_head ;
    private Button btn_super_buy,btn_to_buy;
    private RadioGroup mRadioGroup;

    private RecyclerView mRecyclerView ,recycler_super;

    private CardAdapter cardAdapter;
    private NewCardAdapter newCardAdapter;
    /**
     * Packages given to both adapters at construction; surperMembers appends every package of the
     * response, and each bean's is_click flag marks the selected one.
     */
    private List<SuperMembersNewBean.InfoBean.AllRedpacketBean> mList = new ArrayList<>();
    /**
     * Created and set to position 0 in initView; the first order request reads its current
     * position to pick the package.
     */
    private CardScaleHelper mCardScaleHelper = null;

    /**
     * Payment popup built by showPopListView each time the payment types load.
     */
    CustomPopWindow mListPopWindow ;
    private WxinPay mWxinPay;
    private IWXAPI mWXapi;
    /**
     * Payment types from the latest getPayTypeList response; their checked flags, not the check
     * icons, decide mPayId in getPayType.
     */
    private List<PayTypeInfo> payTypeInfoList;
    /**
     * Last payment type seen as checked, set while rows are built or when a row is clicked; it is
     * never reset, so it survives into later popups.
     */
    private PayTypeInfo payTypeInfoCurrent;
    private PayManager payManager;
    /**
     * Check icons of the rows in the current popup; handleListView starts a new list so a row
     * click only resets icons of the popup on screen.
     */
    private List<ImageView> imgPayTypeCheckList;

    /**
     * Icons for the expand toggle; initView loads them and sets their bounds before expand can use
     * them.
     */
    Drawable expandDrawable = null;
    Drawable collapseDrawable = null;

    private LinearLayout expandableLinearLayout;
    private ImageLoader imageLoader;
    private ExpandableLinearLayout ellProduct;

    /**
     * Parsed package response; null until surperMembers succeeds, and the grid click handler reads
     * it.
     */
    private SuperMembersNewBean superMembersNewBean;
    /**
     * Order number from the latest order request; every confirm method sends it, so it is still
     * null if the user pays before any order reply arrives.
     */
    private String order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_members;
    }

    /**
     * Casts the clicked view to TextView and picks its label and right icon from the state before
     * toggling, since ellProduct.toggle() runs last and changes isExpand.
     */
    public void expand(View v) {
        TextView btn = (TextView) v;
        if (ellProduct.isExpand()) {
            btn.setText("收起");
            btn.setCompoundDrawables(null, null, collapseDrawable, null);
        } else {
            btn.setText("展开");
            btn.setCompoundDrawables(null, null, expandDrawable, null);
        }
        ellProduct.toggle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_members);
        // Registration is wrapped so an EventBus failure, such as registering twice, is only
        // logged and the screen still loads.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must exist before initView, which uses it to load the avatar.
        imageLoader = new ImageLoader(this);
        initView();
    }

    /**
     * Sticky subscription on the main thread, so a payment status posted before registration is
     * still delivered and toasts can be shown directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.ALI_PAY_STATUS: {//支付结果回调
                try {
                    // The cast and every listener call sit inside the try, so any exception here
                    // is only logged.
                    ALiPayStatusInfo alPayStatusInfo = (ALiPayStatusInfo) messageEvent.getMessageInfo();
                    // Code "0000" counts as success; any other code clears isAliPay, reports code
                    // and message to the listener and shows the message as an error.
                    if ("0000".equals(alPayStatusInfo.getCode())) {
                        CNToast.success(alPayStatusInfo.getMsg());
                        payManager.onPayListener.onPaySuccess();
                    } else {
                        payManager.isAliPay = false;
                        payManager.onPayListener.onPayError(alPayStatusInfo.getCode(), alPayStatusInfo.getMsg());
                        CNToast.error(alPayStatusInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering only when registered keeps onDestroy from throwing if the registration
            // in onCreate failed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // Created first so onResume and onActivityResult can forward to it from the start; the
        // confirm methods also recreate it if it is null.
        payManager = new PayManager(this);
        ImageView imageView = (ImageView) findViewById(R.id.login_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setCompoundDrawables draws with the drawable's current bounds, which is why the bounds
        // are set from the minimum size right after loading.
        expandDrawable = getResources().getDrawable(R.drawable.jiantou);
        collapseDrawable = getResources().getDrawable(R.drawable.icon_more);
        // 这一步必须要做,否则不会显示.
        expandDrawable.setBounds(0, 0, expandDrawable.getMinimumWidth(), expandDrawable.getMinimumHeight());
        collapseDrawable.setBounds(0, 0, collapseDrawable.getMinimumWidth(), collapseDrawable.getMinimumHeight());

        img_head = (ImageView) findViewById(R.id.img_user_head);
        // The stored avatar path is appended to the site base, drawn as a circle, and the default
        // image is used until or unless it loads.
        imageLoader.load(img_head, "https://www.app.example/" + SpUtils.getStr("userhead"), null,
                R.mipmap.default_image, new Transformation[]{new GlideCircleTransform(this)});

        txt_name = (TextView) findViewById(R.id.txt_user_name);
        txt_name.setText(SpUtils.getStr("user_name"));

        silver = (TextView) findViewById(R.id.silver);
        gold = (TextView) findViewById(R.id.gold);
        diamonds = (TextView) findViewById(R.id.diamonds);
        an_crown = (TextView) findViewById(R.id.an_crown);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Horizontal list of cards; CardScaleHelper is attached to this RecyclerView after the
        // adapter is set.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        cardAdapter = new CardAdapter(this, mList);
        mRecyclerView.setAdapter(cardAdapter);

        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);


        expandableLinearLayout = (LinearLayout) findViewById(R.id.expandablelayout);
        ellProduct = (ExpandableLinearLayout) expandableLinearLayout.findViewById(R.id.ell_product);

        recycler_super = (RecyclerView) findViewById(R.id.recycler_super);
        // Two columns over the same mList that the card list uses.
        recycler_super.setLayoutManager(new GridLayoutManager(this, 2));
        newCardAdapter = new NewCardAdapter(this, mList);

        // Grid click: marks the clicked package, rebuilds its small red packet rows, updates the
        // price labels and requests a new order number for it.
        newCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("SuperMembersActivity" , "position:" + position);
                // Starts a fresh list and re-adds every package in response order, with is_click
                // true only at the clicked index.
                mList = new ArrayList<>();
                for (int i = 0; i < superMembersNewBean.getInfo().getAll_redpacket().size(); i++) {
                    SuperMembersNewBean.InfoBean.AllRedpacketBean redpacketBean = superMembersNewBean.getInfo().getAll_redpacket().get(i);
                    if (i == position) {
                        redpacketBean.setIs_click(true);
                        // Removes the previous package's rows so the expandable area shows only
                        // the clicked package's small red packets.
                        ellProduct.removeAllViews();
                        if (superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist() != null) {
                            // 每行最多显示三个小红包
                            for (int j = 0; j < superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().size(); j++) {
                                LayoutInflater inflater = LayoutInflater.from(SuperMembersActivity.this);
                                LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.item_super_members_expandable_layout, null);
                                TextView red_money1 = (TextView) mLinearLayout.findViewById(R.id.red_money1);
                                red_money1.setText(superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getSmall_money());
                                TextView red_num1 = (TextView) mLinearLayout.findViewById(R.id.red_num1);
                                red_num1.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getNum() + "个");
                                j++;
                                RelativeLayout image2 = (RelativeLayout) mLinearLayout.findViewById(R.id.image2);
                                // If the list ends after the first slot, the second slot is
                                // hidden, the row is added and the loop ends; with 4 entries the
                                // second row holds only entry 3.
                                if (j == superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().size()) {
                                    image2.setVisibility(View.INVISIBLE);
                                    ellProduct.addItem(mLinearLayout);
                                    break;
                                } else {
                                    image2.setVisibility(View.VISIBLE);
                                    TextView red_money2 = (TextView) mLinearLayout.findViewById(R.id.red_money2);
                                    red_money2.setText(superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getSmall_money());
                                    TextView red_num2 = (TextView) mLinearLayout.findViewById(R.id.red_num2);
                                    red_num2.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getNum() + "个");
                                }
                                j++;
                                RelativeLayout image3 = (RelativeLayout) mLinearLayout.findViewById(R.id.image3);
                                // If the list ends after the second slot, the third slot is hidden
                                // and the row is added; with 5 entries the second row ends here
                                // holding entries 3 and 4.
                                if (j == superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().size()) {
                                    image3.setVisibility(View.INVISIBLE);
                                    ellProduct.addItem(mLinearLayout);
                                    break;
                                } else {
                                    image3.setVisibility(View.VISIBLE);
                                    TextView red_money3 = (TextView) mLinearLayout.findViewById(R.id.red_money3);
                                    red_money3.setText(superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getSmall_money());
                                    TextView red_num3 = (TextView) mLinearLayout.findViewById(R.id.red_num3);
                                    red_num3.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(position).getSmall_redlist().get(j).getNum() + "个");
                                }
                                // A full row of three is added here, and the header's j++ moves to
                                // the first entry of the next row.
                                ellProduct.addItem(mLinearLayout);
                            }
                        }
                    } else {
                        redpacketBean.setIs_click(false);
                    }
                    mList.add(redpacketBean);
                }
                newCardAdapter.notifyDataSetChanged();

                // Labels show the clicked package's preferential text, its money as the buy price,
                // and its cost, which initView draws struck through.
                txt_preferential.setText(superMembersNewBean.getInfo().getAll_redpacket().get(position).getPreferential());
                txt_buy_money.setText("¥ " + superMembersNewBean.getInfo().getAll_redpacket().get(position).getMoney());
                txt_buy_number.setText("¥ " + superMembersNewBean.getInfo().getAll_redpacket().get(position).getCost());

                //切换套餐请求订单号
                PostRequest stringPostRequest = OkGo.post("https://www.app.example/api_promote.php?act=redpacket_buy")
                        .params("user_id", SpUtils.getStr("userid"))
                        .params("money", superMembersNewBean.getInfo().getAll_redpacket().get(position).getMoney())
                        .params("hid", superMembersNewBean.getInfo().getAll_redpacket().get(position).getHid())
                        .tag(this)
                        .cacheKey("cacheKey")        //设置当前请求的缓存key
                        .cacheMode(CacheMode.DEFAULT);
                // Posts user id, money and hid of the clicked package; when clicks come quickly,
                // whichever reply arrives last sets order, and a reply that is not JSON leaves
                // order unchanged.
                stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString does not throw when info is absent, so order is then
                            // replaced by an empty value instead of being kept.
                            order = jsonObject.optString("info");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed order request only shows a toast; order keeps its earlier
                        // value, which may belong to another package.
                        Toast.makeText(SuperMembersActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // The listener is set before the adapter is attached, so clicks are handled from the first
        // layout on.
        recycler_super.setAdapter(newCardAdapter);


        // These labels are found after the click handler is built but before surperMembers runs;
        // the callbacks that use them only run later, so the order holds.
        txt_preferential = (TextView) findViewById(R.id.txt_preferential);
        txt_buy_money = (TextView) findViewById(R.id.txt_buy_money);
        txt_buy_number = (TextView) findViewById(R.id.txt_buy_number);
        // setFlags replaces every paint flag, so anti-aliasing is set again next to strike-through
        // to keep the text smooth.
        txt_buy_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        txt_next_super = (TextView) findViewById(R.id.txt_next_super);
        txt_next_super.setOnClickListener(this);

        txt_promoters_article = (TextView) findViewById(R.id.txt_promoters_article);
        txt_promoters_article.setOnClickListener(this);

        btn_super_buy = (Button) findViewById(R.id.btn_super_buy);
        btn_super_buy.setOnClickListener(this);

        // Runs last so every view its response handler touches has already been found.
        surperMembers();
    }

    /**
     * Loads all packages, selects the first one, and then requests the first order number; it runs
     * once from initView.
     */
    private void surperMembers() {
        GetRequest getRequest = OkGo.get("https://www.app.example/api_promote.php?act=redpacket_show_new")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Gson fills the bean from the raw reply; the reads below expect info and
                // all_redpacket to be present.
                superMembersNewBean = new Gson().fromJson(s, SuperMembersNewBean.class);
                silver.setText(superMembersNewBean.getInfo().getSilver());
                gold.setText(superMembersNewBean.getInfo().getGold());
                diamonds.setText(superMembersNewBean.getInfo().getDiamonds());
                an_crown.setText(superMembersNewBean.getInfo().getAn_crown());

                // Same selection and row building as the grid click handler, with index 0 always
                // selected.
                for (int i = 0; i < superMembersNewBean.getInfo().getAll_redpacket().size(); i++) {
                    SuperMembersNewBean.InfoBean.AllRedpacketBean redpacketBean = superMembersNewBean.getInfo().getAll_redpacket().get(i);
                    if (i == 0) {
                        redpacketBean.setIs_click(true);
                        ellProduct.removeAllViews();
                        if (superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist() != null) {
                            // 每行最多显示三个小红包
                            for (int j = 0; j < superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().size(); j++) {
                                LayoutInflater inflater = LayoutInflater.from(SuperMembersActivity.this);
                                LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.item_super_members_expandable_layout, null);
                                TextView red_money1 = (TextView) mLinearLayout.findViewById(R.id.red_money1);
                                red_money1.setText(superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getSmall_money());
                                TextView red_num1 = (TextView) mLinearLayout.findViewById(R.id.red_num1);
                                red_num1.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getNum() + "个");
                                j++;
                                RelativeLayout image2 = (RelativeLayout) mLinearLayout.findViewById(R.id.image2);
                                // If the list ends after the first slot, the second slot is hidden
                                // and the row is added before leaving the loop.
                                if (j == superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().size()) {
                                    image2.setVisibility(View.INVISIBLE);
                                    ellProduct.addItem(mLinearLayout);
                                    break;
                                } else {
                                    image2.setVisibility(View.VISIBLE);
                                    TextView red_money2 = (TextView) mLinearLayout.findViewById(R.id.red_money2);
                                    red_money2.setText(superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getSmall_money());
                                    TextView red_num2 = (TextView) mLinearLayout.findViewById(R.id.red_num2);
                                    red_num2.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getNum() + "个");
                                }
                                j++;
                                RelativeLayout image3 = (RelativeLayout) mLinearLayout.findViewById(R.id.image3);
                                // If the list ends after the second slot, the third slot is hidden
                                // and the row is added before leaving the loop.
                                if (j == superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().size()) {
                                    image3.setVisibility(View.INVISIBLE);
                                    ellProduct.addItem(mLinearLayout);
                                    break;
                                } else {
                                    image3.setVisibility(View.VISIBLE);
                                    TextView red_money3 = (TextView) mLinearLayout.findViewById(R.id.red_money3);
                                    red_money3.setText(superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getSmall_money());
                                    TextView red_num3 = (TextView) mLinearLayout.findViewById(R.id.red_num3);
                                    red_num3.setText("X " + superMembersNewBean.getInfo().getAll_redpacket().get(0).getSmall_redlist().get(j).getNum() + "个");
                                }

                                ellProduct.addItem(mLinearLayout);
                            }
                        }
                    } else {
                        redpacketBean.setIs_click(false);
                    }
                    // Appends without clearing; since this method runs only once per initView,
                    // mList starts empty and ends with one entry per package.
                    mList.add(redpacketBean);
                }
                // Both adapters hold mList, so both are told the data changed.
                cardAdapter.notifyDataSetChanged();
                newCardAdapter.notifyDataSetChanged();

                // Reading element 0 means the response must hold at least one package, or this
                // throws inside the callback.
                txt_preferential.setText(superMembersNewBean.getInfo().getAll_redpacket().get(0).getPreferential());
                txt_buy_money.setText("¥ " + superMembersNewBean.getInfo().getAll_redpacket().get(0).getMoney());
                txt_buy_number.setText("¥ " + superMembersNewBean.getInfo().getAll_redpacket().get(0).getCost());

                //第一次请求订单号
                PostRequest stringPostRequest = OkGo.post("https://www.app.example/api_promote.php?act=redpacket_buy")
                        .params("user_id", SpUtils.getStr("userid"))
                        .params("money", superMembersNewBean.getInfo().getAll_redpacket().get(mCardScaleHelper.getCurrentItemPos()).getMoney())
                        .params("hid", superMembersNewBean.getInfo().getAll_redpacket().get(mCardScaleHelper.getCurrentItemPos()).getHid())
                        .tag(this)
                        .cacheKey("cacheKey")        //设置当前请求的缓存key
                        .cacheMode(CacheMode.DEFAULT);
                // The first order is for the helper's current position, which initView set to 0
                // unless the user has scrolled the cards since.
                stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            order = jsonObject.optString("info");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(SuperMembersActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two article links open WebViewHTMLActivity with an HTML key and a title; the buy
        // button first loads payment types.
        switch (v.getId()) {
            case R.id.txt_next_super://会员详解文章
                Intent super_members = new Intent(this, WebViewHTMLActivity.class);
                super_members.putExtra("HTML", WebViewHTMLActivity.SUPERMEMBERSATRICLE);
                super_members.putExtra("title", "会员详情");
                startActivity(super_members);
                break;
            case R.id.txt_promoters_article://推广员规则文章
                Intent promoters = new Intent(this, WebViewHTMLActivity.class);
                promoters.putExtra("HTML", WebViewHTMLActivity.PROMOTERSARTICLE);
                promoters.putExtra("title", "推广员规则");
                startActivity(promoters);
                break;
            case R.id.btn_super_buy://购买礼包
                // Only loads payment types and shows the popup; payment itself starts from the
                // popup's own button.
                getPayTypeList();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full screen width popup at the bottom of the window with a dimmed background that
     * closes when touched outside.
     */
    private void showPopListView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay, null);
        // Rows and the pay button are filled into the content view before the popup is built from
        // it.
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void getPayTypeList() {
        // Shows a loading dialog, fetches payment types with argument "1", and shows the popup on
        // success; both outcomes close the dialog.
        DialogHelper.getInstance().show(this, "加载中");
        CNRetrofitManager.getInstance().request(
                XZApp.getInstance().getRequest().getPayTypeList("1"),
                null, new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        DialogHelper.getInstance().close();
                        // Replaces the whole list, so checked flags from an earlier popup are lost
                        // and come again from the server.
                        payTypeInfoList = new Gson().fromJson(data,
                                new TypeToken<List<PayTypeInfo>>() {
                                }.getType());
                        try {
                            // A failure while building the popup is only logged, leaving the
                            // screen without a popup.
                            showPopListView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // A network error only closes the dialog; no popup and no message appear.
                        DialogHelper.getInstance().close();
                    }
                }, false);
    }

    /**
     * Builds one payment row, adds its check icon to imgPayTypeCheckList, and sets the row up so a
     * click makes it the only checked type.
     */
    private View getPayTypeView(final PayTypeInfo payTypeInfo) {//获取子视图
        View view = LayoutInflater.from(this).inflate(R.layout.item_pay_type,
                null);
        ImageView imgPayType = (ImageView) view
                .findViewById(R.id.imgPayType);
        TextView txtPayType = (TextView) view
                .findViewById(R.id.txtPayType);
        TextView txtPayTypeDesc = (TextView) view
                .findViewById(R.id.txtPayTypeDesc);
        ImageView imgRecommend = (ImageView) view
                .findViewById(R.id.imgRecommend);
        final ImageView imgChecked = (ImageView) view
                .findViewById(R.id.imgChecked);
        imgPayTypeCheckList.add(imgChecked);
        // A type the server marks checked becomes payTypeInfoCurrent, so the pay button works
        // without a click; if several are marked, the last one wins.
        if (payTypeInfo.isChecked()) {
            imgChecked.setImageResource(R.drawable.pay_icon_choose);
            payTypeInfoCurrent = payTypeInfo;
        } else {
            imgChecked.setImageResource(R.drawable.pay_icon_not);
        }
        imgRecommend.setVisibility(payTypeInfo.isRecommend() ? View.VISIBLE
                : View.GONE);
        txtPayType.setText(payTypeInfo.getPay_way());
        if (TextUtils.isEmpty(payTypeInfo.getDescription())) {
            txtPayTypeDesc.setVisibility(View.GONE);
        } else {
            txtPayTypeDesc.setText(payTypeInfo.getDescription());
        }
        // Icon by pay_type: "3" and "4" share one icon, and any other value keeps the layout's
        // default image.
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
            default:
                break;
        }
        // Resets every icon and every checked flag first, so exactly one row shows as checked
        // after a click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ImageView imgPayTypeCheck : imgPayTypeCheckList) {
                    imgPayTypeCheck.setImageResource(R.drawable.pay_icon_not);
                }
                imgChecked.setImageResource(R.drawable.pay_icon_choose);
                for (PayTypeInfo payTypeInfoTemp : payTypeInfoList) {
                    payTypeInfoTemp.setChecked(false);
                }
                payTypeInfo.setChecked(true);
                payTypeInfoCurrent = payTypeInfo;

                // Called to update mPayId from the new checked flag; its return value is not used
                // here.
                getPayType();
            }
        });
        return view;
    }

    /**
     * pop参数
     **/
    private String getPayType() {
        // Maps the checked type to mPayId ("1" to 2, "2" to 1, "3" and "4" to 3), then maps mPayId
        // to the payType string for PayManager. If nothing is checked or the type is unknown,
        // mPayId keeps its earlier value, starting at 2. Example: "2" checked gives mPayId 1 and
        // returns "trade.appPreOrder".
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            if (payTypeInfo.isChecked()) {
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
                    default:
                        break;
                }
            }
        }
        // null is returned only when mPayId is outside 1 to 3; both confirm methods that call this
        // treat null as no choice made.
        String payType = null;
        switch (mPayId) {
            case 1:
                payType = "trade.appPreOrder";
                break;
            case 2:
                payType = "97";
                break;
            case 3:
                payType = "94";
                break;
            default:
                break;
        }
        return payType;
    }

    private void handleListView(View contentView) {//处理子视图
        // A new list per popup so icons from an earlier popup are not reset by clicks in this one.
        imgPayTypeCheckList = new ArrayList<>();
        LinearLayout lltPayType = (LinearLayout) contentView.findViewById(R.id.lltPayType);
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            lltPayType.addView(getPayTypeView(payTypeInfo));
        }
        txt_money = (TextView) contentView.findViewById(R.id.txt_money);
        // The popup repeats the displayed buy price text, and the pay button appends its label to
        // the same text.
        txt_money.setText(txt_buy_money.getText());

        btn_to_buy = (Button) contentView.findViewById(R.id.btn_to_buy);
        btn_to_buy.setText(txt_buy_money.getText() + " 立即支付");
        btn_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes mPayId before dispatch, since confirmOrder reads the field and does
                // not call getPayType itself.
                getPayType();
                // Only null until some type was checked once, because payTypeInfoCurrent is never
                // cleared.
                if (payTypeInfoCurrent == null) {
                    XZToast.warning("请选择支付方式!");
                } else {
                    // Type "4" uses the quick-pay request, types flagged is_unionpay "1" use the
                    // union pay request, and all others go through confirmOrder.
                    if ("4".equals(payTypeInfoCurrent.getPay_type())) {
                        confirmOrderQuickPayNew();
                    } else {
                        if ("1".equals(payTypeInfoCurrent.getIs_unionpay())) {//如果是银联的单独请求
                            confirmOrderNew();
                        } else {
                            confirmOrder();
                        }
                    }
                }
            }
        });
    }

    private void confirmOrderQuickPayNew() {
        // Computes payType before the request so the callback passes the same value to PayManager.
        final String payType = getPayType();
        if (payType == null) {
            CNToast.error("请选择支付方式!");
            return;
        }
        DialogHelper.getInstance().show(this, "加载中...");
        // Sends the current order number; the reply's data is parsed into PayInfo and its error
        // message is logged.
        CNRetrofitManager.getInstance().request(
                XZApp.getInstance().getRequest().wholePeopleRedpackPay(order),
                null, new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        DialogHelper.getInstance().close();
                        final PayInfo payInfo = new Gson().fromJson(data,
                                PayInfo.class);
                        Util.log("msg:" + payInfo.getErrMsg());
                        if (payManager == null) {
                            payManager = new PayManager(SuperMembersActivity.this);
                        }
                        // Hands payType and the app pay request to PayManager; success finishes
                        // the activity and an error shows the message when there is one.
                        payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                finish();
                            }

                            @Override
                            public void onPayError(String code, String resultMsg) {
                                if (resultMsg != null) {
                                    CNToast.error(resultMsg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // A network error only closes the dialog.
                        DialogHelper.getInstance().close();
                    }
                }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PayManager gets the resume call; it can be null here only before initView has run.
        if (payManager != null) {
            payManager.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started during payment are passed on to PayManager.
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void confirmOrderNew() {
        // Computes payType before the request so the callback uses the value chosen when the
        // button was pressed.
        final String payType = getPayType();
        if (payType == null) {
            CNToast.error("请选择支付方式!");
            return;
        }
        DialogHelper.getInstance().show(this, "加载中");
        // Posts payType as payway together with the current order number to the union pay address.
        PostRequest stringPostRequest = OkGo.post("https://www.app.example/union_pay/redpacket_pay.php")
                .params("payway", payType)
                .params("order_sn", order)
                .tag(this)
                .cacheKey("cacheKey")        //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DialogHelper.getInstance().close();
                try {
                    JSONObject jsonObjectPayInfo = new JSONObject(s);
                    // getString throws JSONException when result, info or msg is missing, which
                    // lands in the catch and shows the generic failure toast.
                    if ("success".equals(jsonObjectPayInfo.getString("result"))) {
                        final PayInfo payInfo = new Gson().fromJson(jsonObjectPayInfo.getString("info"), PayInfo.class);
                        if (payManager == null) {
                            payManager = new PayManager(SuperMembersActivity.this);
                        }
                        // Same PayManager hand-off as the quick-pay path: success finishes the
                        // activity, an error shows its message.
                        payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                finish();
                            }

                            @Override
                            public void onPayError(String code, String resultMsg) {
                                if (resultMsg != null) {
                                    CNToast.error(resultMsg);
                                }
                            }
                        });
                    } else {
                        CNToast.error(jsonObjectPayInfo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CNToast.error("服务器异常,支付失败!");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogHelper.getInstance().close();
                Toast.makeText(SuperMembersActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void confirmOrder() {
        // Posts mPayId as pay_id with the current order number; the caller refreshes mPayId
        // through getPayType first.
        PostRequest stringPostRequest = OkGo.post("https://www.app.example/api_promote.php?act=payDo_new")
                .params("pay_id", mPayId)
                .params("order_sn", order)
                .tag(this)
                .cacheKey("cacheKey")        //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // mPayId 2 stores "VIP" under payment_results, registers the WeChat API and passes
                // the raw reply to WxinPay.
                if (mPayId == 2) {
                    SpUtils.saveStr("payment_results", "VIP");
                    mWXapi = WXAPIFactory.createWXAPI(SuperMembersActivity.this,
                            "YOUR_WECHAT_APP_ID");
                    mWXapi.registerApp("YOUR_WECHAT_APP_ID");
                    mWxinPay = new WxinPay(SuperMembersActivity.this, mWXapi, true);
                    mWxinPay.pay(s);
                    // The activity finishes right after starting WeChat payment, without waiting
                    // for its result here.
                    finish();
                } else if (mPayId == 1) {
                    payV2(s);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(SuperMembersActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts at 2 and is written only by getPayType, so with no type checked the request uses 2.
     */
    private int mPayId = 2;

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the payment ends, so it runs on a new thread and its result
        // map is posted back to mHandler with what 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SuperMembersActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult wraps the map from payV2; a status of "9000" shows success and
                    // finishes the activity, any other status shows a failure toast and keeps the
                    // screen open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SuperMembersActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.d("GoodsPayActivity", "支付成功====");
                        finish();
                    } else {
                        Toast.makeText(SuperMembersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
