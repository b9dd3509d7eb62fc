/*
 * Abstract data binding for home_import_file_layout, with typed references to a badge, icon,
 * title, divider, refresh layout and a frame container. The static factories forward to
 * ViewDataBinding's bind or inflateInternal with this layout's id and cast the result to this
 * type. Overloads lacking a component use DataBindingUtil's default, and the plain inflate passes
 * a null parent without attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.modules.home.R;

/**
 * Typed access to the views of the home_import_file_layout layout; every field is non-null.
 */
public abstract class HomeImportFileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badge;

  /**
   * Backed by the view with id list_container; refreshLayout and title likewise come from
   * list_refresh_layout and list_title.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CommonRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * The Impl subclass supplies these views by position, and here refreshLayout comes before icon
   * although it is declared after it, so parameter order and the Impl's casts must stay in step.
   */
  public HomeImportFileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badge, FrameLayout container, View divider, CommonRefreshLayout refreshLayout,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.container = container;
    this.divider = divider;
    this.refreshLayout = refreshLayout;
    this.icon = icon;
    this.title = title;
  }

  public static HomeImportFileLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeImportFileLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from home_import_file_layout.
    return (HomeImportFileLayoutBinding)bind(bindingComponent, view, R.layout.home_import_file_layout);
  }

  /**
   * Returns a new, unattached view tree; call getRoot on the binding to add it to a parent.
   */
  @NonNull
  public static HomeImportFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent lets the root's layout params be built for it even when attachToParent is
   * false.
   */
  @NonNull
  public static HomeImportFileLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeImportFileLayoutBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Inflates home_import_file_layout, optionally attaching it to the parent.
    return (HomeImportFileLayoutBinding)inflateInternal(inflater, R.layout.home_import_file_layout, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeImportFileLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (HomeImportFileLayoutBinding)inflateInternal(inflater, R.layout.home_import_file_layout, null, false, bindingComponent);
  }
}
