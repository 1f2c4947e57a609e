/*
 * Gives one pager page its layout; the view and data hooks inherited from the base fragment are
 * left with nothing to do.
 */
package com.braneza.newxfxz.adopt.pageradopt;

import android.view.View;

import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.xfxz.R;

public class AdoptPagerFragment extends NewBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adopt_pager;
    }

    @Override
    protected void initView(View convertView) {

    }

    @Override
    protected void initData() {

    }
}
