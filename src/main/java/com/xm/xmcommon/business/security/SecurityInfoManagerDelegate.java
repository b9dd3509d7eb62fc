package com.xm.xmcommon.business.security;

import android.os.SystemClock;

import java.io.File;

/** Device security values for the common parameters; the security SDK is off in this flavor. */
public class SecurityInfoManagerDelegate {
    public static String isRoot() {
        // "1" when either su path exists, otherwise "0".
        return new File("/system/xbin/su").exists() || new File("/system/bin/su").exists() ? "1" : "0";
    }

    public static String getAppInfo() { return ""; }

    public static String getThisGyroXYZ() { return ""; }

    public static String getLastGyroXYZ() { return ""; }

    public static String getBaseStation() { return ""; }

    public static String getDeviceRestartTime() {
        // Boot time in epoch seconds, wall clock minus uptime: 1,000,000,000,000 ms minus
        // 3,600,000 ms gives "999996400".
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
    }

    public static String openPassword() { return ""; }
}
