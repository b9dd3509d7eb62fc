/*
 * Extends the office editor activity to decide what happens when the user leaves a document, based
 * on the OfficeBundle in the launching intent. For a cloud file left with systemPressed true, it
 * checks the network, asks the server for the file's record and compares that version with the
 * local database entry. An equal or older cloud version leads to uploading the local file. A newer
 * one shows a conflict dialog that either uploads anyway or opens the save page with a copy of the
 * edit. A new local file goes straight to the save page. The bundle field is set in onCreate;
 * fileEntity is loaded during the version check, before either upload path reads it.
 */
package com.ls.core;

import android.os.Bundle;

import app.AppContext;
import app.common2.CloudApi;
import app.core.R;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogUtils;
import app.file.db.FileDatabase;
import app.http.observer.DefaultObserver;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;
import com.ls.common.office.OfficeBundle;

import e.d.a.PathRouter;
import e.d.a.l.Route;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.libreoffice.androidlib.LOActivity;

/**
 * 打开不同类型的文件
 */
@Route("office/OfficeActivity")
public class OfficeActivity extends LOActivity {

    /**
     * The server lookup and the database read in map both run on an io thread, so fileEntity is
     * assigned there before any later step uses it. Any exception in the chain, such as a version
     * string that is not a number, shows its message and closes the task.
     */
    private void checkCloudVersion(String fileName, String fileType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fileName", fileName + "." + fileType);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .findFile(params)
                .compose(RxTransformers.transformResponse())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    fileEntity = FileDatabase.getDatabase().fileDao().findCloudFileByName(fileName + "." + fileType);
                    CloudBean bean = response.getData();
                    // Versions are compared as floats: cloud "1.2" against local "1.1" counts as
                    // newer and opens the conflict dialog. A null bean counts as not newer, which
                    // leads to an upload.
                    return bean != null && Float.parseFloat(bean.getVersion()) > Float.parseFloat(fileEntity.localVersion);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudIsNewer -> {
                    if (cloudIsNewer) {
                        showConflictDialog(fileName, fileType);
                    } else {
                        onFinishProgress(this::uploadCurrentFile);
                    }
                }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    onFinishProgress(this::finishTask);
                });
    }

    private void uploadCurrentFile() {
        this.uploadFile(fileEntity);
    }

    private void finishTask() {
        finishAndRemoveTask();
    }

    /**
     * 打开保存页面，保存文件
     */
    private void openSaveActivity(String fileName, String fileType) {
        // Storage mode 2, with the base name and the extension, hands a new document to the save
        // page. The task is closed right after navigating, so this activity does not return.
        PathRouter.build("doc/SaveActivity")
                .withInt("file_storage_mode", 2)
                .withString("file_name", fileName)
                .withString("file_extension", fileType)
                .navigation(this);
        finishAndRemoveTask();
    }

    private FileEntity fileEntity;

    /**
     * Runs inside the upload chain on its io thread. While the bundle reports editing is not over,
     * only the cloud version is updated. Otherwise updateVersions receives the server version for
     * both of its version arguments. The response is passed through unchanged so onNext still
     * receives it.
     */
    private BaseResponse<CloudBean> updateCloudVersion(BaseResponse<CloudBean> baseResponse) {
        CloudBean bean = baseResponse.getData();

        //更新本地数据库中的版本信息
        if (baseResponse.getData() != null) {
            if (bundle.isNotOver()) {
                FileDatabase.getDatabase().fileDao().updateCloudVersion(bean.getUniqueCode(), bean.getVersion(), bean.getUpdateTime());
            } else {
                FileDatabase.getDatabase().fileDao().updateVersions(bean.getVersion(), bean.getVersion(), bean.getUpdateTime(), bean.getUniqueCode());
            }
        }
        return baseResponse;
    }

    /**
     * The result becomes onInterceptFinish's return value. It is false when there is no network;
     * otherwise it is true at once, while the version check continues asynchronously.
     */
    private boolean syncWithCloud(String fileName, String fileType) {
        if (!ContextUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtils.showToast(R.string.network_unavailable);
            return false;
        }
        //检查云端版本
        checkCloudVersion(fileName, fileType);
        return true;
    }

    /**
     * 其它人已修改文件，是否保存
     */
    private void showConflictDialog(String fileName, String fileType) {
        // Cancel keeps the local edit and uploads it. The action moves the edited file from the
        // cloud folder into the cache and opens the save page for it.
        DialogUtils.showConfirmDetailed(getSupportFragmentManager(), getString(R.string.conflict_dialog_title),
                getString(R.string.conflict_dialog_message),
                R.color.conflict_dialog_accent,
                getString(R.string.conflict_dialog_confirm),
                false,
                new ConfirmDialogFragment.CancelCallback() {
                    @Override
                    public void cancel() {
                        onFinishProgress(() -> uploadLocalFile());
                    }

                    @Override
                    public void onAction() {
                        //将文件移动到cache
                        String name = fileName + "." + fileType;
                        // The cloud path is joined to the name with no separator, while the cache
                        // path gets File.separator added.
                        File file = new File(PathUtils.getCloudPath() + name);
                        File cacheFile = new File(PathUtils.getCachePath() + File.separator + name);
                        file.renameTo(cacheFile);
                        onFinishProgress(() -> openCachedFile(name, file, fileName, fileType, cacheFile));
                    }
                });
    }

    /**
     * 打开已经修改的缓存文件
     */
    private void openCachedFile(String fullName, File file, String fileName, String fileType, File cacheFile) {
        // The save page gets a copy of the edited file (savedFile's path) and the local version;
        // the cached file itself goes back to its cloud path below.
        File savedFile = new File(PathUtils.getCachePath() + File.separator + "cache_" + fullName);
        // If the copy fails, the error is only logged, and the save page still receives
        // savedFile's path.
        try {
            FileUtils.copy(new FileInputStream(cacheFile), new FileOutputStream(savedFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PathRouter.build("doc/SaveActivity")
                .withInt("file_storage_mode", 1)
                .withString("cloud_file_cache_path", savedFile.getAbsolutePath())
                .withString("cloud_file_local_version", fileEntity.localVersion)
                .withString("file_name", fileName)
                .withString("file_extension", fileType).navigation(this);
        // Runs after navigation is started, undoing the rename done in the dialog's onAction
        // before the task closes.
        cacheFile.renameTo(file);
        finishAndRemoveTask();
    }

    private void uploadLocalFile() {
        uploadFile(fileEntity);
    }

    private OfficeBundle bundle;

    /**
     * 上传文件，同步于云端
     */
    public void uploadFile(FileEntity fileEntity) {
        // fileEntity.fileName is appended directly to the cloud folder path, so that path must
        // already end in a separator to resolve.
        File file = new File(PathUtils.getCloudPath() + fileEntity.fileName);
        RequestBody body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileEntity.fileName, body);
        // The file id is sent as a separate plain multipart body, next to the part named "file".
        RequestBody operation = RequestBody.create(MediaType.parse("multipart/form-data"), fileEntity.fileId);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .updateFile(part, operation)
                .subscribeOn(Schedulers.io())
                .map(this::updateCloudVersion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<CloudBean>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<CloudBean> baseResponse) {
                        finishAndRemoveTask();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        finishAndRemoveTask();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInterceptFinish reads bundle with no null check, so the launching intent must carry an
        // OfficeBundle under "bundleExtra".
        this.bundle = (OfficeBundle) getIntent().getSerializableExtra("bundleExtra");
    }

    @Override
    public boolean onInterceptFinish(boolean systemPressed) {
        String filePath = bundle.getFilePath();
        // Takes the last path segment, e.g. "/a/b/report.docx" gives "report.docx", then "docx" as
        // fileType (the extension) and "report" as fileName. A name without a dot makes lastIndexOf
        // -1, so substring(0, -1) throws.
        String[] pieces = filePath.split("/");
        String fullName = pieces[pieces.length - 1];
        String fileType = fullName.substring(fullName.lastIndexOf(".") + 1);
        String fileName = fullName.substring(0, fullName.lastIndexOf("."));

        // Cloud files are handled only when systemPressed is true; otherwise false is returned and
        // nothing else happens.
        if ("cloud".equalsIgnoreCase(bundle.getFileType())) {
            if (!systemPressed)
                return false;
            return syncWithCloud(fileName, fileType);
        } else if ("new_local".equalsIgnoreCase(bundle.getFileType())) {
            //打开保存页面，存到云端
            onFinishProgress(() -> this.openSaveActivity(fileName, fileType));
            // A new local document always goes to the save page, whatever systemPressed is.
            return true;
        }
        // Any other bundle type, such as "local", is not intercepted.
        return false;
    }

}
