/*
 * Abstract data binding for home_search_layout, exposing its toolbar, back button, clearable
 * input, content area, empty-state frame, icon, title and refresh layout as typed fields. Each
 * static factory hands this layout's id to ViewDataBinding's bind or inflateInternal and casts
 * what comes back, so callers get whichever concrete binding the library maps to the layout.
 * Overloads without a component argument use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.ClearTextEditText;
import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.modules.home.R;

/**
 * Typed access to the views of the home_search_layout layout; every field is non-null.
 */
public abstract class HomeSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final ClearTextEditText input;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CommonRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView title;

  /**
   * The Impl subclass passes views by position in this order, starting with title, which differs
   * from the field order, so parameter order and the Impl's casts must change together.
   */
  public HomeSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView back, ClearTextEditText input, ConstraintLayout toolbar,
      FrameLayout emptyState, ConstraintLayout content, ImageView icon,
      CommonRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.back = back;
    this.input = input;
    this.toolbar = toolbar;
    this.emptyState = emptyState;
    this.content = content;
    this.icon = icon;
    this.refreshLayout = refreshLayout;
  }

  public static HomeSearchLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeSearchLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from home_search_layout.
    return (HomeSearchLayoutBinding)bind(bindingComponent, view, R.layout.home_search_layout);
  }

  @NonNull
  public static HomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot in the
    // hierarchy.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeSearchLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeSearchLayoutBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent true the root is added to parent; when it is false, a non-null parent
    // still supplies layout params.
    return (HomeSearchLayoutBinding)inflateInternal(inflater, R.layout.home_search_layout, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeSearchLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the parent-aware overload called with a null parent and attachToParent false.
    return (HomeSearchLayoutBinding)inflateInternal(inflater, R.layout.home_search_layout, null, false, bindingComponent);
  }
}
