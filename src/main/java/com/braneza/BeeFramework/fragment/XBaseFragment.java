package com.braneza.BeeFramework.fragment;

import com.braneza.newxfxz.base.NewBaseFragment;

/**
 * Old name of the layout/initView/initData fragment base.
 */
public abstract class XBaseFragment extends NewBaseFragment {
}
