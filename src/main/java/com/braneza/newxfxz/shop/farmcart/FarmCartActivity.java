/*
 * Shows FarmCartFragment, declared in the activity_farm_cart layout, as a standalone screen
 * without the base title bar.
 */
package com.braneza.newxfxz.shop.farmcart;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.farm.FarmCartFragment;
import com.braneza.xfxz.R;

public class FarmCartActivity extends BaseActivity {
    private FarmCartFragment farmCartFragment;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_cart;
    }

    @Override
    protected void onBindChildViews() {
        // findFragmentById returns null if the layout lacks this id, and onChildViewCreated
        // dereferences the result without checking.
        farmCartFragment = (FarmCartFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFarmCart);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        // Puts the fragment in its activity mode for this standalone screen.
        farmCartFragment.setActivityMode();
    }

    @Override
    protected void onReloadData(boolean isReload) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
