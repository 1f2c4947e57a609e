/*
 * Lets an activity supply the int value used for its left back image.
 */
package com.cn.draberex.activity;

public interface CNInterfaceActivity {

    /**
     * 返回箭头
     * @return
     */
    public int getBackImgLeft();

}
