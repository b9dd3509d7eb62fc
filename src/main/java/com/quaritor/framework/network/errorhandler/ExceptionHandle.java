/*
 * Maps a request failure to a ResponeThrowable that carries the original error as its cause, plus
 * a code and a message. The checks run in a fixed order and the first matching type wins. A
 * ServerException keeps its own code and message, and the known network, parsing, certificate and
 * timeout errors get a local code and fixed text. Anything else becomes UNKNOWN.
 */
package com.quaritor.framework.network.errorhandler;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns any request error into a ResponeThrowable with a code: the server's code for a
 * ServerException, else one of the local codes below.
 */
public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ex = new ResponeThrowable(e, serverException.code);
            ex.message = serverException.message;
        } else if (e instanceof HttpException) {
            // Any HttpException, whatever its status, gets HTTP_ERROR.
            ex = new ResponeThrowable(e, HTTP_ERROR);
            ex.message = "网络错误";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponeThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // A refused connection and an unknown host share NETWORK_ERROR.
            ex = new ResponeThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponeThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else {
            ex = new ResponeThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // With no message set, this falls back to Exception's own message, which for a
            // cause-only exception is the cause's toString.
            return message != null ? message : super.getMessage();
        }
    }

    /** A response whose code is not 0. */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        /**
         * Returns the message field even when it is null.
         */
        @Override
        public String getMessage() {
            return message;
        }
    }
}
