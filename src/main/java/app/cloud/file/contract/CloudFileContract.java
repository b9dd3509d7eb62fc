/*
 * Defines the cloud file search screen's contract: a view that shows matching FileEntity rows and
 * opens a resolved File, and a model that searches, resolves files and fetches server info through
 * ResultCallback.
 */
package app.cloud.file.contract;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;
import java.util.List;

public interface CloudFileContract {

    interface CloudFileView extends ViewCallback {
        void showFiles(List<FileEntity> files);

        void openDocument(File file);
    }

    interface CloudFileModel {
        void searchFiles(String keyword, ResultCallback<List<FileEntity>> callback);

        void getStoredFile(FileEntity fileEntity, ResultCallback<File> callback);

        void fetchCloudInfo(FileEntity fileEntity, ResultCallback<BaseResponse<CloudBean>> callback);
    }

    /**
     * Single-method listener for a tapped file entry.
     */
    interface OnFileClickListener {
        void onClick(FileEntity fileEntity);
    }
}
