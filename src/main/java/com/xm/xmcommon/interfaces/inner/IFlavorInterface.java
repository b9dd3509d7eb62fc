/*
 * Declares what a build flavor supplies: init calls that take a Context, and String getters for
 * the SDK type, app lists, starting program and several device ids.
 */
package com.xm.xmcommon.interfaces.inner;

import android.content.Context;

/** What a build flavor of the SDK provides. */
public interface IFlavorInterface {
    String getSdkType();
    String getAppInfoList();
    String getStartingProgram();
    void initSecuritySdk(Context context);
    void initShumeiSdk(Context context);
    void initGoogleId(Context context);
    String getSmDeviceId();
    String getGoogleId();
    String getAAID();
    String getOAID();
    void initAppList(Context context);
    void initMdidSdk(Context context);
}
