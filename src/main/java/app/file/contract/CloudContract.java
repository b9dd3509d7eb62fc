/*
 * Groups three nested interfaces around a list of local and cloud file entries. CloudActions holds
 * the operations a screen triggers, all of them void. CloudPresenter does the underlying work,
 * with most results delivered later through a ResultCallback, and CloudView receives lists,
 * dialogs and files to open. Results typed BaseResponse come from the network beans package; the
 * rest are plain File, Integer, Boolean, Object or list values.
 */
package app.file.contract;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import java.io.File;
import java.util.List;

public interface CloudContract {

    interface CloudView extends ViewCallback {
        /**
         * Receives a file id string, the same key that updateOpenTime and getFileInfoById take.
         */
        void onUploadFinished(String fileId);

        /**
         * The notOver flag is passed on to the editor for cloud files.
         */
        void openDocument(File file, String storageType, boolean notOver);

        /**
         * Takes the list type that CloudPresenter.loadFileList hands to its callback.
         */
        void showList(List<FileEntity> list);

        /**
         * Pairs an entry with a CloudBean, the type that getFileInfo and getFileInfoById wrap in
         * BaseResponse.
         */
        void showNewerVersionDialog(FileEntity e, CloudBean bean);

        void onSavedToLocal(String fileId);

        void showErrorDialog(FileEntity e, String message);

        void showMoreActions(FileEntity e);

        void openNewDocument(File file, String fileType);

        /**
         * Takes exactly the wrapper that loadCloudFiles delivers to its callback.
         */
        void onResponse(BaseResponse<List<CloudBean>> response);
    }

    interface CloudActions {

        /**
         * 分享到QQ
         */
        void shareToQq(FileEntity e);

        /**
         * 加载文件列表
         */
        void loadFileList();

        /**
         * 刷新
         */
        void onRefresh();

        void openMoreActions(FileEntity e);

        void deleteLocal(FileEntity e);

        /**
         * The presenter splits renaming into renameRecord, renameOnServer and renameLocalFile,
         * each taking the entry and the new name.
         */
        void rename(FileEntity e, String name);

        /**
         * SHARE_MEDIA is the social sharing library's enum naming the target platform.
         */
        void share(FileEntity e, SHARE_MEDIA share);

        /**
         * 下载并打开云端文件
         */
        void downloadBean(CloudBean cloudBean);

        /**
         * 打开已存文件
         */
        void openStored(FileEntity f, boolean notOver);

        /**
         * 更新打开时间
         */
        void updateOpenTime(String fileId);

        /**
         * 下载
         */
        void download(FileEntity f);

        /**
         * The presenter offers deleteFile, deleteOnServer, removeFile and moveToRecycleBin for an
         * entry; of these, only deleteOnServer and moveToRecycleBin report back.
         */
        void delete(FileEntity e);

        /**
         * 上传
         */
        void upload(FileEntity e);

        /**
         * 新建文档
         */
        void createDocument(String extension);

        /**
         * 打开文件
         */
        void open(FileEntity e);
    }

    interface CloudPresenter {
        void removeFile(FileEntity e);

        void loadCloudFiles(ResultCallback<BaseResponse<List<CloudBean>>> callback);

        void getStoredFile(FileEntity f, ResultCallback<File> resultCallback);

        void getFileInfo(FileEntity fileEntity, ResultCallback<BaseResponse<CloudBean>> callback);

        void updateOpenTime(String fileId);

        void getFileInfoById(String fileId, ResultCallback<BaseResponse<CloudBean>> callback);

        /**
         * Reports success as a Boolean, whereas renameLocalFile and moveToRecycleBin report an
         * Integer.
         */
        void saveToLocal(FileEntity entity, ResultCallback<Boolean> callback);

        void renameRecord(FileEntity e, String newName);

        void deleteFile(FileEntity e);

        /**
         * The entry is renamed on the server; the outcome comes back as a response wrapper.
         */
        void renameOnServer(FileEntity e, String newName, ResultCallback<BaseResponse<Object>> callback);

        void renameLocalFile(FileEntity e, String newName, ResultCallback<Integer> callback);

        void createNewDocument(String extension, ResultCallback<File> callback);

        /**
         * With refusePdf set, a PDF entry is not exported and a toast says so.
         */
        void exportFile(FileEntity f, boolean refusePdf, ResultCallback<File> callback);

        void deleteOnServer(FileEntity e, ResultCallback<BaseResponse<Object>> callback);

        void uploadToCloud(FileEntity f, ResultCallback<Object> callback);

        void moveToRecycleBin(FileEntity f, ResultCallback<Integer> callback);

        /**
         * The cloud flag picks all rows or only local ones; the files come back as a list.
         */
        void loadFileList(boolean cloud, ResultCallback<List<FileEntity>> callback);
    }
}
