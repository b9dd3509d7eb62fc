/*
 * Connects the cloud file list screen to a CloudFilePresenter: each user action calls the
 * presenter with a callback, and that callback updates the view, shows a toast, or passes the
 * failure to handleError. Opening, sharing and the more-actions menu first ask the server for the
 * file's details, then use a copy in the cloud folder, downloading it when none exists. Downloads
 * are written under the cloud path and handed back on the main thread. Renaming and deleting
 * change the server first and touch the local record only after it succeeds.
 */
package com.quaritor.doc.mvvm;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;
import com.ls.common.bean.CloudBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.FileCallBack;

import app.file.db.FileDatabase;
import app.common.RequestUtils;
import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import net.jalvotec.ErrorSubscriber;
import app.AppContext;
import app.util.ContextUtils;
import app.util.DateUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.file.PathUtils;
import app.logging.LogUtils;
import com.core.doc.R;
import app.cloud.CloudContract;
import app.cloud.CloudFilePresenter;
import app.office.shared.util.AppViewModelFactory;
import app.stats.UserSession;
import app.share.ShareResultCallback;
import app.share.ShareListener;
import app.share.ShareManager;
import app.common.listener.MainPageListener;
import uikit.DensityUtils;

import app.util.file.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * View model for the cloud file list. The view is set by setupBinding and cleared on destroy, so
 * callbacks that run later must expect it to be null; loadFiles and the open download check this.
 */
public class CloudVM extends MvvmBaseViewModel<CloudFilePresenter> implements CloudContract.FileActionListener {
    /**
     * Besides CloudView, the code casts this to MainPageListener for download progress and to
     * Fragment for its activity, so the bound view must be all three.
     */
    private CloudContract.CloudView view;

    /**
     * Handles the server answer for a share request. An action of "share_wx" sends the file to
     * WeChat, and any other action sends it to QQ.
     */
    private class OpenCallback implements ResultCallback<BaseResponse<CloudBean>> {
        private final String action;
        private final FileEntity entity;

        public OpenCallback(String action, FileEntity entity) {
            this.action = action;
            this.entity = entity;
        }

        @Override public void onError(Throwable e) {
            handleError(entity, e);
        }

        @Override public void onSuccess(BaseResponse<CloudBean> response) {
            // A PDF sent to WeChat stops here with a toast before any file lookup or download;
            // PDFs bound for QQ continue.
            if (action.equals("share_wx") && entity.fileName.endsWith(".pdf")) {
                ToastUtils.showToast(R.string.pdf_share_unsupported);
                return;
            }
            // storageType "1" keeps the file in local storage, otherwise it lives in the cloud cache
            if (entity.storageType.equals("1")) {
                File localFile = new File(PathUtils.getLocalFilesPath() + entity.fileName);
                // When the local copy is missing, nothing is shared and no message is shown.
                if (localFile.exists()) {
                    shareFile(action, localFile);
                }
            } else {
                File cacheFile = new File(PathUtils.getCloudPath() + entity.fileName);
                if (cacheFile.exists()) {
                    shareFile(action, cacheFile);
                } else {
                    ((MainPageListener) view).onDownloadStarted();
                    // The file is fetched with a POST to entity.fileFrom and written into the
                    // cloud folder under entity.fileName, so it lands at the same path cacheFile
                    // checks on the next share.
                    RequestUtils.requestPost(entity.fileFrom, view, new FileCallBack(PathUtils.getCloudPath(), entity.fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (view != null) {
                                ((MainPageListener) view).onDownloadFinished();
                            }
                            // Removes any partly written file so a later share does not find an
                            // incomplete copy and send it.
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // If the view was cleared during the download, the file stays cached
                            // but is not shared.
                            if (view != null) {
                                ((MainPageListener) view).onDownloadFinished();
                                shareFile(action, cacheFile);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Private, so instances come from obtainViewModel; the presenter created here is the model
     * every action below calls.
     */
    private CloudVM() {
        model = new CloudFilePresenter();
    }

    /**
     * Downloads the bean's file with a GET to its URL into the cloud folder, e.g. name "report"
     * and suffix "docx" save as "report.docx". On a transfer failure only a toast is shown and
     * resultCallback is not called.
     */
    private void downloadFile(CloudBean cloudBean, ResultCallback<File> resultCallback) {
        String url = cloudBean.getUrl();
        String fileName = cloudBean.getName() + "." + cloudBean.getDocSuffix();
        RequestUtils.requestGet(url, new FileCallBack(PathUtils.getCloudPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onResponse(File file, int id) {
                // Wraps the finished file in an Observable whose subscribe body runs on an io
                // thread while the result reaches the callback on the main thread through
                // ErrorSubscriber, which also receives the model.
                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override public void subscribe(ObservableEmitter<File> emitter) {
                        // record the downloaded version and cache time a second later
                        ThreadUtils.executeDelayed(1000L, () -> {
                            String cacheTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                            // The same server version is passed twice, with the record picked by
                            // the bean's unique code.
                            FileDatabase.getDatabase().fileDao().updateVersions(cloudBean.getVersion(), cloudBean.getVersion(), cacheTime, cloudBean.getUniqueCode());
                        });
                        // The file is emitted before the delayed database update runs, so the
                        // caller can open it while the record still holds the old version.
                        emitter.onNext(file);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<>(model, resultCallback));
            }
        });
    }

    /**
     * Only ResponeThrowable errors give feedback: code -2 opens the view's error dialog for the
     * entity, any other code toasts the message, and every other throwable produces no message.
     */
    private void handleError(FileEntity entity, Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            if (((ExceptionHandle.ResponeThrowable) e).code == -2) {
                view.showErrorDialog(entity, e.getMessage());
            } else {
                ToastUtils.showToast(e.getMessage());
            }
        }
    }

    /**
     * The view is cast to Fragment for the activity the share sheet needs, so it must still be
     * bound when this runs.
     */
    private void shareFile(String action, File file) {
        if (action.equals("share_wx")) {
            ShareManager.getInstance().getFileShareHelper().shareFile(((Fragment) view).getActivity(), file, SHARE_MEDIA.WEIXIN, new ShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtils.log("分享", "onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    LogUtils.log("分享", "onResult");
                    ToastUtils.showToast(R.string.share_succeeded);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    LogUtils.log("分享", "onError:" + throwable.getMessage());
                    ToastUtils.showToast(R.string.share_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    LogUtils.log("分享", "onCancel");
                    ToastUtils.showToast(R.string.share_failed);
                }
            });
        } else {
            // QQ results are ignored, so no toast or log follows a QQ share.
            ShareManager.getInstance().getFileShareHelper().shareFileToQq(((Fragment) view).getActivity(), file, new ShareResultCallback() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onShareFailed() {
                }
            });
        }
    }

    @Override
    public void onRename(FileEntity entity, String name) {
        // The network check needs the view's activity, so the rename is refused before any server
        // call when offline.
        if (!ContextUtils.isNetworkConnected(((Fragment) view).getActivity())) {
            ToastUtils.showToast(R.string.network_unavailable);
            return;
        }
        model.renameOnServer(entity, name, new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                // The local record is renamed only after the server rename succeeds; the new name gets the entity's
                // extension, e.g. "a" plus "pdf" gives "a.pdf".
                model.renameRecord(entity, name + "." + entity.extension);
            }

            @Override
            public void onError(Throwable e) {
                handleError(entity, e);
            }
        });
    }

    public void refreshCloudList() {
        // Does nothing when no user is logged in. Any successful response calls showSyncedTip, and the
        // returned list is not read here.
        if (UserSession.getInstance().getUserInfo() != null) {
            // The login check comes first, so a logged-out user gets no offline toast either.
            if(!ContextUtils.isNetworkConnected(AppContext.getContext())){
                ToastUtils.showToast(R.string.no_network);
                return;
            }
            model.loadCloudList(new ResultCallback<BaseResponse<List<CloudBean>>>() {
                @Override
                public void onSuccess(BaseResponse<List<CloudBean>> response) {
                    view.showSyncedTip();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(DensityUtils.getString(AppContext.getContext(),R.string.refresh_failed));
                }
            });
        }
    }

    @Override
    public void onOpen(FileEntity entity) {
        model.getFileInfo(entity, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> response) {
                // The decision uses the cached file and version numbers. With no cached file, the
                // file is downloaded. When the local version is at least the server version, e.g.
                // "2.0" against "1.5", the cached copy opens. Otherwise the newer-version dialog is shown.
                // Non-numeric versions throw NumberFormatException.
                if (!new File(PathUtils.getCloudPath() + entity.fileName).exists()) {
                    // A missing cached file skips the version check entirely; downloadBean
                    // downloads and opens it without a dialog.
                    downloadBean(response.getData());
                } else if (Double.parseDouble(entity.localVersion) >= Double.parseDouble(response.getData().getVersion())) {
                    onOpenStored(entity, false);
                } else {
                    view.showNewerVersionDialog(entity, response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(entity, e);
            }
        });

    }

    @Override
    public void onSaveToLocal(FileEntity entity) {
        // The details are looked up by id before saving; the response is not read, and a failure
        // here stops the save through handleError.
        model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> response) {
                CloudVM.this.model.saveToLocal(entity, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        view.onSavedToLocal(entity.fileId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(R.string.delete_local_failed);
                        // onSavedToLocal is still called after a failed save, so the list
                        // refreshes in both cases.
                        view.onSavedToLocal(entity.fileId);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                handleError(entity, e);
            }
        });
    }

    @Override
    public void onCreateDocument(String extension) {
        model.createNewDocument(extension, new ResultCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // Only a file that FileUtils.createOrExistsFile accepts is handed to the view;
                // otherwise a file-unavailable toast is shown.
                if (FileUtils.createOrExistsFile(file)) {
                    view.openFile(file, extension);
                } else {
                    ToastUtils.showToast(DensityUtils.getString(AppContext.getContext(),R.string.file_unavailable));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(DensityUtils.getString(AppContext.getContext(),R.string.file_unavailable));
            }
        });
    }

    @Override
    public void onMore(FileEntity entity) {
        // The server lookup acts as a gate: the menu opens only when it succeeds, and its data is
        // not used.
        model.getFileInfo(entity, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> response) {
                view.showMoreActions(entity);
            }

            @Override
            public void onError(Throwable e) {
                handleError(entity, e);
            }
        });
    }

    @Override
    public void onDeleteLocal(FileEntity entity) {
        // Removal is left to the presenter with no callback, so the view is not told when it ends.
        model.deleteLocalFile(entity);
    }

    @Override
    public void setupBinding(ViewCallback view) {
        // Casts to CloudContract.CloudView, so binding any other ViewCallback throws
        // ClassCastException.
        this.view = (CloudContract.CloudView) view;
    }

    @Override
    public void onShareTo(FileEntity entity, String platform) {
        // platform is passed on to OpenCallback, so the value "share_wx" triggers WeChat sharing.
        model.getFileInfoById(entity.fileId, new OpenCallback(platform, entity));
    }

    /**
     * Downloads the server copy and opens it with notOver set to false; a delivery error reaching
     * this callback gives the download-failed toast.
     */
    public void downloadBean(CloudBean cloudBean) {
        downloadFile(cloudBean, new ResultCallback<File>() {
            @Override
            public void onSuccess(File file) {
                view.openOfficeFile(file, false);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.download_failed);
            }
        });
    }

    @Override
    public void onOpenStored(FileEntity entity, boolean notOver) {
        // notOver is only forwarded to openOfficeFile; the stored file itself comes from the
        // presenter.
        model.getStoredFile(entity, new ResultCallback<File>() {
            @Override
            public void onSuccess(File file) {
                view.openOfficeFile(file, notOver);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.download_failed);
            }
        });
    }

    /**
     * Runs only if this object is added as an observer of the owner's lifecycle; afterwards the
     * callbacks that check view skip their work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        view = null;
    }

    public void loadFiles() {
        model.loadFileList(new ResultCallback<List<FileEntity>>() {
            @Override
            public void onSuccess(List<FileEntity> fileEntities) {
                // A null list is ignored, so the view keeps its current state rather than showing
                // an empty list.
                if (fileEntities != null && view != null) {
                    view.showFileList(true, fileEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // false with a null list marks a failed load for the view.
                    view.showFileList(false, null);
                }
            }
        });
    }

    @Override
    public void onDelete(FileEntity entity) {
        // Deletes on the server first; the local copy goes only after success, so a failed server
        // delete keeps the local file.
        model.deleteFile(entity, new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                onDeleteLocal(entity);
            }

            @Override
            public void onError(Throwable e) {
                handleError(entity, e);
            }
        });
    }

    public static CloudVM obtainViewModel(ViewModelStoreOwner owner) {
        // ViewModelProvider returns the instance already stored for the owner, so the same owner
        // always gets the same CloudVM and its bound view.
        return new ViewModelProvider(owner, new AppViewModelFactory()).get(CloudVM.class);
    }
}
