package com.galmenex.common.social;

/**
 * 登录类型
 */
public enum LoginType {
    WECHAT,  //微信
    QQ,   //QQ
    WEIBO  //微博
}
