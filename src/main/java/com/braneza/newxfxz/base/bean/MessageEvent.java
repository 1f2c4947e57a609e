package com.braneza.newxfxz.base.bean;

/**
 * EventBus message: a type code from BaseEventBusTypes and an optional payload.
 */
public class MessageEvent {
    private final int messageType;
    private final Object messageInfo;

    public MessageEvent(int messageType) {
        this(messageType, null);
    }

    public MessageEvent(int messageType, Object messageInfo) {
        this.messageType = messageType;
        this.messageInfo = messageInfo;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }
}
