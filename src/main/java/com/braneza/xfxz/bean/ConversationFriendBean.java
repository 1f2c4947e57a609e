/*
 * Holds a result string and a list of user entries, each with a user name, user id and head image.
 * Both levels are Serializable, so the whole object can go through Java serialization as long as
 * the list it holds is serializable too.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class ConversationFriendBean implements Serializable {
    private String result;
    private List<InfoBean> info;
    public String getResult() { return result; }
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean implements Serializable {
        private String user_name;
        private String user_id;
        private String headimg;
        public String getUser_name() { return user_name; }
        /**
         * Only the name and id have setters, so they can be changed after the object is filled;
         * the head image stays read-only.
         */
        public void setUser_name(String user_name) { this.user_name = user_name; }
        public String getUser_id() { return user_id; }
        public void setUser_id(String user_id) { this.user_id = user_id; }
        public String getHeadimg() { return headimg; }
    }
}
