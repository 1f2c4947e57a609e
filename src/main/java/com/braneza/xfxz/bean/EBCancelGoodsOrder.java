/*
 * Carries one boolean flag, false until setLoad(true) is called.
 */
package com.braneza.xfxz.bean;

public class EBCancelGoodsOrder {
    private boolean isLoad;

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }
}
