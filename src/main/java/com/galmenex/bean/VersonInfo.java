/*
 * Holds app update data for Android and iOS: each platform has a version number, an update mode,
 * the update text and a download address, plus a shared update time. All fields have plain getters
 * and setters. The only derived value is getVersionNumber, which parses the Android version number
 * into an int and falls back to 0.
 */
package com.galmenex.bean;

public class VersonInfo {
    private String Android_version_snumber;//安卓版本编号
    private String IOS_version_snumber;//苹果版本号

    /**
     * An int field with no explicit default, so it is 0 when never set. Zero matches neither of
     * the two modes in its comment.
     */
    private int Android_setting;//1-强制更新 2-用户可以选择是否更新

    private String Android_updateContent;//更新内容

    private String UptimeDate;//更新时间

    public String getAndroid_updateContent() {
        return Android_updateContent;
    }

    public void setAndroid_updateContent(String android_updateContent) {
        Android_updateContent = android_updateContent;
    }

    public String getUptimeDate() {
        return UptimeDate;
    }

    public void setUptimeDate(String uptimeDate) {
        UptimeDate = uptimeDate;
    }

    public String getIOS_updateContent() {
        return IOS_updateContent;
    }

    public void setIOS_updateContent(String IOS_updateContent) {
        this.IOS_updateContent = IOS_updateContent;
    }

    /**
     * Field order in Java does not affect behavior, so these declarations below the methods work
     * the same as those at the top.
     */
    private String IOS_updateContent;//苹果更新内容
    private String Android_down;//安卓地址
    private String IOS_down;//苹果地址
    /**
     * Like Android_setting, this is 0 until set, which matches neither 1 nor 2.
     */
    private int IOS_setting;//1-强制更新 2-用户可以选择是否更新

    public String getAndroid_down() {
        return Android_down;
    }

    public void setAndroid_down(String android_down) {
        Android_down = android_down;
    }

    public String getIOS_down() {
        return IOS_down;
    }

    public void setIOS_down(String IOS_down) {
        this.IOS_down = IOS_down;
    }

    public int getAndroid_setting() {
        return Android_setting;
    }

    public void setAndroid_setting(int android_setting) {
        Android_setting = android_setting;
    }

    public int getIOS_setting() {
        return IOS_setting;
    }

    public void setIOS_setting(int IOS_setting) {
        this.IOS_setting = IOS_setting;
    }

    public String getAndroid_version_snumber() {
        return Android_version_snumber;
    }
    /**
     * Parses the Android version number. For example, "105" gives 105. Null or text like "1.0.5"
     * makes parseInt throw; the exception is caught, its trace is printed, and the method returns
     * 0.
     */
    public int getVersionNumber(){
        int number=0;
        try {
            number=Integer.parseInt(Android_version_snumber);
        }catch (Exception e){
            e.printStackTrace();
        }
        return number;
    }
    public void setAndroid_version_snumber(String android_version_snumber) {
        Android_version_snumber = android_version_snumber;
    }

    public String getIOS_version_snumber() {
        return IOS_version_snumber;
    }

    public void setIOS_version_snumber(String IOS_version_snumber) {
        this.IOS_version_snumber = IOS_version_snumber;
    }
}
