/*
 * Abstract data binding for the home_activity_main_layout layout, holding typed references to its
 * divider, container, tab strip and pager. Every static bind and inflate entry point ends in
 * ViewDataBinding's bind or inflateInternal with this layout's resource id, then casts the result
 * to this type, so the concrete object is whichever binding the library maps to that id. Variants
 * without a component argument fill in DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.ls.home.widget.NoAnimateViewPager;

import app.modules.home.R;

/**
 * Typed access to the views of the home_activity_main_layout layout; every field is non-null.
 */
public abstract class HomeActivityMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final NoAnimateViewPager viewPager;

  /**
   * The Impl subclass passes views by position in this order (divider, container, tabs, viewPager)
   * and casts its bindings slots to match, so reordering these parameters breaks that mapping.
   */
  public HomeActivityMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, FrameLayout container, TabLayout tabs, NoAnimateViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.container = container;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Returns the binding for a view that already exists instead of inflating a new one.
   */
  public static HomeActivityMainLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityMainLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from home_activity_main_layout.
    return (HomeActivityMainLayoutBinding)bind(bindingComponent, view, R.layout.home_activity_main_layout);
  }

  /**
   * Inflates with no parent and attachToParent false, so the new root is not added to any
   * hierarchy and the caller must attach getRoot itself.
   */
  @NonNull
  public static HomeActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeActivityMainLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityMainLayoutBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Inflates home_activity_main_layout, optionally attaching it to the parent.
    return (HomeActivityMainLayoutBinding)inflateInternal(inflater, R.layout.home_activity_main_layout, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeActivityMainLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent the root's layout_ attributes have no parent to build layout params from.
    return (HomeActivityMainLayoutBinding)inflateInternal(inflater, R.layout.home_activity_main_layout, null, false, bindingComponent);
  }
}
