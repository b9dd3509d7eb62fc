/*
 * Holds the views of an inflated layout that declares no binding variables. mapBindings fills a
 * two-slot array, with slot 0 for the root and slot 1 for the view whose id is R.id.refreshLayout,
 * and the private constructor keeps slot 1 as a field. Every binding hook is left empty or
 * refuses, since there is nothing to bind.
 */
package app.feature.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ls.home.widget.refresh.CommonRefreshLayout;

import com.ls.office.R;

// Binding of layout activity_recycle_bin (home RecycleBinActivity): a root with the refresh layout, no variables.
public class ActivityRecycleBinBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array; a view whose id is not listed gets no
     * field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
    }

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    public ActivityRecycleBinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size, one slot for the root plus one for refreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityRecycleBinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no local observable fields, so there is nothing for onFieldChange to
        // track.
        super(bindingComponent, root, 0);
        this.refreshLayout = (CommonRefreshLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Links root to this binding so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Refuses any variable id, as the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
