/*
 * Copies a picked file into the local files folder, under a name that does not clash with existing
 * local records, and records it in the file database; loadList supplies a list built by
 * FileListFactory. Both methods work on the io scheduler and deliver to the caller's
 * ResultCallback on the main thread through ErrorSubscriber.
 */
package e.j.c.repository;

import com.quaritor.base.db.FileEntity;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.base.rx.RxManager;
import app.base.rx.ResultCallback;
import net.jalvotec.ErrorSubscriber;
import app.util.Md5Utils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;
import com.feature.shared.util.FileListFactory;
import app.office.shared.util.FileList.FileItem;
import app.stats.FileNameUtils;
import app.file.contract.SyncContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class FileImportRepository extends RxManager implements SyncContract.SyncPresenter {

    public FileImportRepository() {
    }

    @Override
    public void loadList(ResultCallback<List<FileItem>> callback) {
        Observable.<List<FileItem>>create(emitter -> emitter.onNext(FileListFactory.createList(1, 2, 3)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void save(File file, ResultCallback<File> callback) {
        Observable.<File>create(emitter -> {
            String fileName = file.getName();
            // The base name stops at the first dot, while the extension starts after the last one,
            // so "report.v2.docx" gives "report" and "docx". With no dot, the whole name is used
            // for both.
            String name = fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName;
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            List<FileEntity> fileList = FileDatabase.getDatabase().fileDao().findByNameAndExtension(name, extension, "1");
            File newFile = new File(PathUtils.getLocalFilesPath() + fileName);
            // Only records matching the base name, the extension and the "1" flag make
            // resolveDuplicateName pick a new name.
            if (fileList != null && fileList.size() != 0) {
                String newName = FileNameUtils.resolveDuplicateName(fileName, fileList);
                newFile = new File(PathUtils.getLocalFilesPath() + newName);
            }
            // The copy runs only when the target exists or could be created. A copy error is
            // logged and rethrown, so the subscriber gets it and no record is written.
            if (FileUtils.createOrExistsFile(newFile)) {
                try {
                    FileUtils.copy(new FileInputStream(file), new FileOutputStream(newFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            emitter.onNext(newFile);
        }).subscribeOn(Schedulers.io())
                .doOnNext(newFile -> {
                    FileRecord record = new FileRecord();
                    record.setFileName(newFile.getName());
                    record.setFileMd5(Md5Utils.fileMd5(newFile));
                    int lastPos = newFile.getName().lastIndexOf("."); //获取点号位置
                    if (lastPos != -1) {
                        record.setExtension(newFile.getName().substring(lastPos + 1)); //截取
                        FileDatabase.getDatabase().fileDao().insert(record);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }
}
