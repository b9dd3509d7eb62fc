package com.xm.xmcommon.business.mdid;

import android.content.Context;

/** Reads the MSA ids; the MSA library is native and not on this host, so the ids stay empty. */
public class XMMdidHelper {
    public static void init(Context context) {
        // Both ids are reset to empty on every init, whatever they held before.
        XMMdidParamUtil.sOaid = "";
        XMMdidParamUtil.sAaid = "";
    }
}
