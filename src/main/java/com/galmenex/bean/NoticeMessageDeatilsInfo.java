/*
 * Holds one notice message's time and text, readable through getters only.
 */
package com.galmenex.bean;

public class NoticeMessageDeatilsInfo {
    private String time, message;

    public String getTime() { return time; }
    public String getMessage() { return message; }
}
