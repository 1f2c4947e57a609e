package com.galmenex.bean;

import java.io.Serializable;

/**
 * A message channel. selected 2 shows the unread dot; type_id 5 is customer service.
 */
public class NoticeMessageInfo implements Serializable {
    private String id, name, date, image, message;
    private int selected, type_id;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDate() { return date; }
    public String getImage() { return image; }
    public String getMessage() { return message; }
    public int getSelected() { return selected; }
    public int getType_id() { return type_id; }
}
