/*
 * A category with an id and a name, plus a mutable check flag that marks one tab. It is
 * Serializable, so it can go into an Intent or a Bundle.
 */
package com.galmenex.bean;

import java.io.Serializable;

/**
 * A goods category; check marks the chosen tab.
 */
public class ClassificationInfo implements Serializable {
    private String id, name;
    private boolean check;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
