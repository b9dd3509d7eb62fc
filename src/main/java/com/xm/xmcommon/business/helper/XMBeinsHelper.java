package com.xm.xmcommon.business.helper;

import com.lemon.Lemon;

/** Socket message cipher: eps encrypts a text frame, drs decrypts one (the protocol's Lemon cipher). */
public class XMBeinsHelper {
    public static String eps(String text) {
        return Lemon.ep(text);
    }

    public static String drs(String text) {
        return Lemon.dr(text);
    }
}
