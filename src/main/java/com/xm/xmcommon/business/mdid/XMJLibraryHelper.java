package com.xm.xmcommon.business.mdid;

import android.app.Application;

/** Entry of the MSA id library: starts the id lookup for the application. */
public class XMJLibraryHelper {
    /**
     * Only forwards to XMMdidHelper.init, which resets both ids.
     */
    public static void initEntry(Application application) {
        XMMdidHelper.init(application);
    }
}
