/*
 * Holds a typed title and image and, on click, picks which of four activities to start from its
 * int type.
 */
package com.braneza.newxfxz.home.bean;

import com.braneza.newxfxz.home.OrangeFarmSekillGoodActivity;
import com.braneza.newxfxz.home.OrangeSquareFarmActivity;
import com.braneza.newxfxz.home.OrangeSquareTakeoutActivity;
import com.braneza.newxfxz.home.OrangeTakeoutSekillGoodActivity;
import com.cn.draberex.CNBaseActivity;
import java.io.Serializable;

public class OrangeClassficationBean implements Serializable {
    private int type;
    private String title, img;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    /**
     * type 1 opens OrangeSquareTakeoutActivity and 4 opens OrangeSquareFarmActivity; any other
     * value below 4, such as 0, 2 or 3, opens OrangeTakeoutSekillGoodActivity, and 5 or more opens
     * OrangeFarmSekillGoodActivity.
     */
    public void onClick(CNBaseActivity activity) { activity.startActivity(this, type == 1 ? OrangeSquareTakeoutActivity.class : type == 4 ? OrangeSquareFarmActivity.class : type < 4 ? OrangeTakeoutSekillGoodActivity.class : OrangeFarmSekillGoodActivity.class); }
}
