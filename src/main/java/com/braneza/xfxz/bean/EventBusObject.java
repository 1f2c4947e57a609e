/*
 * Carries one boolean flag, and the only constructor leaves it false until setLoad.
 */
package com.braneza.xfxz.bean;

public class EventBusObject {
    private boolean isLoad;

    public EventBusObject() {
    }

    public boolean isLoad() {
        return isLoad;
    }
    public void setLoad(boolean load) {
        isLoad = load;
    }
}
