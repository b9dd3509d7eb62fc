/*
 * Resolves device identifiers and caches them through XMCommonSpManager under "key_android_id",
 * "key_ime" and "key_device_uid". The Android ID comes from the cache, then from the system
 * setting, and finally from a generated id that is persisted so it stays stable. The IMEI is read
 * only up to API 28 and only with READ_PHONE_STATE granted, and it is stored only once it passes
 * checkIme. The check methods are shared by both paths, so a cached value is trusted only while it
 * still passes them.
 */
package com.xm.xmcommon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 获取device相关信息的工具类
 */
public class XMDeviceIdUtil {

    /**
     * These Android ID values are rejected wherever they come from, whether cache or system.
     */
    private static final List<String> INVALID_ANDROID_ID_LIST = new ArrayList<>();
    static {
        INVALID_ANDROID_ID_LIST.add("9774d56d682e549c");
        INVALID_ANDROID_ID_LIST.add("0123456789abcdef");
        INVALID_ANDROID_ID_LIST.add("a5f5faddde9e9f02");
        INVALID_ANDROID_ID_LIST.add("8e17f7422b35fbea");
    }

    /**
     * 验证androidID是否有效 ：androidID不为9774d56d682e549c等
     * @param androidId
     * @return
     */
    public static boolean checkAndroidId(String androidId) {
        boolean isUsefulForAndroidID = true;
        // The literal text "null" is rejected as well as empty input.
        if (TextUtils.isEmpty(androidId) || "null".equals(androidId) || INVALID_ANDROID_ID_LIST.contains(androidId)) {
            isUsefulForAndroidID = false;
        }
        return isUsefulForAndroidID;
    }

    /**
     * 验证imei是否有效
     *
     * @param imei
     * @return
     */
    public static boolean checkIme(String imei) {
        boolean isValueForImei = true;
        // Values shorter than three characters are rejected before the repeat check runs.
        if (TextUtils.isEmpty(imei) || "null".equals(imei) || imei.length() < 3) {
            isValueForImei = false;
        }
        // imei是否有效
        if (isValueForImei) {
            int count = 0;
            // Counts adjacent equal pairs. The count reaches length - 1 only when every character
            // is the same. For example, "000000000000000" gives 14, which equals 15 - 1, so it is
            // rejected. "001" gives 1, which is not 2, so it passes.
            for (int i = 0; i < imei.length() - 1; i++) {
                char self = imei.charAt(i);
                char next = imei.charAt(i + 1);
                if (self == next) {
                    count++;
                }
            }

            if (count == imei.length() - 1) {
                isValueForImei = false;
            }
        }

        return isValueForImei;
    }

    /**
     * 获取设备唯一标识
     *
     * @return
     */
    private static String generateUid() {
        // The 36-character UUID loses its four dashes, giving "sdk" plus 32 hex characters, 35
        // characters in all.
        return "sdk" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取androidID
     *
     * @param context
     * @return
     */
    public static String getAndroidID(Context context) {
        //从缓存查找是否存在androidId
        String androidId = XMCommonSpManager.getInstance().getString("key_android_id",null);
        //如果androidID是无效的
        if (!checkAndroidId(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The system value is stored even when it fails the check. In that case the
                // generated id saved just below overwrites it.
                saveAndroidId(androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!checkAndroidId(androidId)) {
                // getUid returns the persisted generated id when one exists, so repeated fallbacks
                // yield the same value.
                androidId = getUid();
                saveAndroidId(androidId);
            }
        }
        return androidId;
    }

    /**
     * 获取imei
     *
     * @param context
     * @return
     */
    public static String getIme(Context context) {
        // On API 29 and up this returns null at once, without consulting the cache.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        }
        // 读取缓存获取imei
        String imei = XMCommonSpManager.getInstance().getString("key_ime",null);
        if (!checkIme(imei)) {
            try {
                int permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE);
                // Without the permission, imei keeps the cached value that already failed the
                // check. The next check then returns null.
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephonyManager.getDeviceId();
                }

                if (!checkIme(imei)) {
                    return null;
                }

                // Only a value that passes checkIme is persisted. Failures return null and leave
                // the cache as it was.
                saveIme(imei);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return imei;
    }

    /**
     * 获取本地默认唯一标识
     *
     * @return
     */
    private static String getUid() {
        String uid = XMCommonSpManager.getInstance().getString("key_device_uid",null);
        // A generated id is created and saved only once, the first time no stored id is found.
        if (TextUtils.isEmpty(uid)) {
            uid = generateUid();
            XMCommonSpManager.getInstance().putString("key_device_uid",uid);
        }
        return uid;
    }

    /**
     * 判断本地是否存在安卓ID
     *
     * @return
     */
    public static boolean isAndroidIdLocalNotExist() {
        // Tests the raw cached value with XMStringUtil.isEmpty rather than checkAndroidId.
        String androidId = XMCommonSpManager.getInstance().getString("key_android_id", null);
        return XMStringUtil.isEmpty(androidId);
    }

    /**
     * 判断本地是否存在imei
     *
     * @return
     */
    public static boolean isImeLocalNotExist() {
        String ime = XMCommonSpManager.getInstance().getString("key_ime", null);
        return XMStringUtil.isEmpty(ime);
    }

    /**
     * 存储androidId
     *
     * @param androidId
     */
    public static void saveAndroidId(String androidId) {
        XMCommonSpManager.getInstance().putString("key_android_id",androidId);
    }

    /**
     * 存储imei
     *
     * @param ime
     */
    public static void saveIme(String ime) {
        XMCommonSpManager.getInstance().putString("key_ime",ime);
    }
}
