// Stand-in for LemonBubble (net.lemonsoft.lemonbubble): shows a short message bubble (a toast) for the given time.
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class LemonBubble {
    public static void showError(Context context, String title, int ms) {
        showBubbleInfo(context, new LemonBubbleInfo().setTitle(title), ms);
    }

    public static void showBubbleInfo(Fragment fragment, LemonBubbleInfo info, int ms) {
        if (fragment.getActivity() != null) showBubbleInfo(fragment.getActivity(), info, ms);
    }

    public static void showBubbleInfo(Context context, LemonBubbleInfo info, int ms) {
        Toast.makeText(context, info.getTitle(), ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
