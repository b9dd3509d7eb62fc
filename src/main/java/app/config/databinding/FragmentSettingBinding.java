/*
 * Gives the settings screen typed fields for its icons, rows, version text and user row, plus two
 * nullable Boolean variables that decide which groups of rows are shown. Every static bind and
 * inflate overload ends in the single layout id Resources.LayoutIds.fragmentSetting, and the
 * overloads without a component pass DataBindingUtil's default one. The setters are abstract so
 * that the concrete binding can mark itself dirty and schedule a rebind whenever a flag changes.
 */
package app.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ls.common.widget.LeftImageRightTextView;

import app.config3.Resources;

/**
 * Typed handle to the settings page layout, with two Boolean flags that show or hide groups of its
 * views.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final ImageView recycleBinIcon;

  @NonNull
  public final ImageView clearCacheIcon;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final ImageView yybIcon;

  @NonNull
  public final ImageView yybCheck;

  @NonNull
  public final ImageView privacyIcon;

  @NonNull
  public final View clearCacheRow;

  @NonNull
  public final View feedbackRow;

  @NonNull
  public final View logoutRow;

  @NonNull
  public final View yybRow;

  @NonNull
  public final View privacyRow;

  @NonNull
  public final View recycleBinRow;

  @NonNull
  public final LeftImageRightTextView userRow;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ImageView versionIcon;

  /**
   * Public and writable, but assigning it directly neither marks the binding dirty nor schedules a
   * rebind. Only setLoggedIn does both, and null is later read as false.
   */
  @Bindable
  public Boolean loggedIn;

  @Bindable
  public Boolean yybVisible;

  /**
   * The concrete binding passes the views in exactly this order, taken from its mapped bindings
   * array, so the parameter order must not change. _localFieldCount is the number of observable
   * objects the subclass tracks, and it is 0 for this layout.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView feedbackIcon, ImageView recycleBinIcon, ImageView clearCacheIcon, ImageView logoutIcon,
      ImageView yybIcon, ImageView yybCheck, ImageView privacyIcon, View clearCacheRow, View feedbackRow,
      View logoutRow, View yybRow, View privacyRow, View recycleBinRow,
      LeftImageRightTextView userRow, TextView versionText, ImageView versionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackIcon = feedbackIcon;
    this.recycleBinIcon = recycleBinIcon;
    this.clearCacheIcon = clearCacheIcon;
    this.logoutIcon = logoutIcon;
    this.yybIcon = yybIcon;
    this.yybCheck = yybCheck;
    this.privacyIcon = privacyIcon;
    this.clearCacheRow = clearCacheRow;
    this.feedbackRow = feedbackRow;
    this.logoutRow = logoutRow;
    this.yybRow = yybRow;
    this.privacyRow = privacyRow;
    this.recycleBinRow = recycleBinRow;
    this.userRow = userRow;
    this.versionText = versionText;
    this.versionIcon = versionIcon;
  }

  @Nullable
  public Boolean getLoggedIn() {
    return loggedIn;
  }

  /**
   * The implementation stores the value, sets dirty bit 0x1 and requests a rebind, so several
   * calls before the next frame collapse into one binding pass.
   */
  public abstract void setLoggedIn(@Nullable Boolean loggedIn);

  @Nullable
  public Boolean getYybVisible() {
    return yybVisible;
  }

  public abstract void setYybVisible(@Nullable Boolean yybVisible);

  /**
   * Wraps a view already inflated from the settings layout and uses the default binding component.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from the settings page layout.
    return (FragmentSettingBinding)bind(component, view, Resources.LayoutIds.fragmentSetting);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. Root may be null, and then
   * the view stays detached.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentSettingBinding)inflateInternal(inflater, Resources.LayoutIds.fragmentSetting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root, no parent layout params are generated for the inflated root view, and it
    // is not attached anywhere.
    return (FragmentSettingBinding)inflateInternal(inflater, Resources.LayoutIds.fragmentSetting, null, false, component);
  }
}
