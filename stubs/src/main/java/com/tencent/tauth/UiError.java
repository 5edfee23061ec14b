// Stand-in for the QQ sign-in SDK's UiError (not served by any registry).
package com.tencent.tauth;

public class UiError {

    private final int errorCode;
    private final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage;
    }
}
