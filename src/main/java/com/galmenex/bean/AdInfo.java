/*
 * Holds one advertisement record and turns a tap on it into navigation. onClick reads the type
 * code to pick which activity the current top activity should start, and passes value or title as
 * its payload. It then reports the click through the shared common request, but only when the
 * record has an id. The launch always comes before the click report, and both are skipped when
 * type or value fails the validity check. Codes are compared as text, so "1" matches but " 1" or
 * "01" do not.
 */
package com.galmenex.bean;

import android.text.TextUtils;

import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.activity.EnjoyCeremonyActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.MyCouponActivity;
import com.galmenex.activity.MyMissionActivity;
import com.galmenex.activity.OffLineGiftActivity;
import com.galmenex.activity.SearchGoodsActivity;
import com.galmenex.activity.SecKillActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.TescoHomeActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.home.comprehensive.ComprehensiveHomeActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;

import java.io.Serializable;

/**
 * Implements Serializable, so the whole object with all six string fields can be serialized;
 * starttime is stored and exposed here but read by neither onClick nor toString.
 */
public class AdInfo implements Serializable {

    private String id;
    private String title;
    private String pic_path;
    private String type;
    private String value;
    private String starttime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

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
     * Routes on type with a string switch: each known code calls one startActivity variant on the
     * top activity, and any unknown code leaves the switch without navigating. Example: type "2",
     * value "57" starts ShopDetailActivity with "57" as payload, then, if id is non-empty, sends
     * advertisementClickInc(id).
     */
    public void onClick() {
        // Several codes never use value, yet value must still pass this check for their page to
        // open or the click to be reported.
        if (CNValidatorUtil.isValidString(type) && CNValidatorUtil.isValidString(value)) {
            switch (type) {
                // Codes without an instanceof check cast the top activity to CNBaseActivity, the
                // base of both BaseActivity types, so either may be on top.
                case "1":
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, GoodsDetailActivity.class);
                    break;
                case "2":
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(value, ShopDetailActivity.class);
                    break;
                case "3":
                    // Codes 3 and 11 build the same ClassificationInfo, with value as its id and
                    // title as its name, and open ClassificationActivity with it; they differ only
                    // in their code.
                    ClassificationInfo info = new ClassificationInfo();
                    info.setId(value);
                    info.setName(title);
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(info, ClassificationActivity.class);
                    break;
                case "4":
                    // Login-guarded codes (4 and 15 to 18) first find which of the two
                    // BaseActivity types is on top, because isLogin is reached through that type.
                    // When isLogin(true) returns false nothing starts. When the top activity is
                    // neither type the case does nothing, yet the click report below still goes
                    // out.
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

                case "5": //搜索商品
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(SearchGoodsActivity.class);
                    break;
                case "6": //综合电商
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(ComprehensiveHomeActivity.class);
                    break;
                case "7": //新浮享
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(NewMainActivity.class);
                    break;
                case "8": //浮享岛 进入首页
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(FarmHomeActivity.class);
                    break;
                // Passes the fixed string "1" as payload, not value, so value only has to be valid
                // to reach this case.
                case "9": //拼团接入
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity("1", SpellGroupNewActivity.class);
                    break;
                case "10": //进入秒杀页面
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(SecKillActivity.class);
                    break;
                case "11": //进入某一分类
                    // Same construction as code 3, so a change to one should be mirrored in the
                    // other.
                    ClassificationInfo categoryInfo = new ClassificationInfo();
                    categoryInfo.setId(value);
                    categoryInfo.setName(title);
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(categoryInfo, ClassificationActivity.class);
                    break;
                case "12": //切换到首页第二个标签
                    // The cast to MainActivity sits inside try, so when something else is on top
                    // the ClassCastException is caught and printed. No tab changes, and onClick
                    // still goes on to the click report.
                    try {
                        ((MainActivity) GalmeNexManager.getInstance().getTopActivity()).changeTabBar(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "13": //进入店铺列表
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(ShopListActivity.class);
                    break;
                // The payload comes from title; value is only checked by the guard and never
                // passed.
                case "14": //进入某一团购，传入title
                    ((CNBaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(title, TescoHomeActivity.class);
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
                // Code 18 exists only here; BannerInfo stops at 17, so the same code on a banner
                // navigates nowhere and only reports the click.
                case "18": //进入优惠券列表
                    if ((GalmeNexManager.getInstance().getTopActivity() instanceof BaseActivity)) {
                        if (((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(MyCouponActivity.class);
                        }
                    } else if ((GalmeNexManager.getInstance().getTopActivity() instanceof com.braneza.newxfxz.base.cn.BaseActivity)) {
                        if (((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)) {
                            ((com.braneza.newxfxz.base.cn.BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(MyCouponActivity.class);
                        }
                    }
                    break;
            }

            // TextUtils.isEmpty is true for null and for an empty string, so records without an id
            // still navigate but send no advertisementClickInc call. The request passes null for
            // both trailing arguments, so no result is handled here.
            if (!TextUtils.isEmpty(this.id)) {
                CNRetrofitManager.getInstance().request(GalmeNexManager.getInstance().getCommonRequest().advertisementClickInc(this.id), null, null);
            }
        }
    }

    @Override
    public String toString() {
        // Covers five of the six fields, leaving out starttime.
        return "AdInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic_path='" + pic_path + '\'' +
                ", type='" + type + '\'' +
                ", value='" + value + '\''
                + '}';
    }
}
