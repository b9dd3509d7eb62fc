/*
 * Lets the user pick WeChat or QQ as the target for sharing one file, then reports the file and a
 * target tag to FileActionListener.onFileShared and closes. newInstance stores the file in the
 * arguments; onDialogCreated reads it and binds it into each button's handler, so the handlers use
 * that captured file, not a field.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.quaritor.base.db.FileEntity;

import app.common.listener.FileActionListener;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import uikit.dialog.BaseDialogFragment;

public class ShareOptionsDialog extends BaseDialogFragment {
    private FileActionListener listener;

    public static ShareOptionsDialog newInstance(FileEntity fileEntity) {
        ShareOptionsDialog shareOptionsDialog = new ShareOptionsDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_key", fileEntity);
        shareOptionsDialog.setArguments(arguments);
        return shareOptionsDialog;
    }

    private void onCancelClicked(View v) {
        ActionLogger.logAction("100005", "3", "click");
        dismiss();
    }

    /**
     * The share target travels as the second argument of onFileShared, "share_wx" here; the
     * receiver tells it apart by that string.
     */
    private void onWeChatClicked(FileEntity fileEntity, View v) {
        ActionLogger.logAction("100005", "1", "click");
        AnalyticsEvents.logEvent(AnalyticsEvents.HOMEPAGE_MORE_SHARE_VX, "click");
        if (listener != null) {
            listener.onFileShared(fileEntity, "share_wx");
        }
        dismiss();
    }

    /**
     * Same flow as the WeChat handler, with the tag "share_qq"; with no listener the tap is only
     * logged and the dialog closes.
     */
    private void onQqClicked(FileEntity fileEntity, View v) {
        ActionLogger.logAction("100005", "2", "click");
        AnalyticsEvents.logEvent(AnalyticsEvents.HOMEPAGE_MORE_SHARE_QQ, "click");
        if (listener != null) {
            listener.onFileShared(fileEntity, "share_qq");
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialogShareOptions;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        rootLayout.setCornerRadii(7.0f, 7f, 0.0f, 0.0f);
        // Without arguments no button gets a handler, so nothing on the sheet responds, cancel
        // included; the show event below is still logged.
        if (getArguments() != null) {
            FileEntity fileEntity = (FileEntity) getArguments().getSerializable("bundle_key");
            dialog.findViewById(IdResources.cancel).setOnClickListener(v -> onCancelClicked(v));
            dialog.findViewById(IdResources.shareWechat).setOnClickListener(v -> onWeChatClicked(fileEntity, v));
            dialog.findViewById(IdResources.shareQq).setOnClickListener(v -> onQqClicked(fileEntity, v));
        }
        ActionLogger.logAction("100005", "", "show");
    }

    /**
     * The listener is read at tap time, so it can be set after the dialog is shown but must be set
     * before a share button is tapped.
     */
    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }
}
