package com.quaritor.base.network.beans;

/**
 * The servers' answer: code (0 = success), message and data.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Read it only after getCode returns 0.
     */
    public T getData() {
        return data;
    }
}
