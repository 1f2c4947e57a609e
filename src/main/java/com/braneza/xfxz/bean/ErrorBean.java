/*
 * Holds an info object whose message is a list of strings; getInfo returns null if info was never
 * set, so check it before reading messages.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ErrorBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<String> message;
        public List<String> getMessage() { return message; }
    }
}
