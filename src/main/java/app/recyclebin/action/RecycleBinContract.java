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
     * Actions of the recycle-bin screen: load the cloud and local lists, and restore or delete a
     * local or cloud entry.
     */
    public interface Listener {
        void restoreLocal(FileEntity fileEntity);

        void deleteCloud(String uniqueCode);

        void loadCloudList();

        void onListLoaded(List<CloudBean> list);

        void onRefresh();

        void deleteLocal(FileEntity fileEntity);

        void restoreCloud(CloudBean cloudBean);
    }

    /**
     * Local work runs off the calling thread and reports through the given ResultCallback; the two
     * Observable-returning calls give the stream back so the caller can compose or subscribe to it.
     */
    public interface Model {
        List<RecycleBinBean> buildItemList(List<CloudBean> cloudFiles, List<FileEntity> localFiles);

        void deleteFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback);

        Observable<BaseResponse<Object>> deleteCloudFile(String uniqueCode, ResultCallback<BaseResponse<Object>> resultCallback);

        Observable<BaseResponse<List<CloudBean>>> fetchCloudRecycleList(ResultCallback<BaseResponse<List<CloudBean>>> resultCallback);

        void restoreFile(FileEntity fileEntity, ResultCallback<Integer> resultCallback);

        void restoreCloudFile(CloudBean cloudBean, ResultCallback<BaseResponse<CloudBean>> resultCallback);

        void loadRecycleList(ResultCallback<List<FileEntity>> resultCallback);
    }

    /**
     * The screen: shows the merged item list, and reloads after an entry was deleted or restored.
     */
    public interface View extends ViewCallback {
        void onItemDeleted();

        void showItems(List<RecycleBinBean> list);

        void onItemRestored();
    }
}
