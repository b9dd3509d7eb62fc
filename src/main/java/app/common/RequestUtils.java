package app.common;

import e.m.a.a.e.c_2;

/**
 * Thin wrappers that issue GET or POST requests through the HTTP client, delivering results to the
 * callback.
 */
public class RequestUtils {
    public static void requestGet(String url, c_2 callback) {
        e.m.a.a.b.d().h(url).d().e(callback);
    }

    public static void requestPost(String url, Object params, c_2 callback) {
        e.m.a.a.b.d().h(url).g(params).d().e(callback);
    }
}
