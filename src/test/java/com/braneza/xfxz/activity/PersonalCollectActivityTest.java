// A goods and a shop collected from their pages show in the favourites.
package com.braneza.xfxz.activity;

import android.content.Intent;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.bean.GoodsListBean;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalCollectActivityTest extends LegacyMallSupport {

    @Test
    public void aCollectedGoodsAndShopShowInTheFavourites() throws Exception {
        String uid = newUserSignedIn();
        // The goods list of category 3 is fetched over HTTP and parsed into the app's own bean, so
        // the first goods can be passed as the "data" extra.
        GoodsListBean list = new Gson().fromJson(get("http://203.0.113.1/api.php?act=AppOther&type=GoodsList&Page=1&Size=10&Cid=3"), GoodsListBean.class);
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("data", list.getInfo().getGoodslist().get(0))).get();
        // Waits until the collect label has loaded before clicking it.
        awaitText(goods, "收藏");
        click(goods, R.id.tv_goods_detail_collect);
        // Collecting the goods asks for confirmation, then answers with a toast.
        clickDialog("确定");
        awaitToast("收藏成功");
        ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("id", "101")).get();
        // Shop 101 must load before its collect button is clicked.
        awaitText(shop, "兴隆台鲜果铺");
        click(shop, R.id.tv_head_lv_shop_collect);
        // The shop collect gives nothing to wait for on screen, so the test polls the server until
        // the user's collect row reads kind "shop"; a throw while the row is missing counts as not
        // yet.
        RunApp.idleUntil(() -> { try { return "shop".equals(row("legacy_collects", "user_id", uid).get("kind")); } catch (Exception e) { return false; } }, 10000);

        PersonalCollectActivity fav = open(PersonalCollectActivity.class, null).get();
        awaitRows(fav, R.id.lv_personal_collect_goods, 1);
        // Each favourites list holds one row: the goods and the shop.
        awaitRows(fav, R.id.lv_personal_collect_shop, 1);
    }
}
