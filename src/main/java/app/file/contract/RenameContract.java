package app.file.contract;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;
import java.util.List;

/**
 * Groups the view, presenter and action roles for renaming and moving entries.
 */
public interface RenameContract {

    interface RenameView extends ViewCallback {
        void showList(List<FileEntity> list);

        /**
         * Reports the renamed file together with its id.
         */
        void onRenamed(File file, String id);
    }

    interface RenamePresenter {
        void searchFiles(String content, ResultCallback<List<FileEntity>> callback);

        void getStoredFile(FileEntity f, ResultCallback<File> callback);

        /**
         * The callback receives the moved bean wrapped in a response.
         */
        void moveFile(FileEntity e, ResultCallback<BaseResponse<CloudBean>> callback);
    }

    interface RenameActions {
        void onSelected(FileEntity e);

        void onRestored(CloudBean bean);

        void showError(String error);
    }
}
