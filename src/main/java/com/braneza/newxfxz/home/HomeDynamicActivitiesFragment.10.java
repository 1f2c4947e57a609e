package com.braneza.newxfxz.home;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.shop.view.MaxHeightRecyclerView;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.shop.utils.ViewUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.LemonBubbleInfo;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用所有首页信息的接口，封装数据来实现数据显示
 */
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements
        AMapLocationListener, View.OnClickListener, View.OnTouchListener,
        DownloadManager.downLoadSize {
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    private CustomPopWindow userPacketWindow;   //所有的红包弹窗的类，


    //新用户红包
    private void showPopRedNew(final ALLHomeIntegrationBean.InfoBean.NewUserRedBean userPacketBean) {
        // "window" is the system service name for WindowManager. It is used here only to size the
        // pop-up to the display.
        WindowManager m = (WindowManager) getActivity().getSystemService("window");
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.pop_red_envelope_new,
                        null);
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            // Any pop-up already held is dismissed before the field is overwritten, so only one
            // red-packet pop-up shows at a time.
            userPacketWindow.dissmiss();
        }
        // The pop-up fills the whole screen and ignores outside taps, so only its own buttons
        // close it.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        8, 0, 0);
        //创建adapter

        PopRedNewAdapter popRedNewAdapter = new PopRedNewAdapter(mContext, allHomeIntegrationBean.getInfo().getNewUserRed().getList_details());
        // The rows come from the stored home data's new-user details. The title below comes from
        // the userPacketBean argument.
        ListView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setAdapter(popRedNewAdapter);
        popRedNewAdapter.notifyDataSetChanged();

        TextView red_envelope_title = contentView.findViewById(com.braneza.xfxz.R.id.red_envelope_title);
        // The total amount is followed by the suffix, for example 50 becomes "50元红包".
        red_envelope_title.setText(userPacketBean.getAll_money() + "元红包");
        final LinearLayout layout_red_two = contentView.findViewById(com.braneza.xfxz.R.id.layout_red_two);
        final RelativeLayout first_page_layout = contentView.findViewById(com.galmenex.R.id.first_page_layout);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // Closing the new-user pop-up moves on to the next pop-up in the sequence via
                    // showPop(1).
                    showPop(1);
                }
            }
        });

        ImageView img_back2 = contentView.findViewById(com.braneza.xfxz.R.id.red_close2);
        img_back2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {

                    userPacketWindow.dissmiss();
                    showPop(1);
                }
            }
        });
        //去领取
        Button red_got_btn = contentView.findViewById(com.braneza.xfxz.R.id.red_got_btn);

        red_got_btn.setOnClickListener(new View.OnClickListener() {   //去领取
            @Override
            public void onClick(View v) {
                //没有用户id就跳登录页面，有就领取红包
                if (SpUtils.getStr("userid") == null) {
                    if (userPacketWindow != null) {
                        userPacketWindow.dissmiss();
                    }
                    // Only the not-logged-in branch closes the pop-up before opening the login
                    // screen.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //领取红包。
                    DialogHelper.getInstance().show(getActivity(), "加载中...");

                    // The claim sends user id, the packet's hid, city, longitude, latitude and
                    // district, all read from SpUtils at tap time.
                    CNRetrofitManager.getInstance()
                            .request(XZApp.getInstance().getRequest()
                                    .getUserpacketByCity(SpUtils.getStr("userid"), userPacketBean.getList().getHid(), SpUtils.getStr("city"), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), SpUtils.getStr("district")), null, new ResponseListener() {
                                @Override
                                public void onDataSuccess(String data, String allData) {

                                    // On success the same pop-up switches from its first page to
                                    // its second page in place. It stays open, which is why the
                                    // claim path never dismisses it.
                                    first_page_layout.setVisibility(View.GONE);
                                    layout_red_two.setVisibility(View.VISIBLE);

                                    DialogHelper.getInstance().close();
                                }

                                @Override
                                public void onNetError(int errorCode, String errorMsg) {
                                    // On a network error only the loading dialog closes. The first
                                    // page stays visible, so the user can tap claim again.
                                    DialogHelper.getInstance().close();
                                }
                            }, false);


                }
            }
        });
        //购买
        Button red_promoters_details_btn = contentView.findViewById(com.braneza.xfxz.R.id.red_promoters_details_btn);
        red_promoters_details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no pop-up is held, the tap does nothing, including no navigation.
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // A promoters level of "0" opens the apply page, and any other stored level
                    // opens the promoters page.
                    if (SpUtils.getStr("promoters_level").equals("0")) {
                        startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PromotersActivity.class));
                    }

                }
            }
        });

    }

    //天降的商家红包菜单显示
    private void showSkyDownRed(ALLHomeIntegrationBean.InfoBean.SkyDownRedBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService("window");
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_sky_down_red_packet,
                        null);
        // The height tier depends on list size: 1 item gets 43%, 2 items get 53%, and more get
        // 66%. The multiply happens before the integer divide, so a 1920 px screen gives 825, 1017
        // or 1267.
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 43 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 53 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 66 / 100;
        }


        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);

        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // Closing the sky-down pop-up also continues with showPop(1).
                    showPop(1);
                }
            }
        });

        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list is capped at 200 dp and scrolls beyond that height. At density 3 that is 600
        // px.
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        SkyDownRedAdapter skyDownRedAdapter = new SkyDownRedAdapter(mContext, userPacketBean.getList());
        listView.setAdapter(skyDownRedAdapter);
        skyDownRedAdapter.notifyDataSetChanged();
    }

    //商城已经领取的红包
    private void showShopRed(final ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService("window");
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_red_packet,
                        null);
        // The tiers are 56%, 66% and 76% of screen height. On 1920 px that gives 1075, 1267 or
        // 1459.
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // Closing the received shop pop-up continues with showPop(3).
                    showPop(3);
                }
            }
        });
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        ShopRedAdapter adapter = new ShopRedAdapter(mContext, userPacketBean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The tapped row's supplier id opens that shop's detail page, and then the pop-up
                // is dismissed.
                intent.putExtra("mShopId", userPacketBean.getList().get(position).getSupplier_id());
                mContext.startActivity(intent);
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //商城红包首页下沉,由两种入口点击进来，一种是首页上边的悬浮按钮，一种是新装后的弹出窗。
    private void showSkyDownShopRed(final List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> redList, boolean isFromFloatBtn) {
        // The empty-list check runs only for the float button. On that path an empty or invalid
        // list shows a 2000 ms bubble and no pop-up.
        if (isFromFloatBtn) {
            if (!CNValidatorUtil.isValidList(redList)) {
                LemonBubble.showBubbleInfo(this, new LemonBubbleInfo()
                        .setProportionOfIcon(0f)
                        .setTitle("附近暂无红包商家！")
                        .setTitleFontSize(15), 2000);
                return;
            }
        }
        WindowManager m = (WindowManager) getActivity().getSystemService("window");
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_red_packet,
                        null);
        // On the install pop-up path there is no list check, so redList must be non-null when
        // size() is read.
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (redList.size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (redList.size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    // Closing chains to showPop(2) only when the pop-up came from the install
                    // path. From the float button it just closes.
                    if (!isFromFloatBtn)
                        showPop(2);
                }
            }
        });
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        SkyDownShopRedAdapter adapter = new SkyDownShopRedAdapter(mContext, redList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The tapped row's supplier id opens that shop's detail page, and then the pop-up
                // is dismissed.
                intent.putExtra("mShopId", redList.get(position).getSupplier_id());
                mContext.startActivity(intent);
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //指定商家大红包待领取
    private void showShopNeedgetRed(final ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean userPacketBean) {
        WindowManager m = (WindowManager) getActivity().getSystemService("window");
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        @SuppressLint("InflateParams") final View contentView = LayoutInflater
                .from(mContext).inflate(com.braneza.xfxz.R.layout.popwindow_shop_need_get_red_packet,
                        null);
        // The tiers are 56%, 66% and 76% of screen height, the same as for the received shop
        // pop-up.
        int tab_home_item_height = d.getHeight() * 2 / 3;
        if (userPacketBean.getList().size() == 1) {
            tab_home_item_height = d.getHeight() * 56 / 100;
        } else if (userPacketBean.getList().size() == 2) {
            tab_home_item_height = d.getHeight() * 66 / 100;
        } else {
            tab_home_item_height = d.getHeight() * 76 / 100;
        }
        // 创建PopupWindow实例
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView).size(d.getWidth(), d.getHeight())
                .setBgDarkAlpha(1.0f)
                .enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        ImageView img_back1 = contentView.findViewById(com.braneza.xfxz.R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {

                    userPacketWindow.dissmiss();
                    // Closing the pending shop pop-up continues with showPop(3), the same as the
                    // received shop pop-up.
                    showPop(3);
                }
            }
        });
        ImageView img_get = contentView.findViewById(com.braneza.xfxz.R.id.red_get);
        img_get.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //领取大红包
                if (SpUtils.getBool("login")) {
                    // The pop-up closes before the request. On success only the already-received
                    // pop-up follows, and on error this one is rebuilt.
                    if (userPacketWindow != null) {
                        userPacketWindow.dissmiss();
                    }
                    DialogHelper.getInstance().show(getActivity(), "请稍后...");
                    OkGo.post("https://www.redpacket-host.example/home_page.php?act=supplier_redpacket_get").params("user_id", SpUtils.getStr("userid")).tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response1) {
                                    // The loading dialog is closed before parsing, so a JSON
                                    // failure below cannot leave it on screen.
                                    DialogHelper.getInstance().close();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (TextUtils.equals(jsonObject.optString("result"), "success")) {

                                            showShopAlreadyGetRed();
                                        }
                                        // The server's msg is shown for every parsed reply,
                                        // whether or not result is "success".
                                        ToastUtils.show(mContext, jsonObject.optString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    DialogHelper.getInstance().close();
                                    // The pop-up was dismissed before this request, so a failed
                                    // request shows it again from the stored home data, letting
                                    // the user retry. Note that this reads allHomeIntegrationBean
                                    // rather than the userPacketBean argument.
                                    showShopNeedgetRed(allHomeIntegrationBean.getInfo().getSupplier_redpacket());
                                    ToastUtils.show(mContext, "网络请求数据加载错误，请稍后再试");
                                }
                            });
                } else
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        });
        MaxHeightRecyclerView listView = contentView.findViewById(com.braneza.xfxz.R.id.red_list);
        listView.setMax_height(ViewUtils.dip2px(mContext, 200));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        ShopRedNeedGetAdapter adapter = new ShopRedNeedGetAdapter(mContext, userPacketBean.getList());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
