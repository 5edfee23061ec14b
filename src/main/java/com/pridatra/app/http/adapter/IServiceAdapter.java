package com.pridatra.app.http.adapter;

import okhttp3.OkHttpClient;

/**
 * Gives the OkHttpClient that requests go through, and rebuilds it when the header values
 * (token, user) have changed.
 */
public interface IServiceAdapter {

    OkHttpClient getOkHttpClient();

    void refreshHeaders();
}
