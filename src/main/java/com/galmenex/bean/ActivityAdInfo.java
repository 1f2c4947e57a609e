/*
 * Holds one promotion record and handles taps on it. onClick logs the record, opens value in
 * WebActivity when type is "3", then asks the server to raise the click count for id. Any other
 * type code starts nothing but is still counted.
 */
package com.galmenex.bean;

import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.activity.WebActivity;
import com.galmenex.util.Util;

import java.io.Serializable;

public class ActivityAdInfo implements Serializable {

    private String id;
    private String name;
    private String pic_path;
    private String type;
    private String value;

    public String getId() {
        return id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void onClick() {  //点击活动后 显示活动内容
        Util.log("ad:" + this);
        // Both type and value must pass isValidString; otherwise the tap is only logged, with no
        // navigation and no count request.
        if (CNValidatorUtil.isValidString(type) && CNValidatorUtil.isValidString(value)) {
            switch (type) {
                case "3": //h5的活动页面
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, WebActivity.class);

                    break;
            }

            // Sent for every valid type, matched or not, with null for both trailing arguments, so
            // no result is handled here.
            CNRetrofitManager.getInstance().request(GalmeNexManager.getInstance().getCommonRequest().activitiesClickInc(this.id), null, null);      //该活动被点击，次数+1
        }
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pic_path='" + pic_path + '\'' +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
