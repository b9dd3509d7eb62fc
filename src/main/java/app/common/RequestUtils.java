package app.common;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Thin wrappers that issue GET requests through the HTTP client, delivering results to the
 * callback; requestPost also sends a GET, tagged so that cancelTag can stop it.
 */
public class RequestUtils {
    public static void requestGet(String url, Callback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public static void requestPost(String url, Object tag, Callback callback) {
        OkHttpUtils.get().url(url).tag(tag).build().execute(callback);
    }
}
