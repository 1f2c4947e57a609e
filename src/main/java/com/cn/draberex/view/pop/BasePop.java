/*
 * A PopupWindow base that inflates its content at full width and its content's height. It can be
 * placed at the window's bottom or at offsets computed around an anchor view. Both show paths end
 * in onShow, which can dim the activity window. The dismiss listener sets it back to full opacity.
 * Closing is routed through popAnim(false), which subclasses may override to animate.
 */
package com.cn.draberex.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：可选背景变暗，支持相对锚点定位
 */
public class BasePop extends PopupWindow {
    /**
     * Vertical positions for showOnAnchor; CENTER is also the horizontal centre, and any unknown
     * value falls back to centring.
     */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /**
     * Horizontal positions; these share numbers with the vertical set, so which axis a value means
     * depends only on the argument it is passed as.
     */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    protected Activity baseActivity;
    private final boolean hasDarkBg;
    private OnPopDismissListener onPopDismissListener;

    public BasePop(Activity activity, int contentViewResId, boolean hasDarkBg) {
        // focusable true makes the pop take key and touch focus while open.
        super(LayoutInflater.from(activity).inflate(contentViewResId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.baseActivity = activity;
        this.hasDarkBg = hasDarkBg;
        // A non-null background together with outside-touchable lets a tap outside dismiss the
        // pop.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Callers should use setOnPopDismissListener; calling setOnDismissListener would replace
        // this listener and leave the window dimmed.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBgAlpha(1f);
                if (onPopDismissListener != null) {
                    onPopDismissListener.onPopDismissListener();
                }
            }
        });
    }

    /**
     * 显示在锚点View的底部
     */
    public void showOnAnchorFromBottom(View anchor) {
        // Despite the anchor, this places the pop at the bottom of the anchor's window, exactly
        // like showAtLocation.
        showAtLocation(anchor);
    }

    /**
     * 显示在窗口底部
     */
    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        onShow();
    }

    /**
     * 相对锚点显示
     *
     * @param vertPos  CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM
     * @param horizPos CENTER, LEFT, RIGHT, ALIGN_LEFT, ALIGN_RIGHT
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        // The content has not been laid out yet, so it is measured here to learn its size.
        // getWidth and getHeight still hold the MATCH_PARENT and WRAP_CONTENT values passed to the
        // constructor.
        content.measure(measureSpec(getWidth(), baseActivity.getResources().getDisplayMetrics().widthPixels),
                measureSpec(getHeight(), baseActivity.getResources().getDisplayMetrics().heightPixels));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        // Offsets are relative to showAsDropDown's default spot, just below the anchor's left
        // edge. With an anchor 100×40 and content 200×80, ABOVE gives y = -120, with the pop's
        // bottom on the anchor's top. CENTER gives y = -(40+80)/2 = -60, which centres the pop on
        // the anchor.
        int y = vertPos == ABOVE ? -ah - h : vertPos == BELOW ? 0 : vertPos == ALIGN_TOP ? -ah : vertPos == ALIGN_BOTTOM ? -h : -(ah + h) / 2;
        // For the same sizes, LEFT gives x = -200 and ALIGN_RIGHT gives x = -100. The centre case
        // gives x = (100-200)/2 = -50.
        int x = horizPos == LEFT ? -w : horizPos == RIGHT ? aw : horizPos == ALIGN_LEFT ? 0 : horizPos == ALIGN_RIGHT ? aw - w : (aw - w) / 2;
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
        onShow();
    }

    private static int measureSpec(int size, int screen) {
        // MATCH_PARENT is measured at exactly the screen size and WRAP_CONTENT at most the screen
        // size; any other value is taken as an exact size in pixels.
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void onShow() {
        if (hasDarkBg) {
            // Dims the whole activity window to half opacity; the dismiss listener sets it back to
            // 1.
            setBgAlpha(0.5f);
        }
        popAnim(true);
    }

    private void setBgAlpha(float alpha) {
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        // alpha here applies to the activity's entire window, not just a background layer.
        lp.alpha = alpha;
        baseActivity.getWindow().setAttributes(lp);
    }

    /**
     * 打开/关闭动画，默认关闭时直接消失
     */
    public void popAnim(boolean isOpen) {
        // Opening does nothing here. An override that animates closing must still end with
        // dismiss(), because the dismiss listener is what restores the window.
        if (!isOpen) {
            dismiss();
        }
    }

    public void dismissPop() {
        popAnim(false);
    }

    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
    }

    public interface OnPopDismissListener {
        void onPopDismissListener();
    }
}
