/*
 * Builds the personal "mine" tab. When its view is created, and each time the fragment is shown
 * again, it logs in again with the username and password or the openid saved in the "logininfo"
 * preferences, and shows the returned name and avatar. The same call fetches red-packet records
 * and may open a full-screen notice. A 15-entry shortcut grid is built from two parallel arrays.
 * Taps on the grid or the header buttons open other activities by position or view id, start a
 * chat, pick a merchant-onboarding screen from the server-reported step, or log out. Callbacks
 * share the last parsed LoginSuccess and a POI list from a sticky EventBus event, so EventBus
 * registration in onCreate must be undone in onDestroy.
 */
package com.braneza.xfxz.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.bumptech.glide.Glide;
import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.activity.BannerNetActivity;
import com.braneza.xfxz.activity.ChangYongActivity;
import com.braneza.xfxz.activity.CouponActivity;
import com.braneza.xfxz.activity.FleaMarketActivity;
import com.braneza.xfxz.activity.GoodsOrderActivity;
import com.braneza.xfxz.activity.MerchantsSettledFourActivity;
import com.braneza.xfxz.activity.MerchantsSettledOneActivity;
import com.braneza.xfxz.activity.MerchantsSettledThreeActivity;
import com.braneza.xfxz.activity.MerchantsSettledTwoActivity;
import com.braneza.xfxz.activity.MineActivity;
import com.braneza.xfxz.activity.MyIntegralActivity;
import com.braneza.xfxz.activity.NativeInfoActivity;
import com.braneza.xfxz.activity.OrderInfoActivity;
import com.braneza.xfxz.activity.PaddyRedPacketActivity;
import com.braneza.xfxz.activity.PaymodeActivity;
import com.braneza.xfxz.activity.PersonalCollectActivity;
import com.braneza.xfxz.activity.PersonalCtenterActivity;
import com.braneza.xfxz.activity.RechargeActivity;
import com.braneza.xfxz.activity.UserMessageActivity;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.bean.PaddyRedPacketBean;
import com.braneza.xfxz.utils.DownloadService;
import com.braneza.xfxz.utils.RongUtil;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.braneza.xfxz.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, BusinessResponse, AdapterView.OnItemClickListener {
    private ImageView topViewBack;
    private TextView tvView;
    /**
     * Last login URL built by onViewCreated or onHiddenChanged just before it is passed to
     * request.
     */
    private String url;
    private TextView tvUserName;
    private ImageView mIvIcon;
    private String userId;
    private String username;
    /**
     * Read from preferences and URL-encoded into the login query string together with username.
     */
    private String userpwd;
    /**
     * Opened in onCreate on the "logininfo" file; onHiddenChanged reopens the same file before
     * reading it.
     */
    private SharedPreferences mSp;
    private SharedPreferences.Editor edit;
    /**
     * Stays null until the first login response is parsed; onClick checks it before opening the
     * centre or money screens.
     */
    private LoginSuccess loginInfo;
    private GridView gridView;
    private TextView tvXingfuIcon;
    private SimpleAdapter simple_adapter;
    private LinearLayout mine_center_button;
    private LinearLayout happy_money_button;
    /**
     * Built once in onCreate with the host activity and 0, and used only by grid position 8.
     */
    private RongUtil mRongUtil;
    /**
     * Unread-count badge; receiveNativeInfo shows it with a number or hides it.
     */
    private TextView mTvNativeInfoCount;
    private LinearLayout mine_collage_button;
    private RelativeLayout native_info_button;

    /**
     * Runs on every resume, not only the first one, so the badge count is fetched again each time
     * the page comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        receiveNativeInfo();
    }

    /**
     * mSp and mRongUtil are ready before isCreated turns true, so onHiddenChanged can rely on
     * them. Because receiverEB is sticky, registering here at once delivers any PoiResult that was
     * posted before this fragment existed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRongUtil = new RongUtil(getActivity(), 0);
        mSp = getContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        edit = mSp.edit();
        EventBus.getDefault().register(this);
        isCreated = true;
    }

    /**
     * Guards onHiddenChanged, which can run before onCreate; it is false until onCreate finishes.
     */
    private boolean isCreated = false;

    /**
     * hidden == false means the fragment is being shown again. A stored username/password pair
     * takes priority. Otherwise the stored openid and headimg build an auth_login URL, and request
     * then refreshes the header and the red-packet check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 创建之后，每次重新显示时重新请求用户信息
        if (!hidden && isCreated) {
            mSp = getContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
            username = mSp.getString("username", null);
            userpwd = mSp.getString("userpwd", null);
            if (username != null && userpwd != null) {
                // Uri.encode percent-escapes reserved characters, so a name such as "a&b" goes out
                // as "a%26b" and cannot split the query.
                url = "http://203.0.113.4/api/app/user.php?act=login&username=" + Uri.encode(username) + "&password=" + Uri.encode(userpwd);
            } else {
                String openid = mSp.getString("openid", null);
                String headimg = mSp.getString("headimg", null);
                // These values are joined without encoding; a missing preference is null, and
                // string concatenation turns it into the text "null".
                url = "http://203.0.113.4/api/app/user.php?act=auth_login&openid=" + openid + "&headimg=" + headimg;
            }
            request(url);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout is inflated without parent layout params and is not
        // attached; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.frag_mine, null);
        tvUserName = (TextView) view.findViewById(R.id.userName);
        // A key listener fires only while this root view holds key focus; it then consumes
        // back-key presses instead of passing them on.
        view.setOnKeyListener(backListener);
        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        // The back arrow starts hidden, so the top_view_back case in onClick only runs if
        // something shows the arrow again.
        topViewBack.setVisibility(View.GONE);
        mTvNativeInfoCount = (TextView) view.findViewById(R.id.tv_personal_native_count);
        mIvIcon = (CircleImageView) view.findViewById(R.id.frag_mine_scroll_content_pic);
        tvView = (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("我的");
        topViewBack.setOnClickListener(this);
        // Opens the same "logininfo" file as mSp; request and later handlers read userid through
        // this field.
        mSharedPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        initView(view);
        return view;
    }

    /**
     * tvUserName and mIvIcon are already bound in onCreateView, so the login response fired here
     * can update them even if it returns before the grid is set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        username = mSp.getString("username", null);
        userpwd = mSp.getString("userpwd", null);
        if (username != null && userpwd != null) {
            url = "http://203.0.113.4/api/app/user.php?act=login&username=" + Uri.encode(username) + "&password=" + Uri.encode(userpwd);
        } else {
            String openid = mSp.getString("openid", null);
            String headimg = mSp.getString("headimg", null);
            url = "http://203.0.113.4/api/app/user.php?act=auth_login&openid=" + openid + "&headimg=" + headimg;
        }
        request(url);
        scrollView = (ScrollView) view.findViewById(R.id.frag_mine_scrollview);
        gridView = (GridView) view.findViewById(R.id.frag_mine_scroll_content_body3_grideview);
        // Fills data_list with one image/text map per icon; the adapter below binds the "image"
        // key to R.id.image and "text" to R.id.text.
        getData();
        String[] from = {"image", "text"};
        simple_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.grid_item1, from, new int[]{R.id.image, R.id.text});
        gridView.setAdapter(simple_adapter);
        // Keeps the grid from taking focus inside the ScrollView, which would otherwise scroll the
        // page down to the grid.
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(this);
        // The post defers fullScroll until after layout, so the page opens at the top instead of
        // at a focused child.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Required by BusinessResponse but empty; every response in this fragment arrives through OkGo
     * StringCallbacks instead.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    private ScrollView scrollView;
    /**
     * Grid backing list; list index equals the position that onItemClick switches on.
     */
    private ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
    /**
     * Parallel to iconName: entry i of each makes grid cell i. getData loops over icon.length, so
     * both arrays must keep the same length (15) and the same order as the onItemClick cases.
     */
    private int[] icon = {R.mipmap.grid_chongzhinew, R.mipmap.num9, R.mipmap.grid_youhuinew, R.mipmap.my_open_shop,
            R.mipmap.adopt_order, R.mipmap.num6, R.mipmap.num5, R.mipmap.num12, R.mipmap.num8,
            R.mipmap.flea_market_01, R.mipmap.usermessage_01, R.mipmap.change_password_01, R.mipmap.num15, R.mipmap.num16, R.mipmap.num17};
    /**
     * Labels line up by index with the onItemClick cases; for example index 3 "商家入驻" starts the
     * merchant flow and index 14 "切换用户" opens the logout confirmation.
     */
    private String[] iconName = {"充值中心", "支付方式", "优惠券", "商家入驻", "认养订单",
            "商品订单", "地址管理", "常用小区", "及时通讯", "跳蚤市场", "用户留言", "修改密码", "关于我们", "使用帮助", "切换用户"};

    /**
     * Appends one map per icon to the field data_list and returns that same list. The adapter
     * holds a reference to it, so later changes to it show up once the adapter is told.
     */
    private List<Map<String, Object>> getData() {
        Map<String, Object> map;
        for (int i = 0; i < icon.length; i++) {
            map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }


    /**
     * Fires two independent GETs. The first re-logs in with the given URL and updates the name and
     * avatar. The second lists red-packet records for the stored userid and opens the popup when
     * any apply. Both use tag(this) and the shared "cacheKey" cache key, and callbacks may arrive
     * in either order.
     */
    private void request(String url) {
        OkGo.<String>get(url).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // getActivity() is null once the fragment is detached, so a late response returns
                // here without touching views or Glide.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                // loginInfo is replaced even when the checks below fail, so a response lacking
                // user_info still makes the click handlers see a non-null value.
                loginInfo = gson.fromJson(s, LoginSuccess.class);
                // The header changes only when user_info and its headimg are present; a missing
                // user name is shown as an empty string.
                if (loginInfo != null && loginInfo.getUser_info() != null && loginInfo.getUser_info().getHeadimg() != null) {
                    tvUserName.setText(loginInfo.getData() == null || loginInfo.getData().getUser_name() == null ? "" : loginInfo.getData().getUser_name());
                    if (!"".equals(loginInfo.getUser_info().getHeadimg())) {
                        // An absolute URL is loaded as it is. A relative path such as
                        // "uploads/a.jpg" is prefixed with the server root, and an empty string
                        // falls back to the bundled thumb image.
                        if (loginInfo.getUser_info().getHeadimg().startsWith("http")) {
                            Glide.with(getActivity()).load(loginInfo.getUser_info().getHeadimg()).into(mIvIcon);
                        } else {
                            Glide.with(getActivity()).load("http://203.0.113.4/" + loginInfo.getUser_info().getHeadimg()).into(mIvIcon);
                        }
                    } else {
                        mIvIcon.setImageResource(R.mipmap.thumb);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSharedPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // A missing userid becomes "", which sends an empty user_id parameter.
        String mUserId = mSharedPreferences.getString("userid", "");
        OkGo.<String>get("http://203.0.113.4/api/app/renyang_bonus.php?act=renyang_bonus_list&user_id=" + mUserId).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                PaddyRedPacketBean paddyRedPacketBean = gson.fromJson(s, PaddyRedPacketBean.class);
                // Only a code of 200 with a non-null data list is processed; any other response is
                // ignored silently.
                if (paddyRedPacketBean.getCode() == 200 && paddyRedPacketBean.getData() != null) {
                    List<PaddyRedPacketBean.DataBean> mData = new ArrayList<>();
                    for (PaddyRedPacketBean.DataBean dataBean : paddyRedPacketBean.getData()) {
                        // Keeps records for this user with status 1. to_uid is turned into a
                        // string for comparison, so a stored "42" matches a to_uid of 42.
                        if (TextUtils.equals(mUserId, dataBean.getTo_uid() + "") && dataBean.getStatus() == 1)
                            mData.add(dataBean);
                    }
                    // The popup opens only when at least one record matched; an empty result shows
                    // nothing.
                    if (mData.size() > 0)
                        showPopupWindow(mData);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a JSON body with result "success" and an integer info. If info is above 0, the badge
     * shows that number; otherwise the badge is hidden. Any other result leaves the badge
     * unchanged. optInt returns 0 when info is missing or not numeric, so that case also hides the
     * badge.
     */
    private void receiveNativeInfo() {
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=SiteMailNo").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (TextUtils.equals(jsonObject.optString("result"), "success")) {
                        if (jsonObject.optInt("info") > 0) {
                            mTvNativeInfoCount.setVisibility(View.VISIBLE);
                            mTvNativeInfoCount.setText(jsonObject.optInt("info") + "");
                        } else {
                            mTvNativeInfoCount.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // Only a body that is not valid JSON reaches here; the trace is printed and
                    // the badge keeps its previous state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private SharedPreferences mSharedPreferences;
    /**
     * Returns true only for the down event of the back key, which consumes it; every other key is
     * passed on.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    };
    private Handler mHandler = new Handler();


    /**
     * Routes taps on the header buttons by view id. The two screens that need login data first
     * check loginInfo and show a toast when it has not arrived yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                // Posts the plain string "tab_one" to EventBus; the logout flow posts the same
                // event.
                EventBus.getDefault().post("tab_one");
                break;
            case R.id.mine_center_button:
                if (loginInfo != null) {
                    Intent intent = new Intent(getActivity(), PersonalCtenterActivity.class);
                    // Passes the whole LoginSuccess object as the "userinfo" extra.
                    intent.putExtra("userinfo", loginInfo);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.happy_money_button:
                if (loginInfo == null) {
                    Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent coinIntent = new Intent(getActivity(), MyIntegralActivity.class);
                // Passes the user_money value from the login data block as the "count" extra.
                coinIntent.putExtra("count", loginInfo.getData().getUser_money());
                getActivity().startActivity(coinIntent);
                break;
            case R.id.native_info_button:
                getActivity().startActivity(new Intent(getActivity(), NativeInfoActivity.class));
                break;
            case R.id.mine_collage_button:
                getActivity().startActivity(new Intent(getActivity(), PersonalCollectActivity.class));
                break;
        }
    }

    /**
     * position is the index into icon/iconName, so the case numbers must follow the array order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), PaymodeActivity.class));
                break;
            case 2:
                getActivity().startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case 3:
                // The "login" flag is read fresh from preferences on every tap; the logout below
                // writes it false.
                boolean login = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("login", false);
                if (login) {
                    // The onboarding screen depends on the server state. Nothing happens unless
                    // status is "1". Step "0" to "2" open the first to third screen. Step "3"
                    // branches on verify: "0" opens the fourth screen, "1" opens a web page for
                    // the user, and "-1" shows a failure toast. Any other combination does
                    // nothing.
                    OkGo.<String>get("http://203.0.113.4/app_register.php?act=register_is").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (TextUtils.equals("1", jsonObject.optString("status"))) {
                                    Intent intent;
                                    if (TextUtils.equals("0", jsonObject.optString("step"))) {
                                        intent = new Intent(getActivity(), MerchantsSettledOneActivity.class);
                                        startActivity(intent);
                                    } else if (TextUtils.equals("1", jsonObject.optString("step"))) {
                                        intent = new Intent(getActivity(), MerchantsSettledTwoActivity.class);
                                        startActivity(intent);
                                    } else if (TextUtils.equals("2", jsonObject.optString("step"))) {
                                        intent = new Intent(getActivity(), MerchantsSettledThreeActivity.class);
                                        startActivity(intent);
                                    } else if (TextUtils.equals("3", jsonObject.optString("step"))) {
                                        if (TextUtils.equals("0", jsonObject.optString("verify"))) {
                                            intent = new Intent(getActivity(), MerchantsSettledFourActivity.class);
                                            startActivity(intent);
                                        } else if (TextUtils.equals("1", jsonObject.optString("verify"))) {
                                            // Defaults to null, so a missing userid ends up as the
                                            // text "null" in the page URL.
                                            String mUserId = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
                                            intent = new Intent(getActivity(), BannerNetActivity.class);
                                            intent.putExtra("url", "http://203.0.113.4/shtg.php?userid=" + mUserId);
                                            // The "key" extra "1" is handed to BannerNetActivity
                                            // together with the page URL.
                                            intent.putExtra("key", "1");
                                            getActivity().startActivity(intent);
                                        } else if (TextUtils.equals("-1", jsonObject.optString("verify"))) {
                                            Toast.makeText(getActivity(), "审核失败,请您联系小站客服!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Users who are not logged in get a toast and go to the sign-in screen, and no
                    // request is sent.
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(getActivity(), A0_SigninActivity.class);
                    getActivity().startActivity(intent2);
                }
                break;
            case 4:
                startActivity(new Intent(getActivity(), OrderInfoActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), GoodsOrderActivity.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddressManageActivity.class));
                break;
            case 7:
                // mPois is set only by the sticky PoiResult event in receiverEB; until one
                // arrives, this case shows a toast.
                if (mPois == null) {
                    Toast.makeText(getActivity(), "未搜索到小区", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(getActivity(), ChangYongActivity.class);
                    // The POI list is handed over as a parcelable array list under the "data" key.
                    intent1.putParcelableArrayListExtra("data", mPois);
                    startActivity(intent1);
                }
                break;
            case 8:
                mRongUtil.startChat();
                break;
            case 9:
                startActivity(new Intent(getActivity(), FleaMarketActivity.class));
                break;
            case 10:
                startActivity(new Intent(getActivity(), UserMessageActivity.class));
                break;
            case 11:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case 12:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case 13:
                // Shows the shared prompt dialog with a fixed message; both buttons only close it.
                dialog("暂时无新内容！");
                break;
            case 14:
                // Only the confirm button sends the logout request; cancel is passed null and just
                // closes the dialog.
                final BaseAlertDialog dialog = new BaseAlertDialog(getActivity());
                dialog.builder().setMsg("是否要退出当前账号?").setSureButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Inside this anonymous listener, tag(this) refers to the listener
                                // object, not the fragment.
                                OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=LogOut").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                                        // Two separate edits, each committed synchronously, clear
                                        // only the login flag and userid. The username, userpwd
                                        // and openid keys are left untouched.
                                        sp.edit().putBoolean("login", false).commit();
                                        sp.edit().putString("userid", "").commit();
                                        Intent intent1 = new Intent(getActivity(), A0_SigninActivity.class);
                                        getActivity().startActivity(intent1);
                                        // After opening sign-in, posts the same "tab_one" event as
                                        // the back arrow.
                                        EventBus.getDefault().post("tab_one");
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        Toast.makeText(getContext(), "网络出错，退出失败，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }).setCancelButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Builds a plain titled alert; both buttons only dismiss it, so it carries no result back.
     */
    public void dialog(String string) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(string);
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Binds the four header buttons and routes their taps to onClick; the ids here must match the
     * cases in onClick.
     */
    private void initView(View view) {
        mine_center_button = (LinearLayout) view.findViewById(R.id.mine_center_button);
        happy_money_button = (LinearLayout) view.findViewById(R.id.happy_money_button);
        native_info_button = (RelativeLayout) view.findViewById(R.id.native_info_button);
        mine_collage_button = (LinearLayout) view.findViewById(R.id.mine_collage_button);
        mine_center_button.setOnClickListener(this);
        happy_money_button.setOnClickListener(this);
        native_info_button.setOnClickListener(this);
        mine_collage_button.setOnClickListener(this);
    }

    /**
     * The popup is sized to the full display width and height in pixels, so it covers the screen
     * and is centred. Tapping the red-packet image opens PaddyRedPacketActivity and then dismisses
     * the popup; the close image only dismisses it.
     */
    private void showPopupWindow(List<PaddyRedPacketBean.DataBean> list) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_redpacket, null);
        ImageView redpacket = (ImageView) view.findViewById(R.id.img_myredpacket);
        ImageView cancle = (ImageView) view.findViewById(R.id.img_cancle);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current default display metrics so the popup size follows the device screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PaddyRedPacketActivity.class));
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Null until a PoiResult event arrives; grid position 7 depends on it.
     */
    private ArrayList<PoiItem> mPois;

    /**
     * Sticky subscription: the last posted PoiResult is delivered on registration as well as on
     * later posts, and each delivery replaces mPois.
     */
    @Subscribe(sticky = true)
    public void receiverEB(PoiResult poiResult) {
        Log.e("RRR", "receiverEB: PersonalFragment");
        mPois = poiResult.getPois();
    }

    /**
     * Unregisters the subscription made in onCreate, so EventBus no longer holds this fragment
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Compares the server version with the installed versionCode divided by 100. For example,
     * versionCode 105 gives 1.05; a server version "1.1" parses to 1.1, which is greater, so
     * DownloadService starts with the "apkUrl" extra. An equal or lower server version shows the
     * up-to-date dialog instead.
     */
    private void checkUpdate() {
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=version&method=1").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (TextUtils.equals(jsonObject.optString("result"), "success")) {
                        // 检查更新
                        PackageManager packageManager = getActivity().getPackageManager();
                        try {
                            // versionCode is an int; dividing by 100D makes it a double so the
                            // fractional part survives the comparison.
                            int version = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                            JSONObject info = jsonObject.optJSONObject("info");
                            if (Double.parseDouble(info.optString("version")) > version / 100D) {
                                Intent intent = new Intent(getActivity(), DownloadService.class);
                                intent.putExtra("apkUrl", info.optString("url"));
                                getActivity().startService(intent);
                            } else {
                                dialog("已经是最新版本！");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
