// Replacement for SpringView's DefaultHeader: a spinner shown while the list refreshes.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseContainer {
    public DefaultHeader(Context context) {
        super(context);
    }
}
