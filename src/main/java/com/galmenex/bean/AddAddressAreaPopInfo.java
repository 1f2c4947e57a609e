package com.galmenex.bean;

/**
 * One region entry of the address picker, at any level.
 */
public class AddAddressAreaPopInfo {
    private String id, name;

    public String getId() { return id; }
    public String getName() { return name; }
}
