/*
 * Holds a login reply's status as a nested object with one public int, succeed.
 */
package com.braneza.xfxz.model;

public class LoginModel {
    public final Status responseStatus = new Status();

    public static class Status {
        public int succeed;
    }
}
