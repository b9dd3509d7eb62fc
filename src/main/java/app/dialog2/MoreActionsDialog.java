/*
 * Bottom menu of file actions that opens the share, rename or delete dialog for one file.
 * newInstance packs the file and its cloud flag into the arguments; onDialogCreated unpacks them
 * into fields and wires the buttons. Each action handler then logs the tap, passes the same file
 * and listener on to the next dialog, shows it and dismisses this menu. setListener should be
 * called before show so the listener reaches the follow-up dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaritor.base.db.FileEntity;

import app.common.listener.FileActionListener;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.ViewUtils;
import uikit.dialog.BaseDialogFragment;

public class MoreActionsDialog extends BaseDialogFragment {
    private FileActionListener listener;
    private FileEntity fileEntity;
    /**
     * Argument key for the cloud-file flag.
     */
    private static String IS_CLOUD_KEY = "isCould";
    private boolean isCloud;

    private void onShareClicked(View v) {
        AnalyticsEvents.logEvent(AnalyticsEvents.HOMEPAGE_MORE_SHARE, "click");
        ShareOptionsDialog dialog = ShareOptionsDialog.newInstance(fileEntity);
        dialog.setListener(listener);
        // The follow-up dialog goes on the manager that holds this menu rather than on this
        // fragment's own child manager, so dismissing the menu right after does not take the new
        // dialog down.
        dialog.showDialog(getParentFragmentManager());
        dismiss();
    }

    private void onRenameClicked(View v) {
        ActionLogger.logAction("100004", "1", "click");
        AnalyticsEvents.logEvent(AnalyticsEvents.HOMEPAGE_MORE_RENAME, "click");
        // Only rename gets the cloud flag, because it decides whether the new name is checked
        // against cloud or local records; share and delete get just the file.
        RenameDialog dialog = RenameDialog.newInstance(fileEntity, isCloud);
        dialog.setListener(listener);
        dialog.showDialog(getParentFragmentManager());
        dismiss();
    }

    private void onDeleteClicked(View v) {
        ActionLogger.logAction("100004", "2", "click");
        AnalyticsEvents.logEvent(AnalyticsEvents.HOMEPAGE_MORE_DELETE, "click");
        DeleteConfirmDialog dialog = DeleteConfirmDialog.newInstance(fileEntity);
        dialog.setListener(listener);
        dialog.showDialog(getParentFragmentManager());
        dismiss();
    }

    private void onCancelClicked(View v) {
        ActionLogger.logAction("100004", "3", "click");
        dismiss();
    }

    public static MoreActionsDialog newInstance(FileEntity fileEntity, boolean isCloud) {
        MoreActionsDialog moreActionsDialog = new MoreActionsDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_key", fileEntity);
        arguments.putSerializable(IS_CLOUD_KEY, isCloud);
        moreActionsDialog.setArguments(arguments);
        return moreActionsDialog;
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialogMoreActions;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // Without arguments the fields stay null and false, and every handler passes a null file
        // on.
        if (getArguments() != null) {
            fileEntity = (FileEntity) getArguments().getSerializable("bundle_key");
            isCloud = getArguments().getBoolean(IS_CLOUD_KEY);
        }
        rootLayout.setCornerRadii(7.0f, 7f, 0.0f, 0.0f);
        View shareTip = dialog.findViewById(IdResources.share);
        View renameTip = dialog.findViewById(IdResources.rename);
        View deleteTip = dialog.findViewById(IdResources.delete);
        ViewUtils.applyRipple(shareTip);
        ViewUtils.applyRipple(renameTip);
        ViewUtils.applyRipple(deleteTip);
        TextView cancel = dialog.findViewById(IdResources.cancel);
        shareTip.setOnClickListener(this::onShareClicked);
        renameTip.setOnClickListener(this::onRenameClicked);
        deleteTip.setOnClickListener(this::onDeleteClicked);
        cancel.setOnClickListener(this::onCancelClicked);
        // The show event is logged each time the dialog's content is built.
        ActionLogger.logAction("100004", "", "show");
    }
}
