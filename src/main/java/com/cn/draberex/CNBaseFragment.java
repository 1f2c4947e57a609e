/*
 * Abstract base for the app's fragments that wraps each subclass layout in a shared frame with a
 * toolbar, a content area and alternate error, empty and login panels. onCreateView inflates the
 * shared layout and binds its views. It then calls the subclass hooks in order: onGetChildView for
 * the layout id, onBindChildViews, onBindChildListeners, and, once the content frame has a
 * measured width, onChildViewCreated. Showing any one of the four panels hides the other three,
 * and every panel change closes the AlertWidget. Network requests go through CNRetrofitManager
 * tagged with the class's simple name and are cancelled by that tag on destroy; page start and end
 * events go to CNManager on visibility and resume or pause changes.
 */
package com.cn.draberex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.permission.RequestPermissionHelper;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.retrofit.CNRetrofitResponseListener;
import com.cn.draberex.view.AlertWidget;
import com.cn.draberex.view.pop.BottomCtrlPop;
import com.cn.draberex.view.pop.FilterPop;
import com.cn.draberex.view.pop.common.CtrlItem;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共Fragment基类
 */
public abstract class CNBaseFragment extends Fragment {

    /**
     * The inflated shared layout. bindViews and the public findViewById both search it, so it must
     * be set before either runs.
     */
    private View rootView;
    public FrameLayout fltContent;
    private TextView txtTitle;
    public TextView txtTitleRight,txtTitleLeft;
    /**
     * Alternate panels shown in place of fltContent by the isShow methods.
     */
    public View rltBase, viewNetError, viewEmpty, viewLogin;
    /**
     * The inflated subclass layout; it stays null when onGetChildView returns 0.
     */
    private View viewChildContent;
    private ImageButton imgLeft, imgRight;
    private String title;
    /**
     * Created lazily by showBar and reused for the rest of the fragment's life.
     */
    private AlertWidget bar;

    private BottomCtrlPop bottomCtrlPop;

    /**
     * Host activity cast in onCreateView. The status bar and startActivity helpers use it, so they
     * assume onCreateView has run and that the host is an AppCompatActivity.
     */
    private AppCompatActivity activity;

    private View includeToolbar;

    private View titleCutLine;

    private Toolbar toolBar;

    /**
     * Set before registration is attempted, and read in onDestroy.
     */
    private boolean isRegist; // 用于判断是否注册事件

    /**
     * viewPage相关
     **/
    private boolean isPrepared = false;      // 标志位，标志已经初始化完成。
    private boolean isFirstLoad = true;      // 是否第一次加载

    private boolean isNeedLogin = false;     // 标志是查询是否需要重新登录

    /**
     * 获取Fragment
     */
    public static <T extends CNBaseFragment> T getInstance(Class<T> mClass, Bundle bundle) {
        // Creates the fragment reflectively through its public no-argument constructor and
        // attaches the bundle, which may be null. If instantiation fails, the stack trace is
        // printed and null is returned.
        CNBaseFragment fragment = null;
        try {
            fragment = mClass.newInstance();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * 获取Fragment
     */
    public static <T extends CNBaseFragment> T getInstance(Class<T> mClass) {
        return getInstance(mClass, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached first because the later window helpers reach the activity through this field.
        activity = (AppCompatActivity) getActivity();

        // When this hook returns true, the host must be a CNBaseActivity or the cast throws.
        if (isShowDarkTitleText()) {
            ((CNBaseActivity) getActivity()).setDarkStatusText();
        }

        // Inflated with a null parent, so no container layout params apply; the fragment framework
        // attaches the returned view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_base, null);
        // bindViews must run before the toolbar visibility and child hooks below, because they all
        // use the fields it fills.
        bindViews();

        if (isShowTitleInit()) {
            toolBar.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
        }

        // The subclass layout is added to fltContent before onBindChildViews runs, so that hook
        // can find its views through findViewById.
        addChildContentView(onGetChildView());
        onBindChildViews();
        onBindChildListeners();

        // onChildViewCreated is deferred until the first layout pass that gives fltContent a
        // nonzero width. Passes with width 0 leave the listener attached and are ignored.
        fltContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (fltContent.getWidth() > 0) {
                    //防止多次调用
                    fltContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // 在这里执行需要获取View实际宽度和高度的代码
                    onChildViewCreated();
                    // Only set after the first measured layout. Until then, setUserVisibleHint
                    // only stores the hint.
                    isPrepared = true;
                }
            }
        });

        return rootView;
    }

    protected abstract int onGetChildView();

    protected abstract void onBindChildViews();

    protected abstract void onBindChildListeners();

    protected abstract void onChildViewCreated();

    protected abstract void onReloadData(boolean isrefresh);

    protected void onLoginBtnClick() {
    }

    /**
     * 重写实现自己的业务逻辑，比如提示“是否退出”
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Toolbar widgets are looked up under includeToolbar and the panels under rootView. The
     * viewLogin lookup goes through this class's findViewById, which also searches rootView.
     */
    private void bindViews() {
        includeToolbar = (View) rootView.findViewById(R.id.includeToolbar);
        toolBar = (Toolbar) includeToolbar.findViewById(R.id.toolBar);

        titleCutLine = (View) includeToolbar.findViewById(R.id.titleCutLine);

        imgLeft = (ImageButton) includeToolbar.findViewById(R.id.imgLeft);
        imgRight = (ImageButton) includeToolbar.findViewById(R.id.imgRight);

        txtTitle = (TextView) includeToolbar.findViewById(R.id.txtTitle);
        txtTitleRight = (TextView) includeToolbar.findViewById(R.id.txtTitleRight);
        txtTitleLeft = (TextView) includeToolbar.findViewById(R.id.txtTitleLeft);

        fltContent = (FrameLayout) rootView.findViewById(R.id.fltContent);
        rltBase = (View) rootView.findViewById(R.id.rltBase);
        viewNetError = (View) rootView.findViewById(R.id.viewNetError);
        // Tapping the error panel hides it and asks the subclass to reload with isrefresh false.
        viewNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowError(false);
                onReloadData(false);
            }
        });
        viewEmpty = (View) rootView.findViewById(R.id.viewEmpty);
        viewLogin = (View) findViewById(R.id.viewLogin);
        // The login panel must contain a btnLogin view; its click is forwarded to the overridable
        // onLoginBtnClick.
        viewLogin.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginBtnClick();
            }
        });
    }

    /**
     * 设置子视图
     */
    private View addChildContentView(int id) {
        // When id is 0 nothing is inflated, viewChildContent stays null and fltContent itself is
        // returned; otherwise the inflated child is added to fltContent and returned.
        View rootView = null;
        if (id != 0) {
            viewChildContent = LayoutInflater.from(getContext()).inflate(id, null);
            fltContent.addView(viewChildContent);
            rootView = viewChildContent;
        } else {
            rootView = fltContent;
        }
        return rootView;
    }

    /**
     * 设置返回按钮
     *
     * @param id 按钮图
     */
    public void showBackImgLeft(int id) {
        // Sets the icon and shows imgLeft. A click runs onBackBtnPressed first and then always
        // finishes the host activity, so that hook cannot stop the close.
        setImgLeftBg(id);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击处理，提除重写方法可以实现各个子页面业务逻辑的不同
                onBackBtnPressed();
                getActivity().finish();
            }
        });
    }

    /**
     * 返回按钮响应事件
     */
    public void onBackBtnPressed() {
    }

    /**
     * 获取子视图
     */
    protected View getChildView() {
        return viewChildContent;
    }

    /**
     * Must be called after onCreateView has set rootView; ids not under rootView give null. The
     * generic cast is unchecked, so a wrong target type fails where the caller assigns the result.
     */
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * 控制是否显示标题线
     */
    public void isShowTitleCutLine(boolean isShow) {
        titleCutLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Resolves the string resource and delegates, so title always holds text rather than an id.
     */
    public void setTitleTxt(int id) {
        setTitleTxt(getString(id));
    }

    public void setTitleTxt(String str) {
        title = str;
        txtTitle.setText(str);
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Posted to the toolbar's message queue, so the change takes effect on a later pass of the UI
     * thread rather than immediately.
     */
    public void isShowTitle(final boolean isShow) {
        includeToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    toolBar.setVisibility(View.VISIBLE);
                } else {
                    toolBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 设置标题栏背景色
     *
     * @param color 颜色res
     */
    public void setToolBarColor(int color) {
        // color is a color resource id, not an ARGB value; it is resolved through getResources().
        toolBar.setBackgroundColor(getResources().getColor(color));
    }

    public ImageButton getImgLeft() {
        return imgLeft;
    }

    public void isShowImgLeft(boolean b) {
        if (b)
            imgLeft.setVisibility(View.VISIBLE);
        else
            imgLeft.setVisibility(View.GONE);
    }

    /**
     * Setting an image also makes the button visible. setImgRightBg, setTxtTitleRight and
     * setTxtTitleLeft follow the same rule.
     */
    public void setImgLeftBg(int id) {
        imgLeft.setImageResource(id);
        isShowImgLeft(true);
    }

    public ImageButton getImgRight() {
        return imgRight;
    }

    public void isShowImgRight(boolean b) {
        if (b)
            imgRight.setVisibility(View.VISIBLE);
        else
            imgRight.setVisibility(View.GONE);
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
        isShowTxtRight(true);
    }

    public void isShowTxtRight(boolean b) {
        if (b)
            txtTitleRight.setVisibility(View.VISIBLE);
        else
            txtTitleRight.setVisibility(View.GONE);
    }

    public TextView getTxtTitleRight() {
        return txtTitleRight;
    }

    public void setTxtTitleLeft(int res) {
        setTxtTitleLeft(getString(res));
    }

    public void setTxtTitleLeft(String str) {
        txtTitleLeft.setText(str);
        isShowTxtLeft(true);
    }

    public TextView getTxtTitleLeft() {
        return txtTitleLeft;
    }

    public void isShowTxtLeft(boolean b) {
        if (b)
            txtTitleLeft.setVisibility(View.VISIBLE);
        else
            txtTitleLeft.setVisibility(View.GONE);
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Reads the internal status_bar_height dimen id by reflection and converts it to pixels.
        // Any failure is printed and 0 is returned.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds the resource id, which is read through toString and parsed back to
            // an int.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public void setDarkStatusText() {
        setStatusBarTextColorStyle(true);
    }

    public void setWhiteStatusText() {
        setStatusBarTextColorStyle(false);
    }

    /**
     * 设置状态栏风格
     * 白色背景深色字体
     */
    public void setWhiteStatusBarDarkText() {
        // Light status bar text exists only above Lollipop MR1, that is API 23 and up. Older
        // versions get R.color.colorStatusBar and keep the default text color.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setStatusBarColor(android.R.color.white);
            setStatusBarTextColorStyle(true);
        } else {
            setStatusBarColor(R.color.colorStatusBar);
        }

    }

    /**
     * 设置状态栏字体颜色 默认黑色，否则为白色
     */
    public void setStatusBarTextColorStyle(boolean useDarkText) {
        // setSystemUiVisibility replaces the whole flag set, so this drops any LAYOUT_FULLSCREEN
        // set by setStatusBarTrans or setTransparentStatusBarTextColorStyle.
        View view = getActivity().getWindow().getDecorView();
        if (useDarkText) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 设置沉浸的状态栏 字体颜色
     *
     * @param useDarkText true 黑色 false 白色
     */
    public void setTransparentStatusBarTextColorStyle(boolean useDarkText) {
        View view = getActivity().getWindow().getDecorView();
        if (useDarkText) {
            // Both branches keep LAYOUT_FULLSCREEN, so content stays laid out under the status bar
            // while the text color changes.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 状态栏变透明
     */
    public void setStatusBarTrans() {
        // On Lollipop and later, the window draws a transparent bar with content laid out beneath
        // it; KitKat gets only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏设置颜色
     */
    public void setStatusBarColor(int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // set for setStatusBarColor to take effect. Below Lollipop nothing happens, and
                // any exception, such as an unknown resource id, is printed and ignored.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转页面
     *
     * @param tClass 跳转页面
     * @param bundle 放入bundle数据在新的页面解析
     * @param isEnd  是否关闭当前页面
     */
    public void startActivity(Class<?> tClass, Bundle bundle, boolean isEnd) {
        // Extras are copied only when bundle is non-null. With isEnd true, the host activity
        // finishes right after the new one is started.
        Intent intent = new Intent(activity, tClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        if (isEnd)
            activity.finish();
    }

    public void startActivity(Class<?> tClass, boolean isEnd) {
        startActivity(tClass, null, isEnd);
    }

    /**
     * 跳转页面
     *
     * @param tClass 跳转页面
     */
    public void startActivity(Class<?> tClass) {
        startActivity(tClass, null, false);
    }

    /**
     * 跳转页面传递数据
     */
    public void startActivity(Serializable data, Class to) {
        Intent intent = new Intent(getActivity(), to);
        // The extra key is the target class's simple name, e.g. passing DetailActivity.class
        // stores data under "DetailActivity", so the target must read it using its own simple
        // name.
        intent.putExtra(to.getSimpleName(), data);
        startActivity(intent);
    }

    public void startActivity(String data, Class to) {
        Intent intent = new Intent(getActivity(), to);
        intent.putExtra(to.getSimpleName(), data);
        startActivity(intent);
    }

    /**
     * 获取网络请求Tag
     */
    public String getRequestTag() {
        // Used as the tag for this fragment's requests and page events; two instances of the same
        // class produce the same tag.
        return this.getClass().getSimpleName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before isPrepared is set, the hint is stored by super but not dispatched to
        // onVisible or onInvisible.
        super.setUserVisibleHint(isVisibleToUser);
        // Once prepared, every call dispatches, even when the hint value has not changed.
        if (isPrepared) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * 显示页面调用
     */
    public void onVisible() {
        // Reports a page start under the request tag. onResume also reports one when the hint is
        // true.
        CNManager.getInstance().onUMPageStart(getRequestTag());
    }

    /**
     * 隐藏页面调用
     */
    public void onInvisible() {
        CNManager.getInstance().onUMPageEnd(getRequestTag());
    }

    /**
     * 取消网络请求
     */
    public void cancelByTag(String mTag) {
        // A null tag is ignored here, unlike CNManager.cancelRequest, where null cancels every
        // request.
        if (mTag != null) {
            CNRetrofitManager.getInstance().cancelDisposable(mTag);
        }
    }

    /**
     * 显示显示内容界面
     */
    public void isShowContent(boolean isShow) {
        // Each panel change also closes the AlertWidget if one exists.
        closeBar();
        // Showing a panel hides the other three, but hiding does not cascade. That is why these
        // four methods do not recurse into each other.
        if (isShow) {
            fltContent.setVisibility(View.VISIBLE);
            isShowError(false);
            isShowEmpty(false);
            isShowLogin(false);
        } else {
            fltContent.setVisibility(View.GONE);
        }

    }

    /**
     * 显示错误界面
     */
    public void isShowError(boolean isShow) {
        closeBar();
        if (isShow) {
            viewNetError.setVisibility(View.VISIBLE);
            isShowContent(false);
            isShowEmpty(false);
            isShowLogin(false);
        } else {
            viewNetError.setVisibility(View.GONE);
        }

    }

    /**
     * 显示空界面
     */
    public void isShowEmpty(boolean isShow) {
        closeBar();
        if (isShow) {
            viewEmpty.setVisibility(View.VISIBLE);
            isShowContent(false);
            isShowError(false);
            isShowLogin(false);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * 显示登录提醒界面
     */
    public void isShowLogin(boolean isShow) {
        closeBar();
        if (isShow) {
            viewLogin.setVisibility(View.VISIBLE);
            isShowContent(false);
            isShowError(false);
            isShowEmpty(false);
        } else {
            viewLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空界面图片
     */
    public void setEmptyImg(int resId) {
        // viewEmpty must contain imgEmpty, and it must contain txtEmpty for setEmptyTxt.
        ImageView imageView = (ImageView) viewEmpty.findViewById(R.id.imgEmpty);
        imageView.setImageResource(resId);
    }

    /**
     * 设置空界面文本
     */
    public void setEmptyTxt(int resId) {
        TextView textView = (TextView) viewEmpty.findViewById(R.id.txtEmpty);
        textView.setText(resId);
    }

    /**
     * 显示动画
     */
    public void showBar() {
        showBar(false);
    }

    /**
     * 显示动画
     *
     * @param isCancelable 是否能取消
     */
    public void showBar(boolean isCancelable) {
        // The widget is built once, from the activity current at the first call. The cancel
        // settings are reapplied on every call.
        if (bar == null) {
            bar = new AlertWidget(getActivity(), true);
        }
        bar.setCancelable(isCancelable);
        bar.setCanceledOnTouchOutside(isCancelable);

        // The show call is skipped while the widget is already showing, so repeated calls don't
        // stack.
        if (!bar.isDialogShow()) {
            bar.showBar();
        }
    }

    /**
     * 隐藏动画
     */
    public void closeBar() {
        if (bar != null) {
            bar.close();
        }
    }

    public void setPaddingStatusBarTrans() {
        // Sets the top padding to the status bar height, which is 0 if the reflective lookup
        // failed. Left, right and bottom padding are reset to 0.
        rltBase.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * Read once in onCreateView; a subclass returns false to start with the toolbar hidden.
     */
    public boolean isShowTitleInit() {
        return true;
    }

    /**
     * 是否设置状态栏文字颜色为黑色
     */
    public boolean isShowDarkTitleText() {
        // Read once in onCreateView; true asks the host CNBaseActivity for dark status text.
        return false;
    }

    /**
     * Viewpage 相关
     */

    /**
     * 判断是否初始化
     */
    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * 判断是否第一次加载
     */
    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    /**
     * 设置是否第一次加载
     */
    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    /**
     * 返回基本View在调用父类的方法
     */
    public View getBaseView() {
        return rltBase;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 显示标题栏底部自定义弹出筛选
     */
    public void showBottomCtrl(List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener) {
        showBottomCtrl(ctrlItemList, onItemClickListener, null, false);
    }

    /**
     * 显示标题栏底部自定义弹出筛选
     */
    public void showBottomCtrl(List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener, String PopTag, boolean isRefresh) {
        // The popup is built once and reused, so new items, listeners or tag are ignored unless
        // isRefresh is true. It is anchored to the host CNBaseActivity's base view.
        if (bottomCtrlPop == null || isRefresh) {
            bottomCtrlPop = new BottomCtrlPop(getActivity(), ctrlItemList, onItemClickListener, PopTag);
        }

        bottomCtrlPop.showOnAnchorFromBottom(((CNBaseActivity) getActivity()).getBaseView());
    }

    /**
     * Delegates to the host, which must be a CNBaseActivity.
     */
    public void setRequestPermissionHelper(RequestPermissionHelper requestPermissionHelper) {
        ((CNBaseActivity) getActivity()).setRequestPermissionHelper(requestPermissionHelper);
    }
    /**
     * 网络请求
     */
    public void request(Observable observable, CNRetrofitResponseListener responseListener) {
        // Requests are tagged with getRequestTag so that onDestroyView and onDestroy can cancel
        // them.
        CNRetrofitManager.getInstance().request(observable, getRequestTag(), responseListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported only while the user-visible hint is true, matching what
        // onVisible and onInvisible report.
        if (getUserVisibleHint()) {
            CNManager.getInstance().onUMPageStart(getRequestTag());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            CNManager.getInstance().onUMPageEnd(getRequestTag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's tagged requests when its view is torn down.
        cancelByTag(getRequestTag());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels again for any requests issued after onDestroyView. EventBus is unregistered only
        // if registEventBus was called.
        cancelByTag(getRequestTag());
        if (isRegist) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void registEventBus() {
        // The flag is set before registering, so onDestroy tries to unregister even if register
        // threw. Both calls catch and print exceptions.
        isRegist = true;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }
}
