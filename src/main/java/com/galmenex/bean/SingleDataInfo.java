package com.galmenex.bean;

/**
 * A single-object answer: {"info":{...}}.
 */
public class SingleDataInfo<T> {
    private T info;

    public T getInfo() {
        return info;
    }
}
