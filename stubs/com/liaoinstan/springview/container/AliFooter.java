// Replacement for SpringView's AliFooter: a spinner shown while the list loads more.
package com.liaoinstan.springview.container;

import android.content.Context;

public class AliFooter extends BaseContainer {
    public AliFooter(Context context, boolean showText) {
        super(context);
    }
}
