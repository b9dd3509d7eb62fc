/*
 * SyncView triggers loading and importing, SyncPresenter performs both asynchronously through
 * ResultCallback, and SyncListener receives the FileItem list and the import outcome. These shapes
 * match ListContract's view and its save method.
 */
package app.file.contract;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.office.shared.util.FileList.FileItem;

import java.io.File;
import java.util.List;

/**
 * Groups the listener, view and presenter roles for importing files.
 */
public interface SyncContract {
    interface SyncListener extends ViewCallback {
        void showList(List<FileItem> items);

        void onImported();

        void showImportFailed();
    }

    interface SyncView {
        void loadFiles();

        void importFile(File file);
    }

    interface SyncPresenter {
        void loadList(ResultCallback<List<FileItem>> callback);

        void save(File file, ResultCallback<File> callback);
    }
}
