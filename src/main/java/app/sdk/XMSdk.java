/*
 * Static entry points that forward to the SDK. preInit hands the Application and an XMCommonConfig
 * to XMCommonManager, and initSdk initializes XMCommonManager and then XMLogManager. initDeviceId
 * starts XMJLibraryHelper, and onPermissionGranted tells XMLogManager that the phone-state
 * permission was granted.
 */
package app.sdk;

import android.app.Application;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;
import com.xm.xmlog.XMLogManager;

public class XMSdk {
    public static void initSdk() {
        //内部初始化
        XMCommonManager.getInstance().init();
        //内部初始化
        XMLogManager.getInstance().init();
    }

    public static void initDeviceId(Application application) {
        XMJLibraryHelper.initEntry(application);
    }

    public static void onPermissionGranted() {
        // 获得READ_PHONE_STATE权限后，通知SDK
        XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
    }


    public static void preInit(Application application, XMCommonConfig xmCommonConfig) {
        //内部初始化
        XMCommonManager.getInstance().preInit(application, xmCommonConfig);
    }
}
