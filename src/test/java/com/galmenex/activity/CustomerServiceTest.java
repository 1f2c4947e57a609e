package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import com.galmenex.bean.CustomerServiceBean;
import com.galmenex.bean.CustomerServiceListBean;
import java.io.File;
import java.util.ArrayList;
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

    /** The timer only ticks: each poll reads the message list on the main thread, where replies and reloads change it. */
    @Test
    public void pollsReadTheListOnTheMainThread() throws Exception {
        ActivityController<CustomerServiceActivity> c = chat(loginAs(newPhone()), 1);
        Thread[] by = new Thread[1];
        c.get().mList = new ArrayList<CustomerServiceBean.ListBean>(c.get().mList) {
            @Override public int size() { if (by[0] == null) by[0] = Thread.currentThread(); return super.size(); }
        };
        assertTrue(await(() -> by[0] != null));
        assertSame(Looper.getMainLooper().getThread(), by[0]);
        c.pause().stop().destroy();
    }

    /** A new conversation greets once: coming back to it neither greets again nor wipes the draft in the box. */
    @Test
    public void greetsOncePerConversation() throws Exception {
        ActivityController<CustomerServiceActivity> c = chat(loginAs(newPhone()), 2);
        assertTrue(await(() -> c.get().mList.size() == 1));
        TextView input = c.get().findViewById(R.id.input_Text);
        Object adp = c.get().customerServiceAdp;
        c.pause();
        input.setText("草稿");
        c.resume();
        assertTrue(await(() -> c.get().customerServiceAdp != adp));
        assertEquals("草稿", input.getText().toString());
        assertEquals(1, c.get().mList.size());
        c.pause().stop().destroy();
    }

    /** A photo sent on coming back from the camera shows once, though its answer lands after the resume's reload began. */
    @Test
    public void aPhotoSentOnReturnShowsOnce() throws Exception {
        UserInfo u = loginAs(newPhone());
        ActivityController<CustomerServiceActivity> c = chat(u, 1);
        c.pause();
        c.get().callback.onCropImage(Uri.fromFile(File.createTempFile("photo", ".jpg", c.get().getCacheDir())));
        // the server stores it before the reload asks; its answer waits on the main looper until the reload has begun
        for (int i = 0; i < 500 && !mall(u, "/index.php/customer/getAllInfo", "id", c.get().listBean.getId()).toString().contains("upload"); i++) Thread.sleep(20);
        Object adp = c.get().customerServiceAdp;
        c.resume();
        assertTrue(await(() -> c.get().customerServiceAdp != adp));
        assertEquals(1, c.get().mList.size());
        c.pause().stop().destroy();
    }

    /** Opens a new conversation of the user as the goods page does (with the isset given), once its history has loaded. */
    private static ActivityController<CustomerServiceActivity> chat(UserInfo u, int isset) throws Exception {
        CustomerServiceListBean.ListBean b = new CustomerServiceListBean.ListBean();
        b.setId(mall(u, "/index.php/customer/msgCreate", "merchant_id", "501", "pid", "801", "title", "盘锦大米 5kg", "pic", "", "type", "3")
                .getAsJsonObject().get("id").getAsString());
        b.setTitle("盘锦大米 5kg");
        b.setIsset(isset);
        ActivityController<CustomerServiceActivity> c = open(CustomerServiceActivity.class, extra(CustomerServiceActivity.class, b));
        assertTrue(await(() -> c.get().customerServiceAdp != null));
        return c;
    }
}
