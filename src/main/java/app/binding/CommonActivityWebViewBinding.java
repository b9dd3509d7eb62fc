/*
 * Declares the data-binding type for the hybrid web view layout and exposes its single
 * HybridWebView. Every inflate and bind overload ends in a ViewDataBinding call keyed by
 * AppResources.LayoutResources.hybridLayout. The overloads without a component fill in
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.uikit.hybrid.HybridWebView;

import app.common2.AppResources;

public abstract class CommonActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final HybridWebView webView;

  /**
   * The subclass passes the view it pulled from the mapped bindings array as webView.
   * _localFieldCount is the number of observed fields, which is zero for this layout.
   */
  public CommonActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HybridWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static CommonActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached, and its
    // layout_* attributes are not applied against any parent.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.hybridLayout, null, false, component);
  }

  @NonNull
  public static CommonActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root before the binding is
    // returned.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.hybridLayout, root, attachToRoot, component);
  }

  public static CommonActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of the hybridLayout layout. If a binding is
    // already tagged on the view, that binding is returned.
    return (CommonActivityWebViewBinding)ViewDataBinding.bind(component, view, AppResources.LayoutResources.hybridLayout);
  }
}
