/*
 * Rewrites each outgoing OkHttp request before it is sent. Parameters are gathered into a map, and
 * form-encoded bodies are re-sent as a JSON POST built from that map. The header map given at
 * construction is then appended. Requests whose path ends in loginRegister also get a hashKey
 * header derived from the gathered parameters. The constructor keeps the map reference it is given
 * and reads it on every request.
 */
package com.pridatra.app.http.adapter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.MD5Utils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Header参数拦截器
 */

public class AddHeaderInterceptor implements Interceptor {
    private Map<String, String> headers;

    public AddHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Prefixes a fixed salt to phone, or to openId when phone is null or empty. The text is
     * Base64-encoded, trimmed of the newline Base64.DEFAULT appends, then MD5-hashed. A missing
     * openId joins as the text null.
     */
    private String getHashKey(Map<String, Object> bodyMap) {
        String phone = (String) bodyMap.get("phone");
        if (!TextUtils.isEmpty(phone)) {
            String sign = "YOUR_HASH_SALT" + phone;
            sign = MD5Utils.md5(Base64.encodeToString(sign.getBytes(), Base64.DEFAULT).trim());
            return sign;
        } else {
            String sign = "YOUR_HASH_SALT" + bodyMap.get("openId");
            sign = MD5Utils.md5(Base64.encodeToString(sign.getBytes(), Base64.DEFAULT).trim());
            return sign;
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Repeated form field names keep the last value, while queryParameter returns the first
        // value of each repeated query name.
        Map<String, Object> bodyMap = new ArrayMap<>();
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                bodyMap.put(formBody.name(i), formBody.value(i));
            }
        } else {
            HttpUrl url = request.url();
            for (String queryName : url.queryParameterNames()) {
                bodyMap.put(queryName, url.queryParameter(queryName));
            }
        }
        // Only form bodies are replaced: their fields become one JSON object sent as a POST. Other
        // bodies and query strings are left as they were, and their parameters serve only the
        // hash.
        if (request.body() instanceof FormBody) {
            String json = GsonUtil.toJson(bodyMap);
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
            builder.post(body);
        }

        // addHeader appends, so a name already present on the request gains a second value instead
        // of being overwritten.
        if (null != headers && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                builder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        if(request.url().encodedPath().endsWith("loginRegister")){
            builder.addHeader("hashKey", getHashKey(bodyMap));
        }
        Response response = null;
        try {
            response = chain.proceed(builder.build());

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return response;
    }
}
