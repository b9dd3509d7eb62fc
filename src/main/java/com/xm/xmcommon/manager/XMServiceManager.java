/*
 * Process-wide registry where callers register listeners for OAID, ShuMei device id, Google id and
 * attribution results, plus one moke callback slot. Listeners go in through the add methods. Other
 * code reads them back through the list getters, which return the live lists rather than copies.
 * The class itself never removes a listener, so a listener added twice is kept and served twice.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.business.moke.IXMMokeCallBack;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XMServiceManager {
    private static volatile XMServiceManager mInstance;
    /**
     * CopyOnWriteArrayList lets listeners be added on one thread while another iterates. An
     * iterator sees a snapshot, so a listener added mid-dispatch is missed only by that pass.
     */
    private CopyOnWriteArrayList<IOaidCallback> oaidCallbackList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ISmDeviceIdCallback> smDeviceIdCallbackList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<IGoogleIdCallback> googleIdCallbackList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<IAttributionInfoCallback> attributionInfoCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Single slot rather than a list. The setter replaces any earlier callback and accepts null,
     * which clears it. The field is not volatile, so cross-thread visibility depends on the
     * callers.
     */
    private IXMMokeCallBack xmMokeCallBack;

    private XMServiceManager() {
        super();

    }

    /**
     * Double-checked lazy singleton. mInstance is volatile, so a thread that sees it outside the
     * lock sees it fully built.
     */
    public static XMServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (XMServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new XMServiceManager();
                }
            }
        }
        return mInstance;
    }

    public void addAttributionInfoCallback(IAttributionInfoCallback attributionInfoCallback) {
        // Null listeners are dropped here, so anyone iterating a list can call each element
        // without a null check.
        if (attributionInfoCallback == null) {
            return;
        }
        attributionInfoCallbackList.add(attributionInfoCallback);
    }

    public void addDeviceIdCallback(ISmDeviceIdCallback smDeviceIdCallback) {
        if (smDeviceIdCallback == null) {
            return;
        }
        smDeviceIdCallbackList.add(smDeviceIdCallback);
    }

    public void addGoogleIdCallback(IGoogleIdCallback googleIdCallback) {
        if (googleIdCallback == null) {
            return;
        }
        googleIdCallbackList.add(googleIdCallback);
    }

    public void addOaidCallback(IOaidCallback oaidCallback) {
        if (oaidCallback == null) {
            return;
        }
        oaidCallbackList.add(oaidCallback);
    }

    /**
     * Returns the backing list itself, so changes made through it act on the registry directly.
     */
    public List<IAttributionInfoCallback> getAttributionInfoCallbackList() {
        return attributionInfoCallbackList;
    }

    public List<IGoogleIdCallback> getGoogleIdCallbackList() {
        return googleIdCallbackList;
    }

    public List<IOaidCallback> getOaidCallbackList() {
        return oaidCallbackList;
    }

    public List<ISmDeviceIdCallback> getSmDeviceIdCallbackList() {
        return smDeviceIdCallbackList;
    }

    public IXMMokeCallBack getXmMokeCallBack() {
        return xmMokeCallBack;
    }

    public void setXmMokeCallBack(IXMMokeCallBack xmMokeCallBack) {
        this.xmMokeCallBack = xmMokeCallBack;
    }

}
