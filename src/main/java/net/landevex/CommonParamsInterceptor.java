/*
 * Adds the common parameters from NetworkApi to each POST and GET request before it continues down
 * the OkHttp chain. intercept picks how by method and body: multipart POSTs get them on the URL,
 * form POSTs get them appended to the form text, other POSTs get them merged into a JSON body, and
 * GETs get them as query parameters. Other methods pass through unchanged.
 */
package net.landevex;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.logging.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.NetworkApi;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

/**
 * 公共参数拦截器
 */
public class CommonParamsInterceptor implements Interceptor {


    /**
     * 获取post请求body的内容
     */
    public static String bodyToString(final RequestBody body) {
        // Writes the body into an in-memory buffer and reads it back as UTF-8; a null body gives
        // "" and an IOException gives the text "did not work", which callers then use as body
        // content.
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HashMap<String, String> commonParams = NetworkApi.getInstance().getCommonParams();

        LogUtils.printJson(LogUtils.defaultConfig, "Okhttp", new Gson().toJson(commonParams), "青木笔记公共参数：");

        // The method check ignores case. Multipart is tested first, then any body whose content
        // type is absent, has an empty subtype or has a subtype other than x-www-form-urlencoded
        // goes to the JSON merge, so text/plain is merged as JSON too.
        if ("POST".equalsIgnoreCase(request.method())) {
            if (request.body() instanceof MultipartBody) {
                request = appendParamsToUrl(request, commonParams);
            } else if (request.body().contentType() == null || TextUtils.isEmpty(request.body().contentType().subtype()) || !"x-www-form-urlencoded".equals(request.body().contentType().subtype())) {
                request = mergeJsonParams(request, commonParams);
            } else {
                request = addFormParams(request, commonParams);
            }
        } else if ("GET".equalsIgnoreCase(request.method())) {
            request = addQueryParams(request, commonParams);
        }

        return chain.proceed(request);
    }

    @NotNull
    private Request addQueryParams(Request request, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        // addQueryParameter appends and encodes, so a key already in the URL appears twice: ?v=1
        // with common v=2 gives ?v=1&v=2.
        for (Map.Entry<String, String> param : params.entrySet()
        ) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        HttpUrl url = urlBuilder.build();

        Request.Builder builder = request.newBuilder();
        return builder.url(url).build();
    }

    @NotNull
    private Request addFormParams(Request request, Map<String, String> commonParams) {
        Request.Builder builder = request.newBuilder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> param :
                commonParams.entrySet()) {
            // Null or empty values become empty strings, so every common key is present in the
            // form.
            formBuilder.add(param.getKey(), TextUtils.isEmpty(param.getValue()) ? "" : param.getValue());
        }
        FormBody formBody = formBuilder.build();
        String postBodyString = bodyToString(request.body());

        // The original form text and the common form are joined with & only when the original is
        // non-empty: body a=1 and params {v=2} give a=1&v=2, while an empty body gives v=2.
        postBodyString += (postBodyString.length() > 0 ? "&" : "") + bodyToString(formBody);

        builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString));

        return builder.build();
    }

    /**
     * 添加参数到Url上
     *
     * @param request 原Request
     * @param params  参数
     * @return 修改后的Request
     */
    @NotNull
    private Request appendParamsToUrl(Request request, Map<String, String> params) {

        MultipartBody body = (MultipartBody) request.body();

        // The parts are copied one by one into a new builder with the same type, so the upload
        // content is unchanged and only the URL differs.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        if (body != null) {
            multipartBuilder.setType(body.type());
            for (int i = 0; i < body.size(); i++) {
                multipartBuilder.addPart(body.part(i));
            }
        }
        String url = request.url().toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        // "?" is added only when the URL has no query yet, then "&key=value" for each parameter,
        // so the result looks like url?&k=v. Empty values are skipped and values are URL-encoded.
        stringBuilder.append(request.url().query() == null ? "?" : "");

        for (Map.Entry<String, String> param : params.entrySet()
        ) {
            if (!TextUtils.isEmpty(param.getValue())) {
                stringBuilder.append("&");
                stringBuilder.append(param.getKey());
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(param.getValue()));
            }
        }

        Request newRequest = request.newBuilder().url(stringBuilder.toString()).method(request.method(), multipartBuilder.build()).build();
        return newRequest;
    }

    /**
     * 合并参数
     */
    @NotNull
    private Request mergeJsonParams(Request request, Map<String, String> params) {
        Request.Builder builder = request.newBuilder();
        Gson gson = new Gson();
        // An empty body gives null, and then only the common parameters are sent. A body that is
        // not a JSON object is sent unchanged.
        Map bodyParams;
        try {
            // Gson reads a JSON object into a HashMap with numbers as Double, so a body {"page":1}
            // is sent on as {"page":1.0}.
            bodyParams = gson.fromJson(bodyToString(request.body()), HashMap.class);
        } catch (JsonSyntaxException e) {
            return request;
        }
        if (bodyParams != null && bodyParams.size() != 0) {
            LogUtils.printJson(LogUtils.defaultConfig, "Okhttp", new Gson().toJson(bodyParams), "青木笔记接口参数：");
            // Body entries are put after the common ones, so on a duplicate key the body's value
            // wins.
            params.putAll(bodyParams);
        }
        // The rebuilt body is application/json holding the common parameters plus any body
        // entries.
        builder.post(RequestBody.create(new Gson().toJson(params), MediaType.parse("application/json")));
        return builder.build();
    }
}
