package com.pridatra.app.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit services. A service is reused for the same base URL and interface only
 * while the caller passes the same OkHttpClient; a new client (new headers after login or logout)
 * gets a new service.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final Map<String, OkHttpClient> clients = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    private RetrofitClient() {
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApiService(String baseUrl, Class<T> service, OkHttpClient client) {
        String key = baseUrl + "|" + service.getName();
        Object api = services.get(key);
        if (api == null || clients.get(key) != client) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(service);
            services.put(key, api);
            clients.put(key, client);
        }
        return (T) api;
    }
}
