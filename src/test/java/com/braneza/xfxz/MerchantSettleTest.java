// From the mine tab the four merchant-settling steps, with the region, the three ID photos and the shop's level
// and category, store an application; a missing field is refused as the screens check it; a guest cannot start;
// 我的营业 on the new generation's mine tab opens the first step for its users.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.login.InputExtensionCodeActivity;
import com.braneza.newxfxz.mine.BusinessQualificationActivity;
import com.braneza.testutil.CommunityOldSupport;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.MerchantsSettledFourActivity;
import com.braneza.xfxz.activity.MerchantsSettledOneActivity;
import com.braneza.xfxz.activity.MerchantsSettledThreeActivity;
import com.braneza.xfxz.activity.MerchantsSettledTwoActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Extends CommunityOldSupport and runs under Robolectric. newOldUser, follow, type, picked and
 * smsLogin come from there.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantSettleTest extends CommunityOldSupport {

    /** Picks the spinner's row once the list has more rows than that, as a user's choice does. */
    private static void choose(Activity a, int id, int position) {
        Spinner s = a.findViewById(id);
        // Waits up to ten seconds for the rows to load. The failure message names the spinner by
        // its resource entry.
        assertTrue("rows in " + a.getResources().getResourceEntryName(id), RunApp.idleUntil(() -> s.getAdapter().getCount() > position, 10000));
        s.setSelection(position);
        // The listener is called directly, so the screen acts on the choice at once instead of
        // depending on the spinner to send the selection.
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
    }

    /**
     * Item 3 of the mine tab's third grid is the merchant-settling entry. Later it opens whichever
     * step the stored application has reached.
     */
    private static void fromTheMineTab(EcmobileMainActivity home) {
        ((GridView) home.findViewById(R.id.frag_mine_scroll_content_body3_grideview)).performItemClick(null, 3, 3);
    }

    @Test
    public void theFourStepsStoreAnApplication() throws Exception {
        EcmobileMainActivity home = newOldUser();
        String uid = home.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
        fromTheMineTab(home);
        MerchantsSettledOneActivity one = follow(home, MerchantsSettledOneActivity.class);
        // Ticking the agreement is needed before the green next button can be pressed.
        click(one, R.id.layout_touch_yes);
        click(one, R.id.btn_green_next);
        MerchantsSettledTwoActivity two = follow(one, MerchantsSettledTwoActivity.class);
        // Province, city and district are chosen in that order, because each list loads only after
        // the one above it is picked. The stored "city" then joins the three codes with commas.
        choose(two, R.id.spinner_detail_memorial_province, 1);
        awaitText(two, "辽宁省");
        choose(two, R.id.spinner_detail_memorial_city, 1);
        choose(two, R.id.spinner_detail_memorial_district, 1);
        // ids and values are paired by index, so both arrays must keep the same length and order.
        int[] ids = {R.id.edit_shop_name, R.id.edit_contact_address, R.id.edit_phone_number, R.id.edit_email, R.id.edit_real_name, R.id.edit_id_number,
                R.id.edit_bank_name, R.id.edit_bank_account, R.id.edit_branch_number, R.id.edit_bank_branch_name};
        String[] values = {"兴隆台鲜米店", "兴隆台区振兴街9号", "13912345678", "rice@shop.example", "李明", "211103199001011234",
                "李明", "6222000011112222", "102227000011", "工行兴隆台支行"};
        for (int i = 0; i < ids.length; i++) type(two, ids[i], values[i]);
        // The storage permission is granted before the photo pickers are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] photos = {R.id.img_one, R.id.img_two, R.id.img_three};
        for (int i = 0; i < 3; i++) {
            click(two, photos[i]);
            // Each photo tap starts a picker, and a picked image is handed back as its result.
            // Three photos give three comma-separated entries in the stored "card" field.
            shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivity(), Activity.RESULT_OK, picked("id" + i + ".jpg"));
        }
        click(two, R.id.btn_next);
        MerchantsSettledThreeActivity three = follow(two, MerchantsSettledThreeActivity.class);
        // Level position 2 is stored as rank_id "2", and category positions 2 and 1 are stored as
        // type_id "4".
        choose(three, R.id.spinner_shop_level, 2);
        awaitText(three, "品牌店铺");
        choose(three, R.id.spinner_shop_one, 2);
        choose(three, R.id.spinner_shop_two, 1);
        type(three, R.id.supplier_name, "鲜米小铺");
        click(three, R.id.btn_three_next);
        awaitText(follow(three, MerchantsSettledFourActivity.class), "入驻申请已提交，请等待审核");

        Map<String, Object> m = rows("oldcom_merchants", "user_id", uid).get(0);
        // A finished application is stored with step "3".
        assertEquals("3", m.get("step"));
        assertEquals("兴隆台鲜米店", m.get("company_name"));
        assertEquals("21,2111,211103", m.get("city"));
        assertEquals(3, m.get("card").toString().split(",").length);
        assertEquals("2", m.get("rank_id"));
        assertEquals("4", m.get("type_id"));
        // the application is under review: the mine tab now opens the last page
        fromTheMineTab(home);
        awaitStarted(home, MerchantsSettledFourActivity.class);
    }

    @Test
    public void myBusinessOpensTheFirstStepForANewGenerationUser() throws Exception {
        // A new phone number signs in by SMS. The test waits for the extension-code screen that
        // follows before opening the new home.
        started(smsLogin(newPhone()), InputExtensionCodeActivity.class);
        NewMainActivity home = start(NewMainActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.tabBar)).getChildAt(5).performClick();
        // The business entry opens BusinessQualificationActivity, which must then start step one.
        click(home, R.id.layout_personal_business);
        awaitStarted(follow(home, BusinessQualificationActivity.class), MerchantsSettledOneActivity.class);
    }

    /** The lit tick and green 下一步 show (with a size) once agreed, the grey ones until then. */
    private static void agreed(Activity a, boolean yes) {
        // Idling the main looper lets the layout run, so widths are known before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        int[] on = {R.id.btn_yuedu_liang, R.id.btn_green_next}, off = {R.id.btn_yuedu_hui, R.id.btn_gray_next};
        // The buttons expected to show must also have a width above zero; the other pair must be
        // hidden.
        for (int id : yes ? on : off) assertTrue(a.findViewById(id).isShown() && a.findViewById(id).getWidth() > 0);
        for (int id : yes ? off : on) assertFalse(a.findViewById(id).isShown());
    }

    @Test
    public void aMissingFieldOrAGuestIsRefused() throws Exception {
        MerchantsSettledOneActivity guest = start(MerchantsSettledOneActivity.class, null);
        // before agreeing only the grey 下一步 and the grey tick show, and the grey button goes nowhere
        agreed(guest, false);
        // performClick returns false when no click listener is set, so the grey button does
        // nothing.
        assertFalse(guest.findViewById(R.id.btn_gray_next).performClick());
        click(guest, R.id.layout_touch_yes);
        agreed(guest, true);
        click(guest, R.id.layout_touch_yes);
        agreed(guest, false);
        // The third tap leaves the agreement ticked again before the green button is pressed.
        click(guest, R.id.layout_touch_yes);
        click(guest, R.id.btn_green_next);
        // Without a signed-in user, the next step is refused with a login prompt.
        awaitToast("请先登录");
        newOldUser();
        MerchantsSettledTwoActivity two = start(MerchantsSettledTwoActivity.class, null);
        type(two, R.id.edit_shop_name, "小店");
        click(two, R.id.btn_next);
        // With only a shop name typed, the first missing field reported is the contact address.
        awaitToast("请输入详细的联系地址");
        MerchantsSettledThreeActivity three = start(MerchantsSettledThreeActivity.class, null);
        type(three, R.id.supplier_name, "小店");
        // Position 0 counts as no level chosen.
        choose(three, R.id.spinner_shop_level, 0);
        click(three, R.id.btn_three_next);
        awaitToast("请选择店铺等级");
        // a subcategory chosen under another category is not kept
        choose(three, R.id.spinner_shop_level, 1);
        choose(three, R.id.spinner_shop_one, 2);
        choose(three, R.id.spinner_shop_two, 1);
        // Switching the category back to 1 clears the subcategory, so the step is refused.
        choose(three, R.id.spinner_shop_one, 1);
        click(three, R.id.btn_three_next);
        awaitToast("请选择您店铺的分类");
        // nor does the server take step 3 before step 2
        assertTrue(get("http://203.0.113.4/app_register.php?act=register&shownum=2&supplier_name=x&rank_id=1&type_id=4").contains("\"status\":0"));
    }
}
