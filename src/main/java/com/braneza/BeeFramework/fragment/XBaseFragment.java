package com.braneza.BeeFramework.fragment;

import android.content.Context;

import com.braneza.newxfxz.base.NewBaseFragment;

/**
 * Old name of the layout/initView/initData fragment base; its subclasses read the host as context.
 */
public abstract class XBaseFragment extends NewBaseFragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
