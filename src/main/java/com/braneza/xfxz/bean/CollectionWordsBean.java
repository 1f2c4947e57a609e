/*
 * Holds a list of entries, each with user_name, addtime, zi_photo, id, name and app_bg strings and
 * an int jizi_count. Only getters exist, so jizi_count reads 0 and the strings read null unless
 * set from outside.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CollectionWordsBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String user_name;
        private String addtime;
        private String zi_photo;
        private String id;
        private String name;
        private int jizi_count;
        private String app_bg;
        public String getUser_name() { return user_name; }
        public String getAddtime() { return addtime; }
        public String getZi_photo() { return zi_photo; }
        public String getId() { return id; }
        public String getName() { return name; }
        public int getJizi_count() { return jizi_count; }
        public String getApp_bg() { return app_bg; }
    }
}
