/*
 * Data binding base for the doc_cloud_document_layout layout. It holds seven views (icon, name,
 * refresh layout, divider, arrow, size and date) as final fields set once by the constructor, and
 * declares no bindable variables. The static bindView and inflateView overloads use
 * DataBindingUtil's default component when none is given. They end in ViewDataBinding.bind or
 * inflateInternal with that layout id.
 */
package app.cloud.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.office.doc.R;

/**
 * 云文档列表布局的数据绑定抽象类
 */
public abstract class DocCloudDocumentLayoutBinding extends ViewDataBinding {

    /**
     * All view fields are bound from doc_cloud_document_layout and are non-null after a successful bind.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final TextView sizeView;

    @NonNull
    public final TextView dateView;

    /**
     * Views are assigned by position, so a subclass must pass them in exactly this order.
     * localFieldCount goes to ViewDataBinding for its observable-field tracking.
     */
    public DocCloudDocumentLayoutBinding(Object bindingComponent, View rootView, int localFieldCount,
                                ImageView iconView, TextView nameView, CommonRefreshLayout refreshLayout,
                                View divider, ImageView arrowView, TextView sizeView, TextView dateView) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.nameView = nameView;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
        this.arrowView = arrowView;
        this.sizeView = sizeView;
        this.dateView = dateView;
    }

    public static DocCloudDocumentLayoutBinding bindView(@NonNull View rootView) {
        return bindView(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocCloudDocumentLayoutBinding bindView(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The cast fails if the view was not inflated from doc_cloud_document_layout.
        return (DocCloudDocumentLayoutBinding)ViewDataBinding.bind(bindingComponent, rootView,
                R.layout.doc_cloud_document_layout);
    }

    /**
     * Delegates to the two-argument overload, which inflates with no parent and without attaching.
     */
    @NonNull
    public static DocCloudDocumentLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A parent with attachToRoot false still supplies layout params to the inflated root; with
     * true the view is also added to that parent.
     */
    @NonNull
    public static DocCloudDocumentLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DocCloudDocumentLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload of this binding ends here with doc_cloud_document_layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_cloud_document_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent, so the root gets no layout params from a container until it is added
     * to one.
     */
    @Deprecated
    @NonNull
    public static DocCloudDocumentLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_cloud_document_layout, null, false, bindingComponent);
    }
}
