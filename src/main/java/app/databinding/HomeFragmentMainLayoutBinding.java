/*
 * Abstract data binding for home_fragment_main_layout, holding typed references to its eight
 * views, among them a refresh layout and an image-and-text widget. Every static factory passes
 * this layout's resource id to ViewDataBinding's bind or inflateInternal and casts the result, so
 * the returned object is whichever concrete binding the library maps to that id. Overloads without
 * a component argument supply DataBindingUtil's default component, and inflate and
 * inflateWithComponent use a null parent and do not attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.LeftImageRightTextView;
import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.modules.home.R;

/**
 * Typed access to the views of the home_fragment_main_layout layout; every field is non-null.
 */
public abstract class HomeFragmentMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LeftImageRightTextView leftImageText;

  @NonNull
  public final CommonRefreshLayout refreshLayout;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The parameter order (arrow, subtitle, divider, icon, spacer, title, refreshLayout,
   * leftImageText) differs from the field order and is what the Impl subclass relies on when it
   * casts its bindings slots, so both must change together.
   */
  public HomeFragmentMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView subtitle, View divider, ImageView icon, View spacer,
      TextView title, CommonRefreshLayout refreshLayout, LeftImageRightTextView leftImageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.subtitle = subtitle;
    this.divider = divider;
    this.icon = icon;
    this.spacer = spacer;
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.leftImageText = leftImageText;
  }

  /**
   * Use on a view tree that already exists; for a fresh tree use one of the inflate methods.
   */
  public static HomeFragmentMainLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentMainLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from home_fragment_main_layout.
    return (HomeFragmentMainLayoutBinding)bind(bindingComponent, view, R.layout.home_fragment_main_layout);
  }

  @NonNull
  public static HomeFragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true the root is added to parent; with false, a non-null parent only
   * supplies layout params for the root.
   */
  @NonNull
  public static HomeFragmentMainLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentMainLayoutBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Inflates home_fragment_main_layout, optionally attaching it to the parent.
    return (HomeFragmentMainLayoutBinding)inflateInternal(inflater, R.layout.home_fragment_main_layout, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeFragmentMainLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (HomeFragmentMainLayoutBinding)inflateInternal(inflater, R.layout.home_fragment_main_layout, null, false, bindingComponent);
  }
}
