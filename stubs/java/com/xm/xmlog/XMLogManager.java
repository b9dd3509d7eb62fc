// Stand-in for the XM log SDK (not served): keeps its start state, sends nothing.
package com.xm.xmlog;

public class XMLogManager {
    private static final XMLogManager sInstance = new XMLogManager();
    private boolean initialized;
    private boolean phoneStateGranted;

    public static XMLogManager getInstance() {
        return sInstance;
    }

    public void init() {
        initialized = true;
    }

    public void onReadPhoneStatePermissionGranted() {
        phoneStateGranted = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPhoneStateGranted() {
        return phoneStateGranted;
    }
}
