// Stand-in for android.viewbinding.ViewBinding, which the served data binding 9.5.0
// library implements but Maven Central does not serve: the one method it has.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
