/*
 * Read-only page of followed entries: an int count and a list of items, each with an id, type,
 * value and title as strings and an int status. This is the reverse of LiveRoomBean, whose status
 * is a string and type an int.
 */
package com.braneza.newxfxz.livebroadcast.bean;

import java.util.List;

public class LiveFollowsBean {
    private int count;
    private List<ListBean> list;
    public int getCount() { return count; }
    public List<ListBean> getList() { return list; }
    public static class ListBean {
        private String id, type, value, main_title;
        private int status;
        public String getId() { return id; }
        public int getStatus() { return status; }
        public String getType() { return type; }
        public String getValue() { return value; }
        public String getMain_title() { return main_title; }
    }
}
