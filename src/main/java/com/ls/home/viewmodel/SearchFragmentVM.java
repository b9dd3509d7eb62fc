/*
 * Backs a search screen: search asks the repository for matching rows and hands them to the view,
 * while openFile sends each row down a local or a cloud path. The cloud path checks the network
 * and fetches the server's info. It then either opens the copy already in the cloud folder or
 * downloads a new one, records its version in the file database and opens that. setupSearch and
 * setupBinding must run before searching or opening, since they set the repository and the view
 * that every callback uses. Failures become a toast through showError.
 */
package com.ls.home.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ls.common.bean.CloudBean;
import com.ls.common.fragment.search.CommonSearchVM;
import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.zhy.http.okhttp.callback.FileCallBack;

import app.AppContext;
import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.common.RequestUtils;
import app.file.contract.RenameContract;
import app.file.db.FileDatabase;
import app.office.home.R;
import app.office.shared.util.AppViewModelFactory;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.util.file.PathUtils;
import e.j.c.repository.SearchRepository;
import net.jalvotec.ErrorSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;

import java.io.File;
import java.util.List;

/**
 * Home search (shaped like CloudSearchVM): finds local and cloud rows by name; a local row opens
 * its file, a cloud row its cached copy when that is as new as the server's, else a fresh download.
 */
public class SearchFragmentVM extends CommonSearchVM<SearchRepository> implements RenameContract.RenameActions {
    /**
     * Set by setupBinding; the callback passed there must implement RenameView or the cast fails.
     */
    private RenameContract.RenameView view;

    private SearchFragmentVM() {
    }

    /**
     * Obtained through ViewModelProvider, so the same owner gets the same instance back.
     */
    public static SearchFragmentVM create(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, new AppViewModelFactory()).get(SearchFragmentVM.class);
    }

    @Override
    public void setupSearch() {
        this.model = new SearchRepository();
    }

    @Override
    public void setupBinding(ViewCallback callback) {
        view = (RenameContract.RenameView) callback;
    }

    @Override
    public void search(String query) {
        model.searchFiles(query, new ResultCallback<List<FileEntity>>() {
            @Override
            public void onSuccess(List<FileEntity> data) {
                view.showList(data);
            }

            // On error the view is not called, so the list on screen stays as it was.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void openFile(FileEntity file) {
        // "1".equals is null-safe: only storageType "1" opens the stored file as type "1", and any
        // other value, null included, goes to the cloud path.
        if ("1".equals(file.storageType)) {
            openCachedFile(file, "1");
        } else {
            openCloudFile(file);
        }
    }

    @Override
    public void openCloudFile(FileEntity file) {
        // Without a network no info request is made and only the error toast shows.
        if (!ContextUtils.isNetworkAvailable(AppContext.getContext())) {
            showError(AppContext.getContext().getString(R.string.network_unavailable));
            return;
        }
        model.getCloudInfo(file, new ResultCallback<BaseResponse<CloudBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudBean> data) {
                // The cached copy is looked up in the cloud folder by the row's own file name.
                File cachedFile = new File(PathUtils.getCloudPath() + file.fileName);
                // Versions are compared as numbers: local "1.2" against server "1.10" reads 1.2 >=
                // 1.1, so the cache is opened; an equal version also keeps the cache.
                if (cachedFile.exists() && Double.parseDouble(file.cloudVersion) >= Double.parseDouble(data.getData().getVersion())) {
                    openCachedFile(file, "2");
                } else {
                    downloadAndOpen(data.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                showError(AppContext.getContext().getString(R.string.load_failed));
            }
        });
    }

    /**
     * Downloads the cloud copy into the cloud folder, records its version, then opens it.
     */
    @Override
    public void downloadAndOpen(CloudBean bean) {
        // The saved name is the server's name plus its suffix, e.g. "Plan" and "docx" give
        // "Plan.docx".
        String fileName = bean.getName() + "." + bean.getDocSuffix();
        RequestUtils.requestGet(bean.getUrl(), new FileCallBack(PathUtils.getCloudPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError(AppContext.getContext().getString(R.string.load_failed));
            }

            @Override
            public void onResponse(File response, int id) {
                // The database write runs on an io thread and the document opens on the main
                // thread, so the stored version is updated before the view gets the file.
                Observable.<File>create(emitter -> {
                    FileDatabase.getDatabase().fileDao().updateCloudVersion(bean.getUniqueCode(), bean.getVersion(), bean.getUpdateTime());
                    emitter.onNext(response);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<>(model, new ResultCallback<File>() {
                            @Override
                            public void onSuccess(File data) {
                                view.openDocument(data, "2");
                            }

                            @Override
                            public void onError(Throwable t) {
                                showError(AppContext.getContext().getString(R.string.load_failed));
                            }
                        }));
            }
        });
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * type is passed through unchanged to openDocument: "1" for local rows and "2" for cached
     * cloud ones.
     */
    private void openCachedFile(FileEntity file, String type) {
        model.getStoredFile(file, new ResultCallback<File>() {
            @Override
            public void onSuccess(File data) {
                view.openDocument(data, type);
            }

            @Override
            public void onError(Throwable t) {
                showError(AppContext.getContext().getString(R.string.load_failed));
            }
        });
    }
}
