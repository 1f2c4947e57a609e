/*
 * Serializable holder for a String id and an int isset, each with a plain getter and setter; isset
 * defaults to 0.
 */
package com.galmenex.bean;

import java.io.Serializable;

public class CustomerCreateBean implements Serializable{

    private String id;
    private int isset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsset() {
        return isset;
    }

    public void setIsset(int isset) {
        this.isset = isset;
    }
}
