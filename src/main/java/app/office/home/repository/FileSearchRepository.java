package app.office.home.repository;

import app.base.rx.ResultCallback;
import app.office.shared.util.FileList.FileItem;
import e.j.c.repository.FileImportRepository;
import net.jalvotec.ErrorSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the import list by name; saving a hit is the import repository's save.
 */
public class FileSearchRepository extends FileImportRepository {

    /**
     * The items whose file name contains the text, ignoring case; no items give no hits.
     */
    public void searchLocalFiles(String text, List<FileItem> items, ResultCallback<List<FileItem>> callback) {
        // Filtering runs on an io thread, and the callback gets the hits on the main thread.
        Observable.<List<FileItem>>create(emitter -> {
            List<FileItem> hits = new ArrayList<>();
            // A null text throws here, inside the emitter, so the error reaches the subscriber,
            // not the caller.
            String key = text.toLowerCase(Locale.ROOT);
            if (items != null) {
                // Loops over a copy, so the caller's list is read only while copying.
                for (FileItem item : new ArrayList<>(items)) {
                    // Locale.ROOT keeps the case folding the same under every device locale.
                    if (item.getFile().getName().toLowerCase(Locale.ROOT).contains(key)) {
                        hits.add(item);
                    }
                }
            }
            // Exactly one list is emitted, and onComplete is never called.
            emitter.onNext(hits);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }
}
