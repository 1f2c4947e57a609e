// Stand-in for XLHRatingBar's IRatingView (com.xingliuhua.xlhratingbar): supplies and updates the view of one star.
package com.xingliuhua.xlhratingbar;

import android.content.Context;
import android.view.ViewGroup;

public interface IRatingView {
    /** state: 0 not selected, 1 half selected, 2 selected. */
    void setCurrentState(int state, int childCount, int childTotal);

    ViewGroup getRatingView(Context context, int position, int childTotal);
}
