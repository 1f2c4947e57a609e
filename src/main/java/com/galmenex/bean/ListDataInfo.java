package com.galmenex.bean;

import java.util.List;

/**
 * A page of a list answer: {"list":[...],"total":n,"count":n}.
 */
public class ListDataInfo<T> {
    private List<T> list;
    private int total, count;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
