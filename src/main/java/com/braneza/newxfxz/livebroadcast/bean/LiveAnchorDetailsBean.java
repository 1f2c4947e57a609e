/*
 * Read-only holder for an anchor's details: follow, fan and praise counts as strings, an int
 * limit, the anchor's own room entry and a list of LiveRoomBean rooms. It has no setters or
 * constructor, so its private fields can only be filled by reflection or from inside the class.
 */
package com.braneza.newxfxz.livebroadcast.bean;

import java.util.List;

public class LiveAnchorDetailsBean {
    /**
     * These counts are strings, so any arithmetic on them needs parsing first.
     */
    private String follow_count, fans, get_praise;
    private int limit;
    private LiveRoomInfoBean live_room_info;
    private List<LiveRoomBean> live_room_all;
    public String getFollow_count() { return follow_count; }
    public String getFans() { return fans; }
    public String getGet_praise() { return get_praise; }
    public int getLimit() { return limit; }
    public LiveRoomInfoBean getLive_room_info() { return live_room_info; }
    public List<LiveRoomBean> getLive_room_all() { return live_room_all; }
    /** The anchor's own entry (its status and type are read as numbers, unlike the rooms' status). */
    public static class LiveRoomInfoBean {
        private String id, value, main_title;
        private int status, type;
        public String getId() { return id; }
        public String getValue() { return value; }
        public String getMain_title() { return main_title; }
        public int getStatus() { return status; }
        public int getType() { return type; }
    }
}
