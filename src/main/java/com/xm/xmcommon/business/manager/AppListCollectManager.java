/*
 * Builds comma-separated lists of app names: start scans the installed packages once and caches
 * the result, which getAllInstallAppName returns until start runs again, while running process
 * names are read afresh on every call.
 */
package com.xm.xmcommon.business.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/** Installed and running app names, collected once start is called. */
public class AppListCollectManager {
    private static final AppListCollectManager sInstance = new AppListCollectManager();
    private String installAppNames = "";

    public static AppListCollectManager getInstance() {
        return sInstance;
    }

    public void start(Context context) {
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A comma goes before every name but the first, so packages a and b give "a,b", and no
            // packages give "".
            if (sb.length() > 0) sb.append(",");
            sb.append(info.packageName);
        }
        installAppNames = sb.toString();
    }

    public String getAllInstallAppName() {
        return installAppNames;
    }

    public String getAllRunningAppName(Context context) {
        StringBuilder sb = new StringBuilder();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both yield an empty string rather than
        // an exception.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (sb.length() > 0) sb.append(",");
                sb.append(info.processName);
            }
        }
        return sb.toString();
    }
}
