package app.common;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Thin wrappers that issue GET or POST requests through the HTTP client, delivering results to the
 * callback.
 */
public class RequestUtils {
    public static void requestGet(String url, Callback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public static void requestPost(String url, Object params, Callback callback) {
        OkHttpUtils.get().url(url).tag(params).build().execute(callback);
    }
}
