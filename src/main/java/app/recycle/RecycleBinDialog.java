/*
 * Offers recover, delete and cancel for one recycle-bin entry. newInstance puts the bean in the
 * arguments, and onDialogCreated reads it back and wires the three views; each action closes this
 * dialog first. Recover goes straight to the listener, while delete waits for a confirmation
 * dialog. In both, storage mode 1 selects the cloud callback with getCloudData, and any other mode
 * selects the local one with getLocalData.
 */
package app.recycle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common2.AppResources;
import app.config2.R;
import app.dialog.DialogUtils;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.ViewUtils;
import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;
import uikit.dialog.BaseDialogFragment;

/**
 * 回收站对话框：恢复或彻底删除本地文件/云文件
 */
public class RecycleBinDialog extends BaseDialogFragment {

    /**
     * Optional. When it is null the buttons still dismiss, and delete still asks for confirmation,
     * but no callback fires.
     */
    private Listener mListener;

    public static RecycleBinDialog newInstance(RecycleBinBean doc) {
        RecycleBinDialog dialog = new RecycleBinDialog();
        Bundle bundle = new Bundle();
        // The bean travels as Serializable under "bundle_key", the same key onDialogCreated reads.
        bundle.putSerializable("bundle_key", doc);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onRecoverClick(RecycleBinBean doc, View v) {
        ActionLogger.logAction("100007", "2", "close");
        AnalyticsEvents.logEvent("usercenter_recycle_recovery", "click");
        dismiss();
        if (mListener != null) {
            if (doc.getStorageMode() == 1) {
                mListener.onRecoverCloud(doc.getCloudData());
            } else {
                mListener.onRecoverLocal(doc.getLocalData());
            }
        }
    }

    private void onDeleteClick(final RecycleBinBean doc, View v) {
        ActionLogger.logAction("100007", "1", "close");
        AnalyticsEvents.logEvent("usercenter_recycle_delete", "click");
        dismiss();
        // The confirmation opens on the parent fragment manager after this dialog is dismissed;
        // deleteFile checks mListener only when the user confirms.
        DialogUtils.showConfirm(getParentFragmentManager(), getString(AppResources.string.delete_confirm), () -> deleteFile(doc));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void deleteFile(RecycleBinBean doc) {
        if (mListener != null) {
            // For example, storage mode 1 calls onDeleteCloud with getCloudData(), while 0 or any
            // other value calls onDeleteLocal with getLocalData().
            if (doc.getStorageMode() == 1) {
                mListener.onDeleteCloud(doc.getCloudData());
            } else {
                mListener.onDeleteLocal(doc.getLocalData());
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recycle_bin;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // The bean is read once here and captured by the click lambdas.
        final RecycleBinBean doc = (RecycleBinBean) getArguments().getSerializable("bundle_key");
        rootLayout.setCornerRadii(7.0F, 7.0F, 0.0F, 0.0F);
        View recoveryView = dialog.findViewById(R.id.recovery_view);
        View deleteView = dialog.findViewById(R.id.delete_view);
        ViewUtils.applyClickEffect(recoveryView);
        ViewUtils.applyClickEffect(deleteView);
        TextView cancelView = dialog.findViewById(R.id.cancel_view);
        recoveryView.setOnClickListener((v) -> onRecoverClick(doc, v));
        deleteView.setOnClickListener(v -> onDeleteClick(doc, v));
        cancelView.setOnClickListener((v) -> onCancelClick(v));
    }

    /**
     * Local entries arrive as FileEntity and cloud entries as CloudBean.
     */
    public interface Listener {

        void onRecoverLocal(FileEntity doc);

        void onDeleteLocal(FileEntity doc);

        void onRecoverCloud(CloudBean bean);

        void onDeleteCloud(CloudBean bean);
    }
}
