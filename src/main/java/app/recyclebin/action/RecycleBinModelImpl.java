/*
 * Merges cloud entries and local FileEntity rows into one RecycleBinBean list, and deletes or
 * restores entries on disk, in the FileDao and through CloudApi. Local work runs on
 * Schedulers.io() and reports on the main thread through an ErrorSubscriber around the caller's
 * callback. The cloud list and cloud delete calls instead return their composed Observable.
 * restoreCloudFile inserts the server's entry as a local row before its callback runs.
 */
package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;

import app.file.db.FileDatabase;
import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import net.jalvotec.ErrorSubscriber;
import app.AppContext;
import app.util.DateUtils;
import app.util.file.FileUtils;
import app.util.file.PathUtils;
import app.R;
import app.common2.CloudApi;
import app.stats.FileEntityMapper;
import uikit.DensityUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecycleBinModelImpl extends RxManager implements RecycleBinContract.Model {
    @Override
    public List<RecycleBinBean> buildItemList(List<CloudBean> cloudFiles, List<FileEntity> localFiles) {
        // Cloud entries get type 1 and their getUpdateTimes value; local rows get type 2 and
        // updateTime parsed as "yyyy-MM-dd HH:mm:ss" into milliseconds. Null or empty inputs add
        // nothing, so two empty lists give an empty result. The sort compares the second bean to
        // the first, so times 1000 and 2000 come out as 2000, 1000.
        List<RecycleBinBean> items = new ArrayList<>();
        if (cloudFiles != null && !cloudFiles.isEmpty()) {
            for (CloudBean cloudBean : cloudFiles) {
                items.add(new RecycleBinBean(1, cloudBean.getUpdateTimes(), null, cloudBean));
            }
        }
        if (localFiles != null && !localFiles.isEmpty()) {
            for (FileEntity fileEntity : localFiles) {
                items.add(new RecycleBinBean(2, DateUtils.parseDate(fileEntity.updateTime, "yyyy-MM-dd HH:mm:ss").getTime(), fileEntity, null));
            }
        }
        // Newest first
        Collections.sort(items, (recycleBinBean, otherBean) -> Long.compare(otherBean.getUpdateTime(), recycleBinBean.getUpdateTime()));
        return items;
    }

    @Override
    public void deleteFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback) {
        // The database and file work runs on Schedulers.io() and the result is delivered on
        // AndroidSchedulers.mainThread(), so the callback does not run the disk work.
        Observable.<Integer>create(emitter -> {
            FileDatabase.getDatabase().fileDao().deleteByFileId(fileEntity.fileId);
            File file = new File(PathUtils.getRecyclePath() + fileEntity.fileName);
            if (file.exists()) {
                file.delete();
            }
            // Emits 0 whether or not a file was found in the recycle folder.
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public Observable<BaseResponse<Object>> deleteCloudFile(String uniqueCode, ResultCallback<BaseResponse<Object>> resultCallback) {
        // Single-entry map, hence capacity 1. The returned Observable has
        // subscribeOn(Schedulers.io()) and the transformer applied; subscribing is left to the
        // transformer and the caller.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uniqueCode", uniqueCode);
        return ApiRepository.getInstance().getClient().create(CloudApi.class).deleteRestoreFile(params).subscribeOn(Schedulers.io()).compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, resultCallback)));
    }

    @Override
    public Observable<BaseResponse<List<CloudBean>>> fetchCloudRecycleList(ResultCallback<BaseResponse<List<CloudBean>>> resultCallback) {
        // Same shape as deleteCloudFile, with no parameters.
        return ApiRepository.getInstance().getClient().create(CloudApi.class).getRestoreList().subscribeOn(Schedulers.io()).compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, resultCallback)));
    }

    @Override
    public void restoreFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback) {
        Observable.<Integer>create(emitter -> {
            String targetPath;
            File file = new File(PathUtils.getRecyclePath() + fileEntity.fileName);
            // Looks for a row with "1" and the same name and extension, to detect a name clash
            // before choosing the target path.
            FileEntity existing = FileDatabase.getDatabase().fileDao().findLocalFile("1", fileEntity.fileName, fileEntity.extension);
            String formatDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            if (existing == null) {
                // No clash: the row keeps its name and only its status fields and time change.
                FileDatabase.getDatabase().fileDao().updateRecycleAndFileStatus("1", "2", formatDate, fileEntity.fileId);
                targetPath = PathUtils.getLocalFilesPath() + fileEntity.fileName;
            } else {
                // A local file with the same name exists: restore under a suffixed name
                String baseName = fileEntity.fileName.substring(0, existing.fileName.length() - existing.extension.length() - 1);
                // E.g. fileName and existing.fileName both "plan.docx" with extension "docx": 9 -
                // 4 - 1 = 4 keeps "plan", then the suffix string and ".docx" follow.
                StringBuilder builder = new StringBuilder(baseName);
                builder.append(DensityUtils.getString(AppContext.get(), R.string.restore_suffix));
                builder.append(".");
                builder.append(fileEntity.extension);
                // The new name is written to the row before the file is moved.
                FileDatabase.getDatabase().fileDao().updateRecycleState("1", "2", builder.toString(), formatDate, fileEntity.fileId);
                targetPath = PathUtils.getLocalFilesPath() + builder.toString();
            }
            File targetFile = new File(targetPath);
            // The rename only happens when createOrExistsFile accepts the target; otherwise the
            // database row is already updated while the file stays in the recycle folder.
            if (FileUtils.createOrExistsFile(targetFile)) {
                file.renameTo(targetFile);
            }
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void restoreCloudFile(CloudBean cloudBean, ResultCallback<BaseResponse<CloudBean>> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uniqueCode", cloudBean.getUniqueCode());
        // Maps and inserts the server answer as a row before observeOn; null data skips the
        // insert, but the response still reaches the callback.
        ApiRepository.getInstance().getClient().create(CloudApi.class).restoreFile(params).subscribeOn(Schedulers.io()).doOnNext(baseResponse -> {
            if (baseResponse == null || baseResponse.getData() == null) {
                return;
            }
            FileDatabase.getDatabase().fileDao().insert(FileEntityMapper.toRecord(baseResponse.getData()));
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }

    @Override
    public void loadRecycleList(ResultCallback<List<FileEntity>> resultCallback) {
        // Lists rows with status "2" in the order the DAO query returns them.
        Observable.<List<FileEntity>>create(emitter -> emitter.onNext(FileDatabase.getDatabase().fileDao().listByStatusOrdered("2")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(this, resultCallback));
    }
}
