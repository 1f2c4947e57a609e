/*
 * Base activity that each subclass screen is built into. onCreate applies the status text style,
 * sets the shared activity_base layout and binds the toolbar, content frame, error and empty
 * views. It then inflates the subclass layout into the frame and calls onBindChildViews, then
 * onBindChildListeners, and, after the first layout pass, onChildViewCreated. Showing content,
 * error or empty hides the other two, and each switch closes the reusable loading bar. Extras are
 * keyed by simple class name, and onDestroy cancels requests tagged with that name.
 */
package com.cn.draberex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.permission.RequestPermissionHelper;
import com.cn.draberex.view.AlertWidget;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 公共Activity基类：标题栏、内容/错误/空界面切换、加载框、状态栏、页面跳转
 */
public abstract class CNBaseActivity extends AppCompatActivity {

    private FrameLayout fltContent;
    private TextView txtTitle, txtTitleRight;
    private View rltBase, viewNetError, viewEmpty, includeToolbar;
    private ImageButton imgLeft, imgRight;
    private Toolbar toolBar;
    /**
     * Created lazily by showBar and reused, then closed on view switches and in onDestroy.
     */
    private AlertWidget bar;
    /**
     * Only the most recently set helper receives permission results.
     */
    private RequestPermissionHelper requestPermissionHelper;
    /**
     * Set by registEventBus, so onDestroy unregisters only when registration was attempted.
     */
    private boolean isRegist;
    /**
     * Becomes true only after onChildViewCreated returns, so it stays false during any delay.
     */
    private boolean isPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView; it replaces the decor view's system UI flags.
        if (isShowDarkTitleText()) {
            setDarkStatusText();
        }
        setContentView(R.layout.activity_base);
        bindViews();
        toolBar.setVisibility(isShowTitleInit() ? View.VISIBLE : View.GONE);
        // A value of 0 means no subclass layout, and the frame stays empty. Inflating with
        // attachToRoot false lets the frame's layout params apply before addView.
        if (onGetChildView() != 0) {
            fltContent.addView(LayoutInflater.from(this).inflate(onGetChildView(), fltContent, false));
        }
        // The subclass hooks run after the base views are bound, so they can already use the
        // toolbar and view-switch helpers.
        onBindChildViews();
        onBindChildListeners();
        // 首次布局完成后回调一次
        fltContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so the hook runs once rather than
                // on every later layout.
                fltContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Runnable onCreated = new Runnable() {
                    @Override
                    public void run() {
                        onChildViewCreated();
                        isPrepared = true;
                    }
                };
                // A positive delay posts the hook on the frame, while 0 or a negative value runs
                // it immediately.
                if (getDelayTimeOnLoadChildView() > 0) {
                    fltContent.postDelayed(onCreated, getDelayTimeOnLoadChildView());
                } else {
                    onCreated.run();
                }
            }
        });
    }

    protected abstract int onGetChildView();

    protected abstract void onBindChildViews();

    protected abstract void onBindChildListeners();

    protected abstract void onChildViewCreated();

    /**
     * Called with false when the error view is tapped.
     */
    protected abstract void onReloadData(boolean isRefresh);

    /**
     * 布局完成后延迟多久(ms)回调 onChildViewCreated
     */
    protected long getDelayTimeOnLoadChildView() {
        return 0;
    }

    /**
     * 标题栏右侧文字点击
     */
    public void onTextRightPressed() {
    }

    /**
     * 标题栏右侧图片点击
     */
    public void onImgRightPressed() {
    }

    private void bindViews() {
        includeToolbar = findViewById(R.id.includeToolbar);
        // Toolbar views are searched only inside includeToolbar.
        toolBar = includeToolbar.findViewById(R.id.toolBar);
        imgLeft = includeToolbar.findViewById(R.id.imgLeft);
        imgRight = includeToolbar.findViewById(R.id.imgRight);
        txtTitle = includeToolbar.findViewById(R.id.txtTitle);
        txtTitleRight = includeToolbar.findViewById(R.id.txtTitleRight);
        fltContent = findViewById(R.id.fltContent);
        rltBase = findViewById(R.id.rltBase);
        viewEmpty = findViewById(R.id.viewEmpty);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImgRightPressed();
            }
        });
        txtTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextRightPressed();
            }
        });
        viewNetError = findViewById(R.id.viewNetError);
        viewNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view hides itself before asking the subclass to reload.
                isShowError(false);
                onReloadData(false);
            }
        });
    }

    /**
     * Gives anonymous inner classes a typed reference to the activity.
     */
    public CNBaseActivity getActivity() {
        return this;
    }

    /**
     * 网络请求Tag
     */
    public String getRequestTag() {
        // Two open screens of the same class share this tag, which onDestroy passes to both
        // request managers.
        return getClass().getSimpleName();
    }

    /**
     * Read once in onCreate; isShowTitle changes the toolbar's visibility later.
     */
    public boolean isShowTitleInit() {
        return true;
    }

    /**
     * 是否设置状态栏文字颜色为黑色
     */
    public boolean isShowDarkTitleText() {
        return false;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public View getBaseView() {
        return rltBase;
    }

    public void isShowTitle(boolean isShow) {
        toolBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTitleTxt(int id) {
        setTitleTxt(getString(id));
    }

    public void setTitleTxt(String str) {
        txtTitle.setText(str);
    }

    public void setTitleTxtColor(int color) {
        // Takes a color resource id, not a color value; the same holds for setToolBarColor and
        // setStatusBarColor.
        txtTitle.setTextColor(getResources().getColor(color));
    }

    public void setToolBarColor(int color) {
        toolBar.setBackgroundColor(getResources().getColor(color));
    }

    public void showBackImgLeft() {
        showBackImgLeft(R.drawable.icon_back_black);
    }

    /**
     * 显示返回按钮，点击关闭页面
     */
    public void showBackImgLeft(int id) {
        setImgLeftBg(id);
        // Replaces any listener on imgLeft with one that finishes the screen.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public ImageButton getImgLeft() {
        return imgLeft;
    }

    public void setImgLeftBg(int id) {
        imgLeft.setImageResource(id);
        imgLeft.setVisibility(View.VISIBLE);
    }

    public ImageButton getImgRight() {
        return imgRight;
    }

    public void isShowImgRight(boolean b) {
        imgRight.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setImgRightBg(int id) {
        imgRight.setImageResource(id);
        isShowImgRight(true);
    }

    public void setTxtTitleRight(int res) {
        setTxtTitleRight(getString(res));
    }

    public void setTxtTitleRight(String str) {
        txtTitleRight.setText(str);
        txtTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容界面，同时隐藏错误和空界面
     */
    public void isShowContent(boolean isShow) {
        // Closes the loading bar first. Hiding content leaves the error and empty views as they
        // are.
        closeBar();
        fltContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            viewNetError.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    public void isShowError(boolean isShow) {
        // Follows the same pattern as isShowContent, here for the error view; the same holds for
        // isShowEmpty below.
        closeBar();
        viewNetError.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            fltContent.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    public void isShowEmpty(boolean isShow) {
        closeBar();
        viewEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            fltContent.setVisibility(View.GONE);
            viewNetError.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空界面图片和文字
     */
    public void setEmpty(int imgRes, String txt) {
        ((ImageView) viewEmpty.findViewById(R.id.imgEmpty)).setImageResource(imgRes);
        ((TextView) viewEmpty.findViewById(R.id.txtEmpty)).setText(txt);
    }

    public void showBar() {
        showBar(false);
    }

    public void showBar(boolean isCancelable) {
        // One AlertWidget is made per activity and reused.
        if (bar == null) {
            bar = new AlertWidget(this, true);
        }
        // The cancel flags update on every call, even while the bar is already showing, but the
        // bar is never shown twice.
        bar.setCancelable(isCancelable);
        bar.setCanceledOnTouchOutside(isCancelable);
        if (!bar.isDialogShow()) {
            bar.showBar();
        }
    }

    public void closeBar() {
        // Does nothing before the first showBar.
        if (bar != null) {
            bar.close();
        }
    }

    public void startActivity(Class<?> tClass, Bundle bundle, boolean isEnd) {
        Intent intent = new Intent(this, tClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when this one
        // closes.
        if (isEnd)
            finish();
    }

    public void startActivity(Class<?> tClass, boolean isEnd) {
        startActivity(tClass, null, isEnd);
    }

    public void startActivity(Class<?> tClass) {
        startActivity(tClass, null, false);
    }

    /**
     * 跳转页面传递数据，key为目标页面的类名，目标页面用 getSerializableExtra() 读取
     */
    public void startActivity(Serializable data, Class to) {
        Intent intent = new Intent(this, to);
        // The key is the target class's simple name. The target reads it with its own runtime
        // class name, so the two match only when the started class is the class that reads it.
        intent.putExtra(to.getSimpleName(), data);
        startActivity(intent);
    }

    public void startActivity(String data, Class to) {
        Intent intent = new Intent(this, to);
        // Follows the same key rule, and the target reads the value back with getStringExtra().
        intent.putExtra(to.getSimpleName(), data);
        startActivity(intent);
    }

    public Serializable getSerializableExtra() {
        // Returns null when the intent has no extra under this class's simple name.
        return getIntent().getSerializableExtra(getClass().getSimpleName());
    }

    public String getStringExtra() {
        return getStringExtra(getClass().getSimpleName());
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public int getStatusBarHeight() {
        try {
            // Reads the internal status_bar_height dimen id by reflection and resolves it to
            // pixels; any failure is printed and gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");
            return getResources().getDimensionPixelSize(Integer.parseInt(field.get(c.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setDarkStatusText() {
        setStatusBarTextColorStyle(true);
    }

    public void setWhiteStatusText() {
        setStatusBarTextColorStyle(false);
    }

    /**
     * 白色状态栏深色字体
     */
    public void setWhiteStatusBarDarkText() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 23 and up, dark status text is supported, so the bar turns white with dark
            // text. Older versions get colorStatusBar and keep their text style.
            setStatusBarColor(android.R.color.white);
            setStatusBarTextColorStyle(true);
        } else {
            setStatusBarColor(R.color.colorStatusBar);
        }
    }

    public void setStatusBarTextColorStyle(boolean useDarkText) {
        // setSystemUiVisibility replaces all earlier flags, so this clears the fullscreen or
        // hide-navigation flags set by the other methods here. false sets LAYOUT_STABLE alone.
        getWindow().getDecorView().setSystemUiVisibility(useDarkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 内容在状态栏之下时的状态栏字体颜色
     */
    public void setStatusBarTextColorStyleBelowBar(boolean useDarkText) {
        // Differs from setStatusBarTextColorStyle only for light text, which sets no flags at all.
        getWindow().getDecorView().setSystemUiVisibility(useDarkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 沉浸式状态栏字体颜色
     */
    public void setTransparentStatusBarTextColorStyle(boolean useDarkText) {
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and the text style flag is
        // ORed on.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | (useDarkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    public void setStatusBarTrans() {
        Window window = getWindow();
        // Translucent status must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set for the status
        // bar color to apply. Here the bar is transparent over full-screen content.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param color 颜色res
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(color));
    }

    public void hideNavigationBar() {
        // IMMERSIVE_STICKY keeps the navigation bar hidden again after a swipe briefly shows it;
        // this call also replaces earlier flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 设置并发起权限请求，结果在 onRequestPermissionsResult 中交给它处理
     */
    public void setRequestPermissionHelper(RequestPermissionHelper requestPermissionHelper) {
        // The helper is stored before request(), so the result callback can reach it.
        this.requestPermissionHelper = requestPermissionHelper;
        requestPermissionHelper.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestPermissionHelper != null) {
            // Results for every request code go to the helper, which must pick out its own.
            requestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void registEventBus() {
        // The flag is set before the register attempt. Register errors, such as a class with no
        // @Subscribe method, are printed, not thrown.
        isRegist = true;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading bar is closed before the window goes away.
        closeBar();
        // Pending requests in both request managers are cancelled using this screen's tag.
        CNManager.getInstance().cancelRequest(getRequestTag());
        com.cn.draberex.retrofit.hifood.CNRetrofitManager.getInstance().cancelDisposable(getRequestTag());
        // Unregisters only after registEventBus was called.
        if (isRegist) {
            EventBus.getDefault().unregister(this);
        }
    }
}
