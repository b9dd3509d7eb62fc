/*
 * Data binding base for the doc_activity_recycle_bin layout, exposing its refresh layout as a
 * final field that a concrete subclass fills through the constructor. The static bindView and
 * inflateView overloads use DataBindingUtil's default component when none is given. They end in
 * ViewDataBinding.bind or inflateInternal with that layout id, so the returned object is the
 * subclass the data binding mapper supplies for the layout.
 */
package app.cloud.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.refresh.CommonRefreshLayout;

import app.office.doc.R;

/**
 * 回收站页布局的数据绑定抽象类
 */
public abstract class DocActivityRecycleBinBinding extends ViewDataBinding {

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    /**
     * The subclass passes in views it has already located. localFieldCount goes straight to
     * ViewDataBinding, which uses it to size its tracking of observable fields.
     */
    public DocActivityRecycleBinBinding(Object bindingComponent, View rootView, int localFieldCount,
                                   CommonRefreshLayout refreshLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.refreshLayout = refreshLayout;
    }

    /**
     * Binds to an already inflated doc_activity_recycle_bin view using the default binding component.
     */
    public static DocActivityRecycleBinBinding bindView(@NonNull View rootView) {
        return bindView(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocActivityRecycleBinBinding bindView(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The cast fails if the view was not inflated from doc_activity_recycle_bin.
        return (DocActivityRecycleBinBinding)ViewDataBinding.bind(bindingComponent, rootView,
                R.layout.doc_activity_recycle_bin);
    }

    /**
     * Goes through the two-argument overload, so the view is inflated with no parent and is not
     * attached anywhere.
     */
    @NonNull
    public static DocActivityRecycleBinBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A parent with attachToRoot false lets LayoutInflater build layout params from that parent
     * without adding the view to it.
     */
    @NonNull
    public static DocActivityRecycleBinBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DocActivityRecycleBinBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate overloads end here with doc_activity_recycle_bin.
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_activity_recycle_bin, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DocActivityRecycleBinBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_activity_recycle_bin, null, false, bindingComponent);
    }
}
