/*
 * Holds the concrete binding for the search layout. mapBindings walks the inflated tree and fills
 * a 9-slot array: slot 0 is the root LinearLayout and slots 1 to 8 come from the id-to-slot table.
 * The constructor casts each slot and passes it to the superclass field it belongs to. No
 * variables or observed fields exist, so the dirty flag only records whether a rebind is pending,
 * and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.ClearTextEditText;
import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.common2.AppResources;

/**
 * Concrete search layout binding; views are found by id and stored by the fixed slot numbers in
 * sViewsWithIds.
 */
public class CommonHomeSearchLayoutBindingImpl extends CommonHomeSearchLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number must be below the array size passed to mapBindings and must match the cast
    // in the constructor. For example, title maps to 6, and bindings[6] is cast to TextView.
    sViewsWithIds.put(AppResources.IdResources.container, 1);
    sViewsWithIds.put(AppResources.IdResources.toolbar, 2);
    sViewsWithIds.put(AppResources.IdResources.backButton, 3);
    sViewsWithIds.put(AppResources.IdResources.icon, 4);
    sViewsWithIds.put(AppResources.IdResources.searchInput, 5);
    sViewsWithIds.put(AppResources.IdResources.title, 6);
    sViewsWithIds.put(AppResources.IdResources.content, 7);
    sViewsWithIds.put(AppResources.IdResources.refreshLayout, 8);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;
  public CommonHomeSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the eight id-mapped views plus the root in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private CommonHomeSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order (title, icon, searchInput, container,
    // content, toolbar, backButton, refreshLayout), not slot order. Swapping two of them would put
    // a view into the wrong field or fail a cast.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (ImageView) bindings[4]
        , (ClearTextEditText) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[7]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[3]
        , (CommonRefreshLayout) bindings[8]
        );
    // The layout root fills slot 0 without an id. If the root is not a LinearLayout, this cast
    // throws ClassCastException.
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the marker tag that mapBindings used. setRootTag then links the root to this binding
    // for later bind() lookups.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules the first rebind.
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
      // Stays true until executeBindings resets the flag to zero.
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
        // No expressions to evaluate, so running the bindings only clears the dirty flag.
        mDirtyFlags = 0L;
    }
  }
}
