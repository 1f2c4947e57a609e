package com.galmenex.activity;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A conversation opened from the list shows its messages; a message sent reaches the server and shows on renew. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends MallBuySupport {

    @Test
    public void sentMessageShowsOnRenew() throws Exception {
        UserInfo u = loginAs("13800138000");
        CustomerServiceListActivity l = open(CustomerServiceListActivity.class, null).get();
        assertTrue(await(() -> shows(l, "盘锦大米 5kg")));
        tapItem((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) field(l, "customerServiceListAdp"), "盘锦大米 5kg");
        ActivityController<CustomerServiceActivity> c = open(CustomerServiceActivity.class, started(l, CustomerServiceActivity.class));
        assertTrue(await(() -> shows(c.get(), "是的，当季新米，下单后24小时内发货")));
        String msg = "能开发票吗？" + System.nanoTime();
        TextView input = c.get().findViewById(R.id.input_Text);
        input.setText(msg);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(await(() -> { try { return mall(u, "/index.php/customer/getAllInfo", "id", "1").toString().contains(msg); } catch (Exception e) { return false; } }));
        c.pause().resume();
        assertTrue(await(() -> shows(c.get(), msg)));
        c.pause().stop().destroy();
    }
}
