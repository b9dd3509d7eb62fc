package app.file.contract;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.modules.common.stats.FileStat;

import java.io.File;
import java.util.List;

/**
 * Groups the view and presenter roles for the file list screen.
 */
public interface ListContract {

    interface ListView extends ViewCallback {

        void showList(List<FileStat.Entry> list);

        void hideLoading();

    }

    interface ListPresenter {

        void save(File file, ResultCallback<File> callback);

        /**
         * Reports the moved entries back through the callback once the move ends.
         */
        void moveFiles(String path, List<FileStat.Entry> files, ResultCallback<List<FileStat.Entry>> callback);
    }

    /**
     * Declares no actions yet.
     */
    interface ListActions {

    }
}
