/*
 * Base fragment with shared helpers for screens: network calls through CNRetrofitManager tagged
 * with getRequestTag(), a login check on a stored flag, paging state tied to a SmartRefreshLayout,
 * one-shot AMap positioning behind a location-permission helper, and loading and alert dialogs.
 * The paging methods all dereference refreshLayout, so initRefreshLayout must run before
 * loadMoreSuccess, refreshSuccess or judgeLoadMoreStatus. currentPage is the next page number to
 * request: refresh resets it to startPage + 1 and each successful load-more adds one. A location
 * fix is cached both in XZApp and in SpUtils, and the getters such as getCity read those stored
 * values back.
 */
package com.braneza.newxfxz.base.cn;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cn.draberex.CNBaseFragment;
import com.cn.draberex.permission.RequestPermissionViewP;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.home.view.ClassicsGifFooter;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.LocationUtils;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.newxfxz.utils.request.XZRequest;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends CNBaseFragment {

    /**
     * First page number of the list; initRefreshLayout can change it, for example to 0 for lists
     * that count from zero.
     */
    private int startPage = 1;
    /**
     * Next page to request. With startPage 1 it starts at 1, becomes 2 after refreshSuccess and 3
     * after the following loadMoreSuccess.
     */
    private int currentPage = startPage;

    private SmartRefreshLayout refreshLayout;

    /**
     * Sends the observable through the shared CNRetrofitManager, tagged with this fragment's
     * getRequestTag().
     */
    public void request(Observable observable, ResponseListener responseListener) {
        CNRetrofitManager.getInstance().request(observable, getRequestTag(), responseListener, false);
    }

    public XZRequest getRequest() {
        return XZApp.getInstance().getRequest();
    }

    /**
     * Reads the stored "login" flag. When it is false and isOpenLogin is true, it opens
     * LoginActivity but still returns false, so callers should stop their action on false.
     */
    public boolean isLogin(boolean isOpenLogin) {
        boolean isLogin = SpUtils.getBool("login");
        if (!isLogin && isOpenLogin) {
            startActivity(LoginActivity.class);
        }
        return isLogin;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 设置刷新头部和加载更多尾部
     */
    public void initRefreshLayout(SmartRefreshLayout refreshLayout) {
        initRefreshLayout(refreshLayout, 1);
    }

    /**
     * Resets currentPage as well as startPage, so calling this again restarts paging from the
     * given page.
     */
    public void initRefreshLayout(SmartRefreshLayout refreshLayout, int startPage) {
        this.refreshLayout = refreshLayout;
        this.startPage = startPage;
        this.currentPage = startPage;
        refreshLayout.setRefreshHeader(new ClassicsGifHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsGifFooter(getActivity()));
    }

    /**
     * 加载更多成功
     */
    public void loadMoreSuccess() {
        // Advances the page only after the footer is finished; this overload leaves load-more
        // enabled whatever the result size.
        refreshLayout.finishLoadMore(true);
        currentPage++;
    }

    /**
     * @param pageNum 本次加载到的数据条数
     */
    public void loadMoreSuccess(int pageNum) {
        // Same as loadMoreSuccess() but also switches load-more off when fewer than a full page
        // came back.
        refreshLayout.finishLoadMore(true);
        currentPage++;
        judgeLoadMoreStatus(pageNum);
    }

    /**
     * 刷新成功
     */
    public void refreshSuccess() {
        // After a refresh the first page is already loaded, so the next load-more must fetch
        // startPage + 1; with startPage 1 this leaves 2.
        currentPage = startPage;
        currentPage++;
        refreshLayout.finishRefresh(true);
    }

    /**
     * @param pageNum 本次刷新到的数据条数
     */
    public void refreshSuccess(int pageNum) {
        // The count check runs after finishing the refresh so a short first page immediately hides
        // the load-more footer.
        currentPage = startPage;
        currentPage++;
        refreshLayout.finishRefresh(true);
        judgeLoadMoreStatus(pageNum);
    }

    /**
     * @param pageNum 本次获取到的数据条数，不足一页时关闭加载更多
     */
    public void judgeLoadMoreStatus(int pageNum) {
        // With PAGE_SIZE 10, a result of 7 disables load-more and 10 keeps it on. An exactly full
        // last page keeps it enabled until a following fetch returns fewer.
        refreshLayout.setEnableLoadMore(pageNum >= Const.PAGE_SIZE);
    }

    /**
     * These getters read SpUtils; city, district, longitude and latitude use the same keys as the
     * map that location() stores with SpUtils.saveMoreobj.
     */
    public String getUserId() {
        return SpUtils.getStr("userid");
    }

    public String getLongitude() {
        return SpUtils.getStr("longitude");
    }

    public String getLatitude() {
        return SpUtils.getStr("latitude");
    }

    public String getDeviceId() {
        return Util.getDeviceId(getActivity());
    }

    public String getCity() {
        return SpUtils.getStr("city");
    }

    public String getDistrict() {
        return SpUtils.getStr("district");
    }

    /**
     * 定位
     */
    private LocationUtils locationUtils;

    /**
     * Flow: request location permission; on grant, a map already cached in XZApp reports success
     * without a new fix; otherwise, if the location service is off, onNoLocationServiceError is
     * called (openLocationServiceIntent can send the user to settings); otherwise a fix is
     * started. Refusing permission shows a toast and reports onLocationError.
     */
    public void location(BaseActivity.OnLocationListener onLocationListener) {
        setRequestPermissionHelper(new RequestLocationPermissionHelper(getActivity(), new RequestPermissionViewP() {
            @Override
            public void onPermissionRequestSuccess(String[] permissionName) {
                if (XZApp.getInstance().getmLocationMap() != null) {//定位过了，无需再定位
                    if (onLocationListener != null) {
                        onLocationListener.onLocationSuccess();
                    }
                } else {
                    if (Util.isOpenLocationService(getActivity())) {
                        //定位
                        locationUtils = new LocationUtils(getActivity(), new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                Util.log("aMapLocation:" + aMapLocation);
                                if (aMapLocation != null) {
                                    // Stopping on the first non-null fix makes this one-shot, so
                                    // onLocationSuccess or onLocationError fires once per call.
                                    locationUtils.stopLocation();//停止定位
                                    // A non-zero AMap error code counts as failure; nothing is
                                    // cached, so the next call tries again.
                                    if (aMapLocation.getErrorCode() != 0) {
                                        if (onLocationListener != null) {
                                            onLocationListener.onLocationError();
                                        }
                                        return;
                                    }
                                    Map<String, String> map = new HashMap<>();
                                    String city = aMapLocation.getCity();
                                    // Cuts the city at the first "市": "杭州市" has the index 2 and
                                    // becomes "杭州"; a name without "市" is kept whole.
                                    int cityEnd = city.indexOf("市");
                                    map.put("city", cityEnd >= 0 ? city.substring(0, cityEnd) : city);
                                    //这一步之后city取值："杭州"
                                    map.put("district", aMapLocation.getDistrict());//区
                                    map.put("address", aMapLocation.getAddress());//地址
                                    map.put("longitude", "" + aMapLocation.getLongitude());//经度
                                    map.put("latitude", "" + aMapLocation.getLatitude());//纬度
                                    // Title address is district followed by road, concatenated
                                    // with no separator.
                                    map.put("title_address", aMapLocation.getDistrict() + aMapLocation.getRoad());//标题地址
                                    // Caching in XZApp makes later location() calls skip
                                    // positioning; the SpUtils copy feeds getCity, getLongitude
                                    // and the other getters.
                                    XZApp.getInstance().setmLocationMap(map);
                                    SpUtils.saveMoreobj(map);
                                    if (onLocationListener != null) {
                                        onLocationListener.onLocationSuccess();
                                    }
                                }
                            }
                        });
                        //启动定位
                        locationUtils.startLocation();
                    } else {
                        if (onLocationListener != null) {
                            onLocationListener.onNoLocationServiceError();
                        }
                    }
                }
            }

            @Override
            public void onRequestPermissionAlertCancelled(String permissionsNeed) {
                CNToast.warning("请开启定位权限!否则无法获取附近商家");
                if (onLocationListener != null) {
                    onLocationListener.onLocationError();
                }
            }
        }));
    }

    /**
     * Opens the system location settings; the result returns to onActivityResult with
     * BaseActivity.LOCATION_SERVICE_REQUEST_CODE.
     */
    public void openLocationServiceIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, BaseActivity.LOCATION_SERVICE_REQUEST_CODE);
    }

    /**
     * 显示黑色返回图标
     */
    public void showBackImgLeft() {
        showBackImgLeft(R.drawable.icon_back_black);
    }

    /**
     * 加载中
     */
    private AlertWidget alertWidgetLoading;

    /**
     * The bar loader is built once, with its GIF loaded into imgLoading; later calls only re-show
     * that same widget.
     */
    public void showBarLoading() {
        if (alertWidgetLoading == null) {
            alertWidgetLoading = new AlertWidget(getActivity(), true);
            alertWidgetLoading.show(R.layout.item_loading_bar);
            ImageView imgLoading = alertWidgetLoading.getWindow().findViewById(R.id.imgLoading);
            new ImageLoader(this).load(imgLoading, R.mipmap.bg_loading);
        } else {
            alertWidgetLoading.show();
        }
    }

    //加载中（带透明背景,带文字）
    public void showBarTxtLoading() {
        showBarTxtLoading(null);
    }

    //加载中（带透明背景,带文字）
    public void showBarTxtLoading(String txtLoading) {
        // Null or empty text falls back to "加载中".
        DialogHelper.getInstance().show(getActivity(), TextUtils.isEmpty(txtLoading) ? "加载中" : txtLoading);
    }

    @Override
    public void closeBar() {
        DialogHelper.getInstance().close();
        if (alertWidgetLoading != null) {
            alertWidgetLoading.close();
        }
    }

    /**
     * 彈窗
     */

    private AlertWidget alertWidgetHint;

    /**
     * @param title            标题
     * @param content          内容
     * @param okBtnText        确认按钮显示文字
     * @param onClickOkListener 确认按钮监听
     */
    public AlertWidget showAlert(String title, String content, String okBtnText, View.OnClickListener onClickOkListener) {
        // Any earlier hint dialog is closed first because the field only tracks one. The dialog
        // cannot be dismissed by Back or an outside touch. Null title or content hides that view,
        // and null okBtnText keeps the layout's default text. Cancel closes the dialog, but the OK
        // button only runs onClickOkListener, so the listener must call closeAlertHint to dismiss
        // it.
        closeAlertHint();
        alertWidgetHint = new AlertWidget(getActivity());
        alertWidgetHint.show(R.layout.item_alert);
        alertWidgetHint.setCanceledOnTouchOutside(false);
        alertWidgetHint.setCancelable(false);
        TextView txtAlertTitle = alertWidgetHint.getWindow().findViewById(R.id.txtAlertTitle);
        TextView txtAlertContent = alertWidgetHint.getWindow().findViewById(R.id.txtAlertContent);
        if (title != null) {
            txtAlertTitle.setText(title);
        } else {
            txtAlertTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            txtAlertContent.setText(content);
        } else {
            txtAlertContent.setVisibility(View.GONE);
        }
        alertWidgetHint.getWindow().findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidgetHint.close();
            }
        });
        TextView txtSure = alertWidgetHint.getWindow().findViewById(R.id.txtSure);
        if (okBtnText != null) {
            txtSure.setText(okBtnText);
        }
        txtSure.setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }

    public AlertWidget showAlert(String title, String content, View.OnClickListener onClickOkListener) {
        return showAlert(title, content, null, onClickOkListener);
    }

    /**
     * 一个按钮的弹窗
     */
    public AlertWidget showSingleButtonAlert(String title, String content, View.OnClickListener onClickOkListener) {
        // Same dialog as showAlert, but the cancel button and its divider are hidden and OK is
        // tinted colorPrimary; OK again only runs the listener and does not close the dialog.
        closeAlertHint();
        alertWidgetHint = new AlertWidget(getActivity());
        alertWidgetHint.show(R.layout.item_alert);
        alertWidgetHint.setCanceledOnTouchOutside(false);
        alertWidgetHint.setCancelable(false);
        TextView txtAlertTitle = alertWidgetHint.getWindow().findViewById(R.id.txtAlertTitle);
        TextView txtAlertContent = alertWidgetHint.getWindow().findViewById(R.id.txtAlertContent);
        if (title != null) {
            txtAlertTitle.setText(title);
        } else {
            txtAlertTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            txtAlertContent.setText(content);
        } else {
            txtAlertContent.setVisibility(View.GONE);
        }
        alertWidgetHint.getWindow().findViewById(R.id.txtCancel).setVisibility(View.GONE);
        alertWidgetHint.getWindow().findViewById(R.id.viewBtnCutLine).setVisibility(View.GONE);
        TextView txtSure = alertWidgetHint.getWindow().findViewById(R.id.txtSure);
        txtSure.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtSure.setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }

    /**
     * Closes the dialog but keeps the reference, which the next showAlert or showSingleButtonAlert
     * replaces.
     */
    public void closeAlertHint() {
        if (alertWidgetHint != null) {
            alertWidgetHint.close();
        }
    }
}
