// Replacement for SpringView's RotationHeader: a spinner shown while the list refreshes.
package com.liaoinstan.springview.container;

import android.content.Context;

public class RotationHeader extends BaseContainer {
    public RotationHeader(Context context) {
        super(context);
    }
}
