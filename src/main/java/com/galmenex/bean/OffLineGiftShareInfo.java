/*
 * Carries an offline gift share's title, content, url and image as read-only strings.
 */
package com.galmenex.bean;

public class OffLineGiftShareInfo {
    private String title, content, url, image;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getImage() { return image; }
}
