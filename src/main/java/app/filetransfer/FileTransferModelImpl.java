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

import f.a.a.c.g0;

import i.b0;
import i.v;
import i.w;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileTransferModelImpl extends RxManager implements FileTransferContract.Model {
    /**
     * Empty fileId, localVersion or uploadStatus leave those fields at the record's defaults
     * instead of storing empty strings.
     */
    private void saveLocalRecord(String fileId, String fileName, String extension, File file, String cloudVersion, String localVersion, String uploadStatus) {
        FileRecord fileRecord = new FileRecord();
        fileRecord.setFileName(fileName);
        if (!TextUtils.isEmpty(fileId)) {
            fileRecord.setFileId(fileId);
        }
        // The MD5 is taken from the file at its final path, so callers must move the file before
        // saving the record.
        fileRecord.setFileMd5(Md5Utils.fileMd5(file));
        fileRecord.setExtension(extension);
        fileRecord.setCloudVersion(cloudVersion);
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
        File target = new File(PathUtils.getLocalFilesPath() + fullName);
        // The result of renameTo is ignored; if the move fails, the record is still saved and the
        // MD5 is read from a missing target.
        file.renameTo(target);
        saveLocalRecord("", fullName, extension, target, "1", "", "");
    }

    private void saveUploadedFile(File file, String fileName, BaseResponse baseResponse) throws Throwable {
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
        updateCloudRecord(fileEntity.fileId, (CloudBean) baseResponse.getData());
    }

    private void saveNewVersion(File file, String fileName, FileEntity fileEntity, BaseResponse baseResponse) throws Throwable {
        // Any non-zero code leaves the file in place and the database untouched, yet the response
        // still reaches the subscriber.
        if (baseResponse.getCode() != 0) {
            return;
        }
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        // Only the first returned item is used; an empty data list throws here and goes to the
        // error path.
        insertCloudRecord(fileEntity.fileId, (CloudBean) ((List) baseResponse.getData()).get(0));
    }

    private void saveDownloadedFile(File file, String fileName, String uploadStatus, BaseResponse baseResponse) throws Throwable {
        File cloudDir = new File(PathUtils.getCloudPath());
        if (!cloudDir.exists()) {
            cloudDir.mkdirs();
        }
        file.renameTo(new File(cloudDir, fileName));
        // The first returned item becomes the local record, with its unique code used as the
        // fileId.
        CloudBean cloudBean = (CloudBean) ((List) baseResponse.getData()).get(0);
        saveLocalRecord(cloudBean.getUniqueCode(), cloudBean.getName() + "." + cloudBean.getDocSuffix(), cloudBean.getDocSuffix(), new File(cloudDir, fileName), "2", cloudBean.getVersion(), uploadStatus);
    }

    private void insertCloudRecord(String fileId, CloudBean cloudBean) {
        if (cloudBean != null) {
            FileDatabase.getDatabase().fileDao().updateCloudFile(fileId, cloudBean.getName() + "." + cloudBean.getDocSuffix(), cloudBean.getUniqueCode(), "2", cloudBean.getVersion(), "2", cloudBean.getUpdateTime(), cloudBean.getUrl());
        }
    }

    private void updateCloudRecord(String fileId, CloudBean cloudBean) {
        if (cloudBean != null) {
            FileDatabase.getDatabase().fileDao().updateCloudVersion(cloudBean.getUniqueCode(), cloudBean.getVersion(), cloudBean.getVersion(), cloudBean.getUpdateTime(), cloudBean.getUrl());
            // The cloud row takes the new version first, then the old local row is removed, so the
            // file ends up with a single row.
            FileDatabase.getDatabase().fileDao().deleteById(fileId);
        }
    }

    private void updateCloudInfo(CloudBean cloudBean) {
        if (cloudBean != null) {
            FileDatabase.getDatabase().fileDao().updateCloudVersion(cloudBean.getUniqueCode(), cloudBean.getVersion(), cloudBean.getVersion(), cloudBean.getUpdateTime(), cloudBean.getUrl());
        }
    }

    @Override
    public void checkFileExists(final String path, ResultCallback<Boolean> resultCallback) {
        g0.<Boolean>s1(emitter -> emitter.onNext(FileDatabase.getDatabase().fileDao().findFile(path, "1", 1) != null))
                .d6(f.a.a.n.b.e()).o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void fetchCloudFile(String fileName, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fileName", fileName);
        // No scheduler is set here, unlike the other calls, so threading depends on the client and
        // the transformer.
        ApiRepository.getInstance().getClient().create(CloudApi.class).findFile(hashMap).n0(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, resultCallback)));
    }

    @Override
    public void uploadFile(final FileEntity fileEntity, final String uploadName, String formValue, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        final File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
        w.c_2 filePart = w.c_2.g("file", uploadName, b0.create(file, v.j("multipart/form-data")));
        ApiRepository.getInstance().getClient().create(CloudApi.class).overlayFile(filePart, b0.create(v.j("multipart/form-data"), formValue)).d6(f.a.a.n.b.e())
                .Y1(baseResponse -> saveUpdatedFile(file, uploadName, fileEntity, baseResponse))
                .o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void importFile(final String name, final String extension, String path, ResultCallback<Object> resultCallback) {
        // A path that does not exist is filtered out, so nothing is imported and the callback
        // receives no item.
        g0.w3(path).M3(File::new).h2(File::exists).Y1(file -> importLocalFile(name, extension, file))
                .d6(f.a.a.n.b.e()).o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void renameFile(final FileEntity fileEntity, final String newName, ResultCallback<Integer> resultCallback) {
        // The database rename runs first and the file is moved afterwards with the old name; if
        // the move fails, the row names a file that is not on disk.
        g0.<Integer>s1(emitter -> emitter.onNext(FileDatabase.getDatabase().fileDao().rename(fileEntity.fileId, newName, "2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"))))
                .d6(f.a.a.n.b.e())
                .Y1(count -> new File(PathUtils.getLocalFilesPath() + fileEntity.fileName).renameTo(new File(PathUtils.getLocalFilesPath() + newName)))
                .o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void queryFileByPath(final String path, ResultCallback<FileEntity> resultCallback) {
        // The emitted path is ignored; the lookup uses the captured path.
        g0.w3(path).M3(value -> FileDatabase.getDatabase().fileDao().findFile(path, "1", 1))
                .d6(f.a.a.n.b.e()).o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void uploadFileVersion(final FileEntity fileEntity, final String uploadName, ResultCallback<BaseResponse<List<CloudBean>>> resultCallback) {
        final File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
        ApiRepository.getInstance().getClient().create(CloudApi.class).uploadFiles(w.c_2.g("file", uploadName, b0.create(file, v.j("multipart/form-data")))).d6(f.a.a.n.b.e())
                .Y1(baseResponse -> saveNewVersion(file, uploadName, fileEntity, baseResponse))
                .o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void deleteFile(final FileEntity fileEntity, ResultCallback<Integer> resultCallback) {
        g0.<Integer>s1(emitter -> {
            FileDatabase.getDatabase().fileDao().deleteById(fileEntity.fileId);
            File file = new File(PathUtils.getLocalFilesPath() + fileEntity.fileName);
            if (file.exists()) {
                file.delete();
            }
            emitter.onNext(0);
        }).d6(f.a.a.n.b.e()).o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void uploadNewFile(String path, final String uploadName, String formValue, String extra, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        final File file = new File(path);
        w.c_2 filePart = w.c_2.g("file", uploadName, b0.create(file, v.j("multipart/form-data")));
        ApiRepository.getInstance().getClient().create(CloudApi.class).overlayFile(filePart, b0.create(v.j("multipart/form-data"), formValue)).d6(f.a.a.n.b.e())
                .Y1(baseResponse -> saveUploadedFile(file, uploadName, baseResponse))
                .o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    public void uploadForDownload(String path, final String uploadName, final String uploadStatus, ResultCallback<BaseResponse<List<CloudBean>>> resultCallback) {
        final File file = new File(path);
        ApiRepository.getInstance().getClient().create(CloudApi.class).uploadFiles(w.c_2.g("file", uploadName, b0.create(file, v.j("multipart/form-data")))).d6(f.a.a.n.b.e())
                .Y1(baseResponse -> saveDownloadedFile(file, uploadName, uploadStatus, baseResponse))
                .o4(f.a.a.a.e.b.d()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }
}
