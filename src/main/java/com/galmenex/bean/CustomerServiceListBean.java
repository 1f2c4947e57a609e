/*
 * Holds the list of the user's service conversations. Each row carries its id, title, picture,
 * last content and time, and an isset flag.
 */
package com.galmenex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's service conversations. isset 2 means the greeting is still to be sent.
 */
public class CustomerServiceListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * Rows are Serializable, so one can be put into an Intent or a Bundle, and their setters let a
     * row be filled or changed locally.
     */
    public static class ListBean implements Serializable {
        private String id, title, pic, content, create_time;
        private int isset;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getContent() { return content; }
        public String getCreate_time() { return create_time; }
        public int getIsset() { return isset; }
        /**
         * Setting isset changes only this local copy of the row.
         */
        public void setIsset(int isset) { this.isset = isset; }
    }
}
