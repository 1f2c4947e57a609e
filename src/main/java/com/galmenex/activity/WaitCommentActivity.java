/*
 * Supplies status code "4" and the txt_wait_comment title string to BaseOrderActivity through its
 * overrides.
 */
package com.galmenex.activity;

import com.galmenex.R;

public class WaitCommentActivity extends BaseOrderActivity {
    @Override
    public String getStatus() {
        return "4";
    }

    @Override
    public String getTitleTxt() {
        return getString(R.string.txt_wait_comment);
    }
}
