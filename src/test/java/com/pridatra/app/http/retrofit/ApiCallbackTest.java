/*
 * Calls ApiCallback.onError directly with network, parse and HTTP failures and checks the
 * ApiException handed to the subclass: its message comes from the app's string resources and its
 * type is the original exception's simple class name. mapped also counts onFinish calls, so every
 * error path must call it exactly once. An error that is already an ApiException is passed on as
 * the same object.
 */
package com.pridatra.app.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;
import com.pridatra.app.R;
import com.pridatra.app.http.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /** The ApiException the callback hands on for the error; onFinish must run once. */
    private static ApiException mapped(Throwable error) {
        List<ApiException> errors = new ArrayList<>();
        // A one-element array lets the anonymous subclass increment a counter that the enclosing
        // method then reads.
        int[] finished = {0};
        new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(ApiException exception) {
                errors.add(exception);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        }.onError(error);
        assertEquals(1, errors.size());
        assertEquals(1, finished[0]);
        return errors.get(0);
    }

    private static void assertMapped(Throwable error, int message, String type) {
        ApiException e = mapped(error);
        // The expected text is resolved through Robolectric's resources, so the test follows the
        // string resource rather than fixed wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(message), e.getMessage());
        assertEquals(type, e.getExceptionType());
    }

    @Test
    public void errorsBecomeApiExceptionsWithTheAppsMessages() {
        assertMapped(new ConnectException("refused"), R.string.network_error_and_late, "ConnectException");
        assertMapped(new JsonParseException("bad json"), R.string.parse_error_and_late, "JsonParseException");
        // An HTTP 502 gets the same timeout message as a socket timeout, while its type still
        // names HttpException.
        assertMapped(new HttpException(Response.error(502, ResponseBody.create("", null))),
                R.string.timeout_and_late, "HttpException");
        assertMapped(new SocketTimeoutException("slow"), R.string.timeout_and_late, "SocketTimeoutException");
        // A server failure keeps the server's message.
        ApiException server = new ApiException("金币不足", "0");
        assertSame(server, mapped(server));
    }
}
