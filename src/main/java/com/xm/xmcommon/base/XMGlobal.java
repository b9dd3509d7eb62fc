/*
 * Holds process-wide SDK state in static fields that are filled in two steps. preInit stores the
 * Application, its application context, the config, the app type id and the test flag. init then
 * marks the SDK as initialised, hands the config to other components, and derives first-open
 * status, install date, version strings and the qid. It persists first-open, install date and
 * clean qid through XMCommonSpManager. The getters only return current fields, so they give null
 * or false until these calls run; handleHistoryParam and resetAppQid later replace stored values.
 */
package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.util.XMAppInfoUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.text.SimpleDateFormat;

public class XMGlobal {

    private static XMCommonConfig sXMCommonConfig;

    private static boolean sIsTest;
    private static boolean sIsFirstOpen;
    private static boolean isSdkInit;

    private static String sInstallDate;
    private static String sCleanQid;
    private static String sQid;
    private static String sAppTypeId;
    private static String sAppVer;
    private static String sAppVerInt;
    private static String sAppSmallVer;
    private static String sAppSmallVerInt;

    private static Application sApplication;
    private static Context sContext;

    private static ShuMeiParamConfig shuMeiParamConfig;

    public static void preInit(Application application, XMCommonConfig config) {
        sApplication = application;
        sXMCommonConfig = config;
        sContext = application.getApplicationContext();

        sAppTypeId = config.getAppTypeId();
        sIsTest = config.isTest();
        shuMeiParamConfig = config.getShuMeiParamConfig();
    }

    /**
     * Requires preInit first, because it reads sXMCommonConfig. The flag is set before the setup
     * steps, so isSdkInit is already true while they run.
     */
    public static void init() {
        isSdkInit = true;
        // 线程池
        XMThreadManager.setExecutorService(sXMCommonConfig.getExecutorService());
        // 公共参数
        XMParamFade.init(sXMCommonConfig);
        // 链接
        XMDefaultHostLinkConstant.init(sIsTest);
        // 历史参数
        HistoryParamHandlerUtil.handleHistoryParam(sContext, sXMCommonConfig.getHistoryParams());

        // Order matters: initQid appends sInstallDate, so initAppInstallDate must come first, and
        // initAppSmallVerInfo builds on initAppVerInfo's results. These steps read first-open,
        // install date and clean qid from storage, so values written there earlier, for example by
        // handleHistoryParam, are the ones they load.
        initFirstOpen();
        initAppInstallDate();
        initAppVerInfo(sContext);
        initAppSmallVerInfo(sXMCommonConfig);
        initQid(sXMCommonConfig);
    }

    public static boolean isSdkInit() {
        return isSdkInit;
    }

    public static boolean isIsTest() {
        return sIsTest;
    }

    public static String getAppSmallVer() {
        return sAppSmallVer;
    }

    public static String getAppSmallVerInt() {
        return sAppSmallVerInt;
    }

    public static String getAppVer() {
        return sAppVer;
    }

    public static String getAppVerInt() {
        return sAppVerInt;
    }

    public static String getAppTypeId() {
        return sAppTypeId;
    }

    public static String getAppQid() {
        return sQid;
    }

    public static String getCleanAppQid() {
        return sCleanQid;
    }

    public static String getInstallDate() {
        return sInstallDate;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public static boolean isFirstOpen() {
        return sIsFirstOpen;
    }

    /**
     * Checks storage rather than the in-memory field, so it is true whenever no clean qid has been
     * persisted.
     */
    public static boolean isCQidLocalNotExist() {
        return XMStringUtil.isEmpty(XMCommonSpManager.getInstance().getString("key_clean_qid", null));
    }

    /**
     * 处理历史参数
     *
     * @param appCleanQid     qid入库
     * @param appInstallDate  安装时间
     */
    public static void handleHistoryParam(String appCleanQid, String appInstallDate) {
        // Both values must be non-empty, or nothing changes. The date is reset before the qid
        // because resetAppQid rebuilds sQid from sInstallDate.
        if (TextUtils.isEmpty(appCleanQid) || TextUtils.isEmpty(appInstallDate)) {
            return;
        }
        sIsFirstOpen = false;
        XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
        resetAppInstallDate(appInstallDate);
        resetAppQid(appCleanQid);
    }

    private static void initFirstOpen() {
        // A missing key defaults to true, and the flag is stored as false at once, so only the
        // first init after storage is created reports a first open.
        sIsFirstOpen = XMCommonSpManager.getInstance().getBoolean("key_is_app_first_open", true);
        if (sIsFirstOpen) {
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
        }
    }

    private static void initAppInstallDate() {
        // 安装时间 --> 每次初始化获取一次
        sInstallDate = XMCommonSpManager.getInstance().getString("key_install_date", null);
        if (TextUtils.isEmpty(sInstallDate)) {
            // Written only when nothing is stored, so the first init's day, in yyMMdd form in the
            // default time zone, is kept from then on.
            sInstallDate = new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
            XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
        }
    }

    private static void initAppVerInfo(Context context) {
        // versionName
        sAppVer = XMAppInfoUtil.getVersionName(context);
        // Without a dot, sAppVerInt is left as it was, which is null in a fresh process. A version
        // name of "." passes this check but splits into an empty array, which the length test
        // skips.
        if (XMStringUtil.isEmpty(sAppVer) || !sAppVer.contains(".")) {
            return;
        }

        String[] verArr = sAppVer.split("\\.");
        int length = verArr.length;
        if (length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // Each dot-separated part gets a "0" prefix, so "1.2.10" gives "01" + "02" + "010"
                // = "0102010".
                sb.append("0").append(verArr[i]);
            }
            sAppVerInt = sb.toString();
        }
    }

    private static void initAppSmallVerInfo(XMCommonConfig config) {
        String smallVer = config.getSmallVer();
        // An empty small version leaves both small-version fields unset.
        if (XMStringUtil.isEmpty(smallVer)) return;

        sAppSmallVer = getAppVer() + "." + smallVer;
        // For example, version "1.2" with small version "3" gives "1.2.3" and "0102" + "0" + "3" =
        // "010203".
        sAppSmallVerInt = getAppVerInt() == null ? null : getAppVerInt() + "0" + smallVer;
    }

    private static void initQid(XMCommonConfig config) {
        sCleanQid = XMCommonSpManager.getInstance().getString("key_clean_qid", null);
        // The config qid is used and persisted only when nothing is stored, so a stored clean qid
        // wins over later config values until resetAppQid replaces it.
        if (TextUtils.isEmpty(sCleanQid)) {
            sCleanQid = config.getAppQid();
            XMCommonSpManager.getInstance().putString("key_clean_qid", sCleanQid);
        }
        // sQid is the clean qid followed by the six-digit install date, for example "abc" plus
        // that date. It stays null when neither storage nor config gives a qid.
        if (!TextUtils.isEmpty(sCleanQid)) {
            sQid = sCleanQid + sInstallDate;
        }
    }

    /**
     * 重置安装时间
     *
     * @param installDate 安装时间
     */
    private static void resetAppInstallDate(String installDate) {
        if (TextUtils.isEmpty(installDate)) return;
        sInstallDate = installDate;
        XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
    }

    /**
     * 重置渠道号
     *
     * @param qid qid
     */
    public static void resetAppQid(String qid) {
        // Persists first, then updates memory and rebuilds sQid with the current install date.
        if (TextUtils.isEmpty(qid)) return;
        XMCommonSpManager.getInstance().putString("key_clean_qid", qid);
        sCleanQid = qid;
        sQid = sCleanQid + sInstallDate;
    }

    public static void recordAppLastInstallTime() {
        // Stores wall-clock milliseconds; getAppLastInstallTime returns 0 when nothing was ever
        // recorded.
        XMCommonSpManager.getInstance().putLong("key_app_last_install_time",
                System.currentTimeMillis());
    }

    public static long getAppLastInstallTime() {
        return XMCommonSpManager.getInstance().getLong("key_app_last_install_time", 0);
    }
}
