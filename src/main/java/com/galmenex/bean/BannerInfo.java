/*
 * Holds one banner record and, like AdInfo, turns a tap into navigation. onClick logs the record,
 * switches on the type string to start an activity from the top activity, then sends
 * advertisementClickInc with the id. It accepts codes 1 to 17, and code 14 starts its page with no
 * payload. The click report is sent even when id is null or empty, since nothing checks it. Both
 * navigation and the report depend on type and value passing the validity check.
 */
package com.galmenex.bean;

import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.activity.EnjoyCeremonyActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.MyMissionActivity;
import com.galmenex.activity.OffLineGiftActivity;
import com.galmenex.activity.SearchGoodsActivity;
import com.galmenex.activity.SecKillActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.TescoHomeActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.util.Util;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.home.comprehensive.ComprehensiveHomeActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    private String id;
    private String title;
    private String pic_path;
    private String type;
    private String value;
    /**
     * starttime has a getter and a setter but is used by neither onClick nor toString.
     */
    private String starttime;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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


    /**
     * Runs in a fixed order: log, validity check, switch on type, click report. Example: type "3",
     * value "12", title "Tea" builds a ClassificationInfo with id "12" and name "Tea", opens
     * ClassificationActivity, then reports id. An unknown code such as "18" skips the switch body
     * entirely and only reports.
     */
    public void onClick() {
        // Logs before any check, so every tap is logged, including records that are then ignored
        // for an invalid type or value.
        Util.log("banner" + this);
        // Both strings must pass isValidString even for codes whose page takes no payload, such as
        // 5 or 10.
        if (CNValidatorUtil.isValidString(type) && CNValidatorUtil.isValidString(value)) {
            switch (type) {
                // Codes without an instanceof check cast the top activity straight to the
                // galmenex BaseActivity, so the top activity must be one.
                case "1":
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, GoodsDetailActivity.class);
                    break;
                case "2":
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, ShopDetailActivity.class);
                    break;
                case "3":
                    ClassificationInfo info = new ClassificationInfo();
                    info.setId(value);
                    info.setName(title);
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(info, ClassificationActivity.class);
                    break;
                // Codes 4 and 15 to 17 are the only ones that accept either BaseActivity type on
                // top. Each asks isLogin(true) and starts its page only when that returns true;
                // with neither type on top nothing starts.
                case "4":
                    if ((GalmeNexManager.getInstance().getTopActivity() instanceof BaseActivity)) {
                        if (((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, WebActivity.class);
                        }
                    } else if ((GalmeNexManager.getInstance().getTopActivity() instanceof com.braneza.newxfxz.base.cn.BaseActivity)) {
                        if (((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, WebActivity.class);
                        }
                    }
                    break;
                // Codes 5 to 8, 10 and 13 start their page with no payload, so for them value only
                // matters for passing the check.
                case "5": //搜索商品
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(SearchGoodsActivity.class);
                    break;
                case "6": //综合电商
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(ComprehensiveHomeActivity.class);
                    break;
                case "7": //新浮享
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(NewMainActivity.class);
                    break;
                case "8": //浮享岛 进入首页
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(FarmHomeActivity.class);
                    break;
                // The payload is the literal "1", the same as in AdInfo, not this record's value.
                case "9": //拼团接入
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity("1", SpellGroupNewActivity.class);
                    break;
                case "10": //进入秒杀页面
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(SecKillActivity.class);
                    break;
                // Builds the same ClassificationInfo as code 3 from value and title.
                case "11": //进入某一分类
                    ClassificationInfo categoryInfo = new ClassificationInfo();
                    categoryInfo.setId(value);
                    categoryInfo.setName(title);
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(categoryInfo, ClassificationActivity.class);
                    break;
                case "12": //切换到首页第二个标签
                    // Wrapped in try, so a top activity that is not MainActivity only prints the
                    // ClassCastException. The switch then ends and the click report still runs.
                    try {
                        ((MainActivity) GalmeNexManager.getInstance().getTopActivity()).changeTabBar(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "13": //进入店铺列表
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(ShopListActivity.class);
                    break;
                // Unlike AdInfo, which passes title, this starts TescoHomeActivity with no
                // payload.
                case "14": //进入团购
                    ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(TescoHomeActivity.class);
                    break;
                case "15": //进入祝寿
                    if ((GalmeNexManager.getInstance().getTopActivity() instanceof BaseActivity)) {
                        if (((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(EnjoyCeremonyActivity.class);
                        }
                    } else if ((GalmeNexManager.getInstance().getTopActivity() instanceof com.braneza.newxfxz.base.cn.BaseActivity)) {
                        if (((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(EnjoyCeremonyActivity.class);
                        }
                    }
                    break;
                case "16": //进入任务页
                    if ((GalmeNexManager.getInstance().getTopActivity() instanceof BaseActivity)) {
                        if (((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(MyMissionActivity.class);
                        }
                    } else if ((GalmeNexManager.getInstance().getTopActivity() instanceof com.braneza.newxfxz.base.cn.BaseActivity)) {
                        if (((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(MyMissionActivity.class);
                        }
                    }
                    break;
                case "17": //进入领奖记录页面
                    if ((GalmeNexManager.getInstance().getTopActivity() instanceof BaseActivity)) {
                        if (((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(OffLineGiftActivity.class);
                        }
                    } else if ((GalmeNexManager.getInstance().getTopActivity() instanceof com.braneza.newxfxz.base.cn.BaseActivity)) {
                        if (((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(OffLineGiftActivity.class);
                        }
                    }
                    break;

            }

            // Sends advertisementClickInc with the id as it stands, without AdInfo's empty-id
            // check, and null for both other arguments. It runs whether or not the switch matched
            // a code.
            CNRetrofitManager.getInstance().request(GalmeNexManager.getInstance().getCommonRequest().advertisementClickInc(this.id), null, null);
        }
    }

    @Override
    public String toString() {
        // Prints five fields and leaves out starttime; this string is what the log call at the
        // start of onClick records.
        return "BannerInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic_path='" + pic_path + '\'' +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
