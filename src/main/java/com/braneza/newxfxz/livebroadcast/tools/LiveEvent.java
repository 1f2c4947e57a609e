package com.braneza.newxfxz.livebroadcast.tools;

/**
 * A live-room event: a type code (a message tag, or a LiveEventType code) and its payload.
 */
public class LiveEvent {
    private final int type;
    private final Object data;

    public LiveEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
