/*
 * Helpers that write text into a TextView and do nothing when the view is null, with options to
 * hide the view or fall back to a default.
 */
package com.cn.draberex.util;

import android.view.View;
import android.widget.TextView;

public class CNTextViewWriterUtil {

    /**
     * A null value leaves the current text and visibility untouched.
     */
    public static void writeValue(TextView txtView, String value) {
        if (txtView != null && value != null) {
            txtView.setText(value);
        }
    }

    public static void writeValueWithGone(TextView txtView, String value) {
        if (txtView != null) {
            // A rejected value hides the view with GONE and leaves any old text in place.
            if (CNValidatorUtil.isValidString(value)) {
                txtView.setText(value);
                txtView.setVisibility(View.VISIBLE);
            } else {
                txtView.setVisibility(View.GONE);
            }
        }
    }

    public static void writeValue(TextView txtView, String value,String defaultValue) {
        if (txtView != null) {
            // Always makes the view visible; only null falls back to defaultValue, so an empty
            // string is written as is.
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(value == null ? defaultValue : value);
        }
    }
}
