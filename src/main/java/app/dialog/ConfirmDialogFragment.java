/*
 * Shows a rounded confirm dialog whose title, button texts, button color, outside-touch behavior
 * and callbacks are set through setters before showing. onDialogCreated reads those fields once to
 * configure the views, so setters called after the dialog is created have no effect on it. One
 * click handler dismisses and then calls cancel only on a CancelCallback. The other calls onAction
 * and then dismisses. Destroying the view notifies the DismissListener.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.common2.AppResources;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class ConfirmDialogFragment extends BaseRoundDialogFragment {
    private AppCompatTextView cancelButton;
    private AppCompatTextView confirmButton;
    private TextView titleView;

    //标题
    private String title;

    private ActionCallback callback;
    /**
     * -1 means the layout's own color is kept. Any other value is used as a color resource id in
     * onDialogCreated.
     */
    private int confirmColor = -1;
    /**
     * Null or empty leaves the button's layout text in place.
     */
    private String confirmText;

    //取消显示文字
    private String cancelText;

    /**
     * When true, onDialogCreated hides the confirmButton view and the divider.
     */
    private boolean hideCancel = false;
    /**
     * Defaults to false here, but every DialogUtils path passes an explicit value.
     */
    private boolean cancelableOnTouchOutside = false;

    private DismissListener dismissListener;

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
    }

    /**
     * 设置标题
     */

    public void setTitleText(String title) {
        this.title = title;
    }

    private void onCancelClick(View view) {
        dismiss();
        // The instanceof check also covers null. A plain ActionCallback gets no notice of this
        // click.
        if (callback != null && callback instanceof CancelCallback) {
            CancelCallback cancelCallback = (CancelCallback) callback;
            cancelCallback.cancel();
        }
    }

    /**
     * The callback runs before dismiss, so the dialog is still showing while onAction executes.
     */
    private void onActionClick(View view) {
        if (callback != null) {
            callback.onAction();
        }
        dismiss();
    }

    /**
     * Runs on every destruction of the fragment's view, so it fires after either click handler's
     * dismiss as well as after other dismissals.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 设置布局
     */
    @Override
    public int getLayoutId() {
        return AppResources.LayoutResources.confirmDialog;
    }

    @Override
    public int getRadius() {
        // 7 dp is converted to pixels and truncated, e.g. 7 dp at density 3.0 gives 21 px.
        return (int) DensityUtils.dpToPx(requireContext(), 7);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        titleView = dialog.findViewById(AppResources.IdResources.dialogTitle);
        // A null title shows as empty text.
        titleView.setText(title);
        confirmButton = dialog.findViewById(AppResources.IdResources.confirmButton);
        // DialogUtils passes "" for default button text, which this check treats the same as null.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(this::onCancelClick);
        // Hiding the divider along with the button keeps a separator from showing next to nothing.
        if (hideCancel) {
            confirmButton.setVisibility(View.GONE);
            View divider = dialog.findViewById(AppResources.IdResources.divider);
            divider.setVisibility(View.GONE);
        }
        cancelButton = dialog.findViewById(AppResources.IdResources.cancelButton);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(this::onActionClick);
        // False means a tap outside the dialog leaves it open.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        if (confirmColor != -1) {
            // confirmColor is read as a color resource id, so a raw ARGB value here would be
            // looked up as a resource.
            confirmButton.setTextColor(requireContext().getResources().getColor(confirmColor));
        }
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface CancelCallback extends ActionCallback {
        void cancel();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
