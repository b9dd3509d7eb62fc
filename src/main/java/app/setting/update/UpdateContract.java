/*
 * Contract for the settings screen: the Model does the cache clearing and the version and logout
 * requests, the Presenter exposes the same three actions to the screen, and the View receives an
 * update dialog or a toast resource id.
 */
package app.setting.update;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.widget.update.VersionBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import io.reactivex.rxjava3.core.Observable;

public class UpdateContract {

    public interface Model {

        /**
         * Returns nothing; success and failure reach the caller only through the callback.
         */
        void clearCache(final ResultCallback<Integer> callback);

        /**
         * Sends the request at once: the transformer subscribes, so the caller must not subscribe
         * again.
         */
        Observable<BaseResponse<VersionBean>> checkVersion(ResultCallback<BaseResponse<VersionBean>> callback);

        /**
         * Like checkVersion, errors reach the callback through the ErrorSubscriber the model
         * builds.
         */
        Observable<BaseResponse<Object>> logout(ResultCallback<BaseResponse<Object>> callback);
    }

    public interface Presenter<T extends ViewCallback> {

        void checkVersion();

        void clearCache();

        void logout();
    }

    /**
     * Implemented by the settings fragment: it receives the version result as a dialog and
     * messages as string resource ids.
     */
    public interface View extends ViewCallback {
        void showUpdateDialog(VersionBean bean);

        void showToast(int resId);

    }
}
