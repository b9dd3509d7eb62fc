/*
 * Decides whether the app may draw over other apps. checkFloatPermission takes one path: on
 * devices that match isViVo it queries two content providers in turn; otherwise it asks
 * Settings.canDrawOverlays on API 23 and up, calls AppOpsManager.checkOp by reflection on API 19
 * to 22, and returns true below 19. An exception on any path returns false.
 */
package com.xm.xmcommon.business.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class FloatWindowPermissionUtil {


    /**
     * 检测悬浮窗权限
     *
     * @param context 判断权限的上下文
     * @return 是否有权限
     */
    public static boolean checkFloatPermission(Context context) {
        try {
            // The manufacturer check runs before the API-level checks, so matching devices never
            // reach canDrawOverlays, even on API 23 and up.
            if (isViVo()) {
                // vivo特殊处理
                try {
                    // The provider status counts as granted only when it is 0. Any other value is
                    // treated as denied, including the 1 that the fallback returns when no
                    // provider has a row.
                    return getFloatPermissionStatus(context) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // 6.0 以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    return Settings.canDrawOverlays(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else { // 4.4 - 6.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return isFloatWindowOpAllowed(context);
                } else {
                    // 4.4以下默认有权
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * android 4.4 - 6.0
     * @param context 上下文
     * @return 是否有权限
     */
    private static boolean isFloatWindowOpAllowed(Context context) {
        try {
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            Class appOpsClass = appOpsManager.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // getMethod throws rather than returning null when checkOp with the signature (int,
            // int, String) is absent, so a missing method lands in the catch and yields false.
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            // The op number 24, the calling uid and the package name are passed in the order that
            // checkOp declares.
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOpsManager, args);
            // Only MODE_ALLOWED counts as granted; every other mode returns false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    /**
     * Looks up this package's row in the first provider. When there is no cursor, or the cursor
     * has no row, it falls back to the second provider's answer.
     */
    private static int getFloatPermissionStatus(Context context) {

        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        // Each branch closes the cursor before it returns.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
                return currentmode; // 0 为允许弹窗，1为禁止
            } else {
                cursor.close();
                return getFloatPermissionStatusFromPermissionManager(context);
            }
        } else {
            return getFloatPermissionStatusFromPermissionManager(context);
        }
    }

    private static int getFloatPermissionStatusFromPermissionManager(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri
                .parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()){
                int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                return currentmode; // 0 为允许弹窗，1为禁止
            }else {
                cursor.close();
            }
        }
        // 1 is the denied value, so a missing provider, a null cursor or an empty result all mean
        // no permission.
        return 1;
    }

    /**
     * 确认手机是否是VIVO手机
     * @return 结果
     */
    private static boolean isViVo(){
        try {
            // An exception here, such as a null manufacturer string, makes the method return
            // false.
            String manufacturer = Build.MANUFACTURER;
            if(manufacturer.toLowerCase().contains("vivo")){
                return true;
            }
        }catch (Exception e) {

        }
        return false;
    }

}
