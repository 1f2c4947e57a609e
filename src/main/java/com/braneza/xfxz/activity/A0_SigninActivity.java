package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braneza.xfxz.R;
import com.braneza.xfxz.fragment.A0_SigninFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Old sign-in screen around A0_SigninFragment. The fragment posts "tab_five" on the bus after a
 * login and "tab_one" on its back button; both close this screen. A login returns data, which
 * TabsFragment takes as "open the personal tab".
 */
public class A0_SigninActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a0_signin);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new A0_SigninFragment()).commit();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onReceiverEventBus(String toTab) {
        if ("tab_five".equals(toTab)) {
            setResult(RESULT_CANCELED, new Intent().putExtra("login", true));
            finish();
        } else if ("tab_one".equals(toTab)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
