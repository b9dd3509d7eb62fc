package e.j.c.repository;

import android.net.Uri;

import com.quaritor.base.db.FileEntity;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.base.rx.RxManager;
import app.base.rx.ResultCallback;
import net.jalvotec.ErrorSubscriber;
import com.core.common.AppContext;
import app.util.DateUtils;
import app.util.Md5Utils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;
import app.stats.FileNameUtils;
import app.file.contract.UploadContract;

import e.a.a.d.b0;

import f.a.a.c.g0;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class LocalFileRepository extends RxManager implements UploadContract.UploadPresenter {

    public LocalFileRepository() {
    }

    @Override
    public void upload(String fileName, Uri uri, ResultCallback<File> callback) {
        g0.s1(emitter -> {
            String name = fileName.substring(0, fileName.indexOf("."));
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            List<FileEntity> fileList = FileDatabase.getDatabase().fileDao().findByNameAndExtension(name, extension, "1");
            File file;
            if (fileList != null && fileList.size() != 0) {
                String newName = FileNameUtils.resolveDuplicateName(fileName, fileList);
                file = new File(PathUtils.getLocalFilesPath() + newName);
            } else {
                file = new File(PathUtils.getLocalFilesPath() + fileName);
            }
            if (b0.m(file)) {
                FileUtils.copy(AppContext.getContext().getContentResolver().openInputStream(uri), new FileOutputStream(file));
            }
            emitter.onNext(file);
        }).d6(f.a.a.n.b.e()).Y1(file -> {
            FileRecord record = new FileRecord();
            record.setFileName(file.getName());
            record.setFileMd5(Md5Utils.fileMd5(file));
            int lastPos = file.getName().lastIndexOf(".");
            if (lastPos != -1) {
                record.setExtension(file.getName().substring(lastPos + 1));
                FileDatabase.getDatabase().fileDao().insert(record);
            }
        }).o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void onDone() {
        g0.s1(emitter -> {
            Date date = new Date();
            long timestamp = date.getTime();
            String time = DateUtils.formatTimestampMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
            long delTimestamp = timestamp - 24 * 3600 * 1000 * 7;
            String delTime = DateUtils.formatTimestampMillis(delTimestamp, "yyyy-MM-dd HH:mm:ss");
            List<FileEntity> fileList = FileDatabase.getDatabase().fileDao().findRecycledBefore(delTime);
            if (fileList != null && fileList.size() > 0) {
                for (FileEntity file : fileList) {
                    File deleteFile = new File(PathUtils.getRecyclePath() + file.fileName);
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }
                }
            }
            FileDatabase.getDatabase().fileDao().deleteRecycledBefore(delTime);
        }).d6(f.a.a.n.b.e()).Y5();
    }
}
