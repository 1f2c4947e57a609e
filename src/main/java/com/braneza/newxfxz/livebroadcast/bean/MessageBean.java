/*
 * Chat or control message in a live room. tag gives its kind, and text, sender nickname, sender id
 * and time are strings with setters, so a message can also be built locally. push_data is
 * read-only and carries a room id and three pull addresses, one each for RTMP, FLV and HLS.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class MessageBean {
    private int tag;
    private String message, nickname, tripartite_user_id, time;
    private PushDataBean push_data;
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getTripartite_user_id() { return tripartite_user_id; }
    public void setTripartite_user_id(String tripartite_user_id) { this.tripartite_user_id = tripartite_user_id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public PushDataBean getPush_data() { return push_data; }
    /**
     * Has no setters, so a locally built MessageBean has no push_data unless something writes the
     * field directly.
     */
    public static class PushDataBean {
        private String roomID, pull_url_rtmp, pull_url_flv, pull_url_hls;
        public String getRoomID() { return roomID; }
        public String getPull_url_rtmp() { return pull_url_rtmp; }
        public String getPull_url_flv() { return pull_url_flv; }
        public String getPull_url_hls() { return pull_url_hls; }
    }
}
