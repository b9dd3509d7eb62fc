package com.xm.xmcommon.business.moke;

/** Keys of the keep-alive provider. */
public class XMMokeConstant {
    public static final String KEY_IS_WALLPAPER_RUNNING = "is_wallpaper_running";
    public static final String KEY_IS_DAEMON_SERVICE_RUNNING = "is_daemon_service_running";
}
