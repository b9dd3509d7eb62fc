/*
 * Maps the twenty slots of the settings layout onto typed fields and turns the two Boolean
 * variables into VISIBLE or GONE for two groups of four views. Each setter stores its value, ORs a
 * bit into dirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears the pending bits and updates only the groups whose bits are set. Because no observable is
 * registered, a flag changes only through its setter or setVariable.
 */
package app.config.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config3.BindingIds;
import app.config3.Resources;

/**
 * Drives visibility of two view groups from loggedIn and yybVisible; nothing is observed,
 * so the local field count is 0.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 9 to 19 belong to views located by their resource id. Slots 0 to 8 are the tagged views
   * that take part in expressions: the root, the yyb icon, label, check and row, then the logout
   * icon, label, end icon and row.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(Resources.Ids.userRow, 9);
    sViewsWithIds.put(Resources.Ids.recycleBinIcon, 10);
    sViewsWithIds.put(Resources.Ids.recycleBinRow, 11);
    sViewsWithIds.put(Resources.Ids.clearCacheIcon, 12);
    sViewsWithIds.put(Resources.Ids.feedbackRow, 13);
    sViewsWithIds.put(Resources.Ids.feedbackIcon, 14);
    sViewsWithIds.put(Resources.Ids.versionIcon, 15);
    sViewsWithIds.put(Resources.Ids.versionText, 16);
    sViewsWithIds.put(Resources.Ids.clearCacheRow, 17);
    sViewsWithIds.put(Resources.Ids.privacyIcon, 18);
    sViewsWithIds.put(Resources.Ids.privacyRow, 19);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.TextView yybLabel;
  @NonNull
  private final android.widget.TextView logoutLabel;
  @NonNull
  private final android.widget.ImageView logoutEndIcon;

  public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the size of the bindings array, one entry for each slot index 0 to 19.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 here means no observable fields. Every cast must match the slot numbers in
    // sViewsWithIds; for example, feedbackIcon comes from slot 14.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[18]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[11]
        , (com.ls.common.widget.LeftImageRightTextView) bindings[9]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[15]
        );
    // Views that mapBindings found through binding tags have those tags cleared once they are
    // captured.
    this.logoutIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.yybLabel = (android.widget.TextView) bindings[2];
    this.yybLabel.setTag(null);
    this.logoutLabel = (android.widget.TextView) bindings[6];
    this.logoutLabel.setTag(null);
    this.logoutEndIcon = (android.widget.ImageView) bindings[7];
    this.logoutEndIcon.setTag(null);
    this.yybIcon.setTag(null);
    this.yybCheck.setTag(null);
    this.logoutRow.setTag(null);
    this.yybRow.setTag(null);
    // Attaches this binding to the root view so that a later lookup on that view returns this
    // instance.
    setRootTag(root);
    // Forces a first pass in which both groups are computed. With both fields still null, all
    // eight bound views start out GONE.
    invalidateAll();
  }

  /**
   * Bits: 0x1 loggedIn, 0x2 yybVisible, 0x4 full invalidate; 0x8 to 0x40 only record which
   * branch was taken.
   */
  private long dirtyFlags = -1;
  /**
   * Assigns rather than ORs. Bit 0x4 lies in both masks, 0x5 and 0x6, so the next pass refreshes
   * every bound view.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Branch bits 0x8 to 0x40 are only ever set on the local copy in executeBindings, so here a
   * nonzero value means a variable or full update is still pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for ids this layout does not declare. A non-Boolean value passed for loggedIn or
   * yybVisible throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.loggedIn == variableId) {
      setLoggedIn((Boolean) variable);
    }
    else if (BindingIds.yybVisible == variableId) {
      setYybVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoggedIn(@Nullable Boolean loggedIn) {
    // The field is written before the dirty bit so that the pass triggered by the bit reads the
    // new value.
    this.loggedIn = loggedIn;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.loggedIn);
    super.requestRebind();
  }
  @Override
  public void setYybVisible(@Nullable Boolean yybVisible) {
    this.yybVisible = yybVisible;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.yybVisible);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed in one locked step. A setter that runs during the pass sets
    // a fresh bit and causes another pass, so its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Boolean loggedIn = this.loggedIn;
    int loggedInVisibleViewGone = 0;

    java.lang.Boolean yybVisible = this.yybVisible;
    int yybVisibleVisibleViewGone = 0;

    // 0x5 means loggedIn changed or a full invalidate occurred.
    if ((dirtyFlags & 0x5L) != 0) {
        // read ViewDataBinding.safeUnbox(loggedIn)
        boolean loggedInBoolean = ViewDataBinding.safeUnbox(loggedIn);
      if((dirtyFlags & 0x5L) != 0) {
        if(loggedInBoolean) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
        // read ViewDataBinding.safeUnbox(loggedIn) ? View.VISIBLE : View.GONE
        loggedInVisibleViewGone = ((loggedInBoolean) ? (View.VISIBLE) : (View.GONE));
    }
    // Example: setYybVisible(true) leaves only 0x2 set. 0x2 & 0x5 is 0, so the logout group is
    // skipped, and 0x2 & 0x6 is nonzero, so the yyb group becomes VISIBLE.
    if ((dirtyFlags & 0x6L) != 0) {
        // read ViewDataBinding.safeUnbox(yybVisible)
        boolean yybVisibleBoolean = ViewDataBinding.safeUnbox(yybVisible);
      if((dirtyFlags & 0x6L) != 0) {
        if(yybVisibleBoolean) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }
        // read ViewDataBinding.safeUnbox(yybVisible) ? View.VISIBLE : View.GONE
        yybVisibleVisibleViewGone = ((yybVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
    }
    // Example: after setLoggedIn(false), the flags are 0x1. The logout icon, label, end icon and
    // row become GONE, and the yyb views keep whatever visibility they had.
    if ((dirtyFlags & 0x5L) != 0) {
      this.logoutIcon.setVisibility(loggedInVisibleViewGone);
      this.logoutLabel.setVisibility(loggedInVisibleViewGone);
      this.logoutEndIcon.setVisibility(loggedInVisibleViewGone);
      this.logoutRow.setVisibility(loggedInVisibleViewGone);
    }
    // Example: yybVisible null gives GONE on all four views in this group.
    if ((dirtyFlags & 0x6L) != 0) {
      this.yybLabel.setVisibility(yybVisibleVisibleViewGone);
      this.yybIcon.setVisibility(yybVisibleVisibleViewGone);
      this.yybCheck.setVisibility(yybVisibleVisibleViewGone);
      this.yybRow.setVisibility(yybVisibleVisibleViewGone);
    }
  }
}
