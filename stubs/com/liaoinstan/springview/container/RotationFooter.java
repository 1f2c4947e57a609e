// Replacement for SpringView's RotationFooter: a spinner shown while the list loads more.
package com.liaoinstan.springview.container;

import android.content.Context;

public class RotationFooter extends BaseContainer {
    public RotationFooter(Context context) {
        super(context);
    }
}
