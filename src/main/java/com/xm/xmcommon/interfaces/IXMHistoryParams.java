package com.xm.xmcommon.interfaces;

/** Qid and install date kept by an earlier version of the app. */
public interface IXMHistoryParams {
    /**
     * Returned values go to XMGlobal unchanged, including null.
     */
    String getAppCleanQid();
    String getAppInstallDate();
}
