/*
 * Mutable holder for a token, an app id, an address and three port numbers. It only stores and
 * returns what it is given.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class LiveTokenBean {

    private String token;
    private String appid;
    /**
     * Ports are ints and read 0 until set, so a caller cannot tell an unset port from port 0.
     */
    private int port;
    private int im_port;
    private int mrtc_port;
    private String address;

    /**
     * token, appid and address are null until their setters run.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getIm_port() {
        return im_port;
    }

    public void setIm_port(int im_port) {
        this.im_port = im_port;
    }

    public int getMrtc_port() {
        return mrtc_port;
    }

    public void setMrtc_port(int mrtc_port) {
        this.mrtc_port = mrtc_port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
