/*
 * Saves a document under the name baseName plus "." plus suffix, choosing a path by storageMode
 * and by whether the cloud or the device was asked for. The caller fills the fields through the
 * setters and setupBinding first, then calls onSaveToCloud, onSaveToLocal or onCancel. Each path
 * runs chained model callbacks and ends in a call on the bound View, except the branches noted
 * below that end without one. When a cloud document with the same name exists, the View gets
 * onCloudFileExists with its unique code, and overwriteFromCache or overwriteWithLocalFile can
 * then replace it. The onSaveFailed flag is false for rejections decided here and true when a
 * model call reports an error.
 */
package com.quaritor.doc.mvvm.save;

import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.AppContext;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.core.doc.R;
import app.filetransfer.FileTransferContract;
import app.filetransfer.FileTransferModelImpl;
import app.common2.AppResources;
import app.office.shared.util.AppViewModelFactory;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * View model behind the save screen; it saves the document under baseName plus suffix either to
 * the cloud or as a local file, and reports every outcome through the bound View.
 */
public class SaveVM extends MvvmBaseViewModel<FileTransferModelImpl> implements FileTransferContract.ItemListener<FileTransferContract.View> {
    /**
     * Extension placed after the dot in currentFileKey, e.g. "docx".
     */
    private String suffix;
    /**
     * Selects the branch in both onSaveToCloud and onSaveToLocal: 2 works from the stored file at
     * filePath, 1 from cachePath, and any other value makes both do nothing.
     */
    private int storageMode;
    /**
     * Identifies the stored file for queryFileByPath and is compared with currentFileKey in
     * saveExisting, so an unchanged name is recognised only when this holds the same bare
     * name.suffix form.
     */
    private String filePath;
    /**
     * Source for mode 1: uploadFromPath, overwriteFromPath and importFile all read from this path.
     */
    private String cachePath;
    /**
     * Version string sent with the cache-based upload and overwrite.
     */
    private String localVersion;
    /**
     * Observable so a bound layout can edit it; it is read at each call of currentFileKey, so a
     * save uses the name as it stands when the call starts.
     */
    public ObservableField<String> baseName = new ObservableField<>();
    /**
     * Set by setupBinding and cleared in onDestroy; every outcome of the save flows is reported
     * through it.
     */
    private FileTransferContract.View view;

    /**
     * The model is created here, so it exists before any save method runs.
     */
    public SaveVM() {
        model = new FileTransferModelImpl();
    }

    /**
     * ViewModelProvider.get returns the instance already held in owner's store for this class, or
     * has the factory make one, so calls with the same owner share one view model and its fields.
     */
    public static SaveVM create(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner,new AppViewModelFactory()).get(SaveVM.class);
    }

    @Override
    public void setupBinding(ViewCallback callback) {
        // The callback must implement FileTransferContract.View or this cast throws
        // ClassCastException.
        view = (FileTransferContract.View) callback;
    }

    /**保存到云端*/
    @Override
    public void onSaveToCloud() {
        // Storage mode 2 uploads the file found at filePath, mode 1 creates the cloud document from
        // the name alone; any other value does nothing and never calls back.
        if(ContextUtils.isNetworkAvailable(AppContext.getContext())){
            if (getStorageMode() == 2)
                saveFromLocal();
            if (getStorageMode() == 1)
                saveFromCloudCache();
        }else{
            // No network: a toast is shown and the failure is reported with false, like the other
            // checks decided locally.
            ToastUtils.showToast(R.string.network_unavailable);
            view.onSaveFailed(false);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner source) {
        // Drops the View reference when called for ON_DESTROY, so this view model no longer holds
        // the destroyed screen.
        this.view = null;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    /**
     * Replaces the cloud document identified by uniqueCode with the file at cachePath and
     * localVersion; the mode-1 counterpart of overwriteWithLocalFile, taking a code such as the
     * one passed to onCloudFileExists.
     */
    public void overwriteFromCache(String uniqueCode) {
        model.overwriteFromPath(cachePath, currentFileKey(), uniqueCode, getLocalVersion(),new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> data) {
                view.onSaveSuccess();
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    /**保存到本地文档*/
    @Override
    public void onSaveToLocal() {
        // Same split as onSaveToCloud: type 2 renames the existing local file, type 1 creates a new one.
        if (getStorageMode() == 2) {
            saveExisting();
        }
        if (getStorageMode() == 1) {
            importIfAbsent();
        }
    }

    @Override
    public void onCancel() {
        // Looks up the stored entity by filePath and deletes it; if the lookup finds none, no
        // result reaches the View.
        model.queryFileByPath(getFilePath(), new ResultCallback<FileEntity>() {
            @Override
            public void onSuccess(FileEntity data) {
                if(data != null) {
                    model.deleteFile(data, new ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer data) {
                            view.onCancelResult(true);
                        }
                        @Override
                        public void onError(Throwable t) {
                            view.onCancelResult(false);
                        }
                    });
                }
            }
            @Override
            public void onError(Throwable t) {
                view.onCancelResult(false);
            }
        });

    }

    /**
     * Uploads the local entity as a new cloud document named by currentFileKey; saveFromLocal
     * reaches this when no cloud copy has that name.
     */
    @Override
    public void uploadLocalFile(FileEntity file) {
        model.uploadToCloud(file,currentFileKey(),new ResultCallback<BaseResponse<List<CloudBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CloudBean>> data) {
                view.onSaveSuccess();
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    /**
     * Overwrites the cloud document with uniqueCode using the local entity, the mode-2 counterpart
     * of overwriteFromCache.
     */
    @Override
    public void overwriteWithLocalFile(FileEntity entity, String uniqueCode) {
        model.overwriteCloudFile(entity,currentFileKey(),uniqueCode, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> data) {
                view.onSaveSuccess();
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    @Override
    public String currentFileKey() {
        // Builds the save name, e.g. baseName "report" with suffix "docx" gives "report.docx"; an
        // unset baseName or suffix becomes the text "null" through Java string concatenation.
        return baseName.get() + "." + getSuffix();
    }

    /**
     * Creates the cloud document; it is the branch of saveFromCloudCache taken when no cloud file
     * has the current name.
     */
    public void createCloudFile() {
        model.uploadFromPath(getCachePath(),currentFileKey(),getLocalVersion(),new ResultCallback<BaseResponse<List<CloudBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CloudBean>> data) {
                view.onSaveSuccess();
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    // Save from the cloud cache
    private void saveFromCloudCache() {
        model.fetchCloudFile(currentFileKey(), new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> data) {
                // A non-null payload means a cloud document already has this name: the save is
                // reported as not done with false, then the View gets the unique code with a null
                // entity, since mode 1 has no local entity.
                if (data.getData() != null) {
                    view.onSaveFailed(false);
                    view.onCloudFileExists(null,data.getData().getUniqueCode());
                } else {
                    createCloudFile();
                }
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    //LOCAL
    private void saveFromLocal() {
        // Two lookups in sequence: the local entity for filePath, then the cloud document under
        // the current name; the inner callback keeps the entity for whichever branch follows.
        model.queryFileByPath(getFilePath(), new ResultCallback<FileEntity>() {
            @Override
            public void onSuccess(FileEntity entity) {
                model.fetchCloudFile(currentFileKey(), new ResultCallback<BaseResponse<CloudBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CloudBean> data) {
                        if (data.getData() != null) {
                            view.onSaveFailed(false);
                            // Same conflict handling as saveFromCloudCache, but the local entity
                            // is passed along, which overwriteWithLocalFile takes.
                            view.onCloudFileExists(entity,data.getData().getUniqueCode());
                        } else {
                            // The entity is passed as found; nothing here guards a null result
                            // from queryFileByPath.
                            uploadLocalFile(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onSaveFailed(true);
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    /**
     * Creates the document unless one with the current name already exists.
     */
    private void importIfAbsent() {
        // The existence check uses the full name.suffix, while importFile below gets baseName and
        // suffix separately.
        model.checkFileExists(currentFileKey(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Name taken: reported with false plus a toast, and nothing is imported.
                if (data) {
                    view.onSaveFailed(false);
                    ToastUtils.showToast(AppResources.Strings.file_exists);
                } else {
                    model.importFile(baseName.get(), getSuffix(), getCachePath(), new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            view.onSaveSuccess();
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.onSaveFailed(true);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    /**
     * Renames the stored file to the current name unless that name is unchanged or already taken.
     */
    private void saveExisting() {
        // An unchanged name needs no rename and succeeds at once, e.g. filePath "report.docx" with
        // baseName "report" and suffix "docx".
        if (currentFileKey().equals(getFilePath())) {
            view.onSaveSuccess();
            return;
        }
        model.checkFileExists(currentFileKey(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    view.onSaveFailed(false);
                    ToastUtils.showToast(AppResources.Strings.file_exists);
                } else {
                    model.queryFileByPath(getFilePath(), new ResultCallback<FileEntity>() {
                        @Override
                        public void onSuccess(FileEntity data) {
                            // If no entity is stored under filePath, no rename happens and no
                            // result reaches the View.
                            if (data != null) {
                                model.renameFile(data, currentFileKey(), new ResultCallback<Integer>() {
                                    @Override
                                    public void onSuccess(Integer data) {
                                        view.onSaveSuccess();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        view.onSaveFailed(true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.onSaveFailed(true);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                view.onSaveFailed(true);
            }
        });
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStorageMode() {
        return storageMode;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
