/*
 * Thin typed wrapper over the private SharedPreferences file "xm_common_sp"; every call looks the
 * file up again through XMGlobal.getContext(), so that context must be available before any read
 * or write.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.base.XMGlobal;

/** The SDK's key-value store (SharedPreferences "xm_common_sp"). */
public class XMCommonSpManager {
    private static final XMCommonSpManager sInstance = new XMCommonSpManager();

    public static XMCommonSpManager getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        return XMGlobal.getContext().getSharedPreferences("xm_common_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) { return sp().getString(key, def); }
    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following get sees the new value even before the write completes; the other put methods
     * behave the same way.
     */
    public void putString(String key, String value) { sp().edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public long getLong(String key, long def) { return sp().getLong(key, def); }
    public void putLong(String key, long value) { sp().edit().putLong(key, value).apply(); }
}
