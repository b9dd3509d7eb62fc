package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMGlobal;

/** Entry of the common SDK: preInit keeps the application and config, init starts XMGlobal. */
public class XMCommonManager {
    private static final XMCommonManager sInstance = new XMCommonManager();

    public static XMCommonManager getInstance() {
        return sInstance;
    }

    /**
     * Hands both straight to XMGlobal.preInit; this class keeps no state of its own.
     */
    public void preInit(Application application, XMCommonConfig config) {
        XMGlobal.preInit(application, config);
    }

    /**
     * Only forwards to XMGlobal.init.
     */
    public void init() {
        XMGlobal.init();
    }
}
