/*
 * Keeps the content and contact EditTexts and the view model's content and contact
 * ObservableFields in step in both directions. setViewModel marks bit 0x4. executeBindings then
 * reads both fields, registers listeners on them as local fields 1 and 0, and pushes their values
 * into the inputs. Field changes come back through onFieldChange as bits 0x2 and 0x1. On a full
 * invalidate (0x8), two InverseBindingListeners are attached as text watchers, and they copy typed
 * text back into the matching field.
 */
package app.config.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quaritor.setting.mvvm.feedback.FeedBackViewModel;

import app.config3.BindingIds;
import app.config3.Resources;

public class SettingActivityFeedbackBindingImpl extends SettingActivityFeedbackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 7 are found by resource id. Slots 0 to 2, the root and the two inputs, are found
    // by binding tags.
    sViewsWithIds.put(Resources.Ids.submitButton, 3);
    sViewsWithIds.put(Resources.Ids.contentCard, 4);
    sViewsWithIds.put(Resources.Ids.titleView, 5);
    sViewsWithIds.put(Resources.Ids.contactCard, 6);
    sViewsWithIds.put(Resources.Ids.contactLabel, 7);
  }

  // Writes the edited text back into viewModel.content
  private InverseBindingListener contentWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text as a String. If the view model or its content field is null, the
      // text is simply not stored.
      String contentviewModelGetValue = TextViewBindingAdapter.getTextString(contentInput);
      FeedBackViewModel viewModel = SettingActivityFeedbackBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.content
      ObservableField<String> viewModelContent = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        if (viewModel.content != null) {
          viewModelContent = viewModel.content;
        }
      }
      if (viewModelJavaLangObjectNull) {
        if (viewModelContent != null) {
          // set notifies the registered listener, which comes back as bit 0x2 and rebinds the
          // input. TextViewBindingAdapter.setText skips text that already matches, so the round
          // trip stops there.
          viewModelContent.set(((String) (contentviewModelGetValue)));
        }
      }
    }
  };
  // Writes the edited text back into viewModel.contact
  private InverseBindingListener contactWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same flow as the content watcher, but it writes into viewModel.contact, whose change comes
      // back as bit 0x1.
      String contactviewModelGetValue = TextViewBindingAdapter.getTextString(contactInput);
      FeedBackViewModel viewModel = SettingActivityFeedbackBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.contact
      ObservableField<String> viewModelContact = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        if (viewModel.contact != null) {
          viewModelContact = viewModel.contact;
        }
      }
      if (viewModelJavaLangObjectNull) {
        if (viewModelContact != null) {
          viewModelContact.set(((String) (contactviewModelGetValue)));
        }
      }
    }
  };

  public SettingActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the size of the bindings array, one entry for each slot 0 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SettingActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field 0 is viewModel.contact and local field 1 is viewModel.content, matching the
    // cases in onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.cardview.widget.CardView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.contentInput.setTag(null);
    this.contactInput.setTag(null);
    setRootTag(root);
    // Sets 0x8, so the first pass both fills the inputs and installs the text watchers.
    invalidateAll();
  }

  private long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 falls inside every mask in executeBindings (0xf, 0xd and 0xe), so everything is
      // recomputed and the watchers are reattached.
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
    if (BindingIds.viewModel == variableId) {
      setViewModel((FeedBackViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FeedBackViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 is in both 0xd and 0xe, so a new model makes both fields be re-read and re-registered.
      // Without 0x8, the watchers stay as they were.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Example: the contact field notifies, which gives local id 0 and dirty bit 0x1. 0x1 & 0xd is
    // nonzero and 0x1 & 0xe is 0, so only contactInput is updated.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelContact((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelContact(androidx.databinding.ObservableField<java.lang.String> ViewModelContact, int fieldId) {
    // Notifications with any other field id return false and cause no rebind.
    if (fieldId == BindingIds.textContent) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
    if (fieldId == BindingIds.textContent) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    FeedBackViewModel viewModel = this.viewModel;
    // viewModel.contact
    ObservableField<java.lang.String> viewModelContact = null;
    // viewModel.contact.get()
    java.lang.String viewModelContactGet = null;
    // viewModel.content
    ObservableField<java.lang.String> viewModelContent = null;
    // viewModel.content.get()
    java.lang.String viewModelContentGet = null;

    if ((dirtyFlags & 0xfL) != 0) {
        viewModelJavaLangObjectNull = (viewModel) != (null);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModelJavaLangObjectNull) {
            viewModelContact = viewModel.contact;
        }
        // Passing null drops the old registration. Swapping in a new view model therefore moves
        // the listener from the old field to the new one.
        updateRegistration(0, viewModelContact);
        // A null model or null field leaves the value null, which clears the input when the text
        // is set.
        if (viewModelContact != null) {
            viewModelContactGet = viewModelContact.get();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        if (viewModelJavaLangObjectNull) {
            viewModelContent = viewModel.content;
        }
        updateRegistration(1, viewModelContent);
        if (viewModelContent != null) {
            viewModelContentGet = viewModelContent.get();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.contentInput, viewModelContentGet);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Only a full invalidate attaches the watchers. The null arguments mean there are no before,
      // on or after text callbacks.
      TextViewBindingAdapter.setTextWatcher(this.contentInput, null, null, null, contentWatcher);
      TextViewBindingAdapter.setTextWatcher(this.contactInput, null, null, null, contactWatcher);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.contactInput, viewModelContactGet);
    }
  }
}
