package com.pridatra.app.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.HttpResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Rx transformers shared by the repositories and the screens.
 */
public class RxUtil {

    /**
     * HttpResponse.code of a successful call.
     */
    private static final int CODE_SUCCESS = 1;

    /**
     * HttpResponse.code when the token is missing, has ended or is no longer valid.
     */
    private static final int CODE_TOKEN_OUT = 401;

    private RxUtil() {
    }

    /**
     * Unwraps the response envelope: code 1 emits data (nothing when data is null, then completes);
     * any other code errors with ApiException(msg, code), and 401 first posts TokenOutEvent. The
     * call runs on io and is delivered on the main thread.
     */
    public static <T> ObservableTransformer<HttpResponse<T>, T> httpCompose() {
        return upstream -> upstream
                .flatMap(response -> {
                    if (response.getCode() == CODE_SUCCESS) {
                        T data = response.getData();
                        return data == null ? Observable.<T>empty() : Observable.just(data);
                    }
                    if (response.getCode() == CODE_TOKEN_OUT) {
                        EventBus.getDefault().post(new TokenOutEvent(response.getMsg()));
                    }
                    return Observable.<T>error(new ApiException(response.getMsg(), String.valueOf(response.getCode())));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes on io, delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A raw (not enveloped) body, such as WeChat's access-token JSON, as text.
     */
    public static ObservableTransformer<ResponseBody, String> transWx() {
        return upstream -> upstream.map(ResponseBody::string);
    }

    /**
     * A raw image body decoded to a Bitmap (errors when it is not an image).
     */
    public static ObservableTransformer<ResponseBody, Bitmap> transformerBitmap() {
        return upstream -> upstream.map(body -> BitmapFactory.decodeStream(body.byteStream()));
    }

    /**
     * Disposes the stream when the owner (activity, fragment, dialog) is destroyed.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(LifecycleOwner owner) {
        return bindUntil(owner, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Disposes the stream when the owner stops.
     */
    public static <T> ObservableTransformer<T, T> bindToStop(LifecycleOwner owner) {
        return bindUntil(owner, Lifecycle.Event.ON_STOP);
    }

    /**
     * Counts down: emits count, count - 1, ... 1, one a second (the first at once), on the main
     * thread, then completes.
     */
    public static Observable<Long> countdown(int count) {
        final int total = Math.max(count, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(total)
                .map(passed -> total - passed)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> ObservableTransformer<T, T> bindUntil(LifecycleOwner owner, Lifecycle.Event event) {
        return upstream -> upstream.takeUntil(lifecycleEvent(owner, event));
    }

    /**
     * Emits once when the owner's lifecycle reaches the event (at once if it is already
     * destroyed). The observer is added on subscription (on the caller's, i.e. the main, thread)
     * and removed on the main thread when the stream ends.
     */
    private static Observable<Lifecycle.Event> lifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        return Observable.create(emitter -> {
            final Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(event);
                emitter.onComplete();
                return;
            }
            final LifecycleEventObserver observer = (source, e) -> {
                if (e == event || e == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(e);
                    emitter.onComplete();
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    lifecycle.removeObserver(observer);
                } else {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer));
                }
            });
        });
    }
}
