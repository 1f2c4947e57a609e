/*
 * Drives the address list and the add/edit form of the newer mall against the server: each test
 * logs in a new phone number, acts on AddressActivity and AddAddressActivity, and checks both the
 * screen and the server's /User/addressList. list() asks the server anew on each call, so every
 * assert sees the state after the step before it. Addresses made straight on the server use
 * isDefault "2", and the default one reads 1.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.braneza.testutil.MallSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.R;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An address added on the form shows in the list as the default; another one is made default, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MallBuySupport {

    /**
     * Each form row is a layout holding a TextView with the id edit; the text goes into that view.
     */
    private static void fill(AddAddressActivity f, int layout, String text) {
        ((android.widget.TextView) f.findViewById(layout).findViewById(R.id.edit)).setText(text);
    }

    /**
     * Reads "list" from a fresh /User/addressList answer for this user.
     */
    private static JsonArray list(UserInfo u) throws Exception { return mall(u, "/User/addressList").getAsJsonObject().getAsJsonArray("list"); }

    @Test
    public void addedAddressShowsAsDefault() throws Exception {
        UserInfo u = loginAs(newPhone());
        ActivityController<AddressActivity> c = open(AddressActivity.class, null);
        // The right title button opens the empty add form.
        c.get().onTextRightPressed();
        AddAddressActivity f = open(AddAddressActivity.class, started(c.get(), AddAddressActivity.class)).get();
        fill(f, R.id.name_layout, "孙七");
        fill(f, R.id.phone_layout, "13933334444");
        f.findViewById(R.id.area_layout).performClick();
        // The area picker is reached through a private field of the form.
        Object pop = field(f, "mAddAddressAreaPop");
        // The picker goes province, city, district, street; each level must load before its entry
        // can be tapped.
        for (String place : new String[]{"辽宁省", "盘锦市", "兴隆台区", "振兴街道"}) {
            // The adapter data is turned into JSON only to search it for the place name whatever
            // its item type; a read that fails before the picker has data counts as not yet.
            assertTrue(place, await(() -> { try { return new com.google.gson.Gson().toJson(((BaseQuickAdapter<?, ?>) field(pop, "mAddAddressAreaPopAdp")).getData()).contains(place); } catch (Exception e) { return false; } }));
            tapItem((BaseQuickAdapter<?, ?>) field(pop, "mAddAddressAreaPopAdp"), place);
        }
        // The area field joins the four chosen levels in order.
        assertEquals("辽宁省盘锦市兴隆台区振兴街道", ((android.widget.TextView) f.findViewById(R.id.area_layout).findViewById(R.id.edit)).getText().toString());
        fill(f, R.id.area_detail_layout, "振兴路18号");
        click(f, R.id.btnSubmit);
        // Submitting closes the form once the server accepts it.
        awaitFinish(f);
        // The new address is the first in the server's list.
        assertEquals("振兴路18号", list(u).get(0).getAsJsonObject().get("addr").getAsString());

        // Pausing and resuming the list makes it show the new address with its full area and
        // street.
        c.pause().resume();
        assertTrue(await(() -> shows(c.get(), "孙七") && shows(c.get(), "辽宁省盘锦市兴隆台区振兴街道振兴路18号")));
        // The only address shows as the default.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.imgDefault).getVisibility());
    }

    @Test
    public void anotherAddressIsMadeDefaultThenDeleted() throws Exception {
        UserInfo u = loginAs(newPhone());
        // Two addresses, neither default, are made straight on the server.
        for (String name : new String[]{"周一", "吴二"})
            mall(u, "/User/addAddress", "name", name, "mobile", "13944445555", "province", "辽宁省", "province_id", "21", "city", "沈阳市", "city_id", "2101",
                    "area", "和平区", "area_id", "210102", "county", "太原街街道", "county_id", "21010201", "addr", name + "家", "isDefault", "2");
        AddressActivity a = open(AddressActivity.class, null).get();
        assertTrue(await(() -> shows(a, "吴二")));
        // Opens the edit form from the second row's edit icon.
        views(a.getWindow().getDecorView(), R.id.imgEdit).get(1).performClick();
        AddAddressActivity f = open(AddAddressActivity.class, started(a, AddAddressActivity.class)).get();
        // Ticking default on the edited address moves the default: entry 1 becomes 1 and entry 0
        // stays 2.
        click(f, R.id.default_address);
        click(f, R.id.btnSubmit);
        awaitFinish(f);
        assertEquals(1, list(u).get(1).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(2, list(u).get(0).getAsJsonObject().get("isDefault").getAsInt());

        // The edit form is opened again with server entry 1 as its extra, the same address just
        // made default.
        AddAddressActivity e = open(AddAddressActivity.class, extra(AddAddressActivity.class, (java.io.Serializable) new com.google.gson.Gson()
                .fromJson(list(u).get(1), com.galmenex.bean.AddressInfo.class))).get();
        // The right button on an existing address deletes it after the alert is confirmed.
        e.onTextRightPressed();
        confirmAlert();
        awaitFinish(e);
        // One address is left, and 吴二 is no longer in it.
        assertEquals(1, list(u).size());
        assertFalse(list(u).toString().contains("吴二"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        loginAs(newPhone());
        AddAddressActivity f = open(AddAddressActivity.class, null).get();
        // Submitting an empty form is refused with a toast before any request.
        click(f, R.id.btnSubmit);
        awaitToast("请输入收货人！");
    }

    @Test
    public void loadingMoreAddsTheNextPageNotTheFirstAgain() throws Exception {
        UserInfo u = loginAs(newPhone());
        // eleven addresses: more than the ten rows the list reckons a page, so it loads more
        for (int i = 0; i < 11; i++)
            mall(u, "/User/addAddress", "name", "郑" + i, "mobile", "13944445555", "province", "辽宁省", "province_id", "21", "city", "沈阳市", "city_id", "2101",
                    "area", "和平区", "area_id", "210102", "county", "太原街街道", "county_id", "21010201", "addr", i + "号", "isDefault", "2");
        // 11 rows after one load-more means the first page of 10 plus the one remaining; a repeat
        // of the first page would give 20.
        assertEquals(11, MallSupport.rowsAfterOneLoadMore(open(AddressActivity.class, null).get(), "addressInfoList"));
    }
}
