/*
 * Encrypts each outgoing request body with CryptoUtils and decrypts the text of each 200 response,
 * putting the plain result back as a JSON body. A URL containing any substring from getIgnoreUrls,
 * which subclasses supply, skips both steps. When encryption fails the request is sent as it was;
 * when decryption fails or the body is empty, a fixed error JSON with code -1 takes the place of
 * the response body.
 */
package net.landevex;

import android.text.TextUtils;

import app.util.CryptoUtils;
import app.logging.LogUtils;
import framework.utils.log.config.LogConfig;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 解密响应拦截器
 */
public abstract class DecryptResponseInterceptor implements Interceptor {

    /**
     * 打印日志
     */
    private static final String TAG = "ResponseInterceptor";

    /**
     * 异常
     */
    private String decryptErrorJson = "{ \"code\": -1,\"message\": \"本地打印日志:解密失败！\"}";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        String url = request.url().toString();

        ArrayList<String> ignoreUrls = getIgnoreUrls();

        if (ignoreUrls != null) {
            for (String ignoreUrl : ignoreUrls) {
                // Matching is by substring, so a path fragment matches every URL that contains it.
                if (url.contains(ignoreUrl)) {
                    return chain.proceed(request);
                }
            }
        }

        //json信息
        MediaType mediaType = MediaType.parse(
                "application/json;charset=UTF-8");

        //加密请求信息
        try {
            // A request with no body, such as a GET, throws here; the catch prints it and the
            // unencrypted request is sent.
            RequestBody body = request.body();

            Buffer buffer = new Buffer();
            body.writeTo(buffer);

            byte[] data = buffer.readByteArray();
            buffer.close();
            //加密
            byte[] encryptData = CryptoUtils.encrypt(data);
            //重新构建加密后的请求体
            Headers header = request.headers();
            RequestBody encryptedBody = RequestBody.create(mediaType, encryptData);
            request = request.newBuilder().headers(header).method(request.method(), encryptedBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //解密返回信息
        Response response = chain.proceed(request);

        // Responses other than 200 are returned without decryption.
        if (response.code() == 200) {
            // 正常请求

            //响应体String
            try {
                ResponseBody responseBody = response.body();
                String encryptedText = responseBody.string();
                //解密返回的数据
                String result = decryptErrorJson;

                // An empty response body yields the error JSON rather than a decrypt call.
                if (!TextUtils.isEmpty(encryptedText)) {
                    result = CryptoUtils.decrypt(encryptedText);
                }

                LogUtils.printJson(new LogConfig(), "Okhttp", result, "接口&返回数据：" + request.url());
                //关闭旧的数据流
                responseBody.close();
                //构建新的返回数据
                ResponseBody decryptedBody = ResponseBody.create(mediaType, result);
                response = response.newBuilder()
                        .body(decryptedBody)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading or decrypting swaps in the error JSON, so callers get
                // code -1 instead of an exception.
                response = response.newBuilder().body(ResponseBody.create(mediaType, decryptErrorJson)).build();
            } finally {
                response.close();
            }
        }

        return response;
    }

    /**
     * Returns URL substrings to exempt; null exempts none.
     */
    public abstract ArrayList<String> getIgnoreUrls();
}
