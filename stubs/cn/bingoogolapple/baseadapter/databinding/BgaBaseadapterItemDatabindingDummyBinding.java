// Stand-in for bga-baseadapter's generated BgaBaseadapterItemDatabindingDummyBinding (cn.bingoogolapple.baseadapter.databinding): binding of its empty dummy item layout.
package cn.bingoogolapple.baseadapter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class BgaBaseadapterItemDatabindingDummyBinding extends ViewDataBinding {
    public BgaBaseadapterItemDatabindingDummyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    public static BgaBaseadapterItemDatabindingDummyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/bga_baseadapter_item_databinding_dummy_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new BgaBaseadapterItemDatabindingDummyBinding(bindingComponent, view);
    }

    /**
     * Does nothing here, unlike a generated binding, which marks itself dirty and requests a
     * rebind, so hasPendingBindings below always stays false.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
