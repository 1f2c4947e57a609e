package com.cn.draberex.common;

/**
 * Carries an event code and up to two payloads of the same type T.
 */
public class CNCommonEvent<T> {


    private T avObject;
    private T avObject2;
    private int event;


    public static final int LOGIN_EVENT = 0x9001;// 用户登录
    public static final int LOGOUT_EVENT = 0x9002;// 用户注销
    public static final int MODIFY_NICKNAME_EVENT = 0x9003;// 修改昵称
    public static final int MODIFY_AVATAR_EVENT = 0x9004;// 修改头像
    public static final int MODIFY_USER_INFO_EVENT = 0x9005;// 修改用户信息


    public CNCommonEvent(int event) {
        this.event = event;
    }

    public CNCommonEvent(int event, T t) {
        this.event = event;
        this.avObject = t;
    }

    public CNCommonEvent(int event, T t, T t2) {
        this.event = event;
        this.avObject = t;
        this.avObject2 = t2;
    }

    public T getObject2() {
        return avObject2;
    }

    public void setObject2(T avObject2) {
        this.avObject2 = avObject2;
    }

    public void setObject(T expanded) {
        this.avObject = expanded;
    }

    /**
     * This T shadows the class's T, so the caller picks the return type. A wrong choice fails with
     * ClassCastException where the caller uses the result.
     */
    public <T> T getObject() {
        return (T) avObject;
    }

    public int getEvent() {
        return event;
    }

}
