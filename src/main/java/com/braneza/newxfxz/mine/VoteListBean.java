/*
 * Read-only list of vote entries, each an id, an images string and an int status.
 */
package com.braneza.newxfxz.mine;

import java.util.List;

public class VoteListBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String id, images;
        private int status;
        public String getId() { return id; }
        public String getImages() { return images; }
        public int getStatus() { return status; }
    }
}
