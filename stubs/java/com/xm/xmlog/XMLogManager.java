// Stand-in for the XM log SDK (not served): sends nothing.
package com.xm.xmlog;

public class XMLogManager {
    private static final XMLogManager sInstance = new XMLogManager();

    public static XMLogManager getInstance() {
        return sInstance;
    }

    public void init() {
    }

    public void onReadPhoneStatePermissionGranted() {
    }
}
