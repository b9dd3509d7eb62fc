/*
 * Imports content from a content Uri into the local files folder, and clears recycle-folder
 * entries older than seven days. Both run on the io scheduler. importFile reports the stored File
 * to the caller on the main thread, while purgeExpiredRecycled subscribes with no observer and
 * reports nothing.
 */
package e.j.c.repository;

import android.net.Uri;

import com.quaritor.base.db.FileEntity;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.base.rx.RxManager;
import app.base.rx.ResultCallback;
import net.jalvotec.ErrorSubscriber;
import app.AppContext;
import app.util.DateUtils;
import app.util.Md5Utils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;
import app.stats.FileNameUtils;
import app.file.contract.UploadContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class LocalFileRepository extends RxManager implements UploadContract.UploadPresenter {

    public LocalFileRepository() {
    }

    @Override
    public void importFile(String fileName, Uri uri, ResultCallback<File> callback) {
        Observable.<File>create(emitter -> {
            // Takes the base name up to the first dot and the extension after the last dot; a
            // clash with existing local records picks a new name. For example, "a.tar.gz" is
            // looked up as "a" with extension "gz".
            String name = fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName;
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            List<FileEntity> fileList = FileDatabase.getDatabase().fileDao().findByNameAndExtension(name, extension, "1");
            File file;
            if (fileList != null && fileList.size() != 0) {
                String newName = FileNameUtils.resolveDuplicateName(fileName, fileList);
                file = new File(PathUtils.getLocalFilesPath() + newName);
            } else {
                file = new File(PathUtils.getLocalFilesPath() + fileName);
            }
            // The content resolver's stream is copied only when the target exists or could be
            // created. The File is emitted in either case.
            if (FileUtils.createOrExistsFile(file)) {
                FileUtils.copy(AppContext.getContext().getContentResolver().openInputStream(uri), new FileOutputStream(file));
            }
            emitter.onNext(file);
        }).subscribeOn(Schedulers.io()).doOnNext(file -> {
            FileRecord record = new FileRecord();
            record.setFileName(file.getName());
            record.setFileMd5(Md5Utils.fileMd5(file));
            int lastPos = file.getName().lastIndexOf(".");
            // The record, with name and MD5, is inserted only when the stored name contains a dot.
            if (lastPos != -1) {
                record.setExtension(file.getName().substring(lastPos + 1));
                FileDatabase.getDatabase().fileDao().insert(record);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void purgeExpiredRecycled() {
        Observable.create(emitter -> {
            Date date = new Date();
            long timestamp = date.getTime();
            // Seven days in milliseconds: 24 × 3600 × 1000 × 7 = 604,800,000. That fits in an int,
            // so the product does not overflow before it is subtracted from the long timestamp.
            long delTimestamp = timestamp - 24 * 3600 * 1000 * 7;
            String delTime = DateUtils.formatTimestampMillis(delTimestamp, "yyyy-MM-dd HH:mm:ss");
            // Reads the expired rows and deletes their files from the recycle folder first. The
            // rows are deleted afterwards with the same cutoff, so the file names are still
            // available when needed.
            List<FileEntity> fileList = FileDatabase.getDatabase().fileDao().listExpired(delTime);
            if (fileList != null && fileList.size() > 0) {
                for (FileEntity file : fileList) {
                    File expiredFile = new File(PathUtils.getRecyclePath() + file.fileName);
                    if (expiredFile.exists()) {
                        expiredFile.delete();
                    }
                }
            }
            FileDatabase.getDatabase().fileDao().deleteExpiredRecycled(delTime);
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
