/*
 * Holds a single int status, which reads 0 when never assigned.
 */
package com.braneza.xfxz.bean;

public class LoginError {
    private int status;
    public int getStatus() { return status; }
}
