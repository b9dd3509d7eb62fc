package app.util;

import com.lemon.Lemon;

import java.nio.charset.StandardCharsets;

/**
 * Request and response body encryption of the app's protocol (Lemon cipher).
 */
public class CryptoUtils {

    public static byte[] encrypt(byte[] data) {
        // The bytes are read as UTF-8 text before encrypting, and the result is turned back into
        // UTF-8 bytes.
        return Lemon.ep(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    public static String decrypt(String data) {
        return Lemon.dr(data);
    }
}
