package app.file.contract;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;
import java.util.List;

/**
 * Groups the view, presenter and action roles of the home search: finding rows and opening their files.
 */
public interface RenameContract {

    interface RenameView extends ViewCallback {
        void showList(List<FileEntity> list);

        /**
         * Opens the document: storage type "1" a local file, otherwise a cloud file.
         */
        void openDocument(File file, String storageType);
    }

    interface RenamePresenter {
        void searchFiles(String content, ResultCallback<List<FileEntity>> callback);

        void getStoredFile(FileEntity f, ResultCallback<File> callback);

        /**
         * The callback receives the server's info on the cloud file wrapped in a response.
         */
        void getCloudInfo(FileEntity file, ResultCallback<BaseResponse<CloudBean>> callback);
    }

    interface RenameActions {
        void openCloudFile(FileEntity file);

        void downloadAndOpen(CloudBean bean);

        void showError(String error);
    }
}
