/*
 * Backs the cloud file search screen: searchFiles and getStoredFile do their database and disk
 * work on the io scheduler and deliver on the main thread, while fetchCloudInfo asks CloudApi for
 * one file's details. Every result reaches the caller's ResultCallback through an ErrorSubscriber
 * tied to this RxManager.
 */
package app.cloud.file.contract;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.RxManager;
import app.base.rx.ResultCallback;
import app.file.db.FileDatabase;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import app.common2.CloudApi;
import app.util.DateUtils;
import app.util.file.PathUtils;
import net.jalvotec.ErrorSubscriber;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CloudFileModelImpl extends RxManager implements CloudFileContract.CloudFileModel {

    @Override
    public void searchFiles(String query, ResultCallback<List<FileEntity>> callback) {
        Observable.<List<FileEntity>>create((emitter) -> {
            // One query per call with the fixed arguments "1" and "2"; the whole matching list is
            // emitted at once.
            emitter.onNext(FileDatabase.getDatabase().fileDao()
                    .searchByNameAndStorage(query, "1", "2"));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void getStoredFile(FileEntity fileObject, ResultCallback<File> callback) {
        Observable.<File>create((emitter) -> {
            // Unlike the presenter's version, the open time is written at once in the same io job,
            // before the path check, so even a rejected name gets its open time stamped.
            String now = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            FileDatabase.getDatabase().fileDao().updateOpenTime(fileObject.fileId, now);
            String base;
            // Storage type "1" reads from the local folder; anything else from the cloud folder.
            if (fileObject.storageType.equals("1")) {
                base = PathUtils.getLocalFilesPath();
            } else {
                base = PathUtils.getCloudPath();
            }
            File outFile = new File(base + fileObject.fileName);
            // A name that canonicalizes outside base, e.g. "../a.docx", raises IOException, which
            // Observable.create turns into an error for the callback.
            if (!isInside(base, outFile)) {
                throw new IOException("Invalid file name: " + fileObject.fileName);
            }
            emitter.onNext(outFile);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    /**
     * Canonical paths are compared with a trailing separator added, so base "/d/files" does not
     * accept "/d/files2/a"; a failure while canonicalizing counts as outside.
     */
    private static boolean isInside(String base, File file) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void fetchCloudInfo(FileEntity fileObject, ResultCallback<BaseResponse<CloudBean>> callback) {
        HashMap map = new HashMap<>();
        // The server identifies the file by its fileId under "uniqueCode".
        map.put("uniqueCode", fileObject.fileId);
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .getFileInfo(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }
}
