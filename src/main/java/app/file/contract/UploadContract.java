package app.file.contract;

import android.net.Uri;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;

/**
 * Groups the view, presenter and callback roles of the upload feature.
 */
public interface UploadContract {
    interface UploadView extends ViewCallback {
        void showFile(File file);
    }

    interface UploadPresenter {
        /**
         * Copies the content Uri into local storage and records it; delivers the resulting File through the callback.
         */
        void importFile(String fileName, Uri uri, ResultCallback<File> callback);

        void purgeExpiredRecycled();
    }

    interface UploadCallback {
        void purgeExpiredRecycled();

        void onFileReady(String fileName, Uri uri);
    }
}
