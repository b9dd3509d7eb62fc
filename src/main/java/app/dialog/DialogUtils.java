/*
 * Holds static helpers that create and show confirm dialogs, and show or remove two kinds of
 * loading indicator. Each public confirm overload funnels into one private showConfirm with fixed
 * defaults: color -1, outside touch cancels, cancel shown. The blocking variants set hideCancel
 * instead. A single static LoadingDialog is shared across calls, and LoadingFragment instances are
 * found again through their class-name tag.
 */
package app.dialog;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 弹框的管理类🧰
 */

public class DialogUtils {
    /**
     * Static, so it outlives the Activity it was built for until dismissLoadingDialog clears it or
     * showLoadingDialog replaces it.
     */
    private static LoadingDialog progressDialog;

    /**
     * 移除加载弹框
     */

    public static void removeLoadingFragment(FragmentManager fragmentManager) {
        // Every added fragment under the tag is removed, as each show adds one; none is a no-op.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Matching relies on both showLoadingFragment overloads using the class simple name as
            // the tag. commitAllowingStateLoss lets removal go ahead even after the manager's
            // state is saved.
            if (LoadingFragment.class.getSimpleName().equals(fragment.getTag()) && fragment.isAdded()) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 移除加载弹框
     */

    public static void dismissLoadingDialog() {
        // The reference is kept if the dialog is not showing; a later show replaces it with a new
        // one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a fresh dialog for its own
            // Activity.
            progressDialog = null;
        }
    }

    /**
     * 弹出确认弹框
     */

    public static void showConfirm(FragmentManager fragmentManager, String title, ConfirmDialogFragment.ActionCallback callback) {
        // Empty strings keep the layout's button texts, and -1 keeps the layout's confirm color.
        showConfirm(fragmentManager, title, "", -1, "", true, false, callback);
    }

    /**
     * 弹出确定弹框(详细可配)
     */

    public static void showConfirmDetailed(FragmentManager fragmentManager, String title, String confirmText, int confirmColor, String cancelText, boolean cancelableOnTouchOutside, ConfirmDialogFragment.ActionCallback callback) {
        showConfirm(fragmentManager, title, confirmText, confirmColor, cancelText, cancelableOnTouchOutside, false, callback);
    }

    /**
     * All confirm entry points end here, so a new default only needs changing in one place. Each
     * call creates a new fragment, so repeated calls stack dialogs.
     */
    private static void showConfirm(FragmentManager fragmentManager, String title, String confirmText, @ColorRes int confirmColor, String cancelText, boolean cancelableOnTouchOutside, boolean hideCancel, ConfirmDialogFragment.ActionCallback callback) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.setTitleText(title);
        confirmDialogFragment.setConfirmText(confirmText);
        confirmDialogFragment.setCancelText(cancelText);
        confirmDialogFragment.setCancelableOnTouchOutside(cancelableOnTouchOutside);
        confirmDialogFragment.setHideCancel(hideCancel);
        confirmDialogFragment.setConfirmColor(confirmColor);
        // A null callback is skipped, leaving the fragment's callback null, which the click
        // handlers check for.
        if (callback != null) {
            confirmDialogFragment.setCallback(callback);
        }
        confirmDialogFragment.showDialog(fragmentManager);
    }

    /**
     * 自定义按钮的显示内容
     */

    public static void showConfirm(FragmentManager fragmentManager, String title, String confirmText, String cancelText, ConfirmDialogFragment.ActionCallback callback) {
        // Same as the single-title overload, except the two button texts are supplied.
        showConfirm(fragmentManager, title, confirmText, -1, cancelText, true, false, callback);
    }

    public static void showCancelableConfirm(FragmentManager fragmentManager, String title, String confirmText, String cancelText, boolean cancelableOnTouchOutside, ConfirmDialogFragment.ActionCallback callback) {
        showConfirm(fragmentManager, title, confirmText, -1, cancelText, cancelableOnTouchOutside, false, callback);
    }

    /**
     * 显示加载框
     */

    public static void showLoadingFragment(FragmentManager fragmentManager) {
        LoadingFragment loadingFragment = new LoadingFragment();
        // Uses the tag that removeLoadingFragment searches for.
        loadingFragment.show(fragmentManager, LoadingFragment.class.getSimpleName());
    }

    /**
     * 显示加载框
     */

    public static void showLoadingFragment(FragmentManager fragmentManager, LoadingFragment.DismissCallback callback) {
        LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.show(fragmentManager, LoadingFragment.class.getSimpleName());
        // The callback is stored after show; it is read only in onDestroyView, which runs later.
        loadingFragment.setDismissCallback(callback);
    }

    /**
     * 加载框
     */

    public static void showLoadingDialog(Activity activity) {
        // Reuses the cached dialog only while it is showing; otherwise (e.g. cancelled by back on
        // another screen) a new one is made for this Activity.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(activity);
        }
        // Only a newly built dialog reaches show. One already showing is left alone, so repeated
        // calls keep a single visible dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏取消按钮的确认弹框
     */

    public static void showBlockingConfirm(FragmentManager fragmentManager, String title, ConfirmDialogFragment.ActionCallback callback) {
        // hideCancel true makes the fragment hide its confirmButton view and divider, and "" keeps
        // the layout texts.
        showConfirm(fragmentManager, title, "", -1, "", true, true, callback);
    }

    /**
     * 隐藏取消按钮的确认弹框
     */

    public static void showBlockingConfirm(FragmentManager fragmentManager, String title, String cancelText, ConfirmDialogFragment.ActionCallback callback) {
        // Same as the overload above, but with custom text on the remaining button.
        showConfirm(fragmentManager, title, "", -1, cancelText, true, true, callback);
    }

}
