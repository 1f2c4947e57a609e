/*
 * Carries one gift event for the banner views. group and sortNum, together with the sender name,
 * decide in GiftItemLayout.isSameGift whether a gift joins a running combo. giftImage and
 * userAvatar are image resource ids that are passed straight to setImageResource.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class GiftBean {
    private int group, sortNum, giftImage, userAvatar;
    private String giftName, userName;
    public int getGroup() { return group; }
    public void setGroup(int group) { this.group = group; }
    public int getSortNum() { return sortNum; }
    public void setSortNum(int sortNum) { this.sortNum = sortNum; }
    public int getGiftImage() { return giftImage; }
    public void setGiftImage(int giftImage) { this.giftImage = giftImage; }
    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getUserAvatar() { return userAvatar; }
    public void setUserAvatar(int userAvatar) { this.userAvatar = userAvatar; }
}
