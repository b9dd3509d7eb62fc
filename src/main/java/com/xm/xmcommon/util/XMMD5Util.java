/*
 * Hashes text to 16 lowercase hex characters taken from the middle of its MD5 digest, or null on
 * failure.
 */
package com.xm.xmcommon.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 helpers. */
public class XMMD5Util {
    /** The middle 16 hex characters of the MD5 of the text. */
    public static String parseStrToMd5L16(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // The 16-byte digest gives 32 hex characters, and substring(8, 24) keeps characters 8
            // through 23; a null text throws inside the try and so yields null.
            return sb.substring(8, 24);
        } catch (Exception e) {
            return null;
        }
    }
}
