/*
 * Runs the launch screen. If consent is not yet recorded, it shows a consent dialog with clickable
 * agreement and policy links. If consent is recorded, it stores a default location, asks the
 * server which home screen to use, loads a splash image and counts down to that screen. A Handler
 * drives the countdown by reposting one message per second; the skip button and onDestroy clear
 * its queue so that a leftover tick cannot open a second home screen. Shared preferences carry
 * state between runs: "initUm" marks consent, "first_perssion" records a refused permission
 * request, and the location keys feed the home-screen request. A separate GET request stores a
 * "livestatus" flag. The location-service and permission paths end, like the other failures, by
 * opening the home screen with default location values.
 */
package com.braneza.newxfxz.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.AlertWidget;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.common.request.Status;
import com.google.gson.Gson;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.comprehensive.ComprehensiveHomeActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.RegisterAgreementActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.IntroPageActivity;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugs into BaseActivity through its hooks, which supply the layout, view lookups, listeners and
 * the start-up steps run once the view exists.
 */
public class SplashActivity extends BaseActivity {

    private ImageView imgSplash;
    private TextView txtSkip;

    private ImageLoader imageLoader;

    /**
     * Countdown value shown on the skip label and decremented by the handler. Starting at 5, the
     * ticks show 4, 3, 2, 1, 0, and the fifth tick, about five seconds after the first post, opens
     * the home screen. It is never reset.
     */
    private int seconds = 5;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onBindChildViews() {
        imgSplash = findViewById(R.id.imgSplash);
        txtSkip = findViewById(R.id.txtSkip);
    }

    @Override
    protected void onBindChildListeners() {
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when MyCheckUtil.isFastClick returns true.
                if (MyCheckUtil.isFastClick()) {
                    // Pending ticks must be dropped before navigating; otherwise a queued message
                    // would later open the home screen a second time.
                    handler.removeCallbacksAndMessages(null);
                    startActivity(getHomeClass());
                    finish();
                }
            }
        });
    }

    /**
     * Returns true, and finishes this instance, only when the activity is not the root of its task
     * yet was started by a launcher MAIN intent. In every other case, including being the task
     * root, it returns false.
     */
    private boolean isFirstOpen(){
        if(!isTaskRoot()){
            Intent intent = getIntent();
            String action = intent.getAction();

            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onChildViewCreated(){

        // The result only chooses the log line. When it is true, finish() has already been called
        // inside isFirstOpen.
        if(isFirstOpen()){
            Log.i("aaaa","第二次进");
        }else{
            Log.i("aaaa","第一次进");
        }

        // Any instance that is not the task root stops here, so the remaining start-up steps run
        // only in the root instance.
        if(!isTaskRoot()){
            finish();
            Log.i("aaaa","否栈顶");
            return;
        }
        Log.i("aaaa","是栈顶");

        // With consent already stored, default location keys are written and the home-type request
        // starts at once. Without consent, the dialog takes over, and agreeing there opens the
        // intro page instead of the countdown.
        if(SpUtils.getBool("initUm")) {
            // These keys are overwritten on every consented launch before requestHomeClass reads
            // district and city back for its request.
            SpUtils.saveStr("district", "兴隆台");
            SpUtils.saveStr("city", "盘锦");
            SpUtils.saveStr("longitude", "122.053587");
            SpUtils.saveStr("latitude", "41.117466");
            SpUtils.saveStr("title_address", "盘锦市兴隆台501大院");
            requestHomeClass();
        }else{
            showServiceAlert();
        }
        // The loader must exist by the time requestHomeClass's success callback runs, because that
        // callback loads the splash image through it.
        imageLoader = new ImageLoader(this);
        // The service is started by action name only when Util.isServiceRunning reports it absent.
        // setPackage restricts the intent to this app's own package.
        String rootClassName = "com.braneza.BeeFramework.service.NetworkStateService";
        boolean isServiceRunning = Util.isServiceRunning(this, rootClassName);
        if (!isServiceRunning) {
            Intent intent = new Intent();
            intent.setAction(rootClassName);
            intent.setPackage(this.getPackageName());
            startService(intent);
        }

        // Fetches the live-open flag; the argument is not read by the override below.
        onReloadData(true);

    }

    private void getPermission() {
        checkPermissions();
    }

    /**
     * Only when "first_perssion" is unset and the API level is 23 or higher does this collect the
     * three permissions not yet granted. If none are missing, it locates directly; otherwise it
     * requests the missing ones. Below API 23, or once the flag is set, it goes straight to
     * locate().
     */
    private void checkPermissions() {
        List<String> permissionsList = new ArrayList<>();
        if(!SpUtils.getBool("first_perssion")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(Manifest.permission.READ_PHONE_STATE);

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);


                if (permissionsList.size() == 0) {
                    locate();
                } else {
                    if(!SpUtils.getBool("first_perssion")){
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
                    }else{
                        showNoLocationServiceAlert();
                    }
                }
            }else{
                locate();
            }
        }else{
            locate();
        }
    }


    /**
     * Success continues to the home-type request. A location error writes default location values,
     * shows a toast and opens the home screen. A disabled location service shows the settings
     * alert.
     */
    private void locate() {
        location(new OnLocationListener() {
            @Override
            public void onLocationSuccess() {
                requestHomeClass();
            }

            @Override
            public void onLocationError() {
                SpUtils.saveStr("district", "兴隆台");
                SpUtils.saveStr("city", "盘锦");
                SpUtils.saveStr("longitude", "122.053587");
                SpUtils.saveStr("latitude", "41.117466");
                SpUtils.saveStr("title_address", "盘锦市兴隆台501大院");
                CNToast.error("定位失败");
                startActivity(getHomeClass());
                finish();
            }

            @Override
            public void onNoLocationServiceError() {
                showNoLocationServiceAlert();
            }
        });
    }

    @Override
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
        alertWidget.setCancelListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtils.saveStr("district", "兴隆台");
                SpUtils.saveStr("city", "盘锦");
                SpUtils.saveStr("longitude", "122.053587");
                SpUtils.saveStr("latitude", "41.117466");
                SpUtils.saveStr("title_address", "盘锦市兴隆台501大院");
                CNToast.error("定位失败");
                startActivity(getHomeClass());
                finish();
            }
        });
        alertWidget.show();
    }


    /**
     * Request code shared by requestPermissions in checkPermissions and the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // Only the first entry of grantResults is checked. For example, results of
                // [GRANTED, DENIED] still continue to locate().
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locate();
                } else {
                    // Setting this flag makes later calls to checkPermissions skip the request and
                    // go straight to locate().
                    SpUtils.saveBool("first_perssion", true);
                    CNToast.error("关键权限未获取");
                    // The first button just finishes the activity. The second writes default
                    // location values and opens the home screen, so the user can continue without
                    // the permissions.
                    new BaseAlertDialog(this).builder().setTitle("权限未获得")
                            .setMsg("可能会导致应用操作过程中闪退或有些功能无法使用")
                            .setCancelButton("退出应用", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).setSureButton("进入应用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpUtils.saveStr("district", "兴隆台");
                            SpUtils.saveStr("city", "盘锦");
                            SpUtils.saveStr("longitude", "122.053587");
                            SpUtils.saveStr("latitude", "41.117466");
                            SpUtils.saveStr("title_address", "盘锦市兴隆台501大院");
                            startActivity(getHomeClass());
                            finish();
                        }
                    }).show();
                }
                break;
            default:
                // Any other request code is left to BaseActivity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When returning from the location settings, permissions are checked again only if location
        // service is now on. Otherwise nothing further happens here.
        if(requestCode == LOCATION_SERVICE_REQUEST_CODE){
            // Permissions are checked again only when the user returns with location service now
            // on.
            if(Util.isOpenLocationService(this)){
                getPermission();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once isPrepared() is true, every onStart with location service off shows the alert
        // again, including a return from settings with it still off.
        if(isPrepared()){
            if(!Util.isOpenLocationService(this)){
                showNoLocationServiceAlert();
            }
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

        String url = "https://www.shop.example/liveopen.php?act=isOpen";
        // The request is tagged with this activity, and the cache key and mode are set on the OkGo
        // request.
        GetRequest request = (GetRequest) OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Reads data.livestatus and stores it. A JSON parse failure is only printed,
                    // so the previously stored value stays.
                    object = Status.object(object,"data");
                    SpUtils.saveStr("livestatus",Status.text(object,"livestatus"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any network failure stores "0" as the live status.
                SpUtils.saveStr("livestatus","0");
            }
        });

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * The dialog cannot be cancelled. Closing it finishes the activity without saving consent, so
     * it appears again on the next launch. Agreeing saves "initUm", calls initatUserAgree, opens
     * IntroPageActivity and finishes; no countdown is started on this path.
     */
    private void showServiceAlert(){
        final AlertWidget alertWidget = new AlertWidget(this);
        alertWidget.show(R.layout.item_privacy_alert);
        alertWidget.setCancelable(false);
        TextView txtContent = alertWidget.getWindow().findViewById(com.galmenex.R.id.txtContent);
        TextView txtClose = alertWidget.getWindow().findViewById(R.id.txtClose);
        TextView txtAgree = alertWidget.getWindow().findViewById(R.id.txtAgree);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidget.close();
                finish();
            }
        });
        txtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWidget.close();
                SpUtils.saveBool("initUm",true);
                XZApp.getInstance().initatUserAgree();

                Intent intent = new Intent(getActivity(), IntroPageActivity.class);
                startActivity(intent);

                finish();
            }
        });
        // The text must contain both bracketed titles exactly, since the spans are placed by
        // indexOf. A missing title would give -1 as the start, and setSpan would throw
        // IndexOutOfBoundsException.
        String highlightText = "亲爱的用户，感谢您信任并使用幸福小站！\n我们依据相关法律制定了《服务协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款，其中的重点条款已为您标注，方便您了解自己的权利。\n我们将通过“隐私政策”向您说明：\n1.为了您可以更好的享受周边的美食，我们会根据您的授权内容，收集和使用对应的必要信息（例如您的联系电话、位置信息、配送地址等）。\n2.您可以对上诉信息进行访问、更正、删除以及注销账户，我们也将提供专业的个人信息保护措施。\n3.未经您的授权同意，我们不会讲上诉信息共享给第三方或用于您未授权的其他用途。";
        /**
         * 使用SpannableStringBuilder来设置TextView的显示内容
         */
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(highlightText);
        /**
         * 新建一个类继承ClickableSpan，来定义超链接被点击后的action
         */
        AgreementTextViewSpan agreementTextViewSpan = new AgreementTextViewSpan();
        /**
         * setSpan方法来设置需要点击的文字部分：起始下标、终止下标，33 即 SPAN_EXCLUSIVE_EXCLUSIVE
         */
        spannableStringBuilder.setSpan(agreementTextViewSpan, highlightText.indexOf("《服务协议》"), highlightText.indexOf("《服务协议》")+"《服务协议》".length(),33);

        // The same lookup as the agreement span, so it depends on the policy title being present
        // in the text.
        PolicyTextViewSpan policyTextViewSpan = new PolicyTextViewSpan();
        spannableStringBuilder.setSpan(policyTextViewSpan, highlightText.indexOf("《隐私政策》"), highlightText.indexOf("《隐私政策》") +"《隐私政策》".length(),33);

        txtContent.setText(spannableStringBuilder);
        // 设置文本可点击,如果不设置，点击超链接不生效
        txtContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 服务协议
     */
    private class AgreementTextViewSpan extends ClickableSpan {

        /**
         * No super call is made, so the default link color and underline are replaced by price_red
         * without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.price_red));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the agreement screen with a string extra keyed by that class's simple name,
            // with the value "1".
            Intent intent = new Intent(getApplicationContext(), RegisterAgreementActivity.class);
            Bundle bd=new Bundle();
            bd.putString(RegisterAgreementActivity.class.getSimpleName(),"1");
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    /**
     * 隐私政策
     */
    private class PolicyTextViewSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Same styling as the agreement span, so both links look alike.
            ds.setColor(getResources().getColor(R.color.price_red));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Hands the policy page address to WebActivity through BaseActivity's startActivity
            // overload.
            startActivity("https://www.shop.example/check.html", WebActivity.class);
        }
    }

    /**
     * Parses the whole response as ImageBean, center-crops its image into the splash view, shows a
     * white skip label and posts the first tick. A network error does nothing, so no countdown
     * starts on this path.
     */
    private void requestAd() {
        request(getRequest().getSplashAd(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                ImageBean imageBean = new Gson().fromJson(allData, ImageBean.class);
                imageLoader.load(imgSplash, imageBean.getImg(), ImageView.ScaleType.CENTER_CROP);

                txtSkip.setText("跳过 " + seconds);
                txtSkip.setTextColor(Color.WHITE);
                txtSkip.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Each message decrements seconds and refreshes the label. At zero it opens the home screen,
     * records consent (on API 23+ only if all three permissions are granted), and finishes.
     * Otherwise it posts the next tick one second later. The no-argument constructor binds to the
     * looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seconds--;
            txtSkip.setText("跳过 " + seconds);
            if (seconds <= 0) {
                startActivity(getHomeClass());

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isOK = true;
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        isOK = false;
                    }
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        isOK = false;
                    }
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        isOK = false;
                    }

                    // Consent is also passed to the map SDK's privacy calls, but only on this
                    // branch; the pre-23 branch below skips them.
                    if (isOK) {
                        SpUtils.saveBool("initUm",true);
                        XZApp.getInstance().initatUserAgree();
                        MapsInitializer.updatePrivacyShow(SplashActivity.this,true, true);
                        MapsInitializer.updatePrivacyAgree(SplashActivity.this, true);
                    }
                } else {
                    SpUtils.saveBool("initUm",true);
                    XZApp.getInstance().initatUserAgree();
                }
                finish();
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }


        }
    };

    /**
     * Maps the stored home type to a screen: "2" gives NewMainActivity, "3" FarmHomeActivity, "4"
     * MainActivity, and any other value ComprehensiveHomeActivity. For example, a type of "3"
     * saved by requestHomeClass later opens the farm home.
     */
    private Class getHomeClass() {
        String homeType = Util.getHomeType();
        Class cls;
        switch (homeType) {
            case "2":
                cls = NewMainActivity.class;
                break;
            case "3":
                cls = FarmHomeActivity.class;
                break;
            case "4":
                cls = MainActivity.class;
                break;
            default:
                cls = ComprehensiveHomeActivity.class;
                break;
        }
        return cls;
    }

    /**
     * Gson model for the splash-ad response; only img is read here.
     */
    public class ImageBean {

        private String result;
        private String msg;
        private String img;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Sends the stored district and city with the coordinates. On success it stores the returned
     * type for getHomeClass, loads the image and starts the countdown. If parsing or loading
     * throws, the catch still starts the same countdown, leaving the previously stored home type
     * in effect.
     */
    private void requestHomeClass() {
        request(getRequest().getHomeClass(SpUtils.getStr("district"),SpUtils.getStr("city"),
                getLongitude(), getLatitude()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                try {
                    SplashClass splashClass = new Gson().fromJson(data,SplashClass.class);
                    Util.setHomeType(splashClass.getType());
                    imageLoader.load(imgSplash, splashClass.getImg());
                    txtSkip.setText("跳过 " + seconds);
                    txtSkip.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    txtSkip.setText("跳过 " + seconds);
                    txtSkip.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed request writes default location values, shows a toast and opens
                // whichever home screen the stored type selects, skipping the countdown.
                SpUtils.saveStr("district", "兴隆台");
                SpUtils.saveStr("city", "盘锦");
                SpUtils.saveStr("longitude", "122.053587");
                SpUtils.saveStr("latitude", "41.117466");
                SpUtils.saveStr("title_address", "盘锦市兴隆台501大院");
                CNToast.error("定位失败");
                startActivity(getHomeClass());
                finish();
            }
        });
    }

    /**
     * Gson model for the home-type response data: the splash image address and the home type
     * string.
     */
    public class SplashClass {
        private String img;
        private String type;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so the handler cannot open the home screen or update views after
        // the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
