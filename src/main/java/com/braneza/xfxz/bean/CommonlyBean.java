/*
 * Holds a name and an address string, readable only through getters.
 */
package com.braneza.xfxz.bean;

public class CommonlyBean {
    private String name;
    private String address;
    public String getName() { return name; }
    public String getAddress() { return address; }
}
