/*
 * Declares the roles in the save flow. A listener lets save items cancel, save locally or to the
 * cloud, and overwrite. A Model runs database, disk and cloud calls that all answer through a
 * ResultCallback. The View is the save screen.
 */
package app.filetransfer;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.util.List;

public class FileTransferContract {

    public interface ItemListener<T extends ViewCallback> {

        void onCancel();

        String currentFileKey();

        void onSaveToCloud();

        /**
         * Takes the same FileEntity and uniqueCode pair that View.onCloudFileExists is given.
         */
        void overwriteWithLocalFile(FileEntity fileEntity, String uniqueCode);

        void uploadLocalFile(FileEntity fileEntity);

        void onSaveToLocal();
    }

    public interface Model {
        void checkFileExists(String path, ResultCallback<Boolean> resultCallback);

        void fetchCloudFile(String fileName, ResultCallback<BaseResponse<CloudBean>> resultCallback);

        /**
         * In the implementation the file is read from the local files folder by
         * fileEntity.fileName, and oldUniqueCode is sent with it to the overlay call.
         */
        void overwriteCloudFile(FileEntity fileEntity, String uploadName, String oldUniqueCode, ResultCallback<BaseResponse<CloudBean>> resultCallback);

        void renameFile(FileEntity fileEntity, String newName, ResultCallback<Integer> resultCallback);

        void queryFileByPath(String path, ResultCallback<FileEntity> resultCallback);

        void uploadToCloud(FileEntity fileEntity, String uploadName, ResultCallback<BaseResponse<List<CloudBean>>> resultCallback);

        void deleteFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback);
    }

    /**
     * The save screen: it starts the save and shows its results and the overwrite prompt.
     */
    public interface View extends ViewCallback {
        void onSaveSuccess();

        void onCancelResult(boolean deleted);

        void onSaveFailed(boolean showError);

        void onCloudFileExists(FileEntity fileEntity, String uniqueCode);

        void startSave();
    }
}
