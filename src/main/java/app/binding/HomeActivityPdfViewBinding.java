/*
 * Declares the data-binding type for the PDF layout and exposes its PDFView. Every inflate and
 * bind overload forwards to ViewDataBinding with AppResources.LayoutResources.pdfLayout. The
 * overloads without a component supply DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import app.common2.AppResources;

public abstract class HomeActivityPdfViewBinding extends ViewDataBinding {
  @NonNull
  public final PDFView pdfView;

  /**
   * The subclass supplies pdfView from slot 1 of its mapped bindings array. _localFieldCount is
   * zero because the layout observes nothing.
   */
  public HomeActivityPdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFView pdfView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
  }

  @NonNull
  public static HomeActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout_* attributes are
    // not resolved against any parent.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.pdfLayout, null, false, component);
  }

  @NonNull
  public static HomeActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root before the binding is returned.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutResources.pdfLayout, root, attachToRoot, component);
  }

  public static HomeActivityPdfViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityPdfViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of pdfLayout. A binding already tagged on the view is
    // returned instead of a new one.
    return (HomeActivityPdfViewBinding)ViewDataBinding.bind(component, view, AppResources.LayoutResources.pdfLayout);
  }
}
