package com.quaritor.doc.mvvm.search;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;
import com.ls.common.fragment.search.CommonSearchVM;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.common.RequestUtils;
import app.file.db.FileDatabase;
import net.jalvotec.ErrorSubscriber;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.util.file.PathUtils;
import app.core.doc.R;
import app.cloud.file.contract.CloudFileContract;
import app.cloud.file.contract.CloudFileModelImpl;
import app.office.shared.util.AppViewModelFactory;

import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;

import java.io.File;
import java.util.List;

/**
 * Search screen over cloud files; opening a result reuses the local copy only when it is at least
 * as new as the cloud version.
 */
public class CloudSearchVM extends CommonSearchVM<CloudFileModelImpl> implements CloudFileContract.OnFileClickListener {
    private CloudFileContract.CloudFileView view;

    private CloudSearchVM() {
    }

    /**
     * Instances come only from this factory method, shared per store owner.
     */
    public static  CloudSearchVM create(ViewModelStoreOwner root) {
        return new ViewModelProvider(root,new AppViewModelFactory()).get( CloudSearchVM.class);
    }

    @Override
    public void setupSearch() {
        // The model is created here rather than in the constructor, so search and click handling
        // need setupSearch to have run first.
        this.model = new CloudFileModelImpl();
    }

    @Override
    public void search(String query) {
        model.searchFiles(query, new ResultCallback<List<FileEntity>>() {
            @Override
            public void onSuccess(List<FileEntity> data) {
                view.showFiles(data);
            }

            // Search errors are ignored, leaving the previous results on screen.
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void onClick(FileEntity file) {
        if (!ContextUtils.isNetworkAvailable(((Fragment) view).getActivity())) {
            ToastUtils.showToast(R.string.network_unavailable);
            return;
        }
        model.fetchCloudInfo(file, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> data) {
                // The cached copy is looked up under the entity's fileName in the cloud folder,
                // while downloads are saved as name plus "." plus docSuffix; if the two differ the
                // cache is never found.
                File cachedFile = new File(PathUtils.getCloudPath() + file.fileName);
                // Versions are compared as numbers, so "1.10" counts as lower than "1.9"; a null
                // or non-numeric version throws NumberFormatException.
                if (Double.parseDouble(file.localVersion) >= Double.parseDouble(data.getData().getVersion())) {
                    if (cachedFile.exists()) {
                        openCachedFile(file);
                    } else {
                        // A missing cached copy is downloaded again even when the local version is
                        // current.
                        downloadAndShow(data.getData());
                    }
                } else {
                    downloadAndShow(data.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(R.string.load_failed);
            }
        });
    }

    @Override
    public void setupBinding(ViewCallback callback) {
        view = (CloudFileContract.CloudFileView) callback;
    }

    public void downloadAndShow(CloudBean bean) {
        downloadFile(bean, new ResultCallback<File>() {
            @Override
            public void onSuccess(File data) {
                view.openDocument(data);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(R.string.load_failed);
            }
        });
    }

    private void downloadFile(CloudBean bean, ResultCallback<File> callback) {
        String url = bean.getUrl();
        String fileName = bean.getName() + "." + bean.getDocSuffix();
        RequestUtils.requestGet(url, new FileCallBack(PathUtils.getCloudPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Download failures only show a toast; the caller's callback is never invoked.
                ToastUtils.showToast(R.string.load_failed);
            }

            @Override
            public void onResponse(File response, int id) {
                // Record the downloaded version locally, then hand the file back on the main thread
                Observable.<File>create(emitter -> {
                    // The version and update time are written before the file is emitted, so a
                    // later click sees the new version and takes the cached path.
                    FileDatabase.getDatabase().fileDao().updateVersions(bean.getVersion(), bean.getVersion(), bean.getUpdateTime(), bean.getUniqueCode());
                    emitter.onNext(response);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(model, callback));
            }
        });
    }

    public void openCachedFile(FileEntity file) {
        model.downloadFile(file, new ResultCallback<File>() {
            @Override
            public void onSuccess(File data) {
                view.openDocument(data);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(R.string.load_failed);
            }
        });
    }
}
