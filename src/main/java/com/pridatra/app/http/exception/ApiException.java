/*
 * Checked exception for request failures that carries an optional status code and an
 * exception-type label alongside the message. Both extras stay null unless a constructor or setter
 * supplies them.
 */
package com.pridatra.app.http.exception;

import com.pridatra.app.tools.LogUtil;

/**
 * api服务器返回异常
 */

public class ApiException extends Exception {
    private String statusCode;
    private String exceptionType;

    public ApiException(String message) {
        super(message);
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public void printStackTrace() {
        LogUtil.e(statusCode + "," + getMessage());
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public ApiException(String message, String statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ApiException(String message, String statusCode, String exceptionType) {
        super(message);
        this.statusCode = statusCode;
        this.exceptionType = exceptionType;
    }


}
