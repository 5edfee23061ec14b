/*
 * Adapts an RxJava observer to three callbacks: each emitted value goes to onSuccess, any failure
 * becomes an ApiException for onError, and onFinish runs when the stream ends either way.
 * Subclasses implement all three. RxJava delivers at most one of onComplete or onError, so
 * onFinish runs once per terminated stream.
 */
package com.pridatra.app.http.retrofit;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.pridatra.app.R;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.tools.AppManager;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ApiCallback<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // An ApiException is passed on untouched, keeping its own status code and type.
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            String errorMsg;
            String type;
            // Other throwables are matched in order and mapped to a localized message and a type
            // label, with an empty status code. For example, an UnknownHostException yields the
            // timeout_and_late text with type UnknownHostException, and anything unmatched becomes
            // netException.
            if (e instanceof ConnectException) {
                errorMsg = AppManager.getsApplication().getString(R.string.network_error_and_late);
                type = "ConnectException";
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                errorMsg = AppManager.getsApplication().getString(R.string.parse_error_and_late);
                type = "JsonParseException";
            } else if (e instanceof HttpException) {
                errorMsg = AppManager.getsApplication().getString(R.string.timeout_and_late);
                type = "HttpException";
            } else if (e instanceof SocketTimeoutException) {
                errorMsg = AppManager.getsApplication().getString(R.string.timeout_and_late);
                type = "SocketTimeoutException";
            } else if (e instanceof UnknownHostException) {
                errorMsg = AppManager.getsApplication().getString(R.string.timeout_and_late);
                type = "UnknownHostException";
            } else {
                errorMsg = AppManager.getsApplication().getString(R.string.network_error_and_late);
                type = "netException";
            }
            onError(new ApiException(errorMsg, "", type));
        }
        // Reached after both branches, so cleanup in onFinish always follows the error callback.
        onFinish();
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    public abstract void onSuccess(T result);

    public abstract void onError(ApiException exception);

    public abstract void onFinish();

}
