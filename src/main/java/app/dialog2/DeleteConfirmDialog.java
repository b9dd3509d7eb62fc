/*
 * Asks the user to confirm deleting one file and, on confirm, hands that file to a
 * FileActionListener. newInstance stores the entity in the arguments under "bundle_key";
 * onDialogCreated reads it back, fills the centred message and wires the two buttons. setListener
 * must be called before confirm is tapped, or the delete is not reported and the dialog just
 * closes.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quaritor.base.db.FileEntity;

import app.common.listener.FileActionListener;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.common2.AppResources.StringResources;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class DeleteConfirmDialog extends BaseRoundDialogFragment {
    private FileActionListener listener;

    public static DeleteConfirmDialog newInstance(FileEntity fileEntity) {
        DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_key", fileEntity);
        confirmDialog.setArguments(arguments);
        return confirmDialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialogDeleteConfirm;
    }

    @Override
    public int getRadius() {
        // The 7 dp radius is converted for the screen density and cut to an int by the cast,
        // dropping any fraction.
        return (int) DensityUtils.dpToPx(requireContext(), 7.0F);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // The entity is read once, when the dialog is built, and captured by the confirm handler;
        // getArguments is not checked here, so the dialog has to be made through newInstance.
        FileEntity entity = (FileEntity) getArguments().getSerializable("bundle_key");
        TextView tips = dialog.findViewById(IdResources.tipText);
        tips.setText(getString(StringResources.deleteConfirmMessage));
        tips.setGravity(Gravity.CENTER);
        dialog.findViewById(IdResources.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(IdResources.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after the dialog is shown.
                if (listener != null) {
                    listener.onFileDeleted(entity);
                }

                dismiss();
            }
        });
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }
}
