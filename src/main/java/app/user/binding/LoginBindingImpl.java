/*
 * Concrete login binding that finds the layout's views by slot index and keeps the phone and code
 * EditTexts in two-way sync with LoginVM's phone and code ObservableFields. Model-side changes set
 * dirty bits under a lock on this and request a rebind. executeBindings then re-reads and
 * re-registers only the fields whose bits are set and pushes their text to the views. The
 * full-rebind bit also installs text watchers whose listeners write user edits back into the
 * current view model.
 */
package app.user.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.quaritor.user.mvvm.login.LoginVM;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.user.config.BindingIds;
import app.user.config.BindingVariables;

/**
 * Tracks which parts need refreshing as dirty bits. 0x1 is the phone field, 0x2 the code
 * field, 0x4 the view model, and 0x8 a full rebind that also installs the two-way listeners.
 */
public class LoginBindingImpl extends LoginBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id-only views to slots in the bindings array. Slots 0 to 2 (the root, phone and
        // code) are absent because they are found through binding tags, which the constructor
        // clears afterward.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BindingIds.ViewIds.iv_back, 3);
        sViewsWithIds.put(BindingIds.ViewIds.iv_clear_phone, 4);
        sViewsWithIds.put(BindingIds.ViewIds.iv_third_login_wechat, 5);
        sViewsWithIds.put(BindingIds.ViewIds.view_underline_phone, 6);
        sViewsWithIds.put(BindingIds.ViewIds.count_view_send_code, 7);
        sViewsWithIds.put(BindingIds.ViewIds.view_underline_code, 8);
        sViewsWithIds.put(BindingIds.ViewIds.tv_login, 9);
        sViewsWithIds.put(BindingIds.ViewIds.iv_third_login_qq, 10);
        sViewsWithIds.put(BindingIds.ViewIds.iv_toggle_password, 11);
        sViewsWithIds.put(BindingIds.ViewIds.layout_third_party, 12);
        sViewsWithIds.put(BindingIds.ViewIds.iv_agreement, 13);
        sViewsWithIds.put(BindingIds.ViewIds.tv_agreement, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, matching indexes 0 through 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: the phone and code ObservableFields, registered as 0
        // and 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.quaritor.user.widget.CountView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[10]
            );
        // Slot 0 is the layout root; its tag is cleared like those of the two edit fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etPhone.setTag(null);
        this.etCode.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass writes both texts and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, but bit 0x8 falls inside every mask executeBindings
                // tests, so the pass it triggers covers everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived during the last pass,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so a caller can tell that this binding has no such
        // variable.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.quaritor.user.mvvm.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginVM ViewModel) {
        // The field is stored before the dirty bit is set, so the next pass reads the new model.
        // Bit 0x4 rebinds both texts but does not reinstall the watchers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's viewModel property hear about the swap.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateRegistration: 0 for phone, 1 for code.
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with viewModel.phone.
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        // Only a change reported under BindingVariables.all marks the phone dirty; any other field
        // id returns false and schedules nothing.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        // Same rule as for phone, but sets bit 0x2 so only the code text is refreshed.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        com.quaritor.user.mvvm.login.LoginVM viewModel = mViewModel;

        // 0xf covers all four bits; with none set, no field is read.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is phone, view model or full rebind (0x1, 0x4 and 0x8).
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.phone;
                        }
                        // Registration runs even when the field is null, so a replaced or cleared
                        // view model's old phone field stops triggering this binding.
                        updateRegistration(0, viewModelPhone);

                        if (viewModelPhone != null) {
                            // read viewModel.phone.get()
                            viewModelPhoneGet = viewModelPhone.get();
                        }
                }
                // 0xe is code, view model or full rebind (0x2, 0x4 and 0x8).
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.code
                            viewModelCode = viewModel.code;
                        }
                        updateRegistration(1, viewModelCode);

                        if (viewModelCode != null) {
                            // read viewModel.code.get()
                            viewModelCodeGet = viewModelCode.get();
                        }
                }
        }
        // Example: a phone change gives flags 0x1, so 0x1 & 0xd sets etPhone, while 0x1 & 0x8 and
        // 0x1 & 0xe are zero, so neither the watchers nor etCode are touched.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
        }
        // Watchers are installed only on a full rebind. They still reach a later view model
        // because they read mViewModel each time they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, codeInverseListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // After a view-model swap (0x4) this writes the new model's code, or null when the
            // model or its field is null.
            TextViewBindingAdapter.setText(this.etCode, viewModelCodeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Runs on each edit of etPhone. Setting the field triggers bit 0x1 and a pass that writes the
     * same text back, which TextViewBindingAdapter.setText skips when the text is unchanged, so
     * the round trip does not loop.
     */
    private androidx.databinding.InverseBindingListener phoneInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // viewModel
            com.quaritor.user.mvvm.login.LoginVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;



            // Without a view model or a phone field the edit is kept only in the EditText and
            // nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes edited code text back into the view model, with the same null guards as the phone
     * listener.
     */
    private androidx.databinding.InverseBindingListener codeInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
            // viewModel
            com.quaritor.user.mvvm.login.LoginVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            androidx.databinding.ObservableField<java.lang.String> viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.code;

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    // Setting the code field makes onChangeViewModelCode set bit 0x2, so the
                    // following pass refreshes only etCode.
                    viewModelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
