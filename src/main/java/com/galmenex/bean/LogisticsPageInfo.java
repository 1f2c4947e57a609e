/*
 * Holds a shipment tracking result: a status, a message and a list of tracking entries. Each entry
 * has a time, a second time string, a text, an area code and name, and its own status. OrderInfo
 * embeds it through getLogistics.
 */
package com.galmenex.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsPageInfo implements Serializable {
    private String status,message;
    private List<LogisticsInfo> list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LogisticsInfo> getList() {
        return list;
    }

    /**
     * This is a non-static inner class, so constructing one with new requires an enclosing
     * LogisticsPageInfo. Serializing an entry also writes that outer object.
     */
    public class LogisticsInfo implements Serializable{
        /**
         * time and ftime are separate strings, and nothing here converts between them.
         */
        private String time, ftime, context, areaCode, areaName, status;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getStatus() {
            return status;
        }

        public String getFtime() {
            return ftime;
        }
    }


}
