/*
 * Holds the cart count as a plain int, which reads 0 when never set.
 */
package com.braneza.newxfxz.home.bean;

// getCartCount的数量
public class FarmCartNumberInfo {
    private int cart_number;

    public int getCart_number() {
        return cart_number;
    }
}
