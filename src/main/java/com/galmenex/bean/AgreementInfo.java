/*
 * Read-only holder for one agreement text: five string fields with getters only, so nothing in
 * this class ever assigns them.
 */
package com.galmenex.bean;

public class AgreementInfo {

    private String id;
    private String title;
    private String introduce;
    private String content;
    private String is_new;//是否最新版本

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getContent() {
        return content;
    }
}
