/*
 * Adapts the build constants and the held Application to AppConfig: the channel is the version
 * code as text, the app id is the version name, and debug follows the build flag.
 */
package app.info;

import android.app.Application;

import app.http.config.AppConfig;

public class AppInfo implements AppConfig {

    private Application application;

    public AppInfo(Application application){
        this.application = application;
    }

    @Override
    public String getChannel() {
        return String.valueOf(OfficeBuildConfig.VERSION_CODE);
    }

    @Override
    public String getAppId() {
        return OfficeBuildConfig.VERSION_NAME;
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public boolean isDebug() {
        return OfficeBuildConfig.DEBUG;
    }
}
