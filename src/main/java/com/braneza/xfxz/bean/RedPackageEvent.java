/*
 * Carries one boolean, fixed at construction and read through isLoad.
 */
package com.braneza.xfxz.bean;

public class RedPackageEvent {
    private boolean load;
    public RedPackageEvent(boolean load) { this.load = load; }
    public boolean isLoad() { return load; }
}
