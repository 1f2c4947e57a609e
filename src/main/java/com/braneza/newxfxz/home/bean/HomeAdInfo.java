/*
 * Holds one home-page advertising section with a title, background images, a show flag and a list
 * of AdInfo entries. getIs_show combines the flag with a check on the entry list, so a section
 * marked "1" whose list fails CNValidatorUtil.isValidList still reports false. Each AdInfo carries
 * the ids, url and category that its onClick needs. The caller passes its BaseActivity, the
 * entry's tag picks a target screen, and the matching field becomes the launch argument. Tag 17 is
 * the exception: it posts a sticky EventBus event instead of opening a screen.
 */
package com.braneza.newxfxz.home.bean;

import android.content.Intent;

import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.OrangeSquareActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.xfxz.activity.CommunityNextActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdInfo implements Serializable {
    private String id;
    private String title;
    private String bg_img;
    private String bg_img_head;
    private String is_show;
    private List<AdInfo> info;

    public String getBg_img_head() {
        return bg_img_head;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when is_show is exactly "1" and info passes CNValidatorUtil.isValidList. The
     * literal is on the left, so a null is_show gives false rather than throwing. Example: is_show
     * "0" gives false before info is checked, because && short-circuits.
     */
    public boolean getIs_show() {
        return "1".equals(is_show)&&CNValidatorUtil.isValidList(info);
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getId() {
        return id;
    }

    public List<AdInfo> getInfo() {
        return info;
    }

    /**
     * Non-static inner class, so each AdInfo keeps a hidden reference to its enclosing HomeAdInfo.
     * Creating one therefore needs an outer instance, and serializing one also writes out that
     * HomeAdInfo and its list.
     */
    public class AdInfo implements Serializable {

        private String id;
        private String title;
        private String subtitle;
        private String money;
        /**
         * Action code read by onClick. It is matched as an exact string, so values such as "03" or
         * " 3" fall through every case and do nothing.
         */
        private String tag;
        private String img;
        private String goods_id;
        private String url;
        private String supplier_id;
        private String shop_type;
        private String cid;
        private String sort_order;
        private String supplier_logo;
        private String market_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getShop_price() {
            return shop_price;
        }

        private String shop_price;

        public String getMarket_price() {
            return market_price;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getMoney() {
            return money;
        }

        public String getTag() {
            return tag;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getCid() {
            return cid;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getSupplier_logo() {
            return supplier_logo;
        }

        /**
         * Debug text covering the fields from id to supplier_logo; market_price and shop_price do
         * not appear in it.
         */
        @Override
        public String toString() {
            return "AdInfo{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", money='" + money + '\'' +
                    ", tag='" + tag + '\'' +
                    ", img='" + img + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", url='" + url + '\'' +
                    ", supplier_id='" + supplier_id + '\'' +
                    ", shop_type='" + shop_type + '\'' +
                    ", cid='" + cid + '\'' +
                    ", sort_order='" + sort_order + '\'' +
                    ", supplier_logo='" + supplier_logo + '\'' +
                    '}';
        }

        /**
         * A null tag is skipped before the switch, since switching on a null String throws. Tags
         * that match no case leave the screen unchanged. Tag 17 does not use the activity at all.
         */
        public void onClick(BaseActivity activity) {
            if (tag != null) {
                switch (tag) {
                    case "3":
                        // The receiving screen must read the shop id under the exact key
                        // "mShopId"; HomeListDataInfo and FoodShop.onClick use the same key.
                        Intent intent2 = new Intent(activity, ShopDetailActivity.class);
                        intent2.putExtra("mShopId", supplier_id);
                        activity.startActivity(intent2);
                        break;
                    case "4":
                        Intent intent3 = new Intent(activity, CommunityNextActivity.class);
                        intent3.putExtra("cid", cid);
                        intent3.putExtra("title", title);
                        activity.startActivity(intent3);
                        break;
                    case "5":
                        // Tags 5, 11, 12 and 15 hand a single string (url, supplier_id, goods_id
                        // or cid) to BaseActivity's two-argument startActivity, which decides how
                        // the value reaches the target.
                        activity.startActivity(url, WebActivity.class);
                        break;
                    case "16":
                        activity.startActivity(MainActivity.class);
                        break;
                    case "11":
                        activity.startActivity(supplier_id, FarmShopDetailNewActivity.class);
                        break;
                    case "12":
                        activity.startActivity(goods_id, FarmGoodsDetailNewActivity.class);
                        break;
                    case "13":
                        activity.startActivity(FarmHomeActivity.class);
                        break;
                    case "14":
                        activity.startActivity(NewMainActivity.class);
                        break;
                    case "15":
                        activity.startActivity(cid, FarmGoodsByClassificationActivity.class);
                        break;
                    case "17":
                        // No screen opens here. A sticky post keeps the CHANGE_ITEM_TO_LIVE event
                        // in EventBus, so a subscriber that registers later still receives it. The
                        // payload is null, so subscribers get no data from it.
                        EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE,null));
                        break;
                    case "18":
                        // 跳转到拼团界面
                        Intent intent18 = new Intent(activity, SpellGroupNewActivity.class);
                        // The target receives the string "0" under the key
                        // "SpellGroupNewActivity".
                        intent18.putExtra("SpellGroupNewActivity","0");
                        activity.startActivity(intent18);
                        break;
                    case "19":
                        // 跳转到橙方广场
                        Intent intent19 = new Intent(activity, OrangeSquareActivity.class);
                        intent19.putExtra("title",title);
                        activity.startActivity(intent19);
                        break;
                    case "20":
                        // 橙代超级会员
                        Intent isMemberIntent = new Intent(activity, MemberActivity.class);
                        // Opened without extras, so no field of this entry reaches MemberActivity.
                        activity.startActivity(isMemberIntent);
                        break;
                }
            }
        }
    }
}
