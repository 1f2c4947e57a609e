/*
 * Holds one classification entry's image and title, readable only through getters.
 */
package com.braneza.newxfxz.home;

public class FarmHomeInfo {
    public static class ClassificationInfo {
        private String img, title;
        public String getImg() { return img; }
        public String getTitle() { return title; }
    }
}
