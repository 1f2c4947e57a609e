/*
 * Holds two public static, non-final settings: a long id and a sign string.
 */
package com.braneza.newxfxz.livebroadcast;

public class LiveConfig {
    // 云通讯的两个参数，开通服务后直接填入
    public static long appID = 0L; // 赋值您自己的appID
    public static String appSign = "YOUR_APP_SIGN"; // 赋值您自己的appSign
}
