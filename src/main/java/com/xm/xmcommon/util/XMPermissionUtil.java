package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

public class XMPermissionUtil {

    /**
     * Returns true if the Context has access to all given permissions.
     * Always returns true on platforms below M.
     * <p>
     * 判断相关权限是否已完全开启
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size (min = 1) String... permissions) {
        // Below M, permissions are granted at install time, so true is returned without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first missing permission. An empty array passes as true, despite the @Size
        // hint.
        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }
}
