/*
 * Holds the user record from a login reply. Both login screens build it with Gson straight from
 * the response data, and Gson by default matches JSON keys to these field names, so renaming a
 * field changes which key fills it. Every value is kept as a string. A few getters turn the "1"
 * flags into booleans, and a few others return the same fields under second names.
 */
package com.braneza.newxfxz.login.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written into a Bundle or an Intent extra.
 */
public class UserInfo implements Serializable {
    private String user_id;
    private String user_name;
    private String mobile_phone;
    private String email;
    private String is_promotor;
    private String headimg;
    private String headimg_new;
    private String user_online_token;
    private String is_password;
    private String is_vip;
    private String sex;
    private String is_wechat_user;
    private String is_mobile_user;
    private String is_show_promo;
    private String unionid;
    private String openid;
    private String promo_code;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_promotor(String is_promotor) {
        this.is_promotor = is_promotor;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHeadimg_new(String headimg_new) {
        this.headimg_new = headimg_new;
    }

    public void setUser_online_token(String user_online_token) {
        this.user_online_token = user_online_token;
    }

    public void setIs_password(String is_password) {
        this.is_password = is_password;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIs_wechat_user(String is_wechat_user) {
        this.is_wechat_user = is_wechat_user;
    }

    public void setIs_mobile_user(String is_mobile_user) {
        this.is_mobile_user = is_mobile_user;
    }

    public void setIs_show_promo(String is_show_promo) {
        this.is_show_promo = is_show_promo;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * True only when the stored text is exactly "1"; null, "0", "true" or any other value gives
     * false. getIs_mobile_user and getIs_wechat_user follow the same rule.
     */
    public boolean getIs_show_promo() {
        return "1".equals(is_show_promo);
    }

    public boolean getIs_mobile_user() {
        return "1".equals(is_mobile_user);
    }

    public String getSex() {
        return sex;
    }

    /**
     * Unlike the three boolean flags, is_vip, is_password and is_promotor are returned as raw
     * strings.
     */
    public String getIs_vip() {
        return is_vip;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_promotor() {
        return is_promotor;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHeadimg_new() {
        return headimg_new;
    }

    public boolean getIs_wechat_user() {
        return "1".equals(is_wechat_user);
    }

    public String getUser_online_token() {
        return user_online_token;
    }

    public String getIs_password() {
        return this.is_password;
    }

    /**
     * getId, getToken, getNickname and getPic_path return user_id, user_online_token, user_name
     * and headimg, the same values as their own getters. getPic_path reads headimg, not
     * headimg_new.
     */
    public String getId() {
        return this.user_id;
    }

    public String getToken() {
        return user_online_token;
    }

    public String getNickname() {
        return this.user_name;
    }

    public String getPic_path() {
        return this.headimg;
    }
}
