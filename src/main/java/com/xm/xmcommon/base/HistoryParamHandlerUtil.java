package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.interfaces.IXMHistoryParams;

/** Hands the history qid and install date to XMGlobal. */
public class HistoryParamHandlerUtil {
    /**
     * The context is not used; a null historyParams leaves XMGlobal untouched.
     */
    public static void handleHistoryParam(Context context, IXMHistoryParams historyParams) {
        if (historyParams == null) {
            return;
        }
        XMGlobal.handleHistoryParam(historyParams.getAppCleanQid(), historyParams.getAppInstallDate());
    }
}
