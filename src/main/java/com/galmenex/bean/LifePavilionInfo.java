/*
 * Read-only record with an id, a name, an image, a status, a sort key, a delete flag, and create
 * and modify audit data (time, user id, user name). Every field is a string with a getter and no
 * setter, so nothing in this class writes them. It is Serializable, so it can be passed as a whole
 * object.
 */
package com.galmenex.bean;

import java.io.Serializable;

public class LifePavilionInfo  implements Serializable{
    private String id,name,image,status,create_time,create_user_id,create_user_name;
    /**
     * sort is a string, so comparing it as text puts "10" before "9" unless it is parsed first.
     */
    private String modify_time,modify_user_id,modify_user_name,is_delete,sort;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public String getModify_user_name() {
        return modify_user_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getSort() {
        return sort;
    }
}
