/*
 * Shows a permission prompt that a touch outside cannot cancel. Confirm dismisses the dialog and
 * then calls the static callback if one is set; settings dismisses it and opens PermissionSettings
 * for the activity.
 */
package ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.office.home.R;
import app.office.permission.util.PermissionSettings;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class ConfirmDialog extends BaseRoundDialogFragment {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * The callback is static, so the last call to show replaces it for every instance; it is
     * released when the dialog is destroyed, and survives recreation only while the process lives.
     */
    private static ConfirmCallback callback;

    public static void show(FragmentManager fm, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        ConfirmDialog.callback = callback;
        dialog.showDialog(fm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A configuration change keeps the callback for the recreated dialog; any other destroy
        // clears it so the caller is no longer referenced.
        if (!requireActivity().isChangingConfigurations()) {
            callback = null;
        }
    }

    @Override
    public int getRadius() {
        // Corner radius of 7 dp, converted to pixels.
        return (int) DensityUtils.dp2px(requireContext(), 7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_confirm;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback. A null callback, which HomeMainFragment
                // passes, just closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialog.findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PermissionSettings.open(requireActivity());
            }
        });

    }


}
