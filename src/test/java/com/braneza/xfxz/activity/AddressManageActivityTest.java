// An address added with a province, city and county chosen from the store shows in the list.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.bean.AddressManage;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest extends LegacyMallSupport {

    @Test
    public void anAddressAddedWithAStoreRegionShowsInTheList() throws Exception {
        // uid is the new signed-in user, whose address row is read back from the store below.
        String uid = newUserSignedIn();
        AddressManageActivity list = open(AddressManageActivity.class, null).get();
        // A new user has no addresses, so the list is expected to load empty.
        awaitRows(list, R.id.address_manage_listview, 0);
        click(list, R.id.btn_address_add);
        AddNewAddressActivity add = open(AddNewAddressActivity.class, started(list, AddNewAddressActivity.class)).get();
        click(add, R.id.tv_new_selectaddress);
        // The picker intent is kept so its result can later be delivered against the same request.
        Intent pick = started(add, CitySelectActivity.class);
        CitySelectActivity city = open(CitySelectActivity.class, pick).get();
        // Province, city and county are chosen in that order; each choice reloads the list, which
        // is why choose waits for the name to appear.
        choose(city, "辽宁省");
        choose(city, "盘锦市");
        choose(city, "兴隆台区");
        // The picker ran as its own activity, so its result code and intent are handed back to the
        // add screen by hand, as Android would when it finishes.
        shadowOf(add).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        type(add, R.id.ed_new_name, "李小站");
        type(add, R.id.ed_new_phone, "13912345678");
        type(add, R.id.ed_new_address, "石油大街9号");
        click(add, R.id.btn_new_commit);
        awaitToast("添加成功");
        Map<String, Object> a = row("addresses", "user_id", uid);
        // The four stored parts are joined and compared as one string.
        assertEquals("辽宁省盘锦市兴隆台区石油大街9号", "" + a.get("province") + a.get("city") + a.get("district") + a.get("address"));
        // A freshly opened list must show the one address just added.
        awaitRows(open(AddressManageActivity.class, null).get(), R.id.address_manage_listview, 1);
    }

    @Test
    public void anAddressWithoutARegionIsRefused() throws Exception {
        newUserSignedIn();
        AddNewAddressActivity add = open(AddNewAddressActivity.class, null).get();
        type(add, R.id.ed_new_name, "李小站");
        click(add, R.id.btn_new_commit);
        // Committing without a region is refused before anything is saved.
        awaitToast("请选择地址");
    }

    @Test
    public void thePickerIgnoresConfirmWithoutAddressesAndReturnsTheTickedOne() throws Exception {
        String uid = newUserSignedIn();
        // The type extra of 1 opens the list as a picker, whose top-right text confirms the
        // choice.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("type", 1);
        AddressManageActivity list = open(AddressManageActivity.class, pick).get();
        awaitRows(list, R.id.address_manage_listview, 0);
        // Confirming while the list is empty does nothing: the picker stays open.
        click(list, R.id.top_right_text);
        assertFalse(list.isFinishing());
        // Two addresses exist after this: one from addAddress and one through the add call with
        // numeric region codes.
        addAddress(uid);
        assertTrue(get("http://203.0.113.1/api/app/address.php?act=user_address_add_save&user_id=" + uid
                + "&name=%E7%8E%8B&sheng=21&shi=2111&xian=211103&address=7&phone=13912345679").contains("\"code\":200"));
        // Opening the picker again makes it load both addresses.
        list = open(AddressManageActivity.class, pick).get();
        ListView lv = (ListView) awaitRows(list, R.id.address_manage_listview, 2);
        // The consignee of row 1 is noted before its default box is ticked.
        String ticked = ((AddressManage.DataBean) lv.getAdapter().getItem(1)).getConsignee();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_address_default).performClick();
        awaitToast("设置成功");
        // After setting the default the list reloads, so the test waits for both rows again before
        // confirming.
        awaitRows(list, R.id.address_manage_listview, 2);
        click(list, R.id.top_right_text);
        // The picker returns the ticked address in the data extra of its result intent.
        assertEquals(ticked, ((AddressManage.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("data")).getConsignee());
    }

    @Test
    public void anAddressEditedToA19xMobileIsSaved() throws Exception {
        String uid = newUserSignedIn();
        addAddress(uid);
        AddressManageActivity list = open(AddressManageActivity.class, null).get();
        ListView lv = (ListView) awaitRows(list, R.id.address_manage_listview, 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_address_edit).performClick();
        AddNewAddressActivity edit = open(AddNewAddressActivity.class, started(list, AddNewAddressActivity.class)).get();
        // Only the phone is changed; a number starting with 199 must be saved as typed.
        type(edit, R.id.ed_new_phone, "19912345678");
        click(edit, R.id.btn_new_commit);
        awaitToast("添加成功");
        assertEquals("19912345678", row("addresses", "user_id", uid).get("mobile"));
    }

    /**
     * Polls the region list for up to 10 seconds until an item equals name, keeping the last
     * matching index in a one-element array the lambda can write, then clicks that position with
     * the same value as id.
     */
    private static void choose(CitySelectActivity a, String name) {
        AdapterView<?> l = a.findViewById(R.id.lv_address_list);
        int[] at = {-1};
        RunApp.idleUntil(() -> { for (int i = 0; i < l.getAdapter().getCount(); i++) if (name.equals(l.getAdapter().getItem(i))) at[0] = i; return at[0] >= 0; }, 10000);
        assertTrue("lists " + name, at[0] >= 0);
        l.performItemClick(null, at[0], at[0]);
    }
}
