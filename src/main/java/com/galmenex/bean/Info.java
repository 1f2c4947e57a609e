/*
 * A plain mutable holder whose three string fields are filled through setters or from parsed data.
 * num is kept as a string, not a number.
 */
package com.galmenex.bean;

/**
 * One name/number/unit row, e.g. a husk balance.
 */
public class Info {
    private String name, num, company;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
}
