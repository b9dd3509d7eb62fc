/*
 * Declares the three roles of the cloud document list: a repository that fetches, renames, deletes
 * and stores files, a view that shows lists, dialogs and opened documents, and a listener for
 * per-file menu actions. Repository results come back through ResultCallback instead of return
 * values, and server replies are wrapped in BaseResponse. CloudFragment implements the view and
 * calls methods with the listener's names (onOpen, onRename, onDeleteLocal and so on) on its
 * CloudVM.
 */
package app.cloud;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;
import java.util.List;

/**
 * 云文档列表对应的接口
 */
public interface CloudContract {

    interface CloudRepository {
        void getFileInfo(FileEntity file, ResultCallback<BaseResponse<CloudBean>> callback);

        void loadFileList(ResultCallback<List<FileEntity>> callback);

        void loadCloudList(ResultCallback<BaseResponse<List<CloudBean>>> callback);

        void deleteFile(FileEntity file, ResultCallback<BaseResponse<Object>> callback);

        void findFileByName(FileEntity file, String name, ResultCallback<BaseResponse<CloudBean>> callback);

        void getStoredFile(FileEntity file, ResultCallback<File> callback);

        void createNewDocument(String extension, ResultCallback<File> callback);

        void getFileInfoById(String fileId, ResultCallback<BaseResponse<CloudBean>> callback);

        void saveToLocal(FileEntity file, ResultCallback<Boolean> callback);

        /**
         * Unlike the other methods, renameRecord and deleteLocalFile, having no
         * callbacks give no completion signal.
         */
        void renameRecord(FileEntity file, String newName);

        void deleteLocalFile(FileEntity file);

        void renameOnServer(FileEntity file, String newName, ResultCallback<BaseResponse<Object>> callback);
    }

    interface CloudView extends ViewCallback {
        // 显示文件列表
        void showFileList(boolean loaded, List<FileEntity> files);

        /**
         * CloudFragment passes this bean back to CloudVM.downloadBean when the user confirms, and
         * opens the stored copy with notOver true when the user cancels.
         */
        void showNewerVersionDialog(FileEntity file, CloudBean bean);

        void onSavedToLocal(String fileId);

        void showErrorDialog(FileEntity file, String message);

        void showMoreActions(FileEntity file);

        void showSyncedTip();

        // 打开文件
        void openFile(File file, String fileType);

        // 打开在线文件
        void openOfficeFile(File file, boolean notOver);
    }

    /**
     * Menu actions on a single file; newName in onRename carries the new name.
     */
    interface FileActionListener {
        void onOpen(FileEntity entity);

        /**
         * Takes an extension without a dot; CloudFragment passes "docx" or "xlsx".
         */
        void onCreateDocument(String extension);

        void onSaveToLocal(FileEntity entity);

        void onRename(FileEntity file, String newName);

        void onShareTo(FileEntity file, String platform);

        void onDelete(FileEntity entity);

        void onMore(FileEntity entity);

        /**
         * The newer-version dialog's cancel path in CloudFragment calls this with notOver set to
         * true.
         */
        void onOpenStored(FileEntity entity, boolean notOver);

        void onDeleteLocal(FileEntity entity);
    }
}
