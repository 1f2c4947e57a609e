/*
 * Base screen class that styles the status bar on creation and gives subclasses shared helpers:
 * one-shot location lookup behind a permission request, paging state tied to a SmartRefreshLayout,
 * loading and hint dialogs, login checks, and an app update flow. Location results are cached both
 * in the app instance and in SpUtils, and the getters read them back from SpUtils. In the update
 * flow, checkUpdate may open a popup; the popup starts a DownloadManager download, and progress
 * returns through getDownLoadSize. That callback posts to a Handler, which drives a progress
 * dialog and opens the installer at 100%. initRefreshLayout must run before any paging callback,
 * because those use the stored layout.
 */
package com.braneza.newxfxz.base.cn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.permission.RequestPermissionViewP;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.AlertWidget;
import com.google.gson.Gson;
import com.braneza.newxfxz.home.adpter.UpdateAdp;
import com.braneza.newxfxz.home.bean.VersionInfo;
import com.braneza.newxfxz.home.view.ClassicsGifFooter;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.galmenex.util.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the download-size callback so that DownloadManager reports progress for update
 * downloads back to this activity.
 */
public abstract class BaseActivity extends CNBaseActivity implements DownloadManager.downLoadSize {

    /**
     * Request code passed to startActivityForResult when opening the location settings screen, so
     * subclasses can recognise that result in onActivityResult.
     */
    public static final int LOCATION_SERVICE_REQUEST_CODE = 0x2711;
    /**
     * The loading widget is created once and reused on later calls. The hint widget always holds
     * the most recently shown alert and is replaced on each showAlert.
     */
    private AlertWidget alertWidgetLoading, alertWidgetHint;
    //刷新组件
    private SmartRefreshLayout refreshLayout;
    //首页
    private int startPage = 1;
    //当前页码
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both style hooks are overridable. By default the status bar is white with dark text and
        // is not transparent.
        if (isWhiteStatusMode()) {
            setWhiteStatusBarDarkText();
            setToolBarColor(android.R.color.white);
        }
        if (isTransparentMode()) {
            setStatusBarTrans();
        }
    }


    /**
     * Kept as a field so the location listener can stop it after the first fix and onDestroy can
     * release it.
     */
    private LocationUtils locationUtils;


    /**
     * The location permission is requested first, and everything else runs only after it is
     * granted. If the app already holds a cached location map, success is reported without a new
     * fix. If location services are off, onNoLocationServiceError is reported instead. The
     * listener may be null, and every callback checks for that.
     */
    public void location(final OnLocationListener onLocationListener) {
        setRequestPermissionHelper(new RequestLocationPermissionHelper(this, new RequestPermissionViewP() {
            @Override
            public void onPermissionRequestSuccess(String[] permissionName) {
                if (XZApp.getInstance().getmLocationMap() == null) {
                    if (Util.isOpenLocationService(getActivity())) {
                        //获取当前位置信息
                        locationUtils = new LocationUtils(getActivity(), new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // The client is stopped on the first callback, so each location
                                // call yields at most one fix.
                                locationUtils.stopLocation();
                                if (aMapLocation != null &&
                                        aMapLocation.getErrorCode() == 0) {
                                    //可在其中解析amapLocation获取相应内容。
                                    Map<String, String> map = new HashMap<>();
                                    String city = aMapLocation.getCity();
                                    // The city name is cut at its first "市", so "杭州市" becomes
                                    // "杭州". A name without that character is kept whole.
                                    int cityEnd = city.indexOf("市");
                                    if (cityEnd >= 0) {
                                        city = city.substring(0, cityEnd);
                                    }
                                    map.put("city", city);
                                    map.put("district", aMapLocation.getDistrict());
                                    map.put("address", aMapLocation.getAddress());
                                    // Coordinates are stored as strings by concatenating with an
                                    // empty string, so the whole map stays String to String.
                                    map.put("longitude", aMapLocation.getLongitude() + "");
                                    map.put("latitude", aMapLocation.getLatitude() + "");
                                    map.put("title_address", aMapLocation.getDistrict() + aMapLocation.getRoad());
                                    // The map is cached on the app instance, which makes the null
                                    // check above skip future lookups for the app's lifetime. It
                                    // is also saved through SpUtils, which the getters below read
                                    // using the same key names.
                                    XZApp.getInstance().setmLocationMap(map);
                                    SpUtils.saveMoreobj(map);
                                    if (onLocationListener != null) {
                                        onLocationListener.onLocationSuccess();
                                    }
                                } else {
                                    if (onLocationListener != null) {
                                        onLocationListener.onLocationError();
                                    }
                                }

                            }
                        });
                        locationUtils.startLocation();
                    } else {
                        if (onLocationListener != null) {
                            onLocationListener.onNoLocationServiceError();
                        }
                    }

                } else {
                    if (onLocationListener != null) {
                        onLocationListener.onLocationSuccess();
                    }
                }
            }

            @Override
            public void onRequestPermissionAlertCancelled(String permissionsNeed) {
                // A denied permission is treated as a location error after the warning toast.
                CNToast.warning("请开启定位权限!否则无法获取附近商家");
                if (onLocationListener != null) {
                    onLocationListener.onLocationError();
                }
            }
        }));
    }


    /**
     * The alert cannot be dismissed without a choice. The positive button opens location settings,
     * and the negative button finishes this activity.
     */
    public void showNoLocationServiceAlert() {
        final AlertWidget alertWidget = new AlertWidget(this);
        alertWidget.setCancelable(false);
        alertWidget.setTitle("请开启定位服务");
        alertWidget.setOKListener("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertWidget.close();
                openLocationServiceIntent();
            }
        });
        alertWidget.setCancelListener("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.this.finish();
            }
        });
        alertWidget.show();
    }

    public void openLocationServiceIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, LOCATION_SERVICE_REQUEST_CODE);
    }

    public interface OnLocationListener {
        void onLocationSuccess();

        void onLocationError();

        void onNoLocationServiceError();
    }

    /**
     * These getters read from SpUtils rather than from the app cache, so they return whatever the
     * last successful lookup saved.
     */
    public String getLongitude() {
        return SpUtils.getStr("longitude");
    }

    public String getLatitude() {
        return SpUtils.getStr("latitude");
    }

    public String getCity() {
        return SpUtils.getStr("city");
    }

    public String getDistrict() {
        return SpUtils.getStr("district");
    }

    /**
     * 发送请求
     *
     * @param observable       Observable
     * @param responseListener ResponseListener
     */
    public void request(Observable observable, ResponseListener responseListener) {
        // Requests are tagged with this activity's request tag through CNRetrofitManager.
        CNRetrofitManager.getInstance().request(observable, getRequestTag(), responseListener, false);
    }

    public XZRequest getRequest() {
        return XZApp.getInstance().getRequest();
    }

    /**
     * 初始化刷新组件
     *
     * @param refreshLayout SmartRefreshLayout
     */
    public void initRefreshLayout(SmartRefreshLayout refreshLayout) {
        // Defaults the first page number to 1.
        initRefreshLayout(refreshLayout, 1);
    }

    /**
     * 初始化刷新组件
     *
     * @param refreshLayout SmartRefreshLayout
     */
    public void initRefreshLayout(SmartRefreshLayout refreshLayout, int startPage) {
        // Stores the layout and resets both page counters. The paging methods below use this
        // field, so this must be called first.
        this.refreshLayout = refreshLayout;
        this.startPage = startPage;
        currentPage = startPage;
        refreshLayout.setRefreshHeader(new ClassicsGifHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsGifFooter(getActivity()));
    }

    /**
     * After each successful load-more, currentPage advances so it names the next page to fetch.
     */
    public void loadMoreSuccess() {
        refreshLayout.finishLoadMore(true);
        ++currentPage;
    }

    /**
     * 加载更多成功
     *
     * @param count 服务器返回参数
     */
    public void loadMoreSuccess(int count) {
        // Besides advancing the page, the server's item count decides whether further loading
        // stays enabled.
        refreshLayout.finishLoadMore(true);
        ++currentPage;
        judgeLoadMoreStatus(count);
    }

    public void refreshSuccess() {
        // Resets to startPage and then advances once, so after a refresh with startPage 1,
        // currentPage is 2, the page a following load-more will request.
        currentPage = startPage;
        ++currentPage;
        refreshLayout.finishRefresh(true);
    }

    /**
     * 下拉刷新成功
     *
     * @param count 服务器返回参数
     */
    public void refreshSuccess(int count) {
        currentPage = startPage;
        ++currentPage;
        refreshLayout.finishRefresh(true);
        judgeLoadMoreStatus(count);
    }

    /**
     * A count below 10 means the last page came back short, so load-more is disabled. For example,
     * a count of 7 disables it and a count of 10 keeps it on.
     */
    public void judgeLoadMoreStatus(int count) {
        //如果服务器返回数据小于10，则不能加载更多
        refreshLayout.setEnableLoadMore(count >= 10);
    }


    public String getCurrentDeviceId() {
        return Util.getDeviceId(getActivity());
    }

    public boolean isWhiteStatusMode() {
        return true;
    }

    public boolean isTransparentMode() {
        return false;
    }


    /**
     * @param isOpenLogin true 没登录的情况下会弹出登录页
     *                    false 没登录时不弹出登录页
     * @return true 已登录  false 未登录
     */
    public boolean isLogin(boolean isOpenLogin) {
        // The login state is a boolean flag in SpUtils. When the user is not logged in and
        // isOpenLogin is true, the login screen is started, but false is still returned so the
        // caller can stop its own action.
        boolean isLogin = SpUtils.getBool("login");
        if (!isLogin && isOpenLogin) {
            startActivity(LoginActivity.class);
        }
        return isLogin;

    }

    public String getCurrentUserId() {
        return SpUtils.getStr("userid");
    }


    public int getStartPage() {
        return startPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public void showBackImgLeft() {
        showBackImgLeft(R.drawable.icon_back_black);
    }

    public void showBarLoading() {
        // The first call builds the widget and loads the animated loading image into it. Later
        // calls only show the same widget again.
        if (alertWidgetLoading == null) {
            alertWidgetLoading = new AlertWidget(this, true);
            alertWidgetLoading.show(com.cn.draberex.R.layout.item_loading_bar);
            ImageView imgLoading = alertWidgetLoading.getWindow().findViewById(com.cn.draberex.R.id.imgLoading);
            new ImageLoader(this).load(imgLoading, com.galmenex.R.mipmap.bg_loading);
        } else {
            alertWidgetLoading.show();
        }
    }

    public void showBarTxtLoading() {
        showBarTxtLoading(null);
    }

    public void showBarTxtLoading(String txtLoading) {
        // Null or empty text falls back to the default "加载中" label.
        DialogHelper.getInstance().show(this, TextUtils.isEmpty(txtLoading) ? "加载中" : txtLoading);
    }


    @Override
    public void closeBar() {
        super.closeBar();
        DialogHelper.getInstance().close();
        if (alertWidgetLoading != null) {
            alertWidgetLoading.close();
        }
    }

    /**
     * Any previous hint is closed first, so only one hint alert is open at a time. A null title or
     * content hides that view, and a null okBtnText keeps the layout's default button text. The
     * cancel button closes the alert, but the OK listener is the caller's own and does not close
     * it, so callers use closeAlertHint or the returned widget.
     */
    public AlertWidget showAlert(final String title, final String content, final String okBtnText, final View.OnClickListener onClickOkListener) {
        closeAlertHint();
        alertWidgetHint = new AlertWidget(getActivity());
        alertWidgetHint.show(R.layout.item_alert);
        alertWidgetHint.setCanceledOnTouchOutside(false);
        alertWidgetHint.setCancelable(false);

        TextView txtAlertTitle = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtAlertTitle);
        TextView txtAlertContent = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtAlertContent);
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
        alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidgetHint.close();
            }
        });
        TextView txtSure = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtSure);
        if (okBtnText != null) {
            txtSure.setText(okBtnText);
        }
        txtSure.setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }


    public AlertWidget showAlert(final String title, final String content, final View.OnClickListener onClickOkListener) {
        return showAlert(title, content, null, onClickOkListener);
    }

    /**
     * Same setup as showAlert, but the cancel button and its divider are hidden, leaving one OK
     * button in the primary colour with the caller's listener.
     */
    public AlertWidget showSingleButtonAlert(final String title, final String content, final View.OnClickListener onClickOkListener) {
        closeAlertHint();
        alertWidgetHint = new AlertWidget(getActivity());
        alertWidgetHint.show(R.layout.item_alert);
        alertWidgetHint.setCanceledOnTouchOutside(false);
        alertWidgetHint.setCancelable(false);

        TextView txtAlertTitle = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtAlertTitle);
        TextView txtAlertContent = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtAlertContent);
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
        //取消按钮设置为隐藏
        alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtCancel).setVisibility(View.GONE);
        //取消按钮的分割线
        alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.viewBtnCutLine).setVisibility(View.GONE);

        TextView txtSure = alertWidgetHint.getWindow().findViewById(com.galmenex.R.id.txtSure);

        txtSure.setTextColor(getResources().getColor(com.galmenex.R.color.colorPrimary));
        txtSure.setOnClickListener(onClickOkListener);
        return alertWidgetHint;
    }

    /**
     * Closes only the most recent hint alert, since each new alert replaces the field.
     */
    public void closeAlertHint() {
        if (alertWidgetHint != null) {
            alertWidgetHint.close();
        }
    }

    public void hideOldStatusBarSpace() {
        // If the layout lacks these views, findViewById returns null. The resulting exception is
        // caught and printed, so screens without status bar spacers can still call this.
        try {
            findViewById(R.id.viewStatusBarSpace).setVisibility(View.GONE);
            findViewById(R.id.viewStatusBarSpaceSub).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State for the download progress dialog. flag records whether that dialog is currently
     * showing, so it is created once per download and dismissed only when shown.
     */
    private AlertDialog downLoadDialog;
    private ProgressBar bar;
    private TextView download;
    private boolean flag = false;

    private void openFile(File file) {
        // Below Android N a plain file URI is passed to the installer. From N onward a
        // FileProvider content URI with a read grant is used instead, and its authority string
        // must match a provider declared for the app.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri apkUri = FileProvider.getUriForFile(getActivity(), "com.braneza.xfxz.getknowledge.download", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void showDownloadDialog() {
        // A new view and dialog are built on every call. The progress bar and text fields are
        // rebound each time so the handler updates the current dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_download, null, false);
        bar = view.findViewById(com.cn.draberex.R.id.progressBar);
        download = view.findViewById(R.id.tv_download);
        bar.setMax(100);
        downLoadDialog = new AlertDialog.Builder(getActivity()).setTitle("正在下载").setView(view).create();
        downLoadDialog.show();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity
     * and handles progress messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // progress -1: the download failed
            if (msg.getData().getLong("current") < 0) {
                // A negative current length signals failure. The dialog is dismissed only if it
                // was shown, and flag is reset so a later download creates a fresh dialog.
                if (flag) {
                    downLoadDialog.dismiss();
                    flag = false;
                }
                CNToast.error("下载失败");
                return;
            }
            // The first valid progress message of a download creates the dialog.
            if (!flag) {
                showDownloadDialog();
                flag = true;
            }
            try {
                Bundle bundle = msg.getData();
                long current = bundle.getLong("current");
                long total = bundle.getLong("total");
                String file = bundle.getString("file");
                // For example, current 512 and total 2048 give 512*100/2048 = 25 percent. A total
                // of 0 throws inside the try, so that message is only printed and skipped.
                int pro = (int) (current * 100 / total);
                bar.setProgress(pro);
                download.setText("下载进度" + pro + "%");
                // Exactly 100 percent dismisses the dialog and hands the downloaded file at the
                // sent path to the installer.
                if (pro == 100) {
                    downLoadDialog.dismiss();
                    flag = false;
                    File file1 = new File(file);
                    openFile(file1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void getDownLoadSize(long currentLen, long totalLen, File file) {
        // Progress is packed into a Bundle and sent to the handler, so the dialog is updated on
        // the handler's thread rather than the thread calling this callback.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putLong("current", currentLen);
        bundle.putLong("total", totalLen);
        bundle.putString("file", file.toString());
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Created lazily on the first update popup, which also registers this activity for progress
     * callbacks.
     */
    private DownloadManager manager;

    public void checkUpdate() {
        // Sends the current version code. The "version" object in the response is parsed into
        // VersionInfo, and the popup shows only when is_show_update equals "1". Parse failures and
        // network errors are silently ignored.
        request(getRequest().checkUpdate(Util.getVersionCode()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    VersionInfo versionInfo = gson.fromJson(object.getString("version"), VersionInfo.class);
                    if ("1".equals(versionInfo.getIs_show_update())) {
                        showUpdateApk(versionInfo);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {

            }
        });
    }


    /**
     * The popup is sized to three quarters of the display width and two thirds of its height, so a
     * 1080x1920 display gives 810x1280. It cannot be dismissed by touching outside it.
     */
    public void showUpdateApk(final VersionInfo bean) {
        if (manager == null) {
            manager = new DownloadManager();
            manager.setDownLoadSize(this);
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_update_apk, null);
        final CustomPopWindow userPacketWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView cannel_text = (TextView) contentView.findViewById(com.galmenex.R.id.cannel_text);
        TextView update_text = (TextView) contentView.findViewById(com.galmenex.R.id.update_text);
        cannel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
            }
        });
        // The update button closes the popup, builds the APK address from the reported version and
        // starts the download. Progress then arrives via getDownLoadSize.
        update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
                String url = "https://www.download.example/images/app" + bean.getVersion() + ".apk";
                manager.download(url, "幸福小站");
            }
        });
        ImageView img_back1 = (ImageView) contentView.findViewById(R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
        // The list shows the version's text entries through UpdateAdp.
        ListView listView = (ListView) contentView.findViewById(R.id.red_list);
        UpdateAdp adapter = new UpdateAdp(this, bean.getVersion_text_arr());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client if a lookup was ever started. Any exception is printed so
        // teardown continues.
        super.onDestroy();
        try {
            if (locationUtils != null) {
                locationUtils.destroyLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
