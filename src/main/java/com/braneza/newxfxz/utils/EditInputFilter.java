/*
 * Builds the text that the edit would produce and accepts it only if it is digits with an optional
 * point and at most two decimals. A lone point is turned into "0.", and a rejected edit keeps the
 * old text.
 */
package com.braneza.newxfxz.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most two decimals; a leading point becomes "0.".
 */
public class EditInputFilter implements InputFilter {

    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The old text before the edit, then the inserted part, then the old text after the
        // replaced range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        if (result.equals(".")) return "0.";
        // Returning the replaced range keeps it unchanged, e.g. "12.34" plus "5" gives "12.345",
        // which fails the pattern, so the field stays "12.34".
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) return dest.subSequence(dstart, dend);
        return null;
    }
}
