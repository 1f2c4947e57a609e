/*
 * Base list adapter over BaseQuickAdapter that can show an empty-state view while the data list is
 * empty. The text and text-resource constructors all funnel into the private constructor, which
 * builds a centered TextView with an optional top image and installs it as the empty view. The
 * plain constructors either set no empty view or take a ready-made one. getContext prefers the
 * Context passed in and otherwise uses the base adapter's own.
 */
package com.cn.draberex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 列表适配器基类，可带空数据提示(文字、图片)
 */
public abstract class CNBaseAdp<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Set only by the constructors that take a Context; the layout-and-data constructors leave it
     * null.
     */
    private Context context;

    public CNBaseAdp(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public CNBaseAdp(int layoutResId, @Nullable List<T> data, View emptyView) {
        super(layoutResId, data);
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
    }

    public CNBaseAdp(Context context, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public CNBaseAdp(Context context, int layoutResId, @Nullable List<T> data, int emptyTxtRes) {
        this(context, layoutResId, data, context.getString(emptyTxtRes), 0);
    }

    public CNBaseAdp(Context context, int layoutResId, @Nullable List<T> data, int emptyTxtRes, int emptyImgRes) {
        this(context, layoutResId, data, context.getString(emptyTxtRes), emptyImgRes);
    }

    public CNBaseAdp(Context context, int layoutResId, @Nullable List<T> data, String emptyTxt) {
        this(context, layoutResId, data, emptyTxt, 0);
    }

    /**
     * Chains to the Context constructor first so the field is set before the TextView is built;
     * emptyImgRes 0 puts no image above the text, because a zero resource id leaves that drawable
     * slot empty.
     */
    private CNBaseAdp(Context context, int layoutResId, @Nullable List<T> data, String emptyTxt, int emptyImgRes) {
        this(context, layoutResId, data);
        TextView txtEmpty = new TextView(context);
        txtEmpty.setText(emptyTxt);
        txtEmpty.setGravity(Gravity.CENTER);
        txtEmpty.setCompoundDrawablesWithIntrinsicBounds(0, emptyImgRes, 0, 0);
        setEmptyView(txtEmpty);
    }

    public Context getContext() {
        // Falls back to mContext from BaseQuickAdapter when no Context was passed in.
        return context != null ? context : mContext;
    }
}
