/*
 * Connects the settings screen to an UpdateModel for logout, clearing stored data and checking for
 * a new app version. Results reach the bound UpdateContract.View as toasts or as an update dialog.
 * The view is attached by setupBinding and dropped on destroy, so each public action expects
 * setupBinding to have run first; until then the view reference is null. Model calls report back
 * through ResultCallback, and both clearing paths end by notifying login-state listeners with
 * false.
 */
package com.quaritor.setting.mvvm.setting;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.widget.update.VersionBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.core.setting.R;
import app.setting.update.SettingFragment;
import app.setting.update.UpdateContract;
import app.setting.update.UpdateModel;
import app.util.AppUtils;
import app.util.ContextUtils;
import app.logging.LogUtils;
import app.common.listener.NetworkStateDispatcher;

public class SettingViewModel extends MvvmBaseViewModel<UpdateModel> implements UpdateContract.Presenter<UpdateContract.View> {

    /**
     * Set by setupBinding and nulled in onDestroy. logout also casts it to SettingFragment to get
     * a Context, so the bound view must be that fragment for logout to run.
     */
    private UpdateContract.View view;

    public SettingViewModel() {
        this.model = new UpdateModel();
    }

    /**
     * Clears the local login through the model. On success, login-state listeners are notified
     * with false. A failure is only logged, so the caller is never told about it.
     */
    private void clearLogin() {
        model.clearCache(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                LogUtils.log("登陆", "退出登陆成功");
                NetworkStateDispatcher.notifyLoginState(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log("登陆", "退出陆失败:" + e.getMessage());
            }
        });
    }

    /**
     * The local login is cleared whether or not the server report was sent, so being offline still
     * logs the user out on this device.
     */
    @Override
    public void logout() {
        // The server is only told about the logout when the network is available
        if (ContextUtils.isNetworkAvailable(((SettingFragment) view).getContext())) {
            reportLogout();
        }
        clearLogin();
    }

    @Override
    public void clearCache() {
        // Clears what the model calls the cache, then says so.
        model.clearCache(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                NetworkStateDispatcher.notifyLoginState(false);
                view.showToast(R.string.clear_cache_success);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(R.string.clear_cache_failed);
            }
        });
    }

    @Override
    public void checkVersion() {
        model.checkVersion(new ResultCallback<BaseResponse<VersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersionBean> baseResponse) {
                // Both conditions must hold. For example, isUpdate 1 with an update2v that
                // AppUtils does not find newer falls through to the already-latest toast, as does
                // any isUpdate other than 1.
                if (baseResponse.getData().getIsUpdate() == 1 && AppUtils.isVersionNewer(baseResponse.getData().getUpdate2v())) {
                    view.showUpdateDialog(baseResponse.getData());
                } else {
                    view.showToast(R.string.already_latest_version);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(R.string.check_update_failed);
            }
        });
    }

    public void reportLogout() {
        model.logout(new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void setupBinding(ViewCallback viewCallback) {
        this.view = (UpdateContract.View) viewCallback;
    }

    public static class Factory implements ViewModelProvider.Factory {

        /**
         * Ignores modelClass and always builds a new SettingViewModel, cast unchecked to T, so it
         * only suits requests for this class.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SettingViewModel();
        }
    }

    /**
     * Runs on the owner's ON_DESTROY when this object is registered as its lifecycle observer, and
     * releases the view reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        view = null;
    }
}
