/*
 * Exposes the build's debug flag, app id, channel and Application to the networking code.
 */
package app.http.config;

import android.app.Application;

public interface AppConfig {
    boolean isDebug();

    String getAppId();

    String getChannel();

    Application getApplication();
}
