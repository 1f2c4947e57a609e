/*
 * Plain data holder for a contents string plus a URL and image pair for a dash item and for a VIP
 * share item. Each field has a getter and setter, and the snake_case field names are the keys a
 * reflection-based JSON mapper binds to.
 */
package com.braneza.newxfxz.mine.bean;

public class MemberConfigBean {

    private String contents;

    /**
     * dash_url goes with dash_img, and vip_share_url goes with vip_share_img.
     */
    private String dash_url;
    private String dash_img;
    private String vip_share_img;
    private String vip_share_url;

    public String getDash_img() {
        return dash_img;
    }

    public void setDash_img(String dash_img) {
        this.dash_img = dash_img;
    }

    public String getDash_url() {
        return dash_url;
    }

    public void setDash_url(String dash_url) {
        this.dash_url = dash_url;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getVip_share_img() {
        return vip_share_img;
    }

    public void setVip_share_img(String vip_share_img) {
        this.vip_share_img = vip_share_img;
    }

    public String getVip_share_url() {
        return vip_share_url;
    }

    public void setVip_share_url(String vip_share_url) {
        this.vip_share_url = vip_share_url;
    }
}
