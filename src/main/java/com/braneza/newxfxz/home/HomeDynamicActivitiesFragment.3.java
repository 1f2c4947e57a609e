package com.braneza.newxfxz.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.sweep.SweepPayActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.LocationUtils;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONObject;

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements
        AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {

    protected LocationUtils locationUtils;
    // 判断第一次定位成功后修改地址,以便后期修改地址,不要其他地方定位后再次修改
    private boolean locationNumber = true;
    private TextView titleAddress;
    private String myOrder = "3";

    /**
     * 二维码
     */
    public void QCcode() {
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(25)//这里为自定义条码格式
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Title文字
                .setTitleBackgroudColor(mContext.getResources().getColor(com.braneza.xfxz.R.color.base_tool_bar_color))//Title颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();

        QrManager.getInstance().init(options).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                try {
                    // A result that parses as JSON and has an "xfxz" key opens the pay screen with
                    // the raw text. Any other JSON, or text that is not JSON at all, falls through
                    // to the web page with the same raw result.
                    JSONObject object = new JSONObject(result);
                    if (object.has("xfxz")) {
                        Intent intent = new Intent(mContext, SweepPayActivity.class);
                        intent.putExtra("result", result);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra(WebActivity.class.getSimpleName(), result);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra(WebActivity.class.getSimpleName(), result);
                    mContext.startActivity(intent);
                }
            }
        });
    }




    /**
     * 主页悬浮球红包
     */
    private void getRedPacket() {
        // Without a login flag, the login screen opens instead of the request.
        if (SpUtils.getBool("login")) {
            DialogHelper.getInstance().show(getActivity(), "加载中");
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getRedpacket(SpUtils.getStr("userid")), null, new ResponseListener() {
                @Override
                public void onDataSuccess(String dataJson, String allData) {
                    // The loading dialog is closed on both success and network error.
                    DialogHelper.getInstance().close();
                    Gson gson = new Gson();
                    List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> listBeanList = gson.fromJson(dataJson, new TypeToken<List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean>>() {
                    }.getType());
                    // 显示红包
                    showSkyDownShopRed(listBeanList, true);
                }

                @Override
                public void onNetError(int code, String msg) {
                    DialogHelper.getInstance().close();
                }
            }, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 上报推送 token
        if (SpUtils.getStr("userid") != null && SpUtils.getStr("umtoken") != null) {
            HttpParams params = new HttpParams();
            params.put("user_id", SpUtils.getStr("userid"));
            params.put("device_tokens", SpUtils.getStr("umtoken"));
            params.put("app_type", "1");
            // Every call uses the same cache key, and tagging with this fragment groups the
            // request under it.
            OkGo.post("https://www.shop-portal.example/upush/update_user_token.php")
                    .tag(this)
                    .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                    .cacheMode(CacheMode.DEFAULT)    //缓存模式，详细请看缓存介绍
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                        }
                    });

        }
    }

    @Override
    protected void initData() {

    }

    private void checkPermissions() {
        List<String> permissionsList = new ArrayList<>();
        // Below Android M nothing runs here, so neither location nor the home data is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionsList.size() == 0) {//如果没有未允许的权限
                // The privacy consent flags are set before the location helper is created.
                MapsInitializer.updatePrivacyShow(getActivity(), true, true);
                MapsInitializer.updatePrivacyAgree(getActivity(), true);
                // A location already held by the app is reused instead of starting a new fix.
                if (XZApp.getInstance().getmLocationMap() != null) {
                    saveLocationInfo();
                } else {
                    // This fragment is the listener, so the fix arrives in onLocationChanged.
                    locationUtils = new LocationUtils(mContext, this);
                    locateSuccess();
                }
            } else {
                // The system prompt is requested only once. After that, missing permissions skip
                // location and load the home data straight away.
                if (SpUtils.getBool("first_perssion")) {
                    homeIntegration(myOrder);
                } else {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1000);
                    // Saved right after the request, so a second call never prompts again,
                    // whatever the user answers.
                    SpUtils.saveBool("first_perssion", true);
                }
            }
        }

    }


    /**
     * 请求权限回调接口，可在回调中执行相关操作
     *
     * @param requestCode  自定义的请求码，尽量不要重复
     * @param permissions  权限列表（多个权限全部授权完成会执行回调api）
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // An empty result array does nothing. Only the first entry decides, and the list
                // order is phone state, storage, location. So when phone state was missing, its
                // answer alone decides.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (XZApp.getInstance().getmLocationMap() != null) {
                            saveLocationInfo();
                        } else {
                            locationUtils = new LocationUtils(mContext, this);
                            locateSuccess();
                        }
                    } else {//拒绝了权限
                        ToastUtils.show(getActivity(), "关键权限未获取");
                        new BaseAlertDialog(mContext).builder().setMsg("请到应用权限处所有定位权限").setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
                break;
            default:
                // Request codes other than 1000 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Expects the app's location map to be non-null. Both callers check this first.
     */
    public void saveLocationInfo() {
        Map<String, String> maps = XZApp.getInstance().getmLocationMap();
        maps.put("city", maps.get("city"));
        maps.put("district", maps.get("district"));
        maps.put("address", maps.get("address"));
        maps.put("longitude", maps.get("longitude"));
        maps.put("latitude", maps.get("latitude"));
        maps.put("title_address", maps.get("title_address"));
        // Stores the cached location, then loads the home data with the current order value behind
        // a wait dialog.
        SpUtils.saveMoreobj(maps);
        DialogHelper.getInstance().show(mContext, "请稍等...");
        homeIntegration(myOrder);
    }

    /**
     * 高德地图定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String strError = "";
        if (aMapLocation != null) {
            CNUtil.log("aMapLocation.getErrorCode():" + aMapLocation.getErrorCode());
            // Code 12 only shows the toast. It returns without stopping location or loading the
            // home data, unlike every other code.
            if (aMapLocation.getErrorCode() == 12) {
                strError = "请开启定位权限!否则无法获取附近商家";
                ToastUtils.show(mContext, strError);
            } else {
                if (aMapLocation.getErrorCode() == 13) {
                    CNToast.error("请开启您的GPS,否则无法获取附近商家");
                } else if (aMapLocation.getErrorCode() == 7) {
                    ToastUtils.show(mContext, strError);
                } else if (locationNumber) {
//                第一次定位 修改定位信息
                    Map<String, String> maps = new HashMap<>();
//移除掉城市名字中的 市 例如 北京市 变成 北京
                    String city = aMapLocation.getCity();
                    // Cuts the city at the first "市" and drops it and anything after it, so "北京市"
                    // becomes "北京". A name without "市" is kept as is.
                    int cityEnd = city.indexOf("市");
                    maps.put("city", cityEnd >= 0 ? city.substring(0, cityEnd) : city);
                    maps.put("district", aMapLocation.getDistrict());
                    maps.put("address", aMapLocation.getAddress());
                    maps.put("longitude", "" + aMapLocation.getLongitude());
                    maps.put("latitude", "" + aMapLocation.getLatitude());
                    maps.put("title_address", aMapLocation.getDistrict() + aMapLocation.getRoad());
                    SpUtils.saveMoreobj(maps);
                    locationNumber = false;
                }




                // Reached for codes 13 and 7 as well as for good fixes, so the title is shown and
                // the home data loads even when the fix failed.
                titleAddress.setVisibility(View.VISIBLE);
                // Logged-in users keep their current title text. Only logged-out users get the
                // stored location title.
                if (!SpUtils.getBool("login")) {
                    titleAddress.setText(SpUtils.getStr("title_address"));
                }
                locationUtils.stopLocation();
                DialogHelper.getInstance().show(mContext, "请稍等...");
                homeIntegration(myOrder);
                if (SpUtils.getBool("pop_red_bag")) {
                    SpUtils.saveBool("pop_red_bag", false);
                }
            }
        }
    }

    /**
     * 开始定位
     */
    private void locateSuccess() {
        // The result arrives later in onLocationChanged, not here.
        locationUtils.startLocation();
    }

}
