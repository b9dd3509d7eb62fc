package com.xm.xmcommon.util;

/** String checks. */
public class XMStringUtil {
    /**
     * True for null or zero length; a string of spaces counts as not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
