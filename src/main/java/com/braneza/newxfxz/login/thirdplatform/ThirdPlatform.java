/*
 * Static holder for the WeChat app id; null until init() sets it.
 */
package com.braneza.newxfxz.login.thirdplatform;

public class ThirdPlatform {
    public static String WE_CHAT_APPID;
    public static void init(String WE_CHAT){
        WE_CHAT_APPID =WE_CHAT;
    }
}
