/*
 * A request builder whose configuration, execution and result access all run in native code. The
 * Java side only declares the state each builder carries: URL, context, callback, tag,
 * header/parameter/extra maps, HTTP method and a background task. It also declares the Callback
 * and Result types used to report outcomes. The private constructor leaves creation to the native
 * static factory.
 */
package com.bun.miitmdid.request;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    /**
     * Static, so the flag is shared by every builder in the process rather than kept per request.
     */
    private static boolean initialized = false;
    private String url = null;
    private Context context = null;
    private Callback callback = null;
    private Object tag = null;
    /**
     * The three maps start empty rather than null, so entries can be added without a null check.
     */
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> extras = new HashMap<>();
    /**
     * Every new builder starts with the method "GET".
     */
    private String method = "GET";
    private AsyncTask task;

    private RequestBuilder(Context context) {
        this.context = context;
    }

    public native static RequestBuilder a(@NonNull Context context);

    public native static String a(RequestBuilder requestBuilder);

    public native static Result b(RequestBuilder requestBuilder);

    public native static Result c(RequestBuilder requestBuilder);

    public native static Callback d(RequestBuilder requestBuilder);

    public native RequestBuilder a();

    public native RequestBuilder a(@NonNull String url);

    public native RequestBuilder a(@NonNull String key, @NonNull String value);

    public native RequestBuilder a(Map<String, String> params);

    public native RequestBuilder a(Callback callback);

    public native RequestBuilder a(Object tag);

    private native String b();

    private native Result c();

    private native Result d();

    private native void a(HttpURLConnection connection);

    public static interface Callback {
        /**
         * Receives the exception, an integer code and a message together when a request fails.
         */
        void onError(Exception exception, int code, String message);
    }

    /**
     * Error result whose message, cause and code are set once by the constructor. It has no
     * setters; the private fields are read only through the native static accessors.
     */
    public static class Result {

        private String errorMessage;
        private Exception cause;
        private int errorCode;

        public Result(String errorMessage, Exception cause, int errorCode) {
            this.errorMessage = errorMessage;
            this.cause = cause;
            this.errorCode = errorCode;
        }

        public native static String c(Result result);

        public native static Exception a(Result result);

        public native static int b(Result result);
    }

    private native static void b(@NonNull String url);

}
