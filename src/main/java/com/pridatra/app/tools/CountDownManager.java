/*
 * A lazily built singleton runs countdowns from RxUtil.countdown and sends each event to a
 * listener registered under an integer type. The listener is looked up again at every event
 * instead of being captured at the start. A screen can therefore swap its listener with
 * setListener, or detach it with removeListener, while a countdown runs, and later ticks go to
 * whichever listener holds the type then, or to none.
 */
package com.pridatra.app.tools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时管理器
 */

public class CountDownManager {
    //登录短信验证码
    public static int TYPE_LOGIN_SMS = 0;
    /**
     * Each type code, 0 to 4, names one SMS countdown. The fields are not final.
     */
    public static int TYPE_FORGET_PASS = 2;

    //短信验证码弹框
    public static int TYPE_SMS_DIALOG = 1;

    //修改手机号短信验证码第1步
    public static int TYPE_UPDATE_MOBILE = 3;

    //修改手机号短信验证码第2步
    public static int TYPE_UPDATE_MOBILE_NEW = 4;

    private CountDownManager() {
    }

    private static volatile CountDownManager countDownManager;

    public static CountDownManager getInstance() {

        if (countDownManager == null) { //懒汉式
            synchronized (CountDownManager.class) {
                if (countDownManager == null) {
                    countDownManager = new CountDownManager();
                }
            }
        }
        return countDownManager;
    }

    /**
     * Each type holds one listener, so setListener with an existing type replaces the earlier one.
     */
    private Map<Integer, CountDownListener> countDownListenerMap = new HashMap<>();

    //倒计时事件
    public interface CountDownListener {
        //开始绑定数据
        void doOnSubscribe();

        // 倒计时进度回调
        void onNext(Long t);

        // 倒计时完成回调
        void onComplete();

        // 倒计时发生错误回调
        void onError();
    }

    /**
     * 添加监听
     *
     * @param countDownListener
     */
    public void setListener(CountDownListener countDownListener, int type) {
        countDownListenerMap.put(type, countDownListener);
    }

    public CountDownListener getListener(int type) {
        return countDownListenerMap.get(type);
    }

    /**
     * The count is passed to RxUtil.countdown unchanged, and the listener type decides who
     * receives the events.
     */
    public void countDown(int count, int listenerType) {
        RxUtil.countdown(count)
                .doOnSubscribe(disposable -> {
                    if (getListener(listenerType) != null) {
                        getListener(listenerType).doOnSubscribe();
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (getListener(listenerType) != null) {
                            getListener(listenerType).onNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped here, because the listener's onError takes no
                        // arguments.
                        if (getListener(listenerType) != null) {
                            getListener(listenerType).onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getListener(listenerType) != null) {
                            getListener(listenerType).onComplete();
                        }
                    }
                });
    }

    /**
     * 通过类型来移除对应的Listener
     */
    public void removeListener(int type) {
        countDownListenerMap.remove(type);
    }


}
