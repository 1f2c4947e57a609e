/*
 * Makes setContentView also run a fixed setup order after the layout is set: views, data,
 * bindings, loading, listeners. Subclasses fill in those five hooks, and TAG holds the concrete
 * class's simple name.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.support.annotation.LayoutRes;

public abstract class XBaseActivity extends Activity {

    protected String TAG;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        TAG = getClass().getSimpleName();
        initView();
        initData();
        setData();
        loadData();
        setListener();

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void loadData();

    protected abstract void setData();

    protected abstract void setListener();
}
