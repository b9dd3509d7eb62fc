/*
 * Adds a JSON content type, a UTF-8 charset and the stored token as headers to every request
 * before it proceeds.
 */
package net.landevex;

import app.util.MmkvUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header拦截器
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("charset", "UTF-8");
        // addHeader appends rather than replaces, and a missing token is sent as an empty value.
        builder.addHeader("token", MmkvUtils.getString("key_token", ""));

        Request requestNew = builder.build();
        return chain.proceed(requestNew);
    }
}
