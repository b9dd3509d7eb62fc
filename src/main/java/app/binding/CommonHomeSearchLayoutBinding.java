package app.binding;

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

import app.common2.AppResources;

/**
 * Base binding for the search layout with a toolbar, search field, refresh layout and content frame;
 * all fields are non-null views from the layout.
 */
public abstract class CommonHomeSearchLayoutBinding extends ViewDataBinding {
  /**
   * Fields are listed in a different order from the constructor parameters. Each is assigned by
   * name, so only the constructor signature is order sensitive.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CommonRefreshLayout refreshLayout;

  @NonNull
  public final ClearTextEditText searchInput;

  /**
   * Parameter order must match the casts in CommonHomeSearchLayoutBindingImpl, which pass views by bindings
   * index, not by name.
   */
  public CommonHomeSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, ClearTextEditText searchInput, ConstraintLayout container,
      FrameLayout content, ConstraintLayout toolbar, ImageView backButton,
      CommonRefreshLayout refreshLayout) {
    // The local field count goes to ViewDataBinding unchanged. The implementation passes 0 because
    // the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.searchInput = searchInput;
    this.container = container;
    this.content = content;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static CommonHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component; equivalent to the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent, so the returned root must be added by the caller.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.listLayout, null, false, component);
  }

  /**
   * With a null root, nothing is attached whatever attachToRoot says.
   */
  @NonNull
  public static CommonHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent through so layout params from it apply even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads take the component as Object and pass it on as given.
   */
  @Deprecated
  @NonNull
  public static CommonHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the detached overload, and both use listLayout. When
    // attachToRoot is true and root is non-null, the new root is added to root.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.listLayout, root, attachToRoot, component);
  }

  /**
   * The view must be the root of the search layout for the cast in the overload below to hold.
   */
  public static CommonHomeSearchLayoutBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonHomeSearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already tagged on the view if one exists, otherwise builds one for the
    // search layout.
    return (CommonHomeSearchLayoutBinding)ViewDataBinding.bind(component, view, AppResources.LayoutResources.listLayout);
  }
}
