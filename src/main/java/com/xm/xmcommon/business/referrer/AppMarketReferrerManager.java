package com.xm.xmcommon.business.referrer;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

/** Referrer info the app market gave at install (stored by the SDK). */
public class AppMarketReferrerManager {
    private static final AppMarketReferrerManager sInstance = new AppMarketReferrerManager();

    public static AppMarketReferrerManager getInstance() {
        return sInstance;
    }

    /**
     * Empty string when nothing is stored under key_ref_qid_info.
     */
    public String getRefQidInfo() {
        return XMCommonSpManager.getInstance().getString("key_ref_qid_info", "");
    }
}
