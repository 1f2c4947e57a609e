/*
 * Gives the other pager page its layout; like its sibling page, it leaves the inherited view and
 * data hooks empty.
 */
package com.braneza.newxfxz.adopt.pagerraise;

import android.view.View;

import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.xfxz.R;

public class RaisePagerFragment extends NewBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_raise_pager;
    }

    @Override
    protected void initView(View convertView) {

    }

    @Override
    protected void initData() {

    }
}
