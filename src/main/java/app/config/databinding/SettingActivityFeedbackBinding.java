/*
 * Gives the feedback form typed fields for its two cards, title, content and contact inputs,
 * contact label and submit text, plus one FeedBackViewModel variable. The bind and inflate
 * overloads all resolve to Resources.LayoutIds.feedback, and the ones without a component use
 * DataBindingUtil's default. Linking the inputs to the view model is left to the concrete subclass
 * through the abstract setter.
 */
package app.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.setting.mvvm.feedback.FeedBackViewModel;

import app.config3.Resources;

/**
 * Abstract so that the concrete binding can supply setViewModel and the two-way syncing of the
 * text inputs.
 */
public abstract class SettingActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final CardView contentCard;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final TextView submitButton;

  /**
   * Writing this field directly skips the dirty bit and rebind. setViewModel performs both.
   */
  @Bindable
  public FeedBackViewModel viewModel;

  /**
   * The concrete binding passes 2 here, one slot for each observable text field of the view model
   * that it listens to.
   */
  public SettingActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView contentCard, TextView titleView, ConstraintLayout rootLayout, EditText contentInput,
      EditText contactInput, CardView contactCard, TextView contactLabel, TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCard = contentCard;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
    this.contentInput = contentInput;
    this.contactInput = contactInput;
    this.contactCard = contactCard;
    this.contactLabel = contactLabel;
    this.submitButton = submitButton;
  }

  @Nullable
  public FeedBackViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The implementation sets dirty bit 0x4, which makes the next pass re-read both text fields from
   * the new model.
   */
  public abstract void setViewModel(@Nullable FeedBackViewModel viewModel);

  public static SettingActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityFeedbackBinding)bind(component, view, Resources.LayoutIds.feedback);
  }

  @NonNull
  public static SettingActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root leaves the view detached. With attachToRoot true, the view is added to root.
   */
  @NonNull
  public static SettingActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (SettingActivityFeedbackBinding)inflateInternal(inflater, Resources.LayoutIds.feedback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SettingActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The inflated root is not attached, and with no parent its layout params are not generated.
    return (SettingActivityFeedbackBinding)inflateInternal(inflater, Resources.LayoutIds.feedback, null, false, component);
  }
}
