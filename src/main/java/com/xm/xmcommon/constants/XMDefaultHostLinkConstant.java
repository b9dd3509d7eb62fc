/*
 * Builds the SDK's reporting and service endpoint URLs once and keeps them in static fields, which
 * the getters return. init must run before any getter; until then every getter returns null. init
 * takes the scheme prefix from the environment flag and the host from the SDK type reported by
 * XMFlavorShade. It then joins them with a per-service subdomain and a fixed path. The "b" and "d"
 * types are also the ones that switch the location endpoint to its v3 path.
 */
package com.xm.xmcommon.constants;

import com.xm.xmcommon.base.XMFlavorShade;

public class XMDefaultHostLinkConstant {

    private static String srcqidUrl;

    private static String installUrl;

    private static String shareInstallUrl;

    private static String openUrl;

    private static String appactUrl;

    private static String appOnlineUrl;

    private static String pageOnlineUrl;

    private static String appInstallListUrl;

    private static String locationUrl;

    private static String permissionUrl;

    private static String socketUrl;

    private static final String INTERNALLY_HOST = "inside.sdkhost.example";
    private static final String INTERNALLY_OVERSEAS_HOST = "inside.overseas-sdkhost.example";
    private static final String EXTERNAL_HOST = "ext.sdkhost.example";
    private static final String EXTERNAL_OVERSEAS_HOST = "ext.overseas-sdkhost.example";

    public static String getAppInstallListUrl() {
        return appInstallListUrl;
    }

    public static String getAppOnlineUrl() {
        return appOnlineUrl;
    }

    public static String getAppactUrl() {
        return appactUrl;
    }

    /**
     * Maps the SDK type to one of the four host constants: "a" always gets the internal host and
     * "c" or "e" the external host. "b" and "d" get their overseas host only outside the test
     * environment, and their domestic counterpart in test. Any other type, null included, leaves
     * the result null.
     */
    private static String getHostName(boolean isTestEnv, String sdkType) {
        String hostName = null;
        if ("a".equals(sdkType)) {
            hostName = INTERNALLY_HOST;
        } else if ("c".equals(sdkType) || "e".equals(sdkType)) {
            hostName = EXTERNAL_HOST;
        } else if ("b".equals(sdkType)) {
            if (isTestEnv) {
                hostName = INTERNALLY_HOST;
            } else {
                hostName = INTERNALLY_OVERSEAS_HOST;
            }
        } else if ("d".equals(sdkType)) {
            if (isTestEnv) {
                hostName = EXTERNAL_HOST;
            } else {
                hostName = EXTERNAL_OVERSEAS_HOST;
            }
        }

        return hostName;
    }

    public static String getInstallUrl() {
        return installUrl;
    }

    public static String getLocationUrl() {
        return locationUrl;
    }

    public static String getOpenUrl() {
        return openUrl;
    }

    public static String getPageOnlineUrl() {
        return pageOnlineUrl;
    }

    public static String getPermissionUrl() {
        return permissionUrl;
    }

    public static String getShareInstallUrl() {
        return shareInstallUrl;
    }

    public static String getSocketUrl() {
        return socketUrl;
    }

    public static String getSrcqidUrl() {
        return srcqidUrl;
    }

    public static void init(boolean isTestEnv) {
        String prefix = getPrefix(isTestEnv);
        String sdkType = XMFlavorShade.getInstance().getSdkType();

        String hostName = getHostName(isTestEnv, sdkType);

        srcqidUrl = prefix + "urec-" + hostName + "/querydata/query/getUserData";
        installUrl = prefix + "install-" + hostName + "/apppubliclogs/install";
        shareInstallUrl = prefix + "install-" + hostName + "/apppubliclogs/shareinstall";
        openUrl = prefix + "online-" + hostName + "/apppubliclogs/open";
        appactUrl = prefix + "actgzip-" + hostName + "/apppubliclogs_act/activity2";
        appOnlineUrl = prefix + "webtime-" + hostName + "/appbatchlogs/batchontime";
        pageOnlineUrl = prefix + "webtime-" + hostName + "/apppubliclogs/ontime";
        appInstallListUrl = prefix + "aplist-" + hostName + "/apppubliclogs/applist";
        permissionUrl = prefix + "pmsn-" + hostName + "/apppubliclogs/reportpower";
        // Overseas types ("b" or "d") use the v3 location path and all others use v2. The type is
        // read again from XMFlavorShade rather than reusing the value fetched at the top of init.
        if (isOverSeasSdk()) {
            locationUrl = prefix + "geoapi-" + hostName + "/geo-api/city-info/location/v3";
        } else {
            locationUrl = prefix + "geoapi-" + hostName + "/geo-api/city-info/location/v2";
        }
        socketUrl = prefix + "antiadd-" + hostName + "/game-gateway/getAccessServerInfo";
    }

    private static boolean isOverSeasSdk() {
        String sdkType = XMFlavorShade.getInstance().getSdkType();
        return "b".equals(sdkType) || "d".equals(sdkType);
    }

    private static String getPrefix(boolean isTestEnv) {
        return isTestEnv ? "http://test-" : "https://";
    }

}
