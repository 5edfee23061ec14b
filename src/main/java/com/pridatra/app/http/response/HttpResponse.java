package com.pridatra.app.http.response;

import java.io.Serializable;

/**
 * Envelope of every API answer: {"code": int, "msg": String, "data": T}. code 1 is success, 401
 * means the token is missing or no longer valid, anything else is a failure described by msg.
 */
public class HttpResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
