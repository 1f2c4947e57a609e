/*
 * Hosts ShoppingCartFragment, handing it the launching intent's string extra and leaving the
 * loading and the back button to it.
 */
package com.galmenex.activity;

import android.support.v4.app.FragmentTransaction;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.fragment.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseActivity {

    private ShoppingCartFragment shoppingCartFragment;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_shopping_cart_galmenex;
    }

    @Override
    protected void onBindChildViews() {

    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        // commitNowAllowingStateLoss runs the add synchronously, so the fragment is attached
        // before reLoadData, showBackBtn and setNoStatusBarPadding are called on it.
        shoppingCartFragment = new ShoppingCartFragment(getStringExtra());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameShoppingCart, shoppingCartFragment);
        fragmentTransaction.show(shoppingCartFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        shoppingCartFragment.reLoadData();
        shoppingCartFragment.showBackBtn();
        shoppingCartFragment.setNoStatusBarPadding();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the cart, but only once isPrepared() reports true.
        if (isPrepared()) {
            shoppingCartFragment.reLoadData();
        }
    }

    /**
     * Nothing to do here; cart data is loaded through shoppingCartFragment.reLoadData() instead.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns false to the base class's title-initialization check; the back button comes from the
     * fragment through showBackBtn.
     */
    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
