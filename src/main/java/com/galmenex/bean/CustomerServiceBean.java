package com.galmenex.bean;

import java.util.List;

/**
 * Chat history. type 1 is the user's own message, 2 the service's; content_type "2" is an image.
 */
public class CustomerServiceBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id, content, content_type, service_pic, user_pic;
        private int type;

        public String getId() { return id; }
        public String getContent() { return content; }
        public String getContent_type() { return content_type; }
        public String getService_pic() { return service_pic; }
        public String getUser_pic() { return user_pic; }
        public int getType() { return type; }
    }
}
