/*
 * Starts a JDK HttpServer on a loopback port and points the app's Retrofit UserApi at it through
 * InfiniteServiceAdapter's OkHttp client, so the test sees each request as it goes out. The single
 * handler copies the last request's path, Content-Type, hashKey header and body into static fields
 * and answers with a fixed success envelope, so httpCompose completes. Each assertion reads those
 * fields right after awaiting one call, so calls must run one at a time and the fields always
 * describe the latest request. The second test points the client at a closed port and checks that
 * the call fails with ConnectException.
 */
package com.pridatra.app.http.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatra.app.Backend;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.service.user.UserApi;
import com.pridatra.app.tools.RxUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/**
 * Form posts through the app's OkHttp client (InfiniteServiceAdapter + AddHeaderInterceptor), as
 * a local server receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHeaderInterceptorTest {
    private static HttpServer server;
    /**
     * Volatile because the server's thread writes these and the test thread reads them. Every
     * request overwrites all four, so a header that is absent becomes null.
     */
    private static volatile String path, contentType, hashKey, body;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            hashKey = ex.getRequestHeaders().getFirst("hashKey");
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"code\":1,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // A positive length sends a Content-Length, so the client reads a fixed-size body.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static UserApi api() {
        // Builds a service for the port the server actually got, using the adapter's OkHttp client
        // so requests take the same client path as in the app.
        return RetrofitClient.getInstance().getApiService("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                UserApi.class, InfiniteServiceAdapter.getInstance().getOkHttpClient());
    }

    /** MD5 (hex) of Base64("YOUR_HASH_SALT" + id), what the server checks. */
    private static String expectedHashKey(String id) throws Exception {
        String b64 = Base64.getEncoder().encodeToString(("YOUR_HASH_SALT" + id).getBytes(StandardCharsets.UTF_8));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(b64.getBytes(StandardCharsets.UTF_8));
        // new BigInteger(1, md5) reads the digest as a positive number, and %032x pads it with
        // leading zeros, so a digest that starts with zero bytes still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** The last body as a JSON object whose values are all strings. */
    private static JsonObject jsonOfStrings() {
        // The content type is the failure message, so a request sent as form data shows its actual
        // type.
        assertTrue(contentType, contentType.startsWith("application/json"));
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            // Each value must be a JSON string; a number, null or nested object fails, and its key
            // becomes the message.
            assertTrue(e.getKey(), e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString());
        }
        return json;
    }

    @Test
    public void loginRegisterFormPostGoesOutAsJsonWithHashKey() throws Exception {
        Backend.await(api().loginRegisterByPwd("13800000001", "86", "e14fcd72fc01736928c70c08a0328de5", "dev-1",
                "Pixel", "Android").compose(RxUtil.httpCompose())).assertNoErrors().assertComplete();
        assertEquals("/api/users/loginRegister", path);
        JsonObject json = jsonOfStrings();
        // Exactly six keys, one for each argument passed to the call above.
        assertEquals(6, json.size());
        assertEquals("13800000001", json.get("phone").getAsString());
        assertEquals("e14fcd72fc01736928c70c08a0328de5", json.get("password").getAsString());
        // The header is lower-cased first, because expectedHashKey produces lowercase hex.
        assertEquals(expectedHashKey("13800000001"), hashKey.toLowerCase());

        // Third-party login has no phone: the hashKey is made from the openId.
        Backend.await(api().loginRegisterByThird("WECHAT", "tok", "open-42", "dev-1", "Pixel", "Android")
                .compose(RxUtil.httpCompose())).assertNoErrors();
        assertEquals("open-42", jsonOfStrings().get("openId").getAsString());
        assertEquals(expectedHashKey("open-42"), hashKey.toLowerCase());

        // Other form posts are JSON too, without a hashKey.
        Backend.await(api().sendSms("13800000001", "86").compose(RxUtil.httpCompose())).assertNoErrors();
        assertEquals("/api/users/sendSms", path);
        assertEquals("86", jsonOfStrings().get("mobileArea").getAsString());
        // The handler stored getFirst of a missing header, so null here means this request carried
        // no hashKey.
        assertNull(hashKey);
    }

    @Test
    public void aRefusedConnectionFailsWithItsOwnCause() throws Exception {
        int port;
        // Binds a free port and closes it at once, so a connect attempt there is refused as long
        // as nothing else takes the port in the meantime.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        UserApi api = RetrofitClient.getInstance().getApiService("http://127.0.0.1:" + port + "/",
                UserApi.class, InfiniteServiceAdapter.getInstance().getOkHttpClient());
        Backend.await(api.sendSms("13800000001", "86").compose(RxUtil.httpCompose())).assertError(ConnectException.class);
    }
}
