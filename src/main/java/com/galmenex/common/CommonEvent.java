package com.galmenex.common;

/**
 * An EventBus message: a numeric event code and an optional payload.
 */
public class CommonEvent {

    private int event;
    private Object object;

    public CommonEvent(int event) {
        this.event = event;
    }

    public CommonEvent(int event, Object object) {
        this.event = event;
        this.object = object;
    }

    public int getEvent() {
        return event;
    }

    public Object getObject() {
        return object;
    }
}
