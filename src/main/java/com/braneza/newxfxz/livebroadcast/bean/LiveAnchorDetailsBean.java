package com.braneza.newxfxz.livebroadcast.bean;

import java.util.List;

public class LiveAnchorDetailsBean {
    private String follow_count, fans, get_praise;
    private int limit;
    private LiveRoomBean live_room_info;
    private List<LiveRoomBean> live_room_all;
    public String getFollow_count() { return follow_count; }
    public String getFans() { return fans; }
    public String getGet_praise() { return get_praise; }
    public int getLimit() { return limit; }
    public LiveRoomBean getLive_room_info() { return live_room_info; }
    public List<LiveRoomBean> getLive_room_all() { return live_room_all; }
}
