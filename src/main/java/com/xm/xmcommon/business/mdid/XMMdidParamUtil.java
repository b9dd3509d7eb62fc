package com.xm.xmcommon.business.mdid;

/** OAID and AAID as the MSA helper found them (empty when the device gives none). */
public class XMMdidParamUtil {
    /**
     * Package-private, so only classes in this package can set them.
     */
    static String sOaid = "";
    static String sAaid = "";

    public static String getAAID() {
        return sAaid;
    }

    public static String getOAID() {
        return sOaid;
    }
}
