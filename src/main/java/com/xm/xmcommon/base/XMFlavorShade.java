/*
 * Supplies the build-specific side of IFlavorInterface through a lazily created singleton that
 * XMParam uses. App lists come from AppListCollectManager and AAID and OAID from XMMdidParamUtil,
 * and initAppList and initMdidSdk start those helpers. The other three init methods do nothing,
 * and getSmDeviceId and getGoogleId return null, so the smdeviceid and googleid parameters are
 * null here.
 */
package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.business.manager.AppListCollectManager;
import com.xm.xmcommon.business.mdid.XMMdidHelper;
import com.xm.xmcommon.business.mdid.XMMdidParamUtil;
import com.xm.xmcommon.interfaces.inner.IFlavorInterface;

public class XMFlavorShade implements IFlavorInterface {

    private static XMFlavorShade mInstance = null;

    private XMFlavorShade() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock after the first call, and the
     * inner test stops two racing threads from each constructing an instance.
     */
    public static XMFlavorShade getInstance() {
        if (mInstance == null) {
            synchronized (XMFlavorShade.class) {
                if (mInstance == null) {
                    mInstance = new XMFlavorShade();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getSdkType() {
        return "c";
    }

    @Override
    public String getAppInfoList() {
        return AppListCollectManager.getInstance().getAllInstallAppName();
    }

    @Override
    public String getStartingProgram() {
        return AppListCollectManager.getInstance().getAllRunningAppName(XMGlobal.getContext());
    }

    @Override
    public void initSecuritySdk(Context context) {

    }

    @Override
    public void initShumeiSdk(Context context) {

    }

    @Override
    public void initGoogleId(Context context) {

    }

    @Override
    public String getSmDeviceId() {
        return null;
    }

    @Override
    public String getGoogleId() {
        return null;
    }

    @Override
    public String getAAID() {
        return XMMdidParamUtil.getAAID();
    }

    @Override
    public String getOAID() {
        return XMMdidParamUtil.getOAID();
    }

    @Override
    public void initAppList(Context context) {
        AppListCollectManager.getInstance().start(context);
    }

    @Override
    public void initMdidSdk(Context context) {
        XMMdidHelper.init(context);
    }
}
