/*
 * Settings model that does the three settings operations on behalf of the presenter layer. The
 * version check and logout get ApiService from different ApiRepository configs and compose the
 * call with a transformer that carries an ErrorSubscriber tied to this RxManager and the caller's
 * callback. clearCache runs local cleanup on the io scheduler and reports one success value on the
 * main thread.
 */
package app.setting.update;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.widget.update.VersionBean;

import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.config3.ApiService;
import app.file.db.FileDatabase;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import app.util.file.PathUtils;
import app.stats.UserSession;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import net.jalvotec.ErrorSubscriber;

import java.io.File;

/**
 * 设置model
 */
public class UpdateModel extends RxManager implements UpdateContract.Model {


    /**
     * Sends the request at once: the transformer subscribes; the caller does not.
     */
    @Override
    public Observable<BaseResponse<VersionBean>> checkVersion(ResultCallback<BaseResponse<VersionBean>> callback) {
        // The version check goes through the office config, while logout goes through the passport
        // config.
        return ApiRepository.getInstance().getOfficeConfig()
                    .getService(ApiService.class)
                    .checkVersion()
                    .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

    @Override
    public void clearCache(ResultCallback<Integer> callback) {
        // Clears the session user, then file records of storage type "2", then files in the cloud
        // directory, and emits a single 1 as the success value. Any exception thrown in these
        // steps is routed by create to the ErrorSubscriber's onError.
        Observable.<Integer>create(emitter -> {
            // 清空用户信息
            UserSession.getInstance().clearUserInfo();
            // 清空文件缓存记录
            FileDatabase.getDatabase().fileDao().deleteByStorageType("2");
            // 清空本地文件
            File cloudDir = new File(PathUtils.getCloudPath());
            // A missing or non-directory path skips file deletion, but the steps before it have
            // already run.
            if(cloudDir.isDirectory() && cloudDir.exists()){
                File[] files = cloudDir.listFiles();
                // Only direct children are deleted, and File.delete removes a subdirectory only
                // when it is empty.
                for (File child : files) {
                    child.delete();
                }
            }
            emitter.onNext(1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<>(this, callback));
    }

    /**
     * Sends the request at once: the transformer subscribes; the caller does not.
     */
    @Override
    public Observable<BaseResponse<Object>> logout(ResultCallback<BaseResponse<Object>> callback) {
        // Logout uses the passport config, unlike the version check.
        return ApiRepository.getInstance().getPassportConfig()
                .getService(ApiService.class)
                .logout()
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

}
