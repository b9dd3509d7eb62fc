/*
 * Keeps a local file database in step with a remote file service and moves document files between
 * three folders: local files, a cloud cache and a recycle folder. Server calls go through the
 * CloudApi service from ApiRepository. Database and disk work runs off the main thread, either
 * through ThreadUtils or by subscribing on the io scheduler and delivering on the Android main
 * thread through an ErrorSubscriber that reports to the caller's ResultCallback. Records carry
 * string codes: storageType "1" marks a local file, and any other value is served from the cloud
 * cache. Before deleting from the cloud cache, downloading a file or moving one to the recycle
 * folder, the built path is checked with isInside, and names that resolve outside the target
 * folder are refused.
 */
package e.j.c.repository;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.base.rx.RxManager;
import app.base.rx.ResultCallback;
import app.common.RequestUtils;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import net.jalvotec.ErrorSubscriber;
import app.AppContext;
import app.util.DateUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;
import app.common2.CloudApi;
import app.stats.FileEntityMapper;
import app.stats.FileNameUtils;
import com.feature.home.R;
import app.file.contract.CloudContract;
import uikit.DensityUtils;

import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CloudFileRepository extends RxManager implements CloudContract.CloudPresenter {

    /**
     * Runs on a background thread. The cached copy is deleted only when its path stays inside the
     * cloud folder, but the record is removed by file id either way, so a refused path still drops
     * the row.
     */
    @Override
    public void removeFile(FileEntity file) {
        ThreadUtils.execute(() -> {
            File cacheFile = new File(PathUtils.getCloudPath() + file.fileName);
            if (isInside(PathUtils.getCloudPath(), cacheFile)) {
                FileUtils.delete(cacheFile);
            }
            FileDatabase.getDatabase().fileDao().deleteByFileId(file.fileId);
        });
    }

    @Override
    public void loadCloudFiles(ResultCallback<BaseResponse<List<CloudBean>>> callback) {
        // The map step sits before observeOn, so saveCloudFileList writes to the database on the
        // io thread. The callback then gets the unchanged response on the main thread.
        ApiRepository.getInstance().getOfficeConfig()
                .getService(CloudApi.class)
                .getFileList()
                .subscribeOn(Schedulers.io())
                .map(CloudFileRepository::saveCloudFileList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber(this, callback));
    }


    /**
     * Resolves the on-disk path of a record without checking that the file exists. storageType "1"
     * points into the local files folder, and any other value points into the cloud cache. The
     * open time is stamped one second later on a separate thread, so it does not hold up the
     * emitted File.
     */
    @Override
    public void getStoredFile(FileEntity file, ResultCallback<File> callback) {
        Observable.<File>create(emitter -> {
            String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            ThreadUtils.executeDelayed(1000, () -> FileDatabase
                    .getDatabase()
                    .fileDao()
                    .updateOpenTime(file.fileId, time));
            File target = file.storageType.equals("1") ? new File(PathUtils.getLocalFilesPath() + file.fileName) : new File(PathUtils.getCloudPath() + file.fileName);
            emitter.onNext(target);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void getFileInfo(FileEntity file, ResultCallback<BaseResponse<CloudBean>> callback) {
        // The server looks files up by the record's id, sent under the key uniqueCode. The request
        // is composed with the shared transformer, which is given the subscriber that reports to
        // callback.
        HashMap<String, String> map = new HashMap();
        map.put("uniqueCode", file.fileId);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .getFileInfo(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void updateOpenTime(String fileId) {
        ThreadUtils.execute(() -> {
            String timeForOrder = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            FileDatabase.getDatabase()
                    .fileDao()
                    .updateOpenTime(fileId, timeForOrder);
        });
    }

    /**
     * Sends the same request as getFileInfo, but takes the id directly instead of reading it from
     * a record.
     */
    @Override
    public void getFileInfoById(String uniqueCode, ResultCallback<BaseResponse<CloudBean>> callback) {
        HashMap<String, String> map = new HashMap();
        map.put("uniqueCode", uniqueCode);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .getFileInfo(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    /**
     * Downloads a cloud file into the local files folder under a name that does not clash with
     * files already there, then adds a local record for it.
     */
    @Override
    public void saveToLocal(FileEntity file, ResultCallback<Boolean> callback) {
        File folder = new File(PathUtils.getLocalFilesPath());
        String finalName = file.fileName;
        // When the folder does not exist, the original name is kept and no clash check is made.
        if (folder.isDirectory() && folder.exists()) {
            File[] children = folder.listFiles();
            List<FileNameUtils.FileInfo> files = new ArrayList();
            int pointPos;
            for (File child : children) {
                FileNameUtils.FileInfo info = new FileNameUtils.FileInfo();
                // The extension is the text after the last dot. With no dot, lastIndexOf gives -1,
                // so the whole name becomes the extension; for example, "notes" gives the
                // extension "notes".
                pointPos = child.getName().lastIndexOf(".");
                info.name = child.getName();
                info.extension = child.getName().substring(pointPos + 1);
                files.add(info);
            }
            finalName = FileNameUtils.resolveDuplicateFileName(file.fileName, files);
        }
        // A name that resolves outside the local folder, such as one containing "../", fails
        // through callback with a null error before any status change or download.
        if (!isInside(PathUtils.getLocalFilesPath(), new File(PathUtils.getLocalFilesPath() + finalName))) {
            callback.onError(null);
            return;
        }
        // Marks the record's download status as "3" in the background as the download starts. This
        // write is not awaited.
        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateDownloadStatus("3", file.fileId));
        RequestUtils
                .requestGet(file.fileFrom,
                        new FileCallBack(PathUtils.getLocalFilesPath(), finalName) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                callback.onError(null);
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // Inserts the new record on the io thread, named after the file
                                // actually written and flagged with cloud version "1". The
                                // callback then gets true on the main thread.
                                Observable.<Boolean>create(emitter -> {
                                    FileRecord record = new FileRecord();
                                    record.setFileName(response.getName());
                                    record.setExtension(file.extension);
                                    record.setCloudVersion("1");
                                    FileDatabase.getDatabase()
                                            .fileDao()
                                            .insert(record);
                                    emitter.onNext(true);
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(CloudFileRepository.this, callback));
                            }
                        });
    }

    /**
     * Changes only the database row, setting the new name and a fresh timestamp keyed by file id.
     * Nothing on disk or on the server is renamed.
     */
    @Override
    public void renameRecord(FileEntity file, String newName) {
        ThreadUtils.execute(() -> {
            String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            FileDatabase.getDatabase().fileDao().renameFile(newName, time, file.fileId);
        });
    }

    /**
     * Follows the same steps as removeFile: a guarded delete of the cloud cache copy, then
     * unconditional removal of the row by file id.
     */
    @Override
    public void deleteFile(FileEntity file) {
        ThreadUtils.execute(() -> {
            File cacheFile = new File(PathUtils.getCloudPath() + file.fileName);
            if (isInside(PathUtils.getCloudPath(), cacheFile)) {
                FileUtils.delete(cacheFile);
            }
            FileDatabase.getDatabase().fileDao().deleteByFileId(file.fileId);
        });
    }

    /**
     * Sends the id and the new name under the keys uniqueCode and rename. The local database is
     * not touched here; renameRecord does that.
     */
    @Override
    public void renameOnServer(FileEntity file, String newName, ResultCallback<BaseResponse<Object>> callback) {
        HashMap<String, String> map = new HashMap();
        map.put("uniqueCode", file.fileId);
        map.put("rename", newName);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .renameFile(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void renameLocalFile(FileEntity file, String newName, ResultCallback<Integer> callback) {
        Observable.<Integer>create(emitter -> {
            // The disk rename comes first. If renameTo returns false, the IOException ends the
            // stream with an error, so the database keeps the old name.
            if (!new File(PathUtils.getLocalFilesPath() + file.fileName).renameTo(new File(PathUtils.getLocalFilesPath() + newName))) {
                throw new IOException("rename failed: " + file.fileName);
            }
            String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            // Stores the new name with status "2" and emits the count of changed rows, which is 0
            // when no row has this id.
            int rows = FileDatabase.getDatabase()
                    .fileDao()
                    .renameAndUpdateStatus(newName, "2", time, file.fileId);
            emitter.onNext(rows);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }


    /**
     * Picks a free name for a new document from the localized default name plus the given
     * extension. The File is emitted without being created on disk here.
     */
    @Override
    public void createNewDocument(String extension, ResultCallback<File> callback) {
        String defaultName = DensityUtils.getString(AppContext.getContext(), R.string.new_document_name);
        String suffix = "." + extension;
        Observable.<File>create(emitter -> {
            File localFile;
            List<FileEntity> files = FileDatabase
                    .getDatabase()
                    .fileDao()
                    .findByNameAndExtension(defaultName, extension, "1");
            // If local records already exist with the default name and this extension,
            // resolveDuplicateName chooses another name. With none, the plain default name plus
            // the suffix is used, e.g. ".docx" appended.
            if (files != null && files.size() != 0) {
                String newName = FileNameUtils.resolveDuplicateName(defaultName + suffix, files);
                localFile = new File(PathUtils.getLocalFilesPath() + newName);
            } else {
                localFile = new File(PathUtils.getLocalFilesPath() + defaultName + suffix);
            }
            emitter.onNext(localFile);
        }).subscribeOn(Schedulers.io())
                .doOnNext(file -> {
                    FileRecord record = new FileRecord();
                    record.setFileName(file.getName());
                    record.setFileMd5(app.util.Md5Utils.fileMd5(file));
                    record.setExtension(extension);
                    ThreadUtils.executeDelayed(1000, () -> FileDatabase.getDatabase().fileDao().insert(record));
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }


    /**
     * Hands back a readable File. With refusePdf set, a name ending in .pdf shows a toast and
     * returns without calling the callback at all.
     */
    @Override
    public void exportFile(FileEntity file, boolean refusePdf, ResultCallback<File> callback) {
        if (refusePdf && file.fileName.endsWith(".pdf")) {
            ToastUtils.showToast(R.string.pdf_export_unsupported);
            return;
        }
        // Local files must already exist. A missing one fails with a null error and is not
        // downloaded.
        if (file.storageType.equals("1")) {
            File localFile = new File(PathUtils.getLocalFilesPath() + file.fileName);
            if (localFile.exists()) {
                callback.onSuccess(localFile);
            } else {
                callback.onError(null);
            }
        } else {
            File cacheFile = new File(PathUtils.getCloudPath() + file.fileName);
            if (!isInside(PathUtils.getCloudPath(), cacheFile)) {
                callback.onError(null);
                return;
            }
            // Reuses a cached cloud copy when one exists. Otherwise the file is downloaded into
            // the cloud cache under its record name, and the written File is passed on.
            if (cacheFile.exists()) {
                callback.onSuccess(cacheFile);
            } else {
                RequestUtils.requestGet(file.fileFrom, new FileCallBack(PathUtils.getCloudPath(), file.fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(null);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response);
                    }
                });
            }
        }
    }

    /**
     * Merges the server's file list into the database and returns the response unchanged. An empty
     * list deletes every record with storageType "2". Otherwise each entry is looked up by its
     * unique code: unchanged rows are skipped, rows with a changed version, update time or name
     * are updated, and unknown codes are mapped to new records inserted in one batch. Finally,
     * deleteExcludingIds is called with every code from the list. The data must be a List of
     * CloudBean.
     */
    public static BaseResponse saveCloudFileList(BaseResponse response) throws Throwable {
        if (((List) response.getData()).size() == 0) {
            FileDatabase.getDatabase()
                    .fileDao()
                    .deleteByStorageType("2");
        } else {
            ArrayList inserts = new ArrayList();
            ArrayList exists = new ArrayList();
            for (CloudBean bean : (List<CloudBean>) response.getData()) {
                exists.add(bean.getUniqueCode());
                FileEntity existing = FileDatabase.getDatabase()
                        .fileDao()
                        .findByFileId(bean.getUniqueCode());
                if (existing != null) {
                    // A row counts as unchanged only when version, update time and the built name
                    // all match. For example, name "plan" with suffix "xlsx" must equal
                    // "plan.xlsx".
                    if (existing.fileId.equals(bean.getUniqueCode()) &&
                            existing.cloudVersion.equals(bean.getVersion()) &&
                            existing.updateTime.equals(bean.getUpdateTime()) &&
                            existing.fileName.equals(bean.getName() + "." + bean.getDocSuffix())) {
                        continue;
                    }
                    FileDatabase.getDatabase()
                            .fileDao()
                            .updateCloudInfo(bean.getUniqueCode(),
                                    bean.getVersion(),
                                    bean.getUpdateTime(),
                                    bean.getName() + "." + bean.getDocSuffix());
                } else {
                    inserts.add(FileEntityMapper.toRecord(bean));
                }
            }
            if (inserts.size() != 0) {
                FileDatabase.getDatabase()
                        .fileDao()
                        .insertAll(inserts);
            }
            // Runs after the batch insert, and the new records' codes are also in exists.
            FileDatabase.getDatabase()
                    .fileDao()
                    .deleteExcludingIds(exists);

        }
        return response;
    }

    @Override
    public void deleteOnServer(FileEntity file, ResultCallback<BaseResponse<Object>> callback) {
        // Sends the id with recycle "1". No local record or file is changed here.
        HashMap<String, String> map = new HashMap();
        map.put("uniqueCode", file.fileId);
        map.put("recycle", "1");
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .deleteFile(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void uploadToCloud(FileEntity file, ResultCallback<Object> callback) {
        File localFile = new File(PathUtils.getLocalFilesPath() + file.fileName);
        // Sends the whole local file as one multipart part named "file", using its name on disk.
        RequestBody requestBody = RequestBody.create(localFile, MediaType.parse("multipart/form-data"));
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "file", localFile.getName(), requestBody);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .uploadFiles(body).subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    FileRecord record = FileEntityMapper.toRecord(response.getData().get(0));
                    FileDatabase.getDatabase().fileDao().insert(record);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }


    /**
     * Moves a local file into the recycle folder and updates its record. The stream emits 0
     * whether or not the file was actually moved.
     */
    @Override
    public void moveToRecycleBin(FileEntity file, ResultCallback<Integer> callback) {
        Observable.<Integer>create(emitter -> {
            File localFile = new File(PathUtils.getLocalFilesPath() + file.fileName);
            // Looks for a record with status "2" and the same name and extension; the outcome
            // decides whether the recycled name is changed.
            FileEntity existing = FileDatabase.getDatabase()
                    .fileDao()
                    .findLocalFile("2", file.fileName, file.extension);
            String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            File recycledFile;
            // When no such record exists, both status fields become "2" and the file keeps its
            // name in the recycle folder.
            if (existing == null) {
                FileDatabase.getDatabase()
                        .fileDao()
                        .updateRecycleAndFileStatus("2", "2", time, file.fileId);
                recycledFile = new File(PathUtils.getRecyclePath() + file.fileName);
            } else {
                // When such a record exists, the recycled name is built from the leading part of
                // the file name, the copy suffix string, a dot and the extension, and the record
                // is renamed to it too.
                String simpleName = file.fileName.substring(0, (existing.fileName.length() - existing.extension.length()) - 1);
                StringBuilder sb = new StringBuilder();
                sb.append(simpleName);
                sb.append(DensityUtils.getString(AppContext.getContext(), R.string.recycle_copy_suffix));
                sb.append(".");
                sb.append(file.extension);
                FileDatabase.getDatabase()
                        .fileDao().updateRecycleState("2", "2", sb.toString(),
                        time, file.fileId);
                recycledFile = new File(PathUtils.getRecyclePath() + sb.toString());
            }
            // The move happens only when both paths stay inside their folders and the target
            // exists or could be created. Otherwise the record is still updated, but the file
            // stays where it was.
            if (isInside(PathUtils.getLocalFilesPath(), localFile)
                    && isInside(PathUtils.getRecyclePath(), recycledFile)
                    && FileUtils.createOrExistsFile(recycledFile)) {
                localFile.renameTo(recycledFile);
            }
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    /**
     * With cloud true, this observes rows with recycle status "1"; with cloud false, it observes
     * rows where both status and storage are "1". cancelSubscriptions is called before
     * subscribing, so it acts only on subscriptions made earlier through this manager.
     */
    @Override
    public void loadFileList(boolean cloud, ResultCallback<List<FileEntity>> callback) {
        cancelSubscriptions();
        (cloud ? FileDatabase.getDatabase().fileDao().observeByRecycleStatus("1")
                : FileDatabase.getDatabase()
                .fileDao()
                .observeByStatusAndStorage("1", "1"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));

    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the check. The
     * base gets a trailing separator: with base "/data/cloud", the file "/data/cloud/a" passes,
     * while "/data/cloud2/a" and the base folder itself fail. An IOException while resolving
     * returns false.
     */
    private static boolean isInside(String base, File file) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
