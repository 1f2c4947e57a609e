package com.braneza.BeeFramework.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the old framework's activities; they set their own layout in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
