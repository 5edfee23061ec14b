package com.pridatra.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatra.stub.server.BackendState.Refusal;
import com.pridatra.stub.server.BackendState.UserRec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own backend, which can't be had: serves every endpoint of UserApi, LiveApi,
 * CoinApi and the shop API on http://127.0.0.1:httpPort/ (envelope {code, msg, data}; 1 = ok,
 * 401 = token missing/ended, 0 = refused), the IM relay used by the Tencent IM stand-in (/im/...),
 * and the live-room websocket (LiveMsg JSON) on ws://127.0.0.1:wsPort/. State lives in BackendState.
 */
public class BackendServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: query + body fields as strings (form posts arrive as a JSON object of strings). */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> f = new LinkedHashMap<>();
        JsonObject json;
        String pathParam, fileName;
        byte[] file;

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String token() {
            return header("authorization");
        }

        UserRec userOrNull() {
            return state.userByToken(token());
        }

        UserRec user() {
            UserRec u = userOrNull();
            if (u == null) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
            return u;
        }

        long pathId() {
            try {
                return Long.parseLong(pathParam);
            } catch (NumberFormatException e) {
                throw BackendState.no("直播间不存在");
            }
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final LiveSocket ws;
    private final BackendState state;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-rounds");
        t.setDaemon(true);
        return t;
    });

    public static BackendServer start(int httpPort, int wsPort) {
        try {
            return new BackendServer(httpPort, wsPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8087;
        start(httpPort, wsPort);
        System.out.println("[backend] http://127.0.0.1:" + httpPort + "/  ws://127.0.0.1:" + wsPort + "/");
    }

    private BackendServer(int httpPort, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        state = new BackendState("http://127.0.0.1:" + http.getAddress().getPort());
        state.push = new BackendState.Push() {
            public void toRoom(long roomId, int type, Object data) {
                send(type, data, roomId, true);
            }

            public void toOtherRooms(long roomId, int type, Object data) {
                send(type, data, roomId, false);
            }
        };
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        ws = new LiveSocket(wsPort);
        ws.start();
        try {
            if (!ws.started.await(5, TimeUnit.SECONDS) || ws.startError != null) {
                stop();
                throw new IOException("websocket port " + wsPort + " not opened", ws.startError);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        timer.scheduleWithFixedDelay(() -> state.tick(System.currentTimeMillis()), 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The operator's console: sets one seed value while running, e.g. ("channelShow", "0") or ("version.newVersion", "1.0.0");
     * or acts on a room: ("rooms.1001.liveStatus", "2") ends the room, "1" puts it on air again; ("rooms.1001.round", "end")
     * settles its round now.
     */
    public void configure(String path, String value) {
        synchronized (state) {
            JsonObject o = state.seed;
            String[] p = path.split("\\.");
            if (p[0].equals("rooms")) {
                state.operate(Long.parseLong(p[1]), p[2], value);
                return;
            }
            for (int i = 0; i < p.length - 1; i++) {
                o = o.getAsJsonObject(p[i]);
            }
            o.addProperty(p[p.length - 1], value);
        }
    }

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    private void routes() {
        BackendState s = state;
        // UserApi
        on("POST /api/users/loginRegister", r -> s.loginRegister(r.f, r.header("hashKey")));
        on("POST /api/users/registerImChat", r -> s.registerImChat(r.f));
        on("POST /api/users/retrivePwd", r -> s.retrivePwd(r.f));
        on("POST /api/users/logout", r -> s.logout(r.token(), r.user()));
        on("POST /api/users/sendSms", r -> s.sendSms(r.f));
        on("POST /api/users/PlatformBind", r -> s.platformBind(r.user(), r.f));
        on("POST /api/users/PlatformUnbind", r -> s.platformUnbind(r.user(), r.f));
        on("POST /api/users/updateProfile", r -> s.updateProfile(r.user(), r.f));
        on("POST /api/users/checkActivity", r -> s.checkActivity(r.user()));
        on("POST /api/users/getUserProfile", r -> s.profile(r.user()));
        on("POST /api/users/alipayAuthInfo", r -> s.alipayAuthInfo());
        on("POST /api/msg/getSysMsg", r -> s.msgPage(r.user(), "SYSTEM", r.f));
        on("POST /api/msg/getTransMsg", r -> s.msgPage(r.user(), "TRADE", r.f));
        on("POST /api/msg/getMsgCenterRead", r -> s.msgCenterRead(r.user()));
        on("POST /api/param/getParam", r -> s.seedPart("params"));
        on("GET /api/msg/getMsgWhenNoBalance", r -> s.seedPart("msgWhenNoBalance"));
        on("GET /api/msg/getChannelShow", r -> s.seedPart("channelShow"));
        on("GET /api/users/getCustomerServiceQQ", r -> s.qq());
        on("GET /api/operateManage/getBanner", r -> s.banners(BackendState.num(r.f, "type", 0)));
        on("GET /api/operateManage/getFloatManage", r -> s.seedPart("floats"));
        on("POST /api/bet/getGameList", r -> s.games(r.f));
        on("POST /api/bet/getBetOrder", r -> s.betOrders(r.user(), r.json));
        on("GET /api/users/saveVisitorDeviceId", r -> s.saveVisitorDeviceId(r.f));
        on("GET /api/users/checkPhoneExist", r -> s.checkPhoneExist(r.f));
        on("POST /api/users/validOldPhone", r -> s.validOldPhone(r.user(), r.f));
        on("GET /api/sysMaintain/getInfo", r -> s.maintainInfo());
        on("GET /api/users/getTencentKey", r -> s.tencentKey(r.f));
        on("GET /api/users/todayKeepUse", r -> s.todayKeepUse(r.userOrNull()));
        on("GET /api/users/saveShowRedPacket", r -> s.saveShowRedPacket(r.user(), r.f));
        on("POST /api/users/getActivityConfigure", r -> s.seedPart("activities"));
        on("GET /api/users/receiveActivity", r -> s.receiveActivity(r.user(), r.f));
        on("GET /api/version/checkUpdate", r -> s.checkUpdate(r.f));
        on("POST /api/users/uploadImage", r -> s.uploadImage(r.user(), r.fileName, r.file));
        on("POST /api/wiki/getWiki", r -> s.seedPart("faq"));
        // LiveApi
        on("GET /api/betGroup/getBetGroup", r -> s.betGroups(Long.parseLong(BackendState.need(r.f, "roomId"))));
        on("GET /api/betGroup/getBetLimit", r -> s.betLimit(r.f));
        on("GET /api/msg/getHornMsg", r -> s.seedPart("horns"));
        on("GET /api/liveRoom/getBetHistoryStatistic/{}", r -> s.betStatistic(r.pathId()));
        on("GET /api/liveRoom/getRoom/{}", r -> s.getRoom(r.pathId()));
        on("POST /api/liveRoom/like/{}", r -> s.like(r.pathId()));
        on("POST /api/bet/doBet", r -> s.doBet(r.user(), r.f));
        on("GET /api/liveRoom/getLiveRoom", r -> s.liveRoomPage(r.f));
        on("POST /api/liveRoom/getRoomList", r -> s.roomList(r.f));
        on("GET /api/users/getRecommendGameList", r -> s.recommendGames());
        on("GET /api/liveRoom/liveRoomSearch", r -> s.liveRoomSearch(r.f));
        on("GET /series/getSeriesSchedule", r -> s.seriesSchedule(r.f));
        on("GET /series/getSeriesFilter", r -> s.seriesFilter(r.f));
        on("POST /api/liveRoom/liveRoomDoGift", r -> s.doGift(r.user(), r.f));
        // CoinApi
        on("GET /api/userCoin/getPayList", r -> s.payList(r.userOrNull()));
        on("POST /api/userCoin/recharge", r -> s.recharge(r.user(), r.f));
        on("POST /api/coin/getCoinHistory", r -> s.coinHistory(r.user(), r.f));
        on("POST /api/coin/getGiveData", r -> s.giveData(r.user(), r.f, false));
        on("POST /api/coin/getGivenData", r -> s.giveData(r.user(), r.f, true));
        on("POST /api/coin/getGiveRead", r -> s.giveRead(r.user()));
        on("POST /api/coin/validGive", r -> s.validGive(r.user(), r.f));
        on("POST /api/coin/startGive", r -> s.startGive(r.user(), r.f));
        on("POST /api/coin/cancelGive", r -> s.cancelGive(r.user(), r.f));
        on("POST /api/coin/acceptGive", r -> s.acceptGive(r.user(), r.f));
        on("POST /api/coin/confirmGive", r -> s.confirmGive(r.user(), r.f));
        // shop API
        on("POST /api/shop/getGoodsList", r -> s.goodsList(r.f));
        on("POST /api/shop/buyGoods", r -> s.buyGoods(r.user(), r.f));
        // IM relay for the Tencent IM stand-in
        on("POST /im/login", r -> {
            if (!s.imLogin(r.f.get("userId"), r.f.get("userSig"))) {
                throw new Refusal(70013, "userSig 与 userId 不匹配");
            }
            return "ok";
        });
        on("POST /im/join", r -> s.imJoin(r.f, true));
        on("POST /im/quit", r -> s.imJoin(r.f, false));
        on("POST /im/send", r -> s.imSend(r.f));
        on("GET /im/poll", r -> s.imPoll(r.f));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        System.out.println("[backend] " + ex.getRequestMethod() + " " + uri);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestMethod().equals("GET") && path.startsWith("/uploads/")) {
            byte[] data = state.upload(path.substring("/uploads/".length()));
            ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            if (data != null) {
                ex.getResponseBody().write(data);
            }
            ex.close();
            return;
        }
        if (ex.getRequestMethod().equals("GET") && path.startsWith("/streams/")) {
            // Only the four leading bytes of an FLV header go out: the FLV signature and version
            // 1. The rest of the header and any audio or video tags are missing, so a player finds
            // the stream address answering but gets nothing to show.
            byte[] data = state.streamOnAir(path.substring("/streams/".length())) ? new byte[]{'F', 'L', 'V', 1} : null;
            ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            if (data != null) {
                ex.getResponseBody().write(data);
            }
            ex.close();
            return;
        }
        Req r = new Req(ex);
        String key = ex.getRequestMethod() + " " + path;
        Handler h = routes.get(key);
        if (h == null && path.lastIndexOf('/') > 0) {
            h = routes.get(key.substring(0, key.lastIndexOf('/')) + "/{}");
            r.pathParam = path.substring(path.lastIndexOf('/') + 1);
        }
        JsonObject env = new JsonObject();
        int status = 200;
        if (h == null) {
            status = 404;
            env.addProperty("code", 0);
            env.addProperty("msg", "接口不存在: " + key);
        } else {
            try {
                parse(r, uri.getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
                Object data = h.handle(r);
                env.addProperty("code", 1);
                env.addProperty("msg", "success");
                if (data != null) {
                    env.add("data", gson.toJsonTree(data));
                }
            } catch (Refusal e) {
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.addProperty("code", 0);
                env.addProperty("msg", "服务器错误: " + e);
            }
        }
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(Req r, String rawQuery, byte[] body, String contentType) {
        form(r.f, rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (ct.startsWith("multipart/")) {
            multipart(r, body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("x-www-form-urlencoded")) {
            form(r.f, new String(body, StandardCharsets.UTF_8));
        } else {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) {
                        r.f.put(en.getKey(), en.getValue().getAsString());
                    }
                }
            }
        }
    }

    private static void form(Map<String, String> f, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Takes the "uploadImg" file part (UserRepository.uploadImage) and any plain fields. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String h = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher n = name.matcher(h), fm = file.matcher(h);
            if (!n.find()) {
                continue;
            }
            if (fm.find()) {
                if (n.group(1).equals("uploadImg")) {
                    r.fileName = fm.group(1);
                    r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else {
                r.f.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- websocket

    private String liveMsg(int type, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o.toString();
    }

    private void send(int type, Object data, long roomId, boolean inRoom) {
        if (ws == null) {
            return;
        }
        String json = liveMsg(type, 1, "success", data);
        for (WebSocket c : ws.getConnections()) {
            Long room = c.getAttachment();
            if (room != null && (room == roomId) == inRoom && c.isOpen()) {
                c.send(json);
            }
        }
    }

    /**
     * Live-room socket: a client announces its room (type 300, data.roomId; an ended room gets the
     * hottest room on air back as 400) and sends likes (type 200).
     */
    private final class LiveSocket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        LiveSocket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            System.out.println("[backend] ws open " + conn.getRemoteSocketAddress());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Long room = conn.getAttachment();
            if (room != null) {
                state.moveViewer(room, null);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            System.out.println("[backend] ws <- " + message);
            try {
                JsonObject m = JsonParser.parseString(message).getAsJsonObject();
                int type = m.has("type") ? m.get("type").getAsInt() : -1;
                JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : null;
                Long room = conn.getAttachment();
                if (type == 300) {
                    long wanted = data != null && data.has("roomId") ? data.get("roomId").getAsLong() : 0;
                    if (wanted <= 0) {
                        return; // no room yet: the app announces one once it shows a room
                    }
                    long target = state.roomForAnnounce(wanted);
                    if (target < 0) {
                        conn.send(liveMsg(400, 0, "暂无直播", null));
                        return;
                    }
                    conn.setAttachment(target);
                    if (target != wanted) {
                        JsonObject o = new JsonObject();
                        o.addProperty("roomId", target);
                        conn.send(liveMsg(400, 1, "success", o));
                    }
                    state.moveViewer(room, target);
                } else if (type == 200) {
                    if (room == null) {
                        conn.send(liveMsg(200, 0, "请先进入直播间", null));
                    } else {
                        state.like(room);
                    }
                }
            } catch (Exception e) {
                conn.send(liveMsg(-1, 0, "消息格式错误", null));
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                startError = ex;
                started.countDown();
            } else {
                System.out.println("[backend] ws error " + ex);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
