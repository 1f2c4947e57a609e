/*
 * Hosts the cart fragment full-screen. The fragment is looked up from the layout, then told to
 * load its data, show its back button and drop its status-bar padding. It is reloaded again on
 * each resume once the activity is prepared.
 */
package com.braneza.newxfxz.shop.cart;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.xfxz.R;

public class FarmShoppingCartActivity extends BaseActivity {
    private FarmShoppingCartFragment farmShoppingCartFragment;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onBindChildViews() {

    }

    @Override
    protected void onBindChildListeners() {
        // Assigned here because onChildViewCreated and onResume both dereference it without a null
        // check.
        farmShoppingCartFragment = (FarmShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentShoppingCart);
    }

    @Override
    protected void onChildViewCreated() {
        farmShoppingCartFragment.reLoadData();
        farmShoppingCartFragment.showBackBtn();
        farmShoppingCartFragment.setNoStatusBarPadding();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPrepared()) {
            farmShoppingCartFragment.reLoadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
