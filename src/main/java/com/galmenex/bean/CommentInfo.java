/*
 * Read-only holder for one comment record: eight fields exposed only through getters, so nothing
 * in this class assigns them.
 */
package com.galmenex.bean;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {

    private String headerimg;
    private String content;
    /**
     * fraction is a float, so a fractional value such as 4.5 is kept as is.
     */
    private float fraction;
    private List<String> image_list;
    private String reply_content;
    private String create_user_name;
    /**
     * image_num is stored apart from image_list, and nothing here ties it to the list's size, so
     * the two can differ.
     */
    private int image_num;
    private String create_time;


    public String getHeaderimg() {
        return headerimg;
    }

    public String getContent() {
        return content;
    }

    public float getFraction() {
        return fraction;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getImage_num() {
        return image_num;
    }

    @Override
    public String toString() {
        // Leaves out headerimg, and prints image_list through the list's own toString, or "null"
        // when the list is null.
        return "CommentInfo{" +
                "content='" + content + '\'' +
                ", fraction=" + fraction +
                ", image_list=" + image_list +
                ", reply_content='" + reply_content + '\'' +
                ", create_user_name='" + create_user_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", image_num=" + image_num +
                '}';
    }
}
