/*
 * Holds the concrete binding for the hybrid web view layout, which has no variables and no
 * observed fields. mapBindings fills a one-slot array whose slot 0 is the layout root, and the
 * constructor hands that root up as webView. mDirtyFlags tracks pending work: invalidateAll sets
 * it, hasPendingBindings reads it, and executeBindings clears it. All three methods touch it under
 * the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ls.uikit.hybrid.HybridWebView;

public class CommonActivityWebViewBindingImpl extends CommonActivityWebViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 marks every bit dirty until the first invalidateAll or executeBindings.
   */
  private long mDirtyFlags = -1L;
  public CommonActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because the layout root, the web view itself, is the only view tracked.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CommonActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (HybridWebView) bindings[0]
        );
    // Clearing the tag removes the marker that mapBindings read from the layout. setRootTag then
    // attaches this binding to the root, so a later bind() on that view returns it.
    this.webView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts as pending, so the result is true from construction until
      // executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No expressions are bound, so a rebind only resets the flags to zero.
        mDirtyFlags = 0L;
    }
  }
}
