/*
 * One-method callback that receives an int position through giftAnimEnd.
 */
package com.braneza.newxfxz.livebroadcast.view;

public interface GiftAnimListener {
    public void giftAnimEnd(int position);
}
