/*
 * Lazily builds and caches one OkHttpClient whose requests carry common headers through
 * AddHeaderInterceptor. The header map is computed once, when the client is built, so the token,
 * user id and UUID stay fixed for that client. refreshHeaders builds a new client so later
 * getOkHttpClient calls reflect a changed login state.
 */
package com.pridatra.app.http.adapter;

import com.pridatra.app.app.App;
import com.pridatra.app.http.retrofit.SslSocketFactory;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class InfiniteServiceAdapter implements IServiceAdapter {

    private static InfiniteServiceAdapter INSTANCE;
    private OkHttpClient infiniteOkHttpClient;
    private static final int TIME_OUT = 10;

    private InfiniteServiceAdapter() {

    }

    public static InfiniteServiceAdapter getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new InfiniteServiceAdapter();
        }
        return INSTANCE;
    }

    /**
     * Applies a 10-second connect and read timeout and the socket factory and trust manager
     * returned by SslSocketFactory.
     */
    public OkHttpClient buildInfiniteHttpClient() {
        SslSocketFactory.SSLParams params = SslSocketFactory.getSslSocketFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .sslSocketFactory(params.sSLSocketFactory, params.trustManager)
                .addInterceptor(new AddHeaderInterceptor(getInfiniteHeader()));//统一添加请求渠道参数
        return builder.build();
    }

    public Map<String, String> getInfiniteHeader() {
        Map<String, String> stringMap = new HashMap<>();
        // authorization is added only when logged in, and userId only when a user object exists;
        // otherwise those headers are absent.
        if (UserManager.getInstance().isLogin()) {
            stringMap.put("authorization", UserManager.getInstance().getToken());
        }
        stringMap.put("channel", "release_xiaomi_app");
        stringMap.put("version", App.getVersion() + "");
        stringMap.put("deviceId", CommonUtil.getDeviceId(AppManager.getsApplication()));
        // 36-character UUID with its four dashes removed gives 32 hex characters, generated once
        // per built client, not per request.
        stringMap.put("UUID", UUID.randomUUID().toString().replaceAll("-", ""));
        if (null != UserManager.getInstance().getUser()) {
            stringMap.put("userId", UserManager.getInstance().getUser().getPandaCode());
        }
        stringMap.put("Content-Type", "application/json;charset=UTF-8");
        stringMap.put("Accept", "application/json");
        return stringMap;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        if (null != infiniteOkHttpClient) {
            return infiniteOkHttpClient;
        }
        infiniteOkHttpClient = buildInfiniteHttpClient();
        return infiniteOkHttpClient;
    }

    @Override
    public void refreshHeaders() {
        // Replaces the cached client, and code still holding the old client keeps the old headers.
        infiniteOkHttpClient = buildInfiniteHttpClient();
    }
}
