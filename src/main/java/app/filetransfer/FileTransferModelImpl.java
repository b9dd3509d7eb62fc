/*
 * Keeps files on disk and their FileDao rows in step while files are imported into the local files
 * folder, renamed, deleted, or uploaded to and overwritten in the cloud through CloudApi. Most
 * public methods build and subscribe their own RxJava chain: disk and database work runs off the
 * main thread, then the chain switches to AndroidSchedulers.mainThread() and hands the outcome to
 * an ErrorSubscriber around the caller's ResultCallback. For uploads and overwrites the private
 * save helpers run in doOnNext before observeOn, so any file move and row update is done before
 * the callback sees the response. A helper that throws sends the chain to the error path.
 */
package app.filetransfer;

import android.text.TextUtils;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import net.jalvotec.ErrorSubscriber;
import app.util.DateUtils;
import app.util.Md5Utils;
import app.util.file.PathUtils;
import app.common2.CloudApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileTransferModelImpl extends RxManager implements FileTransferContract.Model {
    /**
     * Builds one FileRecord and inserts it. fileId, localVersion and uploadStatus are set only
     * when non-empty, so an empty string leaves FileRecord's own value. The MD5 is taken from file
     * where it is now, so callers pass the file at its final location after the move.
     */
    private void saveLocalRecord(String fileId, String fileName, String extension, File file, String storageType, String localVersion, String uploadStatus) {
        FileRecord fileRecord = new FileRecord();
        fileRecord.setFileName(fileName);
        if (!TextUtils.isEmpty(fileId)) {
            fileRecord.setFileId(fileId);
        }
        fileRecord.setFileMd5(Md5Utils.fileMd5(file));
        fileRecord.setExtension(extension);
        fileRecord.setStorageType(storageType);
        if (!TextUtils.isEmpty(localVersion)) {
            fileRecord.setLocalVersion(localVersion);
        }
        if (!TextUtils.isEmpty(uploadStatus)) {
            fileRecord.setUploadStatus(uploadStatus);
        }
        FileDatabase.getDatabase().fileDao().insert(fileRecord);
    }

    private void importLocalFile(String name, String extension, File file) throws Throwable {
        String fullName = name + "." + extension;
        // Plain string concatenation, so getLocalFilesPath() must end with a separator; name
        // "report" and extension "pdf" give that path plus "report.pdf".
        File target = new File(PathUtils.getLocalFilesPath() + fullName);
        // A failed move (e.g. from another volume) goes to the error path; no record is saved.
        if (!file.renameTo(target)) {
            throw new IOException("move failed: " + target);
        }
        // The empty fileId, local version and upload status are skipped by saveLocalRecord; the
        // storage type passed is "1".
        saveLocalRecord("", fullName, extension, target, "1", "", "");
    }

    private void saveUploadedFile(File file, String fileName, BaseResponse baseResponse) throws Throwable {
        // Creates the cloud folder first so the move has a destination, then casts the response
        // data to a single CloudBean.
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        updateCloudInfo((CloudBean) baseResponse.getData());
    }

    private void saveUpdatedFile(File file, String fileName, FileEntity fileEntity, BaseResponse baseResponse) throws Throwable {
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        // Updates the cloud row from the server's answer, then deletes the row keyed by the local
        // fileEntity.fileId.
        updateCloudRecord(fileEntity.fileId, (CloudBean) baseResponse.getData());
    }

    private void saveUploadedLocalFile(File file, String fileName, FileEntity fileEntity, BaseResponse baseResponse) throws Throwable {
        // A non-zero code leaves the file where it is and the row unchanged; the response still
        // reaches the callback.
        if (baseResponse.getCode() != 0) {
            return;
        }
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        // The upload answers with a list and only its first CloudBean is used; updateFileInfo gets
        // the name rebuilt as name + "." + docSuffix, the uniqueCode, version, update time and
        // url, with fileId last.
        convertToCloudRecord(fileEntity.fileId, (CloudBean) ((List) baseResponse.getData()).get(0));
    }

    private void saveNewCloudFile(File file, String fileName, String uploadStatus, BaseResponse baseResponse) throws Throwable {
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        CloudBean cloudBean = (CloudBean) ((List) baseResponse.getData()).get(0);
        // Inserts a new row rather than updating one: the server uniqueCode becomes fileId and the
        // name comes from the server, e.g. name "notes" and docSuffix "txt" give "notes.txt",
        // while the file on disk is stored under uploadName.
        saveLocalRecord(cloudBean.getUniqueCode(), cloudBean.getName() + "." + cloudBean.getDocSuffix(), cloudBean.getDocSuffix(), new File(cloudDir, fileName), "2", cloudBean.getVersion(), uploadStatus);
    }

    private void convertToCloudRecord(String fileId, CloudBean cloudBean) {
        if (cloudBean != null) {
            FileDatabase.getDatabase().fileDao().updateFileInfo(cloudBean.getName() + "." + cloudBean.getDocSuffix(), cloudBean.getUniqueCode(), "2", cloudBean.getVersion(), "2", cloudBean.getUpdateTime(), cloudBean.getUrl(), fileId);
        }
    }

    private void updateCloudRecord(String fileId, CloudBean cloudBean) {
        if (cloudBean != null) {
            // The server version is passed for both version arguments.
            FileDatabase.getDatabase().fileDao().updateCloudVersion(cloudBean.getUniqueCode(), cloudBean.getVersion(), cloudBean.getVersion(), cloudBean.getUpdateTime(), cloudBean.getUrl());
            FileDatabase.getDatabase().fileDao().deleteByFileId(fileId);
        }
    }

    private void updateCloudInfo(CloudBean cloudBean) {
        if (cloudBean != null) {
            FileDatabase.getDatabase().fileDao().updateCloudVersion(cloudBean.getUniqueCode(), cloudBean.getVersion(), cloudBean.getVersion(), cloudBean.getUpdateTime(), cloudBean.getUrl());
        }
    }

    @Override
    public void checkFileExists(final String path, ResultCallback<Boolean> resultCallback) {
        // Emits true when findFile returns a row for path, false otherwise.
        Observable.<Boolean>create(emitter -> emitter.onNext(FileDatabase.getDatabase().fileDao().findFile(path, "1", 1) != null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void fetchCloudFile(String fileName, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fileName", fileName);
        // Does not subscribe itself; threading and subscription are left to
        // RxTransformers.transformResponseWith.
        ApiRepository.getInstance().getClient().create(CloudApi.class).findFile(hashMap).compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, resultCallback)));
    }

    @Override
    public void overwriteCloudFile(final FileEntity fileEntity, final String uploadName, String oldUniqueCode, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        final File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
        // The part is named "file" and carries uploadName as its file name, which can differ from
        // the name on disk.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", uploadName, RequestBody.create(file, MediaType.parse("multipart/form-data")));
        ApiRepository.getInstance().getClient().create(CloudApi.class).overlayFile(filePart, RequestBody.create(MediaType.parse("multipart/form-data"), oldUniqueCode)).subscribeOn(Schedulers.io())
                .doOnNext(baseResponse -> saveUpdatedFile(file, uploadName, fileEntity, baseResponse))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void importFile(final String name, final String extension, String path, ResultCallback<Object> resultCallback) {
        // A path with no file yields no item, so importLocalFile is not called and nothing is
        // moved or recorded.
        Observable.just(path).map(File::new).filter(File::exists).doOnNext(file -> importLocalFile(name, extension, file))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void renameFile(final FileEntity fileEntity, final String newName, ResultCallback<Integer> resultCallback) {
        // The row is renamed first; the disk rename then runs in doOnNext whatever count the
        // update returned.
        Observable.<Integer>create(emitter -> emitter.onNext(FileDatabase.getDatabase().fileDao().renameAndUpdateStatus(newName, "2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), fileEntity.fileId)))
                .subscribeOn(Schedulers.io())
                .doOnNext(count -> new File(PathUtils.getLocalFilesPath() + fileEntity.fileName).renameTo(new File(PathUtils.getLocalFilesPath() + newName)))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void queryFileByPath(final String path, ResultCallback<FileEntity> resultCallback) {
        // When no row matches the mapper returns null, which RxJava 3 reports as an error rather
        // than an item.
        Observable.just(path).map(value -> FileDatabase.getDatabase().fileDao().findFile(path, "1", 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void uploadToCloud(final FileEntity fileEntity, final String uploadName, ResultCallback<BaseResponse<List<CloudBean>>> resultCallback) {
        final File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
        // Reads the file from the local files folder by fileEntity.fileName, the same place
        // renameFile and deleteFile use.
        ApiRepository.getInstance().getClient().create(CloudApi.class).uploadFiles(MultipartBody.Part.createFormData("file", uploadName, RequestBody.create(file, MediaType.parse("multipart/form-data")))).subscribeOn(Schedulers.io())
                .doOnNext(baseResponse -> saveUploadedLocalFile(file, uploadName, fileEntity, baseResponse))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void deleteFile(final FileEntity fileEntity, ResultCallback<Integer> resultCallback) {
        Observable.<Integer>create(emitter -> {
            // The row goes first, then the file in the local files folder if present; the item is
            // 0 whether or not a file was deleted.
            FileDatabase.getDatabase().fileDao().deleteByFileId(fileEntity.fileId);
            File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
            if (file.exists()) {
                file.delete();
            }
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void overwriteFromPath(String path, final String uploadName, String oldUniqueCode, String localVersion, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        final File file = new File(path);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", uploadName, RequestBody.create(file, MediaType.parse("multipart/form-data")));
        // Unlike overwriteCloudFile, the file comes from any path and no local row is deleted
        // afterwards; only updateCloudInfo runs on the answer.
        ApiRepository.getInstance().getClient().create(CloudApi.class).overlayFile(filePart, RequestBody.create(MediaType.parse("multipart/form-data"), oldUniqueCode)).subscribeOn(Schedulers.io())
                .doOnNext(baseResponse -> saveUploadedFile(file, uploadName, baseResponse))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void uploadFromPath(String path, final String uploadName, final String uploadStatus, ResultCallback<BaseResponse<List<CloudBean>>> resultCallback) {
        final File file = new File(path);
        // uploadStatus is passed through to the new row that saveNewCloudFile inserts.
        ApiRepository.getInstance().getClient().create(CloudApi.class).uploadFiles(MultipartBody.Part.createFormData("file", uploadName, RequestBody.create(file, MediaType.parse("multipart/form-data")))).subscribeOn(Schedulers.io())
                .doOnNext(baseResponse -> saveNewCloudFile(file, uploadName, uploadStatus, baseResponse))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }
}
