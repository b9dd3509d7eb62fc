/*
 * Converts between JSON text, typed objects and string maps. Every method catches exceptions and
 * prints them instead of throwing. jsonToObj and mapToJsonNoHtmlEscaping return null on failure.
 * toJsonString always returns some JSON object text.
 */
package com.xm.xmcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * json工具类
 */
@SuppressWarnings ("unused")
public class XMJsonUtil {

    // One shared Gson instance, reused for every parse; Gson instances can be used from several
    // threads.
    private static Gson mGson = new Gson();

    private static Gson mGsonNoHtmlEscaping = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * json字符串转对象
     *
     * @param jsonStr
     * @return
     */
    public static <T> T jsonToObj(String jsonStr, Class<T> classOfT) {
        T result = null;
        try {
            result = mGson.fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * map对象转json对象 (忽略特殊字符转译)
     *
     * @param map
     * @param <T>
     * @return
     */
    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        String result = null;
        try {
            result = mGsonNoHtmlEscaping.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * map对象转json对象
     *
     * @param map
     * @return
     */
    public static String toJsonString(Map<String, String> map) {
        // Built with org.json rather than Gson. A null or empty map gives "{}", a null value
        // becomes "", and a null key is skipped. A failing put drops only that entry.
        JSONObject json = new JSONObject();

        try {
            // 数据为空，返回空json
            if (map == null || map.isEmpty()) {
                return json.toString();
            }

            for (Map.Entry<String, String> item : map.entrySet()) {
                String key = item.getKey();
                String value = item.getValue() == null ? "" : item.getValue();
                if (key == null) {
                    continue;
                }
                try {
                    json.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

}
