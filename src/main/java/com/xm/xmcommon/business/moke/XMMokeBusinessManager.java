/*
 * Builds status strings for a caller. getAdSdkVersion reads a version string by reflection, and
 * getKeepLiveStatus joins two flags read through XMMokeContentProviderUtil with a JSON object
 * holding XMMokeFade.serviceReStartTime. Instances come from the lazily created singleton that
 * getInstance returns.
 */
package com.xm.xmcommon.business.moke;

import android.content.Context;

import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * @Desc: 业务相关工具类
 */
public class XMMokeBusinessManager {

    private static final String DEFAULT_STATUS = "0";
    private static XMMokeBusinessManager mInstance;

    /**
     * An empty flag becomes "0", so each flag still adds at least one character to the joined
     * status.
     */
    private String check(String string) {
        return XMStringUtil.isEmpty(string) ? DEFAULT_STATUS : string;
    }

    /**
     * If put throws, the exception is printed and the empty object "{}" is returned instead.
     */
    private String getFormatReStartTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", XMMokeFade.serviceReStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static XMMokeBusinessManager getInstance() {
        if (mInstance == null) {
            synchronized (XMMokeBusinessManager.class) {
                if (mInstance == null) {
                    mInstance = new XMMokeBusinessManager();
                }
            }
        }
        return mInstance;
    }

    /************ 反射方式获取广告sdk版本号 **************/
    public String getAdSdkVersion() {
        String result = null;
        try {
            // The method is invoked statically with no target. A missing class or method, or a
            // failing call, leaves the result null because every exception is swallowed.
            Class<?> clazz = Class.forName("com.xinmeng.xm.XMMarker");
            Method method = clazz.getDeclaredMethod("marker10");
            result = (String) method.invoke(null);
        } catch (Exception ignored) {

        }
        return result;
    }

    /************ 设备存活状态 **************/
    // # 桌面是否活着 # 保活进程是否正在运行 # 服务重启时间
    public String getKeepLiveStatus(Context context) {
        String wallpaperServiceStatus = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_WALLPAPER_RUNNING, DEFAULT_STATUS);
        String daemonServiceStatus = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_DAEMON_SERVICE_RUNNING, DEFAULT_STATUS);
        // The two flags and the JSON are concatenated with no separator. For example, flags "1"
        // and "0" with t set to 5 give 10{"t":5}.
        return check(wallpaperServiceStatus) + check(daemonServiceStatus) + getFormatReStartTime();
    }
}
