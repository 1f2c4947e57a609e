/*
 * Gives its screens a shared Context, optional EventBus registration tied to the activity's
 * lifetime, and toolbar clicks rebound whenever the content view changes. Registration happens in
 * onCreate and unregistration in onDestroy, both keyed on the same useEventBus flag. Button
 * lookups run in onContentChanged, which the framework calls after each setContentView.
 */
package com.braneza.newxfxz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the data-binding screens with the base_toolbar: its left button calls leftOnclick
 * (back), its right button rightOnclick. With useEventBus set before onCreate, MessageEvents
 * reach OnEventBusMessage.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Read at both registration and unregistration, so it must keep one value from before onCreate
     * until onDestroy.
     */
    protected boolean useEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty default that subclasses override; it also gives the class a subscriber method, which
     * EventBus needs before register will accept it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusMessage(MessageEvent messageEvent) {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View left = findViewById(R.id.left_btn);
        // Layouts without these ids get no listeners, so screens without the toolbar can use this
        // base too.
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnclick(v);
                }
            });
        }
        View right = findViewById(R.id.right_btn);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnclick(v);
                }
            });
        }
    }

    public void leftOnclick(View view) {
        finish();
    }

    public void rightOnclick(View view) {
    }
}
