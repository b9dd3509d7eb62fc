/*
 * Data binding base for the doc_activity_save layout. It holds the edit text and the left and
 * right text views as final fields filled by a concrete subclass, plus three @Bindable variables
 * for a start icon, an end icon and a tint selector. Getters read the fields here, while the
 * setters are abstract so the subclass can mark its dirty flags and request a rebind when a value
 * changes.
 */
package app.cloud.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.office.doc.R;

/**
 * 保存页布局的数据绑定抽象类
 */
public abstract class DocActivitySaveBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final AppCompatTextView leftView;
    @NonNull
    public final AppCompatTextView rightView;
    /**
     * Assigning these fields directly skips the setters, so no dirty flag is set and no rebind is
     * requested.
     */
    @Bindable
    public Drawable iconEnd;
    @Bindable
    public Drawable iconStart;
    /**
     * Nullable. The subclass unboxes null to 0 and treats 1 as the left view selected and 2 as the
     * right view selected.
     */
    @Bindable
    public Integer tintColor;
    /**
     * Arguments are assigned by position, so a subclass must pass the edit text, left view and
     * right view in this order.
     */
    public DocActivitySaveBinding(Object bindingComponent, View rootView, int localFieldCount,
                               AppCompatEditText editText, AppCompatTextView leftView,
                               AppCompatTextView rightView) {
        super(bindingComponent, rootView, localFieldCount);
        this.editText = editText;
        this.leftView = leftView;
        this.rightView = rightView;
    }
    public abstract void setIconEnd(@Nullable Drawable iconEnd);
    @Nullable
    public Drawable getIconEnd() {
        return iconEnd;
    }
    public abstract void setIconStart(@Nullable Drawable iconStart);
    @Nullable
    public Drawable getIconStart() {
        return iconStart;
    }
    public abstract void setTintColor(@Nullable Integer tintColor);
    @Nullable
    public Integer getTintColor() {
        return tintColor;
    }
    /**
     * The bind and inflate overloads all resolve to doc_activity_save.
     */
    public static DocActivitySaveBinding bindView(@NonNull View rootView) {
        return bindView(rootView, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast fails if rootView was not inflated from doc_activity_save.
     */
    @Deprecated
    public static DocActivitySaveBinding bindView(@NonNull View rootView, @Nullable Object bindingComponent) {
        return (DocActivitySaveBinding)ViewDataBinding.bind(bindingComponent, rootView,
                R.layout.doc_activity_save);
    }
    /**
     * Uses the two-argument overload, so there is no parent and the view is not attached.
     */
    @NonNull
    public static DocActivitySaveBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A parent with attachToRoot false still supplies layout params to the inflated root.
     */
    @NonNull
    public static DocActivitySaveBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DocActivitySaveBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_activity_save, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static DocActivitySaveBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.doc_activity_save, null, false, bindingComponent);
    }
}
