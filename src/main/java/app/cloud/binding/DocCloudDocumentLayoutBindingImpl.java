/*
 * Binds the views of the cloud document layout used by CloudFragment. The layout has no binding
 * variables, so the class only tracks whether a rebind is pending. mapBindings fills an array of
 * eight slots: the root ConstraintLayout at index 0 and the seven id'd views at the indices set in
 * the static block. The private constructor then hands those views to the superclass.
 */
package app.cloud.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config2.R;
import com.ls.common.widget.refresh.CommonRefreshLayout;

public class DocCloudDocumentLayoutBindingImpl extends DocCloudDocumentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public DocCloudDocumentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DocCloudDocumentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass arguments follow field order, not index order. For example, bindings[7],
        // the icon_view, comes first, and bindings[1], the title_view, comes second.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (TextView) bindings[1]
                , (CommonRefreshLayout) bindings[5]
                , (View) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        // All flag bits start set; invalidateAll then narrows them to 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this) {
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized ( this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // Reports success for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized ( this) {
            // With no expressions to evaluate, binding only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.title_view, 1);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.arrow_view, 2);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.size_view, 3);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.divider_view, 4);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.refresh_layout, 5);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.loading_view, 6);
        DocCloudDocumentLayoutBindingImpl.sViewsWithIds.put(R.id.icon_view, 7);
    }
}
