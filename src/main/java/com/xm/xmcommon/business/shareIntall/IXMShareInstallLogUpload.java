package com.xm.xmcommon.business.shareIntall;

/** The app's uploader of the share-install log. */
public interface IXMShareInstallLogUpload {
    void uploadInstallLog(String installBatchId, String shareInstallQid, UploadCallback callback);

    interface UploadCallback {
        void onSuccess();
    }
}
