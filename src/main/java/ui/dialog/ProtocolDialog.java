/*
 * Shows the user protocol and the privacy policy as two tappable links, and agreement requires a
 * checkbox. Pressing agree with the box unchecked shakes the checkbox row. With it checked, the
 * dialog stores agreeProtocolAndPrivacy in MMKV, initializes XMSdk, dismisses and notifies the
 * AgreeListener if one is set. Pressing disagree hands the checkbox state to ProPrivacyDialog,
 * which can reopen this dialog with that state.
 */
package ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sdk.XMSdk;
import app.util.MmkvUtils;
import app.dialog2.AgreementSpan;
import app.office.home.R;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class ProtocolDialog extends BaseRoundDialogFragment {
    public interface AgreeListener{
        void agree();
    }

    /**
     * checkBox and container are found in onDialogCreated, and both click handlers depend on that
     * having run.
     */
    private CheckBox checkBox;
    private ConstraintLayout container;
    /**
     * Optional; it is set through setAgreeListener and skipped when null.
     */
    private AgreeListener agreeListener;


    public static ProtocolDialog newInstance(boolean checked) {
        ProtocolDialog dialog = new ProtocolDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key1", checked);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getRadius() {
        return (int) DensityUtils.dp2px(requireContext(), 7);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // Defaults to unchecked when the argument is missing. ProPrivacyDialog passes the state
        // back, so a reopened dialog keeps it.
        boolean checked = requireArguments().getBoolean("bundle_key1", false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        checkBox = dialog.findViewById(R.id.cb_agree);
        checkBox.setChecked(checked);

        container = dialog.findViewById(R.id.cl_agree);

        TextView tvContent = dialog.findViewById(R.id.tv_protocol);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // The text reads: protocol link, the protocol_and string, then the privacy link. Each
        // link's AgreementSpan carries its own tag.
        String content = getString(R.string.user_protocol);
        appendLink(stringBuilder, content, "tag_protocol");
        stringBuilder.append(getString(R.string.protocol_and));
        content = getString(R.string.privacy_policy);
        appendLink(stringBuilder, content, "tag_privacy");
        // Sets white as the highlight colour for a pressed link. LinkMovementMethod is what lets
        // the spans receive taps.
        tvContent.setHighlightColor(DensityUtils.getColor(requireContext(), android.R.color.white));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(stringBuilder);

        TextView tvDisagree = dialog.findViewById(R.id.tv_disagree);
        TextView tvAgree = dialog.findViewById(R.id.tv_agree);
        DensityUtils.setRoundBackground(tvDisagree, R.color.gray, DensityUtils.dp2px(requireContext(), 2));
        DensityUtils.setRoundBackground(tvAgree, R.color.theme_color, DensityUtils.dp2px(requireContext(), 2));

        tvDisagree.setOnClickListener(this::onDisagreeClick);
        tvAgree.setOnClickListener(this::onAgreeClick);
    }

    private void onAgreeClick(View v) {

        // When unchecked, the dialog shakes and stays open, and nothing is stored.
        if (!checkBox.isChecked()) {
            shakeView(container);
        } else {
            // The flag is written and XMSdk.initSdk runs before the dialog closes, and the
            // listener is called last.
            MmkvUtils.putBoolean("agreeProtocolAndPrivacy", true);
            XMSdk.initSdk();
            dismiss();
            if(agreeListener != null){
                agreeListener.agree();
            }
        }
    }

    private void onDisagreeClick(View view) {
        // The new dialog is created from the checkbox state and shown before this one is
        // dismissed.
        BaseRoundDialogFragment dialog = ProPrivacyDialog.newInstance(checkBox.isChecked());
        dialog.showDialog(getParentFragmentManager());
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol;
    }

    /**
     * The span range is computed after the append. With 5 characters already in the builder and a
     * 4-character content, both spans cover indexes 5 to 9.
     */
    private void appendLink(SpannableStringBuilder stringBuilder, String content, String kind) {
        stringBuilder.append(content);
        stringBuilder.setSpan(new AgreementSpan(kind), stringBuilder.length() - content.length(), stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(DensityUtils.getColor(requireContext(), R.color.theme_color)),
                stringBuilder.length() - content.length(), stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void shakeView(View view) {
        // Pixel offsets swing between -20 and 20 and shrink back to 0 within 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", -20, 20, -15, 15, -10, 10, -5, 5,
                0);
        objectAnimator.setDuration(300L);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }
}
