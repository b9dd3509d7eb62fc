/*
 * Second-chance dialog shown after the protocol is declined. Touch, cancel and back cannot dismiss
 * it, and it offers only two choices: finish the host activity, or reopen the protocol with the
 * checkbox state it was given.
 */
package ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ls.home.activity.HomeBootActivity;

import app.office.home.R;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class ProPrivacyDialog extends BaseRoundDialogFragment {

    public static BaseRoundDialogFragment newInstance(boolean checked) {
        Bundle  bundle=new Bundle();
        // The key must match the one read in onDialogCreated.
        bundle.putBoolean("bundle_key", checked);
        ProPrivacyDialog dialog = new ProPrivacyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_pro_privacy;
    }

    @Override
    public int getRadius() {
        return (int) DensityUtils.dp2px(requireContext(), 7);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Returning true for the back key consumes it, so back does nothing; other keys pass
        // through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        boolean checked = requireArguments().getBoolean("bundle_key");
        TextView tvExit = dialog.findViewById(R.id.tv_exit);
        TextView tvViewAgain = dialog.findViewById(R.id.tv_view_again);
        DensityUtils.setRoundBackground(tvExit, R.color.gray, DensityUtils.dp2px(requireContext(), 2));
        DensityUtils.setRoundBackground(tvViewAgain, R.color.theme_color, DensityUtils.dp2px(requireContext(), 2));

        // tv_exit leaves and tv_view_again reopens the agreement.
        tvExit.setOnClickListener(this::onExitClick);
        tvViewAgain.setOnClickListener(v -> onViewAgainClick(checked, v));
    }

    private void onViewAgainClick(boolean checked, View view) {
        dismiss();
        ((HomeBootActivity) requireActivity()).showProtocolDialog(checked);
    }

    private void onExitClick(View view) {
        dismiss();
        // Finishes the host activity after the dialog closes.
        requireActivity().finish();
    }
}
