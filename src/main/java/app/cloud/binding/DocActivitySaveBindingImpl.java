/*
 * Concrete binding for doc_activity_save that turns the three variables into text colors and start
 * drawables for the left and right text views. Each setter stores its value, sets one bit in
 * dirtyFlags (iconEnd 0x1, tintColor 0x2, iconStart 0x4, invalidateAll 0x8) and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and applies only the outputs those
 * bits affect. setVariable routes each DataBindingIds id to its setter for id-based binding.
 */
package app.cloud.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config2.DataBindingIds;
import app.office.doc.R;

public class DocActivitySaveBindingImpl extends DocActivitySaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the edit text is looked up by id, at slot 3. The left and right views at slots 1
        // and 2 are found through their layout tags, which the constructor then clears.
        viewsWithIds.put(R.id.et_search, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DocActivitySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, left view, right view and edit text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private DocActivitySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftView.setTag(null);
        this.rightView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x8, a bit inside both 0xf and 0xa, so the
        // first executeBindings sets both the drawables and the colors.
        invalidateAll();
    }

    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Values are cast without checks: a value of the wrong type for an id throws
        // ClassCastException. Unknown ids return false and change nothing.
        if (DataBindingIds.iconEnd == variableId) {
            setIconEnd((Drawable) variable);
        }
        else if (DataBindingIds.tintColor == variableId) {
            setTintColor((Integer) variable);
        }
        else if (DataBindingIds.iconStart == variableId) {
            setIconStart((Drawable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTintColor(@Nullable Integer tintColor) {
        // notifyPropertyChanged lets observers of this binding see the new tintColor. Bit 0x2
        // marks both the drawables and the colors for recomputation.
        this.tintColor = tintColor;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.tintColor);
        // Each setter sets its dirty bit before asking for a rebind, so the next executeBindings applies
        // the change.
        super.requestRebind();
    }

    @Override
    public void setIconStart(@Nullable Drawable iconStart) {
        this.iconStart = iconStart;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.iconStart);
        super.requestRebind();
    }

    @Override
    public void setIconEnd(@Nullable Drawable iconEnd) {
        this.iconEnd = iconEnd;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.iconEnd);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // its bit again and requests another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Drawable iconEnd = this.iconEnd;
        final Integer tintColor = this.tintColor;
        final Drawable iconStart = this.iconStart;
        Drawable iconStartAndroidXAppCompatWidgetAppCompatTextViewAndroidValue4Android = null;
        Drawable iconEndAndroidXAppCompatWidgetAppCompatTextViewAndroidValue2Android = null;
        int colorValueTintColor = 0;
        int colorValueTintColorD1 = 0;
        int tintColorD0UnboxInt = 0;
        boolean tintColorD0UnboxIntEqualTwo = false;
        boolean tintColorD0UnboxIntEqualOne = false;

        // tintColor为1时左侧选中，为2时右侧选中
        if ((dirtyFlags & 0xfL) != 0) {
                    // safeUnbox turns a null tintColor into 0, which matches neither 1 nor 2.
                    tintColorD0UnboxInt = ViewDataBinding.safeUnbox(tintColor);
                    tintColorD0UnboxIntEqualTwo = (tintColorD0UnboxInt) == (2);
                    tintColorD0UnboxIntEqualOne = (tintColorD0UnboxInt) == (1);
                if((dirtyFlags & 0xfL) != 0) {
                    if(tintColorD0UnboxIntEqualTwo) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(tintColorD0UnboxIntEqualTwo) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(tintColorD0UnboxIntEqualOne) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xfL) != 0) {
                    if(tintColorD0UnboxIntEqualOne) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Colors are recomputed only when tintColor changed or everything was invalidated
                // (0xa = 0x2|0x8). For example, after only setIconStart (0x4) the drawables update
                // but the text colors stay. tintColor 1 gives the left view colorPrimary and the
                // right gray_date, 2 gives the reverse, and any other value gives gray_date on
                // both.
                if((dirtyFlags & 0xaL) != 0) {
                    colorValueTintColor = ViewDataBinding.getColorFromResource(rightView, tintColorD0UnboxIntEqualTwo ? R.color.colorPrimary : R.color.gray_date);
                    colorValueTintColorD1 = ViewDataBinding.getColorFromResource(leftView, tintColorD0UnboxIntEqualOne ? R.color.colorPrimary : R.color.gray_date);
                }
        }
        // The selected side gets iconStart and the other side gets iconEnd. tintColor 1 puts
        // iconStart on the left view and iconEnd on the right, 2 swaps them, and null or any other
        // value puts iconEnd on both.
        if ((dirtyFlags & 0xfL) != 0) {
            if (tintColorD0UnboxIntEqualOne) {
                    iconStartAndroidXAppCompatWidgetAppCompatTextViewAndroidValue4Android = iconStart;
            }
            else {
                    iconStartAndroidXAppCompatWidgetAppCompatTextViewAndroidValue4Android = iconEnd;
            }
            if (tintColorD0UnboxIntEqualTwo) {
                    iconEndAndroidXAppCompatWidgetAppCompatTextViewAndroidValue2Android = iconStart;
            }
            else {
                    iconEndAndroidXAppCompatWidgetAppCompatTextViewAndroidValue2Android = iconEnd;
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.leftView, iconStartAndroidXAppCompatWidgetAppCompatTextViewAndroidValue4Android);
            TextViewBindingAdapter.setDrawableStart(this.rightView, iconEndAndroidXAppCompatWidgetAppCompatTextViewAndroidValue2Android);
        }
        // The color locals stay 0 unless computed above, so this guard must match the 0xa guard
        // there or the views would receive color 0.
        if ((dirtyFlags & 0xaL) != 0) {
            this.leftView.setTextColor(colorValueTintColorD1);
            this.rightView.setTextColor(colorValueTintColor);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
