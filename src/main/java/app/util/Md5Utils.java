package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex, of a string or of a file's bytes.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes; a null text gives "".
            return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The middle 16 hex digits of md5(text).
     */
    public static String md5Short(String text) {
        String md5 = md5(text);
        // Digits 9 to 24 of the 32; a failed digest ("") is returned as is.
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }

    /**
     * The MD5 of the file's contents, or "" when it cannot be read.
     */
    public static String fileMd5(File file) {
        // A missing or unreadable file, or a read error partway through, gives "".
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(File file) {
        return fileMd5(file);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff gives 0 to 255, so each byte is always exactly two digits, e.g. -1 becomes
            // ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
