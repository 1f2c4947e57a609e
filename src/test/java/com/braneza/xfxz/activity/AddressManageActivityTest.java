// J20: an address added with a province, city and county chosen from the store shows in the list.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest extends LegacyMallSupport {

    @Test
    public void anAddressAddedWithAStoreRegionShowsInTheList() throws Exception {
        String uid = newUserSignedIn();
        AddressManageActivity list = open(AddressManageActivity.class, null).get();
        awaitRows(list, R.id.address_manage_listview, 0);
        click(list, R.id.btn_address_add);
        AddNewAddressActivity add = open(AddNewAddressActivity.class, started(list, AddNewAddressActivity.class)).get();
        click(add, R.id.tv_new_selectaddress);
        Intent pick = started(add, CitySelectActivity.class);
        CitySelectActivity city = open(CitySelectActivity.class, pick).get();
        choose(city, "辽宁省");
        choose(city, "盘锦市");
        choose(city, "兴隆台区");
        shadowOf(add).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        type(add, R.id.ed_new_name, "李小站");
        type(add, R.id.ed_new_phone, "13912345678");
        type(add, R.id.ed_new_address, "石油大街9号");
        click(add, R.id.btn_new_commit);
        awaitToast("添加成功");
        Map<String, Object> a = row("addresses", "user_id", uid);
        assertEquals("辽宁省盘锦市兴隆台区石油大街9号", "" + a.get("province") + a.get("city") + a.get("district") + a.get("address"));
        awaitRows(open(AddressManageActivity.class, null).get(), R.id.address_manage_listview, 1);
    }

    @Test
    public void anAddressWithoutARegionIsRefused() throws Exception {
        newUserSignedIn();
        AddNewAddressActivity add = open(AddNewAddressActivity.class, null).get();
        type(add, R.id.ed_new_name, "李小站");
        click(add, R.id.btn_new_commit);
        awaitToast("请选择地址");
    }

    private static void choose(CitySelectActivity a, String name) {
        AdapterView<?> l = a.findViewById(R.id.lv_address_list);
        int[] at = {-1};
        RunApp.idleUntil(() -> { for (int i = 0; i < l.getAdapter().getCount(); i++) if (name.equals(l.getAdapter().getItem(i))) at[0] = i; return at[0] >= 0; }, 10000);
        assertTrue("lists " + name, at[0] >= 0);
        l.performItemClick(null, at[0], at[0]);
    }
}
