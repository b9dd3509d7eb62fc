/*
 * Wraps Lemon's dr and ep calls around JSON texts and string maps. decryptFromJson returns the
 * result of Lemon.dr on the JSON_KEY field when that field is present, and returns the text
 * unchanged otherwise. encryptParams converts a string map to JSON, runs Lemon.ep on it, and
 * returns a one-entry map under MAP_KEY. Both paths catch every Throwable, print it and fall back:
 * decryptFromJson returns its input, and encryptToMap returns an empty map.
 */
package app.util.crypto;

import android.text.TextUtils;

import com.lemon.Lemon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CryptoUtils {
    private static final String JSON_KEY = "RQXGIr";
    private static final String MAP_KEY = "rOSwHu";

    public static String decryptFromJson(String jsonText) {
        try {
            if (TextUtils.isEmpty(jsonText)) return jsonText;
            // 只有包含该字段时才去解析，避免无谓异常
            if (!jsonText.contains(JSON_KEY)) return jsonText;

            JSONObject root = new JSONObject(jsonText);
            // The contains check can match the key inside a value, so the parsed object is checked
            // again before the field is used.
            if (root.has(JSON_KEY)) {
                String value = root.optString(JSON_KEY);
                return Lemon.dr(value == null ? "" : value);
            }
            return jsonText;
        } catch (Throwable t) {
            t.printStackTrace();
            return jsonText;
        }
    }

    public static Map<String, String> encryptToMap(String plainText) {
        Map<String, String> result = new HashMap<>();
        try {
            // Empty or null input skips Lemon.ep; for example, "" stores MAP_KEY -> "", and null
            // is stored as "".
            String b64 = TextUtils.isEmpty(plainText) ? plainText : Lemon.ep(plainText);
            result.put(MAP_KEY, b64 == null ? "" : b64);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }


    public static Map<String, String> encryptParams(Map<String, String> params) {
        // Null or empty input comes back as the same object, not wrapped, so the result has no
        // MAP_KEY entry.
        if (params == null || params.isEmpty()) return params;

        // 1. Map 转 JSON 字符串
        String json = mapToJson(params);

        // 2. JSON 字符串加密并封装成 map（rOSwHu: 密文）
        return encryptToMap(json);

    }


    public static String encrypt(String plainText) {
        // Unlike encryptToMap, this has no empty check and no catch, so anything Lemon.ep throws
        // reaches the caller.
        return Lemon.ep(plainText);
    }

    private static String mapToJson(Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params == null || params.isEmpty()) {
            return json.toString();
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // 空值以空字符串代替
                if (value == null) value = "";
                // Entries with a null key are dropped; for example, {null=x, a=null} yields
                // {"a":""}.
                if (key != null) {
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


}
