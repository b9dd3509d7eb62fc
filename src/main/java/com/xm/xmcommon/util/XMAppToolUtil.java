/*
 * Reports per-app system states used by the SDK: notification permission, battery-optimization
 * exemption, usage-stats access and whether location is switched on. Each check picks an API by
 * platform level and wraps all calls in a catch. A failure therefore never propagates: it yields
 * "-1" for the notification status string and false for the boolean checks.
 * isNotificationEnabledStatus simply collapses the three-valued notification status to a boolean.
 */
package com.xm.xmcommon.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * app相关工具
 */
public class XMAppToolUtil {
    private static final String NOTIFICATION_OPEN = "1";
    private static final String NOTIFICATION_CLOSE = "0";
    private static final String NOTIFICATION_UNKNOWN = "-1";

    /**
     * 获取应用通知开启状态
     * 0：关闭，1：开启，-1：无法获取开启状态
     *
     * @param mContext
     * @return
     */
    public static String getNotificationEnabledStatus(Context mContext) {
        // Starts as unknown, so an exception anywhere below returns "-1" rather than a guess.
        String isNotificationEnabled = NOTIFICATION_UNKNOWN;
        try {
            // API 24 and up has a public query, so no reflection is needed on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager notificationManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager.areNotificationsEnabled()) {
                    isNotificationEnabled = NOTIFICATION_OPEN;
                } else {
                    isNotificationEnabled = NOTIFICATION_CLOSE;
                }
            } else {
                // On API 19 to 23, the int-based checkOpNoThrow overload and the
                // OP_POST_NOTIFICATION constant are not public. Both are therefore found by
                // reflection, and a missing member throws and leaves the status at "-1".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo appInfo = mContext.getApplicationInfo();
                    String pkg = mContext.getApplicationContext().getPackageName();
                    int uid = appInfo.uid;
                    Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                            String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    // OP_POST_NOTIFICATION is a static field, so the object passed to get is
                    // ignored.
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    int result = (int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                    // Only MODE_ALLOWED counts as open; any other mode reports "0".
                    if (result == AppOpsManager.MODE_ALLOWED) {
                        isNotificationEnabled = NOTIFICATION_OPEN;
                    } else {
                        isNotificationEnabled = NOTIFICATION_CLOSE;
                    }
                } else {
                    isNotificationEnabled = NOTIFICATION_UNKNOWN;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotificationEnabled;
    }

    /**
     * 判断是否在白名单
     *
     * @param mContext
     * @return
     */
    public static boolean ignoreBatteryOptimization(Context mContext) {
        // Stays false below API 23, where the PowerManager query does not exist, and also when the
        // call throws.
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                result = powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断应用是否开启了 使用情况访问权限
     *
     * @param context
     * @return
     */
    public static boolean isAppUsageAccess(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOps = (AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE);
                // Uses the public string-op overload. Only MODE_ALLOWED returns true, so any other
                // mode, including the default one, reads as no access.
                int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                        android.os.Process.myUid(), context.getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the newest available source. On API 28 and up it uses LocationManager, on API 19 to 27
     * the LOCATION_MODE setting, and below that the allowed-providers string.
     */
    public static boolean isLocationEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return locationManager.isLocationEnabled();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getInt without a default throws if the setting is absent. The catch then turns
                // that into false.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } else {
                String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                // The setting is a comma-separated provider list, so any non-empty text means at
                // least one provider is allowed.
                return !TextUtils.isEmpty(locationProviders);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取应用通知开启状态
     *
     * @param mContext
     * @return
     */
    public static boolean isNotificationEnabledStatus(Context mContext) {
        return NOTIFICATION_OPEN.equals(getNotificationEnabledStatus(mContext));
    }
}
