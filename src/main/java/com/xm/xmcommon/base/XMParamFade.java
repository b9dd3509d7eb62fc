/*
 * Keeps the app's IXMCustomParams in one static field: init copies it from the config, and
 * getCustomParams hands it out, filling in a visitor default on the first read when init never ran
 * or the config gave null.
 */
package com.xm.xmcommon.base;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.Map;

/** Holds the app's custom params; an empty set until the app gives one. */
public class XMParamFade {
    private static IXMCustomParams sCustomParams;

    public static void init(XMCommonConfig config) {
        sCustomParams = config.getCustomParams();
    }

    /**
     * The default is stored in the field, so later reads return the same object until init
     * replaces it; its strings are all empty, isVisitor is true and getExtraUserInfoMap returns
     * null, so callers must handle a null map.
     */
    public static IXMCustomParams getCustomParams() {
        if (sCustomParams == null) {
            sCustomParams = new IXMCustomParams() {
                public String getLoginToken() { return ""; }
                public String getAccid() { return ""; }
                public String getMobile() { return ""; }
                public String getMuid() { return ""; }
                public boolean isVisitor() { return true; }
                public String getSex() { return ""; }
                public String getBirthday() { return ""; }
                public String getRegisterTime() { return ""; }
                public String getUserType() { return ""; }
                public Map<String, String> getExtraUserInfoMap() { return null; }
            };
        }
        return sCustomParams;
    }
}
