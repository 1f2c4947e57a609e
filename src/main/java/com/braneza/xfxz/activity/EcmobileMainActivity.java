package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braneza.xfxz.R;
import com.braneza.xfxz.fragment.TabsFragment;

/**
 * Main screen of the old generation: holds the bottom-tab host TabsFragment, whose pages go into
 * R.id.fragment_container.
 */
public class EcmobileMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmobile_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_tabs, new TabsFragment()).commit();
        }
    }
}
