package com.cn.draberex.common;

/**
 * Carries an integer event code with up to two payload values of the same type, plus predefined
 * codes for account-related changes.
 */
public class CNCommonEvent<T> {


    private T object;
    private T object2;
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
        this.object = t;
    }

    public CNCommonEvent(int event, T t, T t2) {
        this.event = event;
        this.object = t;
        this.object2 = t2;
    }

    public T getObject2() {
        return object2;
    }

    public void setObject2(T object2) {
        this.object2 = object2;
    }

    public void setObject(T object) {
        this.object = object;
    }

    /**
     * The method declares its own type parameter, so the stored value is cast to whatever type the
     * caller expects, unlike getObject2, which returns the class's T.
     */
    public <T> T getObject() {
        return (T) object;
    }

    public int getEvent() {
        return event;
    }

}
