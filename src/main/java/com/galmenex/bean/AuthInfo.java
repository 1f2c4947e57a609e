/*
 * Wraps the exchange answer in an info object that carries a message and the new_user field, both
 * strings.
 */
package com.galmenex.bean;

/**
 * Answer to the UnionPay authcode exchange.
 */
public class AuthInfo {
    private InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String message, new_user;

        public String getMessage() { return message; }
        public String getNew_user() { return new_user; }
    }
}
