/*
 * Loads recycle bin entries and runs restore and delete operations through RecycleBinModelImpl,
 * reporting results to the activity's RecycleBinContract.View. A refresh may first fetch the cloud
 * list, then loads the local list and merges the two with buildItemList before calling showItems.
 * Cloud operations check connectivity first and show a toast when offline. Each successful restore
 * or delete calls onItemRestored or onItemDeleted on the view, which makes the activity reload.
 * Failures show a toast.
 */
package com.quaritor.doc.mvvm.recyclebin;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.recyclebin.action.RecycleBinContract;
import app.recyclebin.action.RecycleBinModelImpl;
import app.common2.AppResources;
import app.stats.UserSession;
import app.office.shared.util.AppViewModelFactory;

import java.util.List;

/**
 * Holds the single RecycleBinModelImpl and talks back to the activity through the View set in
 * setupBinding.
 */
public class RecycleBinVM extends MvvmBaseViewModel<RecycleBinModelImpl> implements RecycleBinContract.Listener {
    /**
     * Null until setupBinding runs. Every callback below reports through it.
     */
    private RecycleBinContract.View view;

    private RecycleBinVM() {
        // Each view model instance creates and owns its own model.
        model = new RecycleBinModelImpl();
    }

    public static RecycleBinVM create(ViewModelStoreOwner owner) {
        // ViewModelProvider returns the instance already stored for this owner if one exists. A
        // recreated activity gets the same view model, so setupBinding must run again to point
        // view at the new activity.
        return new ViewModelProvider(owner, new AppViewModelFactory())
                .get(RecycleBinVM.class);
    }

    @Override
    public void setupBinding(ViewCallback view) {
        // setupBinding must run before any other call; view is also cast to Context for connectivity
        // checks, so it has to be an Activity.
        this.view = (RecycleBinContract.View) view;
    }

    // Cloud entries are only fetched when logged in and online; otherwise only local entries are listed.
    @Override
    public void onRefresh() {
        // Example: logged in but offline takes the branch below and passes null, so only local
        // entries are listed.
        if (UserSession.getInstance().isLoggedIn()) {
            if (ContextUtils.isConnected((Context) view)) {
                // loadCloudList fetches the cloud list and then chains into onListLoaded, so local
                // entries are loaded either way.
                loadCloudList();
            } else {
                onListLoaded(null);
            }
        } else {
            onListLoaded(null);
        }
    }

    @Override
    public void loadCloudList() {
        model.fetchCloudRecycleList(new ResultCallback<BaseResponse<List<CloudBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CloudBean>> bean) {
                if (bean != null) {
                    List<CloudBean> cloudBeanList = bean.getData();
                    // The cloud list is handed on, and onListLoaded adds the local entries before
                    // anything is shown.
                    onListLoaded(cloudBeanList);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed cloud fetch falls back to the same local-only listing as the offline
                // case.
                onListLoaded(null);
            }
        });
    }

    @Override
    public void restoreCloud(CloudBean cloudBean) {
        // Without a connection no request is made and only the network toast appears.
        if (ContextUtils.isConnected((Context) view)) {
            model.restoreCloudFile(cloudBean, new ResultCallback<BaseResponse<CloudBean>>() {
                @Override
                public void onSuccess(BaseResponse<CloudBean> bean) {
                    // onItemRestored reloads the list and also posts to the shared "uri" LiveData
                    // in the activity.
                    view.onItemRestored();
                }

                @Override
                public void onError(Throwable t) {
                    ToastUtils.showToast(AppResources.Strings.operation_failed);
                }
            });
        } else {
            ToastUtils.showToast(AppResources.Strings.network_unavailable);
        }
    }

    @Override
    public void deleteLocal(FileEntity entity) {
        model.deleteFile(entity, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Success triggers a full reload through the view; errors show a toast.
                view.onItemDeleted();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(AppResources.Strings.operation_failed);
            }
        });
    }

    @Override
    public void deleteCloud(String uniqueCode) {
        // Same offline rule as restoreCloud: no request is sent without a connection.
        if (ContextUtils.isConnected((Context) view)) {
            model.deleteCloudFile(uniqueCode, new ResultCallback<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> bean) {
                    view.onItemDeleted();
                }

                @Override
                public void onError(Throwable t) {
                    ToastUtils.showToast(AppResources.Strings.request_failed);
                }
            });
        } else {
            ToastUtils.showToast(AppResources.Strings.network_unavailable);
        }
    }

    @Override
    public void onListLoaded(List<CloudBean> cloudBeans) {
        // The local list is always read here. cloudBeans is captured by the callback and is null
        // for the logged-out, offline and cloud-error paths.
        model.loadRecycleList(new ResultCallback<List<FileEntity>>() {
            @Override
            public void onSuccess(List<FileEntity> fileEntities) {
                // Both sources are merged into one list of RecycleBinBean rows for display.
                List<RecycleBinBean> itemList = model.buildItemList(cloudBeans, fileEntities);
                view.showItems(itemList);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the view is not updated, so the previously shown items stay.
                ToastUtils.showToast(AppResources.Strings.request_failed);
            }
        });
    }

    @Override
    public void restoreLocal(FileEntity entity) {
        // In the activity, this is reached only through the permission check on onRecoverLocal.
        model.restoreFile(entity, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                view.onItemRestored();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(AppResources.Strings.operation_failed);
            }
        });

    }

}
