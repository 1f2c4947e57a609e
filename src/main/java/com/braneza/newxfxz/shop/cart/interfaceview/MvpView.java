/*
 * Empty marker interface extended by view contracts such as ShoppingCartViewP.
 */
package com.braneza.newxfxz.shop.cart.interfaceview;

public interface MvpView {
}
