/*
 * Builds the binding for home_fragment_main_layout from the inflated view tree. The constructor
 * asks mapBindings for a nine-slot array, hands eight typed slots to the superclass and keeps slot
 * 0 as the ConstraintLayout root. It then marks the binding dirty so the library schedules a
 * binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.LeftImageRightTextView;
import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.modules.home.R;

/**
 * Concrete binding for home_fragment_main_layout; no variables, so binding only clears flags.
 */
public class HomeFragmentMainLayoutBindingImpl extends HomeFragmentMainLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 0 is reserved for the root view and the ids take 1 through 8, which is why the array
    // size passed to mapBindings is 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_image_text, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.spacer, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.refresh_layout, 6);
    sViewsWithIds.put(R.id.subtitle, 7);
    sViewsWithIds.put(R.id.arrow, 8);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public HomeFragmentMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private HomeFragmentMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast matches a slot from sViewsWithIds, for example bindings[8] is R.id.arrow and
    // bindings[1] is R.id.left_image_text, given in the superclass's parameter order.
    super(bindingComponent, root, 0, (ImageView) bindings[8]
        , (TextView) bindings[7]
        , (View) bindings[5]
        , (ImageView) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (CommonRefreshLayout) bindings[6]
        , (LeftImageRightTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are written under this object's lock because executeBindings runs later from the
    // pass requestRebind schedules, not within this call, while hasPendingBindings can be read at
    // any time.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // The local field count is 0, so nothing is observed and any change notice is reported as not
    // handled.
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
