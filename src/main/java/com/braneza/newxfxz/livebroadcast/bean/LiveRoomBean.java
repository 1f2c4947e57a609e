/*
 * One live room as passed between screens. It is Serializable so it can travel in an Intent extra.
 * setId is its only setter, so a caller can change which room id it holds while every other field
 * stays read-only.
 */
package com.braneza.newxfxz.livebroadcast.bean;

import java.io.Serializable;

public class LiveRoomBean implements Serializable {
    private String id, value, cover, main_title, second_title, audience_count, status;
    private int type;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStatus() { return status; }
    public int getType() { return type; }
    public String getValue() { return value; }
    public String getCover() { return cover; }
    public String getMain_title() { return main_title; }
    public String getSecond_title() { return second_title; }
    public String getAudience_count() { return audience_count; }
}
