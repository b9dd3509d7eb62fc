/*
 * Binds the inflated views of home_search_layout to the typed fields of its abstract binding. The
 * public constructor gets a nine-slot array from mapBindings using sViewsWithIds, and the private
 * one casts slots 1 to 8 into the superclass constructor while keeping slot 0 as the LinearLayout
 * root. It then calls invalidateAll, which marks the binding dirty and requests a rebind.
 */
package app.databinding;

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

import app.modules.home.R;

/**
 * Concrete binding for home_search_layout; its root is a LinearLayout, not a ConstraintLayout.
 */
public class HomeSearchLayoutBindingImpl extends HomeSearchLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three ids differ from their field names: search_icon feeds icon, search_title feeds title
    // and search_refresh_layout feeds refreshLayout.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.search_icon, 3);
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.input, 5);
    sViewsWithIds.put(R.id.search_title, 6);
    sViewsWithIds.put(R.id.empty_state, 7);
    sViewsWithIds.put(R.id.search_refresh_layout, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 sets every bit; invalidateAll in the constructor narrows it to 0x1, and executeBindings
   * resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public HomeSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private HomeSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order: title is bindings[6],
    // toolbar is bindings[1] and refreshLayout is bindings[8].
    super(bindingComponent, root, 0, (TextView) bindings[6]
        , (ImageView) bindings[4]
        , (ClearTextEditText) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[7]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[3]
        , (CommonRefreshLayout) bindings[8]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // True from construction until executeBindings runs, because the constructor leaves the
      // flags at 0x1.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so every id falls to default and returns
    // false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
