/*
 * Maps the device's active network to one of three names, "none", "wifi" or "mobile", for the
 * common parameters.
 */
package com.xm.xmcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network type name for the common parameters. */
public class XMNetworkUtil {
    public static String getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network or a network that is not connected all report
        // "none"; any connected type other than Wi-Fi reports "mobile".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
