/*
 * Wraps the result in an info object with the gift's image, name and number, all strings, the same
 * fields as a LuckDrawBean list row.
 */
package com.galmenex.bean;

/**
 * The gift one draw has won.
 */
public class GetLuckDrawDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String image, gift_name, number;

        public String getImage() { return image; }
        public String getGift_name() { return gift_name; }
        public String getNumber() { return number; }
    }
}
