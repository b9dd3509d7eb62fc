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

    /**
     * Data source for cloud documents; most operations report results through ResultCallback
     * instead of returning them.
     */
    interface CloudRepository {
        void renameFile(FileEntity file, ResultCallback<BaseResponse<CloudBean>> callback);

        void loadFileList(ResultCallback<List<FileEntity>> callback);

        void loadCloudList(ResultCallback<BaseResponse<List<CloudBean>>> callback);

        void deleteFile(FileEntity file, ResultCallback<BaseResponse<Object>> callback);

        void shareFile(FileEntity file, String filePath, ResultCallback<BaseResponse<CloudBean>> callback);

        void downloadFile(FileEntity file, ResultCallback<File> callback);

        void downloadToFolder(String folderName, ResultCallback<File> callback);

        void createFolder(String folderName, ResultCallback<BaseResponse<CloudBean>> callback);

        void checkFileExists(FileEntity file, ResultCallback<Boolean> callback);

        /**
         * Unlike the other methods, copyFile, deleteLocalFile and uploadFile's peers without
         * callbacks give no completion signal.
         */
        void copyFile(FileEntity file, String filePath);

        void deleteLocalFile(FileEntity file);

        void uploadFile(FileEntity file, String coordinate, ResultCallback<BaseResponse<Object>> callback);
    }

    /**
     * View side of the cloud document list, driven by the presenter or view model.
     */
    interface CloudView extends ViewCallback {
        // 显示文件列表
        void showFileList(boolean outer, List<FileEntity> files);

        void showShare(FileEntity file, CloudBean bean);

        void onFolderCreated(String folderName);

        void showRenameDialog(FileEntity file, String newName);

        void showDetail(FileEntity file);

        void showEmpty();

        // 打开文件
        void openFile(File file, String fileType);

        // 打开在线文件
        void openOfficeFile(File file, boolean notOver);
    }

    /**
     * Menu actions on a single file or folder; folderName in onRename carries the new name.
     */
    interface FileActionListener {
        void onShare(FileEntity entity);

        void onCreateFolder(String folderName);

        void onDetail(FileEntity entity);

        void onRename(FileEntity file, String folderName);

        void onCopy(FileEntity file, String fileName);

        void onDelete(FileEntity entity);

        void onDownload(FileEntity entity);

        void onFavorite(FileEntity entity, boolean flag);

        void onMove(FileEntity entity);
    }
}
