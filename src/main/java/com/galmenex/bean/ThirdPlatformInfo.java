/*
 * Holds third-party login data: a QQ pair and a WeChat pair, each an openid and access token set
 * through setters, plus a top-level openid and access_token read through the WeChat-named getters,
 * and a string field. The class and both nested pairs are Serializable, and the nested pairs are
 * static, so they can be created and serialized on their own.
 */
package com.galmenex.bean;

import java.io.Serializable;

public class ThirdPlatformInfo implements Serializable {
    /*QQ*/
    private QQLoginInfo qqLoginInfo;
    /*微信*/
    private WeChatLoginInfo weChatLoginInfo;
    /**
     * Can be read through getString but has no setter in this class.
     */
    private String string;
    /*微信*/
    private String openid;
    /*微信*/
    private String access_token;

    /**
     * Reads the top-level openid, not the one inside weChatLoginInfo. The two are stored
     * separately and can hold different values.
     */
    public String getWeChatOpenid() {return openid;}

    public String getWeChatAccessToken() {return access_token;}

    public QQLoginInfo getQqLoginInfo() {
        return qqLoginInfo;
    }

    public void setQqLoginInfo(QQLoginInfo qqLoginInfo) {
        this.qqLoginInfo = qqLoginInfo;
    }

    public WeChatLoginInfo getWeChatLoginInfo() {
        return weChatLoginInfo;
    }

    public void setWeChatLoginInfo(WeChatLoginInfo weChatLoginInfo) {
        this.weChatLoginInfo = weChatLoginInfo;
    }

    public String getString() {return string;}

    /**
     * A static nested class, so it can be built without an enclosing instance. The constructor
     * takes openid first and the token second.
     */
    public static class QQLoginInfo implements Serializable{
        private String openid;
        private String access_token;

        public QQLoginInfo(String openid, String access_token) {
            this.access_token = access_token;
            this.openid = openid;
        }

        public String getAccess_token() {
            return access_token;
        }


        public String getOpenid() {
            return openid;
        }

    }

    /**
     * Laid out the same way as QQLoginInfo: static, Serializable, with openid first and then the
     * token in the constructor.
     */
    public static class WeChatLoginInfo implements Serializable{
        private String openid;
        private String access_token;

        public WeChatLoginInfo(String openid, String access_token) {
            this.access_token = access_token;
            this.openid = openid;
        }

        public String getAccess_token() {
            return access_token;
        }
        public String getOpenid() {
            return openid;
        }
    }
}
