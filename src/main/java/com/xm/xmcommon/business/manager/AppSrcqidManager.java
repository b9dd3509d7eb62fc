package com.xm.xmcommon.business.manager;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

/** Source qid and platform the app was installed from (stored by the SDK). */
public class AppSrcqidManager {
    private static final AppSrcqidManager sInstance = new AppSrcqidManager();

    public static AppSrcqidManager getInstance() {
        return sInstance;
    }

    /**
     * Empty when the key was never stored. Reads need XMGlobal's context, through
     * XMCommonSpManager.
     */
    public String getSrcQid() {
        return XMCommonSpManager.getInstance().getString("key_src_qid", "");
    }

    /**
     * Same store and default as getSrcQid, under key_src_plat.
     */
    public String getSrcPlat() {
        return XMCommonSpManager.getInstance().getString("key_src_plat", "");
    }
}
