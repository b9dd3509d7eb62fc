package app.info;

import android.app.Application;

import app.AppContext;
import app.http.config.RetrofitFactory;
import app.sdk.XMConfig;
import app.sdk.XMSdk;
import app.util.AppUtils;
import app.util.MmkvUtils;

/**
 * The app's Application: sets the application context that the app's classes read, the network
 * config and the SDK; the SDK starts here once the agreement was accepted on an earlier start.
 */
public class OfficeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        RetrofitFactory.setConfig(new AppInfo(this));
        // Test mode follows the build's DEBUG flag; the channel is null when the manifest sets no
        // UMENG_CHANNEL.
        XMSdk.preInit(this, new XMConfig.Builder().withTest(OfficeBuildConfig.DEBUG)
                .withAppTypeId(app.common.AppInfo.getInstance().getAppTypeId())
                .withAppQid(AppUtils.getChannel(this)).build());
        // With no stored flag the default false applies, so only preInit runs until the agreement
        // is accepted.
        if (MmkvUtils.getBoolean("agreeProtocolAndPrivacy", false)) {
            XMSdk.initSdk();
        }
    }
}
