package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface RecycleBinContract {

    /**
     * Callbacks the recycle-bin flow reports through: per-item delete, restore and sync results,
     * the cloud list, failures and refresh or finish signals.
     */
    public interface Listener {
        void onDeleted(FileEntity fileEntity);

        void onFailure(String message);

        void onFinished();

        void onListLoaded(List<CloudBean> list);

        void onRefresh();

        void onRestored(FileEntity fileEntity);

        void onSynced(CloudBean cloudBean);
    }

    /**
     * Local work runs off the calling thread and reports through the given ResultCallback; the two
     * g0-returning calls give the stream back so the caller can compose or subscribe to it.
     */
    public interface Model {
        List<RecycleBinBean> buildItemList(List<CloudBean> cloudFiles, List<FileEntity> localFiles);

        void deleteFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback);

        Observable<BaseResponse<Object>> queryFileByCode(String uniqueCode, ResultCallback<BaseResponse<Object>> resultCallback);

        Observable<BaseResponse<List<CloudBean>>> fetchCloudFileList(ResultCallback<BaseResponse<List<CloudBean>>> resultCallback);

        void restoreFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback);

        void syncCloud(CloudBean cloudBean, ResultCallback<BaseResponse<CloudBean>> resultCallback);

        void loadRecycleList(ResultCallback<List<FileEntity>> resultCallback);
    }

    /**
     * Screen states the presenter switches between: loading, empty, or the merged item list.
     */
    public interface View2 extends ViewCallback {
        void showEmpty();

        void showItems(List<RecycleBinBean> list);

        void showLoading();
    }
}
