/*
 * Feeds parsed server envelopes through RxUtil.httpCompose and checks the result: the data field
 * on code 1, otherwise an ApiException carrying msg and code, and a TokenOutEvent on EventBus only
 * for code 401. The test instance registers itself on EventBus for the length of the test and
 * collects events in tokenOuts; it unregisters in finally, so a failure leaves no subscriber
 * behind.
 */
package com.pridatra.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.pridatra.app.Backend;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {
    /**
     * CopyOnWriteArrayList because EventBus may post from a thread other than the one the test
     * reads from.
     */
    private final List<TokenOutEvent> tokenOuts = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onTokenOut(TokenOutEvent event) {
        tokenOuts.add(event);
    }

    /** A server reply run through httpCompose; values must arrive on the main thread. */
    private static TestObserver<String> reply(String json) {
        // The anonymous TypeToken keeps the generic type HttpResponse<String>, so Gson fills data
        // as a String.
        HttpResponse<String> response = GsonUtil.fromJson(json, new TypeToken<HttpResponse<String>>() {
        }.getType());
        return Backend.await(Observable.just(response).compose(RxUtil.<String>httpCompose())
                .doOnNext(v -> assertSame(Looper.getMainLooper(), Looper.myLooper())));
    }

    private static ApiException error(TestObserver<String> observer) {
        observer.assertNoValues();
        return (ApiException) observer.errors().get(0);
    }

    @Test
    public void unwrapsDataAndTurnsFailuresIntoApiExceptions() {
        EventBus.getDefault().register(this);
        try {
            reply("{\"code\":1,\"msg\":\"ok\",\"data\":\"room list\"}").assertResult("room list");

            ApiException failure = error(reply("{\"code\":0,\"msg\":\"金币不足\"}"));
            assertEquals("金币不足", failure.getMessage());
            assertEquals("0", failure.getStatusCode());
            // A plain failure with code 0 posts no token event.
            assertTrue(tokenOuts.isEmpty());

            ApiException tokenOut = error(reply("{\"code\":401,\"msg\":\"登录已失效\"}"));
            assertEquals("登录已失效", tokenOut.getMessage());
            assertEquals("401", tokenOut.getStatusCode());
            assertEquals(1, tokenOuts.size());
            assertEquals("登录已失效", tokenOuts.get(0).getMessage());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
