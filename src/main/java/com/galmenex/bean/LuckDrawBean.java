/*
 * Holds the card draw state: the remaining draw count, two title texts, the positive and
 * reverse_side strings, and the list of gifts.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The card draw: frequency is the number of draws left and goes down on each draw.
 */
public class LuckDrawBean {
    private int frequency;
    private String main_title, vice_title, positive, reverse_side;
    private List<ListBean> list;

    public int getFrequency() { return frequency; }
    /**
     * The only setter in the class, so the count can be changed locally.
     */
    public void setFrequency(int frequency) { this.frequency = frequency; }
    public String getMain_title() { return main_title; }
    public String getVice_title() { return vice_title; }
    public String getPositive() { return positive; }
    public String getReverse_side() { return reverse_side; }
    public List<ListBean> getList() { return list; }

    /**
     * One gift row: image, name and number as strings.
     */
    public static class ListBean {
        private String image, gift_name, number;

        public String getImage() { return image; }
        public String getGift_name() { return gift_name; }
        public String getNumber() { return number; }
    }
}
