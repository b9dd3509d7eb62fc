/*
 * Serves the cloud file screen's data: server calls through CloudApi for file info, lookup by
 * name, rename and delete; reads and writes of file records through FileDatabase's DAO; and
 * resolution of stored files on disk. Each asynchronous result reaches the caller's ResultCallback
 * through an ErrorSubscriber tied to this RxManager, with database and disk work run off the main
 * thread by the io scheduler or ThreadUtils. Storage type "1" selects the local files folder and
 * any other value the cloud folder, and a path built from a stored file name is checked with
 * isInside before it is returned, deleted or downloaded to. loadCloudList passes the server list
 * through syncFileList so local records are brought in line before the callback sees it.
 */
package app.cloud;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;
import com.zhy.http.okhttp.callback.FileCallBack;

import app.util.file.FileUtils;
import app.R;
import app.AppContext;
import app.file.db.FileDatabase;
import app.base.rx.RxManager;
import app.repository.ApiRepository;
import app.file.db.FileRecord;
import app.common.RequestUtils;
import app.util.DateUtils;
import app.util.Md5Utils;
import app.util.ThreadUtils;
import app.common2.CloudApi;
import app.stats.FileEntityMapper;
import app.stats.FileNameUtils;
import app.repository.RxTransformers;
import app.util.file.PathUtils;
import app.base.rx.ResultCallback;
import net.jalvotec.ErrorSubscriber;
import uikit.DensityUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CloudFilePresenter extends RxManager implements CloudContract.CloudRepository {
    @Override
    public void getFileInfo(FileEntity fileEntity, ResultCallback<BaseResponse<CloudBean>> callback) {
        // The server identifies a file by its fileId sent as the "uniqueCode" field; the mapped
        // response reaches callback through the ErrorSubscriber handed to the transformer.
        HashMap map = new HashMap<>();
        map.put("uniqueCode", fileEntity.fileId);
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .getFileInfo(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void loadFileList(ResultCallback<List<FileEntity>> callback) {
        // Called before subscribing, so whatever cancelSubscriptions drops never includes the
        // observation started below.
        cancelSubscriptions();
        // Reads records for the fixed arguments "1" and "2" on the io scheduler and hands the list
        // to callback on the main thread.
        FileDatabase.getDatabase().fileDao()
                .observeByStatusAndStorage("1", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void deleteFile(FileEntity fileEntity, ResultCallback<BaseResponse<Object>> callback) {
        HashMap<String, String> map = new HashMap<>();
        // "recycle" is sent as "1" with every delete request, next to the id.
        map.put("uniqueCode", fileEntity.fileId);
        map.put("recycle", "1");
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .deleteFile(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void findFileByName(FileEntity fileEntity, String name, ResultCallback<BaseResponse<CloudBean>> callback) {
        HashMap map = new HashMap<>();
        // The server lookup uses the full file name: the new base name plus the entity's
        // extension, e.g. "report" with extension "docx" gives "report.docx".
        map.put("fileName", name + "." + fileEntity.extension);
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .findFile(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void getStoredFile(FileEntity fileEntity, ResultCallback<File> callback) {
        Observable.<File>create(emitter -> {
            // The open-time stamp is scheduled one second later on a separate path, so it does not
            // delay the emission and is written even when the name check below throws.
            ThreadUtils.runDelayed(1000L, () -> {
                String now = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                FileDatabase.getDatabase().fileDao().updateOpenTime(fileEntity.fileId, now);
            });
            // Storage type "1" means the local files folder; every other value resolves under the
            // cloud folder.
            String base = fileEntity.storageType.equals("1") ? PathUtils.getLocalFilesPath() : PathUtils.getCloudPath();
            File file = new File(base + fileEntity.fileName);
            // Rejects names that canonicalize outside base, such as "../x"; the thrown IOException
            // is caught by Observable.create and delivered to callback as an error instead of a
            // File.
            if (!isInside(base, file)) {
                throw new IOException("Invalid file name: " + fileEntity.fileName);
            }
            emitter.onNext(file);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }


    @Override
    public void getFileInfoById(String fileId, ResultCallback<BaseResponse<CloudBean>> callback) {
        // Same request as getFileInfo, for callers that hold only the id.
        HashMap map = new HashMap<>();
        map.put("uniqueCode", fileId);
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .getFileInfo(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void saveToLocal(FileEntity fileEntity, ResultCallback<Boolean> callback) {
        File dir = new File(PathUtils.getLocalFilesPath());
        String fileName = fileEntity.fileName;
        // Without the folder there is nothing to clash with, so the entity's own file name is
        // kept.
        if (dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles();
            List<FileNameUtils.FileInfo> items = new ArrayList<>();
            for (File child : files) {
                FileNameUtils.FileInfo item = new FileNameUtils.FileInfo();
                // The extension is the text after the last dot; a name with no dot gives dot = -1
                // and so the whole name, e.g. "README" yields extension "README".
                int dot = child.getName().lastIndexOf(".");
                item.name = child.getName();
                item.extension = child.getName().substring(dot + 1);
                items.add(item);
            }
            // Pick a name that does not clash with files already in the local folder
            fileName = FileNameUtils.resolveDuplicateFileName(fileEntity.fileName, items);
        }
        // A resolved name that escapes the local folder ends the call with onSuccess(null), the
        // same signal the download error path sends, so callers must read null as failure and TRUE
        // as success.
        if (!isInside(PathUtils.getLocalFilesPath(), new File(PathUtils.getLocalFilesPath() + fileName))) {
            callback.onSuccess(null);
            return;
        }
        // Download status "3" is written on a background thread alongside the request; neither
        // callback branch below changes it.
        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateDownloadStatus("3", fileEntity.fileId));
        // The file is saved in the local folder under the de-duplicated name, so the downloaded
        // file's name can differ from fileEntity.fileName.
        RequestUtils.requestGet(fileEntity.fileFrom, new FileCallBack(PathUtils.getLocalFilesPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onSuccess(null);
            }

            @Override
            public void onResponse(File response, int id) {
                Observable.<Boolean>create(emitter -> {
                    // The new record takes the name actually written to disk and storage type "1",
                    // so it shows up as a separate local record; the cloud record is not changed
                    // here.
                    FileRecord record = new FileRecord();
                    record.setFileName(response.getName());
                    record.setExtension(fileEntity.extension);
                    record.setStorageType("1");
                    FileDatabase.getDatabase().fileDao().insert(record);
                    emitter.onNext(Boolean.TRUE);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<>(CloudFilePresenter.this, callback));
            }
        });
    }

    @Override
    public void renameRecord(FileEntity fileEntity, String newName) {
        ThreadUtils.execute(() -> {
            // Uses the same "yyyy-MM-dd HH:mm:ss" format as the open time; the update is
            // fire-and-forget with no callback.
            String now = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            FileDatabase.getDatabase().fileDao().renameFile(newName, now, fileEntity.fileId);
        });
    }

    @Override
    public void deleteLocalFile(FileEntity fileEntity) {
        ThreadUtils.execute(() -> {
            // Same base-folder choice as getStoredFile.
            String base = fileEntity.storageType.equals("1") ? PathUtils.getLocalFilesPath() : PathUtils.getCloudPath();
            File target = new File(base + fileEntity.fileName);
            // A name that resolves outside base is left on disk, but the database record below is
            // still removed.
            if (isInside(base, target)) {
                FileUtils.delete(target);
            }
            FileDatabase.getDatabase().fileDao().deleteByFileId(fileEntity.fileId);
        });
    }

    @Override
    public void renameOnServer(FileEntity fileEntity, String newName, ResultCallback<BaseResponse<Object>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uniqueCode", fileEntity.fileId);
        // Sends the id as "uniqueCode" and the new name as "rename"; the local record is changed
        // separately through renameRecord.
        map.put("rename", newName);
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .renameFile(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void createNewDocument(String extension, ResultCallback<File> callback) {
        // The base name comes from the default_file_name string resource, so it follows the
        // device's language.
        String baseName = DensityUtils.getString(AppContext.getContext(), R.string.default_file_name);
        String suffix = "." + extension;
        Observable.<File>create(emitter -> {
            // Looks for existing records with that base name and extension under storage type "1";
            // the path is only built here, and nothing is written to disk in this method.
            List list = FileDatabase.getDatabase().fileDao().findByNameAndExtension(baseName, extension, "1");
            File file;
            if (list != null && list.size() != 0) {
                // When matches exist, resolveDuplicateName picks a free name from the full name
                // (e.g. base plus ".docx") and the matching records.
                String uniqueName = FileNameUtils.resolveDuplicateName(baseName + suffix, list);
                file = new File(PathUtils.getLocalFilesPath() + uniqueName);
            } else {
                file = new File(PathUtils.getLocalFilesPath() + baseName + suffix);
            }
            emitter.onNext(file);
        })
                .subscribeOn(Schedulers.io())
                .doOnNext(file -> {
                    // doOnNext sits before observeOn, so the MD5 and record are built on the io
                    // thread; the insert is queued a second later, so the callback may already
                    // have the File before the record exists.
                    FileRecord record = new FileRecord();
                    record.setFileName(file.getName());
                    record.setFileMd5(Md5Utils.getFileMd5(file));
                    record.setExtension(extension);
                    ThreadUtils.runDelayed(1000L, () -> FileDatabase.getDatabase().fileDao().insert(record));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void loadCloudList(ResultCallback<BaseResponse<List<CloudBean>>> callback) {
        // syncFileList runs inside map before observeOn, so its database reads and writes happen
        // on the io thread and the callback gets the list only after local records are in sync.
        ApiRepository.getInstance()
                .getOfficeConfig()
                .getService(CloudApi.class)
                .getFileList()
                .subscribeOn(Schedulers.io())
                .<BaseResponse<List<CloudBean>>>map(CloudFilePresenter::syncFileList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    /**
     * Comparing canonical paths resolves "..", "." and symbolic links; the separator is appended
     * so a sibling folder sharing the prefix fails, e.g. base "/data/files" would otherwise accept
     * "/data/files2/a". An IOException while canonicalizing counts as outside.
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

    // Mirrors the server's file list into the local database.
    public static BaseResponse syncFileList(BaseResponse response) throws Throwable {
        // getData() must be a non-null list; an empty one means the server holds no files, so
        // every storage type "2" record is removed and nothing else changes.
        if (((List) response.getData()).size() == 0) {
            FileDatabase.getDatabase().fileDao().deleteByStorageType("2");
        } else {
            ArrayList<FileRecord> records = new ArrayList();
            ArrayList<String> fileIds = new ArrayList<>();
            // Each server file is looked up by its unique code; unknown ones are gathered for one
            // batch insert, and known ones are updated only when version, update time or the
            // joined name "." suffix differ.
            for (CloudBean bean : ((List<CloudBean>) response.getData())) {
                fileIds.add(bean.getUniqueCode());
                FileEntity existing = FileDatabase.getDatabase().fileDao()
                        .findByFileId(bean.getUniqueCode());
                if (existing == null) {
                    records.add(FileEntityMapper.toRecord(bean));
                } else {
                    if (!existing.fileId.equals(bean.getUniqueCode()) || !existing.cloudVersion.equals(bean.getVersion())
                            || !existing.updateTime.equals(bean.getUpdateTime())
                            || !existing.fileName.equals(bean.getName() + "." + bean.getDocSuffix())) {
                        FileDatabase.getDatabase().fileDao().updateCloudInfo(bean.getUniqueCode(), bean.getVersion()
                                , bean.getUpdateTime(), bean.getName() + "." + bean.getDocSuffix());
                    }
                }
            }

            // Skips the DAO call when every server file already had a record.
            if (records.size() != 0) {
                FileDatabase.getDatabase().fileDao().insertAll(records);
            }
            // Runs after the inserts, and fileIds holds every server id, so new rows survive while
            // records whose ids the server no longer lists are deleted.
            FileDatabase.getDatabase().fileDao().deleteExcludingIds(fileIds);
        }
        // The response is returned unchanged, so the callback receives the server's list, not the
        // database rows.
        return response;
    }
}
