/*
 * Carries out the home list's file actions (listing, refreshing, opening, sharing, saving,
 * renaming, deleting, uploading and creating) by calling a CloudFileRepository and reporting to a
 * CloudContract.CloudView. Actions on an entry branch on its storageType: "1" works on the file
 * under the local files path, while cloud entries usually go through a getFileInfoById server
 * check first and use a copy cached under the cloud path. setupBinding must run before any action,
 * because results reach the view through the field it sets. Server errors from those checks go
 * through showError.
 */
package com.ls.home.viewmodel;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;
import com.ls.common.bean.CloudBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;

import app.AppContext;
import app.util.ContextUtils;
import app.util.DateUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.logging.LogUtils;
import app.util.file.PathUtils;
import app.file.db.FileDatabase;
import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.common.RequestUtils;
import app.util.file.FileUtils;
import net.jalvotec.ErrorSubscriber;
import app.office.home.R;
import app.file.contract.CloudContract;
import e.j.c.repository.CloudFileRepository;
import uikit.DensityUtils;
import app.common.listener.MainPageListener;
import app.share.FileShareHelper;
import app.share.ShareListener;
import app.share.ShareResultCallback;
import app.office.shared.util.AppViewModelFactory;
import app.stats.UserSession;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Cloud and local file actions for the home list. Files with storageType "1" are local, and
 * other types go through cloud queries first.
 */
public class HomeFragmentVM extends MvvmBaseViewModel<CloudFileRepository> implements CloudContract.CloudActions {

    /**
     * Null until setupBinding; besides CloudView calls it is cast to Fragment for its activity and
     * to MainPageListener for download progress, so the bound view must be all three.
     */
    private CloudContract.CloudView view;

    private HomeFragmentVM() {
        model = new CloudFileRepository();
    }

    /**
     * ViewModelProvider returns the same instance for the same owner and class, so a bound view
     * survives repeated create calls on one owner.
     */
    public static HomeFragmentVM create(ViewModelStoreOwner viewModelStoreOwner) {
        return new ViewModelProvider(viewModelStoreOwner, new AppViewModelFactory()).get(HomeFragmentVM.class);
    }

    private void fetchCloudFile(final CloudBean cloudBean, final ResultCallback<File> callback) {
        String url = cloudBean.getUrl();
        // The saved name joins name and suffix, e.g. name "plan" and docSuffix "docx" give
        // "plan.docx" under the cloud path.
        String fileName = cloudBean.getName() + "." + cloudBean.getDocSuffix();
        RequestUtils.requestGet(url, new FileCallBack(PathUtils.getCloudPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed GET only shows a toast; callback receives nothing from this path.
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onResponse(final File file, int id) {

                // The downloaded file is emitted on an io thread and delivered on the main thread
                // to an ErrorSubscriber built from the repository and callback.
                Observable.<File>create(emitter -> {
                    // Record the downloaded version as the local one after a short delay.
                    ThreadUtils.executeDelayed(1000L, () -> {
                        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                        FileDatabase.getDatabase().fileDao().updateVersions(cloudBean.getVersion(),
                                cloudBean.getVersion(), date, cloudBean.getUniqueCode());
                    });
                    emitter.onNext(file);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<>(model, callback));
            }
        });
    }

    /**
     * Code -2 is handled by the view's error dialog. Other server errors show their message, and
     * non-server errors are ignored.
     */
    private void showError(final FileEntity fileEntity, Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            // Any other code, such as 1, shows the server message as a toast instead of the
            // dialog.
            if (((ExceptionHandle.ResponeThrowable) e).code == -2) {
                view.showErrorDialog(fileEntity, e.getMessage());
            } else {
                ToastUtils.showMessage(e.getMessage());
            }
        }
    }

    private void shareToQq(final File file) {
        // The bound Fragment's activity is the share context; success and failure bring no further
        // action here.
        FileShareHelper.getInstance().shareFileToQq(((Fragment) view).getActivity(), file, new ShareResultCallback() {
            @Override
            public void onShareSuccess() {

            }

            @Override
            public void onShareFailed() {

            }
        });
    }

    private void shareToWechat(final File file) {
        // Each share event is logged; a result toasts share_success, while error and cancel both
        // toast file_action_failed.
        FileShareHelper.getInstance().shareFile(((Fragment) view).getActivity(), file, SHARE_MEDIA.WEIXIN, new ShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.log("分享", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.log("分享", "onResult");
                ToastUtils.showToast(R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.log("分享", "onError:" + t.getMessage());
                ToastUtils.showToast(R.string.file_action_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.log("分享", "onCancel");
                ToastUtils.showToast(R.string.file_action_failed);
            }
        });
    }

    private void shareCloudEntityToQq(final FileEntity entity) {
        // A cached copy under the cloud path is shared at once; otherwise it is downloaded by POST
        // from entity.fileFrom into that same path and then shared.
        final File localFile = new File(PathUtils.getCloudPath() + entity.fileName);
        if (localFile.exists()) {
            shareToQq(localFile);
        } else {

            ((MainPageListener) view).onDownloadStarted();
            RequestUtils.requestPost(entity.fileFrom, this.view, new FileCallBack(PathUtils.getCloudPath(), entity.fileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ((MainPageListener) view).onDownloadFinished();
                    ToastUtils.showToast(R.string.file_action_failed);
                    if (localFile.exists()) {
                        // Deleting any partial file keeps a later call from finding it and sharing
                        // it as a cached copy.
                        localFile.delete();
                    }
                }

                @Override
                public void onResponse(final File response, int id) {
                    ((MainPageListener) view).onDownloadFinished();
                    shareToQq(localFile);
                }
            });
        }
    }

    private void shareEntity(final FileEntity entity) {
        // This check comes before the storage type, so names ending in ".pdf" are refused for
        // local and cloud entries alike; endsWith is case-sensitive, so ".PDF" does not match.
        if (entity.fileName.endsWith(".pdf")) {
            ToastUtils.showToast(R.string.pdf_share_unsupported);
        } else if (entity.storageType.equals("1")) {
            File file = new File(PathUtils.getLocalFilesPath() + entity.fileName);
            // A missing local file ends here with no toast.
            if (file.exists()) {
                shareToWechat(file);
            }
        } else {
            // Same cache-or-download flow as shareCloudEntityToQq, but the result goes to WeChat.
            final File localFile = new File(PathUtils.getCloudPath() + entity.fileName);
            if (localFile.exists()) {
                shareToWechat(localFile);
            } else {
                ((MainPageListener) view).onDownloadStarted();
                RequestUtils.requestPost(entity.fileFrom, this.view, new FileCallBack(PathUtils.getCloudPath(), entity.fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((MainPageListener) view).onDownloadFinished();
                        ToastUtils.showToast(R.string.file_action_failed);
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        ((MainPageListener) view).onDownloadFinished();
                        shareToWechat(localFile);
                    }
                });
            }
        }
    }

    @Override
    public void share(final FileEntity entity, SHARE_MEDIA type) {
        // Local entries skip the server check and go straight to shareEntity.
        if (entity.storageType.equals("1")) {
            shareEntity(entity);
        } else {
            // For cloud entries the getFileInfoById query acts as a server check first; its data is unused,
            // and on success the entry is shared from cache or downloaded.
            model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
                @Override
                public void onError(Throwable e) {
                    showError(entity, e);
                }

                @Override
                public void onSuccess(BaseResponse<CloudBean> response) {
                    shareEntity(entity);
                }
            });
        }
    }

    @Override
    public void shareToQq(final FileEntity entity) {
        // Local entries are shared directly if the file exists and otherwise nothing happens;
        // cloud entries pass the server check and then shareCloudEntityToQq.
        if (entity.storageType.equals("1")) {
            File file = new File(PathUtils.getLocalFilesPath() + entity.fileName);
            if (file.exists()) {
                shareToQq(file);
            }
        } else {
            model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
                @Override
                public void onError(Throwable e) {
                    showError(entity, e);
                }

                @Override
                public void onSuccess(BaseResponse<CloudBean> response) {
                    shareCloudEntityToQq(entity);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Without a logged-in user this does nothing, not even a toast; with one, the network
        // check comes before the request.
        if (UserSession.getInstance().getUserInfo() != null) {
            if (!ContextUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showToast(R.string.network_unavailable);
                return;
            }
            model.loadCloudFiles(new ResultCallback<BaseResponse<List<CloudBean>>>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.load_failed));
                }

                @Override
                public void onSuccess(BaseResponse<List<CloudBean>> response) {
                    // The whole response goes to the view, which reads the list from it.
                    view.onResponse(response);
                }
            });
        }
    }

    @Override
    public void loadFileList() {
        boolean loggedIn = UserSession.getInstance().getUserInfo() != null;
        // The list loads whether or not a user is logged in; the login state is passed on to the
        // repository.
        model.loadFileList(loggedIn, new ResultCallback<List<FileEntity>>() {

            @Override
            public void onError(Throwable e) {
                ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.load_failed));
            }

            @Override
            public void onSuccess(List<FileEntity> files) {
                view.showList(files);
            }
        });
    }

    @Override
    public void open(final FileEntity entity) {
        // Local entries open with type "1"; cloud entries open with "2" through openStored or
        // downloadBean.
        if (entity.storageType.equals("1")) {
            model.getStoredFile(entity, new ResultCallback<File>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(R.string.download_failed);
                }

                @Override
                public void onSuccess(File file) {
                    view.openDocument(file, "1", false);
                }
            });
        } else {
            // Opening a cloud entry needs the network even when a cached copy exists, because the
            // server version is read first.
            if (!ContextUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showToast(R.string.no_network);
                return;
            }
            model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(R.string.download_failed);
                }

                @Override
                public void onSuccess(final BaseResponse<CloudBean> response) {
                    File file = new File(PathUtils.getCloudPath() + entity.fileName);
                    if (!file.exists()) {
                        // With no cached copy, the server's CloudBean drives the download, and
                        // downloadBean then opens the file.
                        downloadBean(response.getData());
                    } else {
                        // Use the local copy unless the cloud holds a newer version.
                        double version = Double.parseDouble(response.getData().getVersion());
                        double localVersion = Double.parseDouble(entity.localVersion);
                        if (localVersion >= version) {
                            openStored(entity, false);
                        } else {
                            view.showNewerVersionDialog(entity, response.getData());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void download(final FileEntity entity) {
        // saveToLocal runs only after the server check succeeds; a check error goes to showError
        // and nothing is saved.
        model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onError(Throwable e) {
                showError(entity, e);
            }

            @Override
            public void onSuccess(BaseResponse<CloudBean> response) {
                model.saveToLocal(entity, new ResultCallback<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(R.string.favorite_failed);
                        // The view hears onSavedToLocal for this fileId whether the save succeeds
                        // or fails; only failure adds the toast.
                        view.onSavedToLocal(entity.fileId);
                    }

                    @Override
                    public void onSuccess(Boolean saved) {
                        view.onSavedToLocal(entity.fileId);
                    }
                });
            }
        });
    }

    @Override
    public void updateOpenTime(final String fileId) {
        model.updateOpenTime(fileId);
    }

    @Override
    public void createDocument(final String extension) {
        // Creates a new document with the given extension and hands the file to the view
        // only if FileUtils.createOrExistsFile accepts it.
        model.createNewDocument(extension, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.file_invalid));
            }

            @Override
            public void onSuccess(File file) {
                // Even after the repository succeeds, createOrExistsFile must return true, or the
                // user sees the same file_invalid message as a repository error.
                if (FileUtils.createOrExistsFile(file)) {
                    view.openNewDocument(file, extension);
                } else {
                    ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.file_invalid));
                }
            }
        });
    }

    @Override
    public void openMoreActions(final FileEntity entity) {
        // Local entries get their actions without a network or server check.
        if ("1".equals(entity.storageType)) {
            view.showMoreActions(entity);
        } else {
            // Cloud entries need the network and a successful server check; check errors go to
            // showError and no actions are shown.
            if (!ContextUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showToast(R.string.no_network);
                return;
            }
            model.getFileInfoById(entity.fileId, new ResultCallback<BaseResponse<CloudBean>>() {
                @Override
                public void onError(Throwable e) {
                    showError(entity, e);
                }

                @Override
                public void onSuccess(BaseResponse<CloudBean> response) {
                    view.showMoreActions(entity);
                }
            });
        }
    }

    @Override
    public void deleteLocal(FileEntity entity) {
        // Goes straight to the repository with no storageType branch or result reported.
        model.deleteFile(entity);
    }

    @Override
    public void setupBinding(final ViewCallback callback) {
        // The callback must implement CloudContract.CloudView, or this cast throws
        // ClassCastException.
        this.view = (CloudContract.CloudView) callback;
    }

    @Override
    public void downloadBean(final CloudBean cloudBean) {
        fetchCloudFile(cloudBean, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onSuccess(final File file) {
                // Opens the downloaded file with type "2" and notOver false, as openStored does
                // for cloud entries.
                view.openDocument(file, "2", false);
            }
        });
    }

    @Override
    public void delete(final FileEntity entity) {
        // Entries whose storageType is neither "1" nor "2" are left untouched.
        if ("1".equals(entity.storageType)) {
            // The local entry goes to the recycle bin; only a failure is reported, by toast.
            model.moveToRecycleBin(entity, new ResultCallback<Integer>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.request_failed));
                }

                @Override
                public void onSuccess(Integer result) {

                }
            });
        } else if ("2".equals(entity.storageType)) {
            // The local record is removed only after the server reports a successful delete.
            model.deleteOnServer(entity, new ResultCallback<BaseResponse<Object>>() {
                @Override
                public void onError(Throwable e) {
                    showError(entity, e);
                }

                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    model.removeFile(entity);
                }
            });

        }
    }

    @Override
    public void openStored(final FileEntity entity, final boolean notOver) {
        model.getStoredFile(entity, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onSuccess(File file) {
                view.openDocument(file, "2", notOver);
            }
        });
    }

    @Override
    public void rename(final FileEntity entity, final String name) {
        if ("1".equals(entity.storageType)) {
            model.renameLocalFile(entity, name, new ResultCallback<Integer>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.rename_failed));
                }

                @Override
                public void onSuccess(Integer result) {

                }
            });
        } else if ("2".equals(entity.storageType)) {
            // Only cloud renames check the network, using the bound Fragment's activity as the
            // context.
            if (!ContextUtils.isNetworkAvailable(((Fragment) view).getActivity())) {
                ToastUtils.showToast(R.string.no_network);
                return;
            }
            // The cloud side receives the name without its extension.
            final String fileName = name.substring(0, name.lastIndexOf("."));
            // The name must contain a dot, or lastIndexOf returns -1 and substring throws; e.g.
            // "report.v2.docx" sends "report.v2".
            model.renameOnServer(entity, fileName, new ResultCallback<BaseResponse<Object>>() {
                @Override
                public void onError(Throwable e) {
                    showError(entity, e);
                }

                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    // The local record takes the full name with its extension only after the
                    // server accepts the rename.
                    model.renameRecord(entity, name);
                }
            });

        }
    }

    @Override
    public void upload(final FileEntity entity) {
        Log.d("jdoe", "upload");
        // onUploadFinished reaches the view for this fileId on both outcomes; only failure adds
        // the upload_failed toast.
        model.uploadToCloud(entity, new ResultCallback<Object>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.upload_failed);
                view.onUploadFinished(entity.fileId);
            }

            @Override
            public void onSuccess(Object result) {
                view.onUploadFinished(entity.fileId);
            }
        });
    }
}
