/*
 * Reads the app's own versionName from the PackageManager, returning an empty string when the
 * lookup throws.
 */
package com.xm.xmcommon.util;

import android.content.Context;

/** The app's package info. */
public class XMAppInfoUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
