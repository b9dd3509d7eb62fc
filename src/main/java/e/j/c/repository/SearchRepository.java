/*
 * Repository behind file search: it reads matching rows from the Room database and hands a file's
 * cloud lookup to the inherited fetchCloudInfo, and both paths report back through a
 * ResultCallback.
 */
package e.j.c.repository;

import com.ls.common.bean.CloudBean;
import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;

import app.base.rx.ResultCallback;
import app.cloud.file.contract.CloudFileModelImpl;
import app.file.contract.RenameContract;
import app.file.db.FileDatabase;
import net.jalvotec.ErrorSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Home search: local and cloud rows by name; a row's file and a cloud row's server info come from
 * the cloud search model.
 */
public class SearchRepository extends CloudFileModelImpl implements RenameContract.RenamePresenter {

    @Override
    public void searchFiles(String content, ResultCallback<List<FileEntity>> callback) {
        // The DAO query runs on the io scheduler and its list is delivered on the main thread,
        // through an ErrorSubscriber built from this repository and the callback, so callers get
        // results where they can touch views.
        Observable.<List<FileEntity>>create(emitter -> emitter.onNext(
                        FileDatabase.getDatabase().fileDao().searchFilesByName(content, "1")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    @Override
    public void getCloudInfo(FileEntity file, ResultCallback<BaseResponse<CloudBean>> callback) {
        // Delegates unchanged to CloudFileModelImpl's fetchCloudInfo, which receives the same file
        // and callback.
        fetchCloudInfo(file, callback);
    }
}
