package app.file.contract;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.office.shared.util.FileList.FileItem;

import java.io.File;
import java.util.List;

/**
 * Groups the listener, view and presenter roles for syncing file lists.
 */
public interface SyncContract {
    interface SyncListener extends ViewCallback {
        void showList(List<FileItem> in);

        void hideLoading();

        void showImportFailed();
    }

    interface SyncView {
        void onSyncStart();

        void onSynced(File dir);
    }

    interface SyncPresenter {
        /**
         * The loaded entries arrive asynchronously through the callback.
         */
        void loadList(ResultCallback<List<FileItem>> callback);

        void save(File dir, ResultCallback<File> callback);
    }
}
