// Stand-in for MTSortButton's IDynamicSore (fj.mtsortbutton.lib.Interface): fills one page view of a DynamicSoreView.
package fj.mtsortbutton.lib.Interface;

import android.view.View;

import java.util.List;

public interface IDynamicSore<T> {
    void setGridView(View view, int page, List<T> list);
}
