/*
 * Encrypts each outgoing request body with CryptoUtils. For status 200 it decrypts the response
 * body, logs it with the request URL and passes the decrypted text on as the new body, while other
 * status codes pass through untouched. When encryption throws, the stack trace is printed and the
 * original request is sent.
 */
package app.http.interceptor;

import android.text.TextUtils;

import app.logging.LogUtils;
import app.logging.Loggers;
import app.util.CryptoUtils;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import java.io.IOException;

public class ResponseLogInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";
    /**
     * The body given for a 200 response that is empty or fails to decrypt.
     */
    private String fallbackBody = "{ \"code\": -1,\"message\": \"本地打印日志:解密失败！\"}";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //这里将原来的请求体加密
        MediaType contentType = MediaType.parse("application/json;charset=UTF-8");
        // A request without a body, such as a GET, throws here on the null body, so it is sent
        // unencrypted.
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            byte[] requestContent = buffer.readByteArray();
            buffer.close();
            byte[] encryptedContent = CryptoUtils.encrypt(requestContent);
            //并用新的 RequestBody 替换旧的
            Headers headers = request.headers();
            // The new body is always labelled JSON UTF-8, whatever the original content type was.
            RequestBody encryptedBody = RequestBody.create(contentType, encryptedContent);
            request = request.newBuilder()
                    .headers(headers)
                    .method(request.method(), encryptedBody).build();

        } catch (Exception e) {
            e.printStackTrace();
        }
        //请求
        Response response = chain.proceed(request);
        // Only exactly 200 is decrypted; a 201 or 204 reaches the caller as received.
        if (response.code() == 200) {
            try {

                ResponseBody responseBody = response.body();
                // string() reads the whole body once, so the old body cannot be reused afterwards
                // and must be replaced below.
                String responseContent = responseBody.string();
                String decryptedBody = fallbackBody;
                // An empty body is not decrypted; the fallback JSON with code -1 is passed on
                // instead.
                if (!TextUtils.isEmpty(responseContent)) {
                    decryptedBody = CryptoUtils.decrypt(responseContent);
                }
                //LOG打印新的值
                LogUtils.log(new Loggers.DebugLogger(), "Okhttp", decryptedBody, "接口&返回数据：" + request.url());
                //释放旧的响应体
                responseBody.close();
                //用新的数据new
                ResponseBody newBody = ResponseBody.create(contentType, decryptedBody);

                //用新的响应体代替原来的响应体
                //用newBody 新的值继续传给retrofit 中call 类型（注意第二个参数retrofit时传进去的泛型）
                response = (response.newBuilder().body(newBody)).build();


            } catch (Exception e) {
                e.printStackTrace();
                // The original body is already read, so the caller gets the fallback body instead.
                response = response.newBuilder().body(ResponseBody.create(contentType, fallbackBody)).build();
            } finally {
                response.close();
            }
        }
        return response;
    }
}
