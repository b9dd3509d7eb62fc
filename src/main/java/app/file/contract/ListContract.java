/*
 * Groups a view that receives FileItem lists and import outcomes, a presenter that saves a File or
 * moves FileItems to a path through ResultCallback, and an empty actions interface.
 */
package app.file.contract;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.office.shared.util.FileList.FileItem;

import java.io.File;
import java.util.List;

public interface ListContract {

    interface ListView extends ViewCallback {

        void showList(List<FileItem> list);

        void onImported();

        void showImportFailed();

    }

    interface ListPresenter {

        void save(File file, ResultCallback<File> callback);

        void moveFiles(String path, List<FileItem> files, ResultCallback<List<FileItem>> callback);
    }

    interface ListActions {

    }
}
