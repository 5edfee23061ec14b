package com.pridatra.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the state of the app's own backend (which can't be had): users, tokens, SMS codes,
 * live rooms with their bet rounds, bets, coin gives, recharge orders, shop goods, messages and the
 * IM relay of the Tencent IM stand-in. Seeded from backend-seed.json; every answer is computed from
 * this state. All public work runs under this object's lock.
 */
public class BackendState {

    /** Receives websocket pushes (LiveMsg type + payload) for the sockets of a room. */
    interface Push {
        void toRoom(long roomId, int type, Object data);

        void toOtherRooms(long roomId, int type, Object data);
    }

    /** A refused call: code 401 (token) or 0 (anything else), with the text the app shows. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refusal no(String msg) {
        return new Refusal(0, msg);
    }

    static final String HASH_SALT = "YOUR_HASH_SALT";
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static class UserRec {
        String id, pandaCode, phone, mobileArea, nickname, avatar, birthday, email, introduction, createTime,
                updateTime, inviteCode, wechat, qq, alipay;
        int sex, password, registered, rechargeTimes, speakEnabled = 1, type;
        double availableCoin, frozenCoin, totalCoin, userFrozenCoin, userWithdrawFrozenCoin, unavailableCoin;
        // kept off the wire (see PRIVATE)
        String passwordMd5, keepUseDay, imSig;
        boolean oldPhoneChecked;
        int giveUnread, givenUnread;
        Map<String, String> bindings = new HashMap<>();
        List<JsonObject> pendingActivities = new ArrayList<>();
        Set<String> shownKeys = new HashSet<>();
        Set<Long> readMsgIds = new HashSet<>();
    }

    static final String[] PRIVATE = {"passwordMd5", "keepUseDay", "imSig", "oldPhoneChecked", "giveUnread",
            "givenUnread", "bindings", "pendingActivities", "shownKeys", "readMsgIds"};

    static class Item {
        double betCoinCount, initRate, rate;
        long groupId;
        int id, isWin, itemStatus;
        String itemId, value;
    }

    static class Group {
        int autoOdds, category, level, roomId, sortIndex, sortNumber, stage, status;
        String categoryName, name;
        long groupId, id, seriesId;
        int minBet, maxBet;
        List<Item> items = new ArrayList<>();
    }

    static class Room {
        JsonObject o;
        long roomId;
        int stage, roundSeconds, baseHeat, viewers;
        long roundEnd;
        List<JsonObject> templates = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
    }

    static class BetRec {
        int id, userId, category, gameId, stage, betCoin, guidRes, liveMode;
        String seriesName, gameName, betName, betType, betOdds, betTime, orderNo, settleTime, settleStatus,
                awayTeam, homeTeam, gameIcon, anchorAvatar, anchorName, betShowTime, betTeam, itemId;
        double profitCoin, rate;
        long groupId, roomId;
    }

    static class GiveOrder {
        String orderNo, currentStatus, giveUserId, givePhone, giveNickname, givenUserId, givenPhone, givenNickname,
                givenMobileArea, createTime, updateTime;
        int coin;
    }

    static class CoinRec {
        long id;
        String userId, tradeType, showTradeName, detailContent, showAmount, currentStatus, orderNo, createTime,
                monthTime, secondsTime;
    }

    static class Goods {
        String id, name, introduce, imgUrl, price, afterDiscountPrice, orderNum;
        double discountRate;
        int isRecommend, goodsStatus, guideRes;
        long stock, onceMinBuyNum, onceMaxBuyNum, oneTotalCanBuyNum;
    }

    final Gson gson = new Gson();
    final JsonObject seed, settings;
    final Random random;
    final String baseUrl;
    Push push = new Push() {
        public void toRoom(long roomId, int type, Object data) {
        }

        public void toOtherRooms(long roomId, int type, Object data) {
        }
    };

    final Map<String, UserRec> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry millis}
    final Map<String, String> imCredentials = new HashMap<>(); // IM user id -> sig
    final Set<String> imOnline = new HashSet<>();
    final Map<String, Set<String>> imGroups = new HashMap<>();
    final List<JsonObject> imMessages = new ArrayList<>();
    final Map<String, String> visitors = new HashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final List<BetRec> bets = new ArrayList<>();
    final Map<String, GiveOrder> gives = new LinkedHashMap<>();
    final List<CoinRec> coinRecords = new ArrayList<>();
    final List<JsonObject> rechargeOrders = new ArrayList<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Long> purchases = new HashMap<>(); // goodsId/userId -> bought
    final List<JsonObject> shopOrders = new ArrayList<>();
    final List<JsonObject> msgs = new ArrayList<>(); // {id, userId (null = all), msgType, title, content, createTime}
    final Map<String, byte[]> uploads = new HashMap<>();
    final JsonObject maintain;
    long seq = 1;

    BackendState(String baseUrl) {
        this.baseUrl = baseUrl;
        InputStream in = BackendState.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            throw new IllegalStateException("backend-seed.json is not on the class path");
        }
        // The seed's own addresses name the default port; they follow the port this backend runs on.
        seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)
                .replace("http://127.0.0.1:8086", baseUrl)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        random = new Random(settings.get("randomSeed").getAsLong());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            UserRec u = gson.fromJson(e, UserRec.class);
            u.password = u.passwordMd5 == null ? 0 : 1;
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            Goods g = gson.fromJson(e, Goods.class);
            goods.put(g.id, g);
        }
        // Every file the seed names is there: each picture a placeholder, the update offer's APK a file of its own.
        Matcher named = Pattern.compile("/uploads/([\\w.-]+)").matcher(seed.toString());
        while (named.find()) {
            uploads.put(named.group(1), named.group(1).endsWith(".apk") ? apk(named.group(1)) : placeholder(named.group(1)));
        }
        for (JsonElement e : seed.getAsJsonArray("sysMsgs")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", seq++);
            m.addProperty("msgType", "SYSTEM");
            msgs.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("series")) {
            offsetTime(e.getAsJsonObject());
        }
        JsonObject m = seed.getAsJsonObject("maintain");
        LocalDateTime start = LocalDateTime.now().plusHours(m.get("startOffsetHours").getAsLong());
        maintain = new JsonObject();
        maintain.addProperty("id", m.get("id").getAsString());
        maintain.addProperty("message", m.get("message").getAsString());
        maintain.addProperty("advanceHour", m.get("advanceHour").getAsInt());
        maintain.addProperty("maintainStart", FULL.format(start));
        maintain.addProperty("maintainEnd", FULL.format(start.plusHours(m.get("durationHours").getAsLong())));
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            Room r = new Room();
            r.o = e.getAsJsonObject().deepCopy();
            r.roomId = r.o.get("roomId").getAsLong();
            r.stage = r.o.get("currentStage").getAsInt();
            r.roundSeconds = r.o.remove("roundSeconds").getAsInt();
            r.baseHeat = r.o.get("maxHeat").getAsInt();
            r.roundEnd = now + r.roundSeconds * 1000L;
            if (r.o.has("seriesData")) {
                offsetTime(r.o.getAsJsonObject("seriesData"));
            }
            rooms.put(r.roomId, r);
        }
        for (JsonElement e : seed.getAsJsonArray("betTemplates")) {
            JsonObject t = e.getAsJsonObject();
            Room r = rooms.get(t.get("roomId").getAsLong());
            r.templates.add(t);
            JsonArray past = t.has("pastWinners") ? t.getAsJsonArray("pastWinners") : new JsonArray();
            for (int i = 0; i < past.size(); i++) {
                Group g = newGroup(r, t, r.stage - past.size() + i);
                settleGroup(r, g, past.get(i).getAsInt(), null);
            }
        }
        for (Room r : rooms.values()) {
            if (isLive(r)) {
                for (JsonObject t : r.templates) {
                    newGroup(r, t, r.stage);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static void offsetTime(JsonObject o) {
        if (o.has("startOffsetMinutes")) {
            long minutes = o.remove("startOffsetMinutes").getAsLong();
            o.addProperty("startTime", FULL.format(LocalDateTime.now().plusMinutes(minutes)));
        }
    }

    static String now() {
        return FULL.format(LocalDateTime.now());
    }

    String orderNo(String prefix) {
        return prefix + STAMP.format(LocalDateTime.now()) + (seq++);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What AddHeaderInterceptor sends: MD5 of Base64(salt + phone, else salt + openId), Android DEFAULT flags, trimmed. */
    static String hashKey(Map<String, String> f) {
        String phone = f.get("phone");
        String sign = HASH_SALT + (phone != null && !phone.isEmpty() ? phone : f.get("openId"));
        String b64 = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(sign.getBytes(StandardCharsets.UTF_8));
        return md5(b64.trim());
    }

    /** A plain placeholder picture: one solid shape filling it, in a colour taken from the name. */
    static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(Integer.parseInt(md5(name).substring(0, 4), 16) / 65536f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The update's APK: 256 KB of its own bytes, so a download reports its progress on the way. */
    static byte[] apk(String name) {
        byte[] data = new byte[256 * 1024];
        // The bytes are pseudo-random, seeded from the name's hash, so the same name always gives
        // the same file. They do not make a package Android can install.
        new Random(name.hashCode()).nextBytes(data);
        return data;
    }

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String amount(double v) {
        String s = BigDecimal.valueOf(round2(Math.abs(v))).stripTrailingZeros().toPlainString();
        return (v < 0 ? "-" : "+") + s;
    }

    static String need(Map<String, String> f, String name) {
        String v = f.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw no("缺少参数 " + name);
        }
        return v.trim();
    }

    static int num(Map<String, String> f, String name, int def) {
        String v = f.get(name);
        if (v == null || v.trim().isEmpty() || v.equals("null")) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw no("参数 " + name + " 不是数字");
        }
    }

    JsonObject page(List<?> all, int current, int size) {
        current = Math.max(1, current);
        size = size <= 0 ? 10 : size;
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonObject p = new JsonObject();
        p.add("records", gson.toJsonTree(new ArrayList<>(all.subList(from, to))));
        p.addProperty("total", (long) all.size());
        p.addProperty("size", size);
        p.addProperty("current", current);
        p.addProperty("pages", (all.size() + size - 1) / size);
        return p;
    }

    JsonObject wire(UserRec u) {
        u.totalCoin = round2(u.availableCoin + u.frozenCoin);
        u.unavailableCoin = u.frozenCoin;
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        for (String p : PRIVATE) {
            o.remove(p);
        }
        return o;
    }

    UserRec byPhone(String phone) {
        for (UserRec u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- tokens, SMS, login

    synchronized UserRec userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized String sendSms(Map<String, String> f) {
        String phone = need(f, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw no("手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        long expiry = System.currentTimeMillis() + settings.get("smsCodeMinutes").getAsLong() * 60000L;
        smsCodes.put(phone, new String[]{code, String.valueOf(expiry)});
        String area = f.get("mobileArea");
        // No text message is sent. The code only goes to this process's console, where it must be
        // read to log in, reset a password or confirm a give.
        System.out.println("[backend] SMS code for +" + (area == null ? "86" : area) + " " + phone + ": " + code);
        return "验证码已发送";
    }

    void checkCode(String phone, String code) {
        String[] c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() > Long.parseLong(c[1])) {
            throw no("验证码错误或已过期");
        }
        smsCodes.remove(phone);
    }

    UserRec newUser(String phone, String area) {
        UserRec u = new UserRec();
        long id = 10001;
        while (users.containsKey(String.valueOf(id))) {
            id++;
        }
        u.id = String.valueOf(id);
        u.pandaCode = u.id;
        u.phone = phone;
        u.mobileArea = phone == null ? null : (area == null ? "86" : area);
        u.nickname = "用户" + (phone != null ? phone.substring(phone.length() - 4) : u.id);
        u.avatar = "";
        u.createTime = now();
        users.put(u.id, u);
        int gift = settings.get("registerGiftCoin").getAsInt();
        if (gift > 0) {
            u.availableCoin += gift;
            coinRecord(u.id, "REGISTER_GIFT", "注册赠送", "新用户注册赠送", gift, null);
        }
        return u;
    }

    JsonObject loginData(UserRec u, boolean registered) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        u.imSig = md5(u.pandaCode + ":" + UUID.randomUUID());
        imCredentials.put(u.pandaCode, u.imSig);
        JsonObject o = wire(u);
        o.addProperty("registered", registered ? 1 : 0);
        JsonObject tb = new JsonObject();
        tb.addProperty("token", token);
        tb.addProperty("userSig", u.imSig);
        tb.addProperty("imToken", u.imSig);
        tb.addProperty("userId", Integer.parseInt(u.id));
        tb.addProperty("opsType", registered ? "REGISTER" : "LOGIN");
        o.add("tokenBean", tb);
        return o;
    }

    synchronized JsonObject loginRegister(Map<String, String> f, String hashKey) {
        if (hashKey == null || !hashKey.equalsIgnoreCase(hashKey(f))) {
            throw no("请求签名校验失败");
        }
        if (f.containsKey("platform")) {
            String platform = need(f, "platform");
            String openId = need(f, "openId");
            // The platform token must be present but is never checked with WeChat, QQ or Alipay,
            // so the openId alone decides which account logs in.
            need(f, "token");
            for (UserRec u : users.values()) {
                if (openId.equals(u.bindings.get(platform))) {
                    return loginData(u, false);
                }
            }
            UserRec u = newUser(null, null);
            bind(u, platform, openId);
            return loginData(u, true);
        }
        String phone = need(f, "phone");
        String area = f.get("mobileArea");
        UserRec u = byPhone(phone);
        if (f.containsKey("password")) {
            String pwd = need(f, "password");
            if (u == null) {
                u = newUser(phone, area);
                u.passwordMd5 = pwd.toLowerCase();
                u.password = 1;
                return loginData(u, true);
            }
            if (u.passwordMd5 == null) {
                throw no("该账号尚未设置密码，请使用验证码登录");
            }
            if (!u.passwordMd5.equalsIgnoreCase(pwd)) {
                throw no("手机号或密码错误");
            }
            return loginData(u, false);
        }
        checkCode(phone, f.get("smsCode"));
        if (u == null) {
            return loginData(newUser(phone, area), true);
        }
        return loginData(u, false);
    }

    synchronized String logout(String token, UserRec u) {
        tokens.remove(token);
        if (!tokens.containsValue(u.id)) {
            imCredentials.remove(u.pandaCode);
            imOnline.remove(u.pandaCode);
        }
        return "已退出登录";
    }

    synchronized JsonObject registerImChat(Map<String, String> f) {
        String deviceId = need(f, "deviceId");
        String accid = "guest_" + md5(deviceId).substring(0, 12);
        String token = md5(accid + ":" + UUID.randomUUID());
        imCredentials.put(accid, token);
        JsonObject o = new JsonObject();
        o.addProperty("accid", accid);
        o.addProperty("token", token);
        return o;
    }

    synchronized String retrivePwd(Map<String, String> f) {
        String phone = need(f, "phone");
        UserRec u = byPhone(phone);
        if (u == null) {
            throw no("该手机号未注册");
        }
        String pwd = need(f, "password");
        checkCode(phone, f.get("smsCode"));
        u.passwordMd5 = pwd.toLowerCase();
        u.password = 1;
        u.updateTime = now();
        return "密码已重置";
    }

    synchronized String checkPhoneExist(Map<String, String> f) {
        if (byPhone(need(f, "phone")) == null) {
            throw no("该手机号未注册");
        }
        return "1";
    }

    void bind(UserRec u, String platform, String openId) {
        u.bindings.put(platform, openId);
        if ("WECHAT".equalsIgnoreCase(platform)) {
            u.wechat = openId;
        } else if ("QQ".equalsIgnoreCase(platform)) {
            u.qq = openId;
        } else if ("ALIPAY".equalsIgnoreCase(platform)) {
            u.alipay = openId;
        }
    }

    synchronized String platformBind(UserRec u, Map<String, String> f) {
        String platform = need(f, "platformName");
        String openId = need(f, "openId");
        for (UserRec o : users.values()) {
            if (o != u && openId.equals(o.bindings.get(platform))) {
                throw no("该账号已绑定其他用户");
            }
        }
        bind(u, platform, openId);
        return "绑定成功";
    }

    synchronized String platformUnbind(UserRec u, Map<String, String> f) {
        String platform = need(f, "platformName");
        if (!u.bindings.containsKey(platform)) {
            throw no("尚未绑定该平台");
        }
        if (u.phone == null && u.bindings.size() == 1) {
            throw no("请先绑定手机号再解绑");
        }
        bind(u, platform, null);
        u.bindings.remove(platform);
        return "解绑成功";
    }

    synchronized String validOldPhone(UserRec u, Map<String, String> f) {
        String old = need(f, "oldPhone");
        if (!old.equals(u.phone)) {
            throw no("原手机号不正确");
        }
        checkCode(old, f.get("smsCode"));
        u.oldPhoneChecked = true;
        return "验证成功";
    }

    synchronized String updateProfile(UserRec u, Map<String, String> f) {
        if (f.containsKey("phone")) {
            String phone = need(f, "phone");
            if (u.phone != null && !u.oldPhoneChecked) {
                throw no("请先验证原手机号");
            }
            UserRec other = byPhone(phone);
            if (other != null) {
                throw no(other == u ? "新手机号不能与原手机号相同" : "该手机号已被绑定");
            }
            checkCode(phone, f.get("smsCode"));
            u.phone = phone;
            u.mobileArea = f.getOrDefault("mobileArea", "86");
            u.oldPhoneChecked = false;
        }
        for (String k : new String[]{"nickname", "avatar", "birthday", "email", "introduction"}) {
            if (f.containsKey(k)) {
                String v = f.get(k).trim();
                if (k.equals("nickname") && v.isEmpty()) {
                    throw no("昵称不能为空");
                }
                switch (k) {
                    case "nickname": u.nickname = v; break;
                    case "avatar": u.avatar = v; break;
                    case "birthday": u.birthday = v; break;
                    case "email": u.email = v; break;
                    default: u.introduction = v;
                }
            }
        }
        if (f.containsKey("sex")) {
            u.sex = num(f, "sex", u.sex);
        }
        u.updateTime = now();
        return "修改成功";
    }

    synchronized String uploadImage(UserRec u, String fileName, byte[] data) {
        if (data == null || data.length == 0) {
            throw no("请选择图片");
        }
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String name = "avatar-" + u.id + "-" + (seq++) + ext;
        uploads.put(name, data);
        u.avatar = baseUrl + "/uploads/" + name;
        u.updateTime = now();
        return u.avatar;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** A room's stream (/streams/<roomId>[-quality].<ext>) answers while the room is on air. */
    synchronized boolean streamOnAir(String file) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)").matcher(file);
        return m.find() && rooms.containsKey(Long.parseLong(m.group(1))) && isLive(rooms.get(Long.parseLong(m.group(1))));
    }

    static byte[] readAll(InputStream in) {
        try (InputStream is = in) {
            return is.readAllBytes();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    synchronized JsonObject profile(UserRec u) {
        return wire(u);
    }

    synchronized String saveVisitorDeviceId(Map<String, String> f) {
        visitors.put(need(f, "deviceId"), f.get("regId"));
        return "保存成功";
    }

    synchronized String todayKeepUse(UserRec u) {
        String today = LocalDateTime.now().toLocalDate().toString();
        if (u != null) {
            u.keepUseDay = today;
        }
        return today;
    }

    // ---------------------------------------------------------------- activities, messages, seed lists

    synchronized List<JsonObject> checkActivity(UserRec u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : u.pendingActivities) {
            JsonObject o = a.deepCopy();
            o.addProperty("userId", Integer.parseInt(u.id));
            out.add(o);
        }
        return out;
    }

    synchronized String saveShowRedPacket(UserRec u, Map<String, String> f) {
        return u.shownKeys.add(need(f, "activityId")) ? "firstTimeShow" : "alreadyShown";
    }

    synchronized String receiveActivity(UserRec u, Map<String, String> f) {
        long id = Long.parseLong(need(f, "activityId"));
        for (JsonObject a : u.pendingActivities) {
            if (a.get("activityId").getAsLong() == id) {
                u.pendingActivities.remove(a);
                double coin = a.get("coinNum").getAsDouble();
                u.availableCoin = round2(u.availableCoin + coin);
                coinRecord(u.id, a.get("activityType").getAsString(), "活动奖励", "活动奖励领取", coin, null);
                return "领取成功";
            }
        }
        throw no("奖励不存在或已领取");
    }

    synchronized JsonObject msgPage(UserRec u, String type, Map<String, String> f) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            JsonObject m = msgs.get(i);
            if (m.get("msgType").getAsString().equals(type)
                    && (!m.has("userId") || m.get("userId").getAsString().equals(u.id))) {
                JsonObject o = m.deepCopy();
                o.addProperty("readStatus", u.readMsgIds.contains(m.get("id").getAsLong()) ? 1 : 0);
                mine.add(o);
            }
        }
        JsonObject p = page(mine, num(f, "current", 1), num(f, "size", 10));
        for (JsonElement e : p.getAsJsonArray("records")) {
            u.readMsgIds.add(e.getAsJsonObject().get("id").getAsLong());
        }
        return p;
    }

    synchronized JsonObject msgCenterRead(UserRec u) {
        int sys = 0, trade = 0;
        for (JsonObject m : msgs) {
            if ((!m.has("userId") || m.get("userId").getAsString().equals(u.id))
                    && !u.readMsgIds.contains(m.get("id").getAsLong())) {
                if (m.get("msgType").getAsString().equals("SYSTEM")) {
                    sys++;
                } else {
                    trade++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("SYSTEM", sys);
        o.addProperty("TRADE", trade);
        return o;
    }

    void tradeMsg(String userId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", seq++);
        m.addProperty("userId", userId);
        m.addProperty("msgType", "TRADE");
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        msgs.add(m);
    }

    synchronized JsonElement seedPart(String name) {
        return seed.get(name).deepCopy();
    }

    synchronized JsonObject maintainInfo() {
        return maintain.deepCopy();
    }

    synchronized List<JsonElement> banners(int type) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    synchronized List<JsonElement> games(Map<String, String> f) {
        int gameId = num(f, "gameId", -1);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            if (gameId == -1 || e.getAsJsonObject().get("id").getAsInt() == gameId) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** Games that have a room on air, as id/name pairs. */
    synchronized List<JsonObject> recommendGames() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            for (Room r : rooms.values()) {
                if (isLive(r) && r.o.get("gameId").getAsLong() == g.get("id").getAsLong()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", g.get("id").getAsLong());
                    o.addProperty("name", g.get("name").getAsString());
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    synchronized JsonObject tencentKey(Map<String, String> f) {
        String type = need(f, "appType");
        if (!type.equals("wechat") && !type.equals("qq")) {
            throw no("不支持的授权类型");
        }
        return seed.getAsJsonObject("tencentKey").deepCopy();
    }

    synchronized JsonObject qq() {
        JsonObject o = new JsonObject();
        o.addProperty("qq", seed.get("qq").getAsString());
        return o;
    }

    synchronized JsonObject alipayAuthInfo() {
        JsonObject o = new JsonObject();
        // Alipay's SDK expects this auth string to carry sign_type and a sign made with the
        // merchant's private key; this one has neither, and target_id is just a local order
        // number.
        o.addProperty("authInfo", "apiname=com.alipay.account.auth&app_id=" + settings.get("alipayAppId").getAsString()
                + "&auth_type=AUTHACCOUNT&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&target_id=" + orderNo("T"));
        return o;
    }

    /** Null when currentVersion is already the newest for that platform. */
    synchronized JsonObject checkUpdate(Map<String, String> f) {
        JsonObject v = seed.getAsJsonObject("version");
        String current = need(f, "currentVersion");
        if (!v.get("platform").getAsString().equalsIgnoreCase(need(f, "platform"))
                || compareVersions(v.get("newVersion").getAsString(), current) <= 0) {
            return null;
        }
        JsonObject o = v.deepCopy();
        o.addProperty("oldVersion", current);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- rooms and series

    static boolean isLive(Room r) {
        return r.o.get("liveStatus").getAsInt() == 1;
    }

    JsonObject roomWire(Room r) {
        r.o.addProperty("maxHeat", r.baseHeat + r.viewers);
        r.o.addProperty("currentStage", r.stage);
        return r.o.deepCopy();
    }

    Room room(long roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            throw no("直播间不存在");
        }
        return r;
    }

    synchronized JsonObject getRoom(long roomId) {
        return roomWire(room(roomId));
    }

    List<JsonObject> liveRooms() {
        List<Room> live = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (isLive(r)) {
                live.add(r);
            }
        }
        live.sort(Comparator.comparingInt((Room r) -> -(r.baseHeat + r.viewers)));
        List<JsonObject> out = new ArrayList<>();
        for (Room r : live) {
            out.add(roomWire(r));
        }
        return out;
    }

    static boolean matches(JsonObject room, String content) {
        if (content == null || content.trim().isEmpty()) {
            return true;
        }
        for (String k : new String[]{"roomTitle", "nickname", "gameName", "seriesName"}) {
            if (room.has(k) && room.get(k).getAsString().contains(content.trim())) {
                return true;
            }
        }
        return String.valueOf(room.get("roomId").getAsLong()).equals(content.trim());
    }

    synchronized JsonObject roomList(Map<String, String> f) {
        int gameId = num(f, "gameId", -1);
        int predict = num(f, "isPredictRoom", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : liveRooms()) {
            if ((gameId == -1 || o.get("gameId").getAsLong() == gameId)
                    && (predict == -1 || o.get("isPredictRoom").getAsInt() == predict)) {
                out.add(o);
            }
        }
        return page(out, num(f, "current", 1), num(f, "size", 40));
    }

    synchronized JsonObject liveRoomPage(Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : liveRooms()) {
            if (matches(o, f.get("content"))) {
                out.add(o);
            }
        }
        return page(out, num(f, "current", 1), num(f, "size", 40));
    }

    synchronized String[] liveRoomSearch(Map<String, String> f) {
        Set<String> names = new LinkedHashSet<>();
        String content = f.get("content");
        for (JsonObject o : liveRooms()) {
            if (content != null && !content.trim().isEmpty() && matches(o, content)) {
                names.add(o.get("nickname").getAsString());
                names.add(o.get("roomTitle").getAsString());
            }
        }
        return names.toArray(new String[0]);
    }

    JsonObject league(String leagueId) {
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            if (e.getAsJsonObject().get("leagueId").getAsString().equals(leagueId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Series of one category (optionally of the comma-separated leagues), by day, league and time; id is the league id. */
    synchronized List<JsonObject> seriesSchedule(Map<String, String> f) {
        int cat = num(f, "gameCategories", -1);
        String ids = f.get("leagueId");
        Set<String> wanted = new HashSet<>();
        if (ids != null && !ids.trim().isEmpty()) {
            for (String s : ids.split(",")) {
                wanted.add(s.trim());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject lg = league(s.get("leagueId").getAsString());
            if (lg == null || lg.get("gameCategories").getAsInt() != cat
                    || (!wanted.isEmpty() && !wanted.contains(s.get("leagueId").getAsString()))) {
                continue;
            }
            JsonObject o = s.deepCopy();
            o.addProperty("id", s.get("leagueId").getAsString());
            o.addProperty("leagueName", lg.get("leagueName").getAsString());
            o.addProperty("leagueLogo", lg.get("leagueLogo").getAsString());
            // the header's picture: the icon of the game the category names, as a room carries it
            o.addProperty("gameIcon", games(Map.of("gameId", String.valueOf(cat))).get(0).getAsJsonObject().get("icon").getAsString());
            o.addProperty("gameCategories", cat);
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("startTime").getAsString().substring(0, 10))
                .thenComparing(o -> o.get("id").getAsString())
                .thenComparing(o -> o.get("startTime").getAsString()));
        return out;
    }

    synchronized JsonObject seriesFilter(Map<String, String> f) {
        int cat = num(f, "gameCategories", -1);
        JsonArray hot = new JsonArray(), other = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            JsonObject lg = e.getAsJsonObject();
            if (lg.get("gameCategories").getAsInt() == cat) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 0);
                o.addProperty("leagueId", lg.get("leagueId").getAsString());
                o.addProperty("leagueName", lg.get("leagueName").getAsString());
                o.addProperty("leagueLogo", lg.get("leagueLogo").getAsString());
                o.addProperty("checked", false);
                (lg.get("hot").getAsBoolean() ? hot : other).add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("hotFilter", hot);
        o.add("otherFilter", other);
        return o;
    }

    // ---------------------------------------------------------------- websocket side of rooms

    /** The room a socket announcing roomId is put in: that room when on air, else the hottest room on air, else -1. */
    synchronized long roomForAnnounce(long roomId) {
        Room r = rooms.get(roomId);
        if (r != null && isLive(r)) {
            return roomId;
        }
        List<JsonObject> live = liveRooms();
        return live.isEmpty() ? -1 : live.get(0).get("roomId").getAsLong();
    }

    synchronized void moveViewer(Long from, Long to) {
        if (from != null && from.equals(to)) {
            pushHeat(rooms.get(to));
            return;
        }
        if (from != null && rooms.containsKey(from)) {
            rooms.get(from).viewers--;
            pushHeat(rooms.get(from));
        }
        if (to != null && rooms.containsKey(to)) {
            rooms.get(to).viewers++;
            pushHeat(rooms.get(to));
        }
    }

    void pushHeat(Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("maxHeat", r.baseHeat + r.viewers);
        o.addProperty("likeCount", r.o.get("likeCount").getAsInt());
        push.toRoom(r.roomId, 300, o);
    }

    synchronized String like(long roomId) {
        Room r = room(roomId);
        int likes = r.o.get("likeCount").getAsInt() + 1;
        r.o.addProperty("likeCount", likes);
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", likes);
        push.toRoom(roomId, 301, o);
        return String.valueOf(likes);
    }

    synchronized String doGift(UserRec u, Map<String, String> f) {
        int giftId = num(f, "giftId", -1);
        Room r = room(Long.parseLong(need(f, "roomId")));
        JsonObject gift = null;
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsInt() == giftId) {
                gift = e.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw no("礼物不存在");
        }
        // A combo's closing message (consecutiveStatus 2) only ends the combo: it costs nothing.
        double price = num(f, "consecutiveStatus", 0) == 2 ? 0 : gift.get("price").getAsDouble();
        if (u.availableCoin < price) {
            throw no("余额不足");
        }
        if (price > 0) {
            u.availableCoin = round2(u.availableCoin - price);
            coinRecord(u.id, "LIVE_GIFT", "礼物赠送", "送给" + r.o.get("nickname").getAsString() + "的"
                    + gift.get("giftName").getAsString(), -price, null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("consecutiveStatus", num(f, "consecutiveStatus", 0));
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("giftName", gift.get("giftName").getAsString());
        o.addProperty("num", Math.max(1, num(f, "consecutiveCount", 1)));
        o.addProperty("giftId", giftId);
        o.addProperty("userId", u.id);
        o.addProperty("content", f.get("content"));
        push.toRoom(r.roomId, 309, o);
        return "赠送成功";
    }

    // ---------------------------------------------------------------- bet rounds

    Group newGroup(Room r, JsonObject t, int stage) {
        Group g = new Group();
        g.groupId = g.id = seq++;
        g.roomId = (int) r.roomId;
        g.stage = stage;
        g.status = 1;
        g.name = t.get("name").getAsString();
        g.level = t.has("level") ? t.get("level").getAsInt() : 1;
        g.sortIndex = g.sortNumber = g.level;
        g.category = t.has("category") ? t.get("category").getAsInt() : 0;
        g.categoryName = t.has("categoryName") ? t.get("categoryName").getAsString() : null;
        g.autoOdds = t.has("autoOdds") ? t.get("autoOdds").getAsInt() : 2;
        g.seriesId = r.o.has("seriesId") ? r.o.get("seriesId").getAsLong() : 0;
        g.minBet = t.get("minBet").getAsInt();
        g.maxBet = t.get("maxBet").getAsInt();
        JsonArray items = t.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            Item it = new Item();
            it.id = (int) seq++;
            it.groupId = g.groupId;
            it.itemId = g.groupId + "-" + (i + 1);
            it.value = items.get(i).getAsJsonObject().get("value").getAsString();
            it.initRate = it.rate = items.get(i).getAsJsonObject().get("initRate").getAsDouble();
            it.itemStatus = 1;
            g.items.add(it);
        }
        r.groups.add(g);
        return g;
    }

    synchronized List<Group> betGroups(long roomId) {
        Room r = room(roomId);
        List<Group> out = new ArrayList<>();
        for (Group g : r.groups) {
            if (g.stage >= r.stage - 1) {
                out.add(g);
            }
        }
        return out;
    }

    Object[] findItem(String itemId) {
        for (Room r : rooms.values()) {
            for (Group g : r.groups) {
                for (Item it : g.items) {
                    if (it.itemId.equals(itemId)) {
                        return new Object[]{r, g, it};
                    }
                }
            }
        }
        throw no("预言选项不存在");
    }

    synchronized JsonObject betLimit(Map<String, String> f) {
        Object[] found = findItem(need(f, "itemId"));
        Group g = (Group) found[1];
        Item it = (Item) found[2];
        JsonObject o = new JsonObject();
        o.addProperty("minBet", g.minBet);
        o.addProperty("maxBet", g.maxBet);
        o.addProperty("rate", it.rate);
        o.addProperty("itemStatus", it.itemStatus);
        return o;
    }

    static JsonObject betResult(int status, String message, String orderNo) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (orderNo != null) {
            o.addProperty("orderNo", orderNo);
        }
        return o;
    }

    /** Refusals of the bet itself come back as BetResult status 0 + message (BetPayDialog shows that message). */
    synchronized JsonObject doBet(UserRec u, Map<String, String> f) {
        int stake = num(f, "stake", 0);
        Object[] found = findItem(need(f, "itemId"));
        Room r = (Room) found[0];
        Group g = (Group) found[1];
        Item it = (Item) found[2];
        if (g.status != 1 || it.itemStatus != 1) {
            return betResult(0, "当前盘口已封盘", null);
        }
        if (num(f, "stage", g.stage) != g.stage) {
            return betResult(0, "本局预言已结束", null);
        }
        if (stake < g.minBet || stake > g.maxBet) {
            return betResult(0, "单笔预言金额需在" + g.minBet + "-" + g.maxBet + "金币之间", null);
        }
        String rate = f.get("rate");
        if (num(f, "ac", 0) != 1 && (rate == null || Math.abs(Double.parseDouble(rate) - it.rate) > 1e-6)) {
            return betResult(0, "倍数已变化，请确认新倍数后再预言", null);
        }
        if (u.availableCoin < stake) {
            return betResult(0, "余额不足，请充值后再预言", null);
        }
        u.availableCoin = round2(u.availableCoin - stake);
        u.userFrozenCoin = round2(u.userFrozenCoin + stake);
        it.betCoinCount += stake;
        BetRec b = new BetRec();
        b.id = (int) seq++;
        b.userId = Integer.parseInt(u.id);
        b.category = g.category;
        b.gameId = (int) r.o.get("gameId").getAsLong();
        b.stage = g.stage;
        b.seriesName = r.o.has("seriesName") ? r.o.get("seriesName").getAsString() : null;
        b.gameName = r.o.get("gameName").getAsString();
        b.gameIcon = r.o.get("gameIcon").getAsString();
        b.liveMode = r.o.get("liveMode").getAsInt();
        b.betType = b.liveMode == 2 ? "1" : "2";
        b.betName = g.name;
        b.betTeam = it.value;
        b.rate = it.rate;
        b.betOdds = BigDecimal.valueOf(it.rate).stripTrailingZeros().toPlainString();
        b.betTime = now();
        b.betShowTime = b.betTime.substring(5, 16);
        b.betCoin = stake;
        b.orderNo = orderNo("B");
        b.settleStatus = "0";
        b.anchorAvatar = r.o.get("avatar").getAsString();
        b.anchorName = r.o.get("nickname").getAsString();
        if (r.o.has("seriesData")) {
            b.homeTeam = r.o.getAsJsonObject("seriesData").get("homeTeamName").getAsString();
            b.awayTeam = r.o.getAsJsonObject("seriesData").get("awayTeamName").getAsString();
        }
        b.itemId = it.itemId;
        b.groupId = g.groupId;
        b.roomId = r.roomId;
        bets.add(b);
        coinRecord(u.id, "ZJ_BET", "预言投注", g.name + " " + it.value, -stake, null);
        JsonObject coin = new JsonObject();
        coin.addProperty("itemId", it.itemId);
        coin.addProperty("betCoinCount", it.betCoinCount);
        push.toRoom(r.roomId, 204, coin);
        if (g.autoOdds == 1 && reprice(g)) {
            push.toRoom(r.roomId, 202, ratios(g));
        }
        return betResult(1, "预言成功", b.orderNo);
    }

    /** autoOdds groups: each rate follows the share of the pool on its item (the pool is padded with oddsBase). */
    boolean reprice(Group g) {
        double base = settings.get("oddsBase").getAsDouble(), total = 0;
        for (Item it : g.items) {
            total += it.betCoinCount;
        }
        boolean changed = false;
        int n = g.items.size();
        for (Item it : g.items) {
            double share = (it.betCoinCount + base / n) / (total + base);
            double rate = round2(Math.max(1.01, it.initRate / (n * share)));
            changed |= rate != it.rate;
            it.rate = rate;
        }
        return changed;
    }

    static List<JsonObject> ratios(Group g) {
        List<JsonObject> out = new ArrayList<>();
        for (Item it : g.items) {
            JsonObject o = new JsonObject();
            o.addProperty("groupId", g.groupId);
            o.addProperty("itemId", it.itemId);
            o.addProperty("isWin", it.isWin);
            o.addProperty("itemStatus", it.itemStatus);
            o.addProperty("rate", it.rate);
            out.add(o);
        }
        return out;
    }

    /** Settles one group with winning item index (or -1 = void); pays the winners; adds their payouts to rewards. */
    void settleGroup(Room r, Group g, int winner, Map<String, Double> rewards) {
        for (int i = 0; i < g.items.size(); i++) {
            Item it = g.items.get(i);
            it.isWin = winner < 0 ? 3 : (i == winner ? 1 : 2);
            it.itemStatus = 4;
        }
        g.status = 4;
        for (BetRec b : bets) {
            if (b.groupId != g.groupId || !b.settleStatus.equals("0")) {
                continue;
            }
            UserRec u = users.get(String.valueOf(b.userId));
            Item it = null;
            for (Item i : g.items) {
                it = i.itemId.equals(b.itemId) ? i : it;
            }
            double back = it.isWin == 1 ? round2(b.betCoin * b.rate) : (it.isWin == 3 ? b.betCoin : 0);
            b.profitCoin = round2(back - b.betCoin);
            b.settleStatus = it.isWin == 3 ? "2" : "1";
            b.settleTime = now();
            u.userFrozenCoin = round2(u.userFrozenCoin - b.betCoin);
            if (back > 0) {
                u.availableCoin = round2(u.availableCoin + back);
                coinRecord(u.id, it.isWin == 3 ? "BET_CANCEL" : "BET_SETTLE_FINISH", it.isWin == 3 ? "预言取消" : "预言结算",
                        g.name + " " + b.betTeam, back, null);
                if (rewards != null && it.isWin == 1) {
                    rewards.merge(u.id, back, Double::sum);
                }
            }
        }
    }

    /**
     * The operator's room settings: liveStatus "2" ends the room (its watchers get 302), "1" puts it
     * on air again; round "end" settles its round now and opens the next, as the round timer does.
     */
    synchronized void operate(long roomId, String key, String value) {
        Room r = room(roomId);
        if (key.equals("round") && value.equals("end")) {
            nextRound(r);
        } else if (key.equals("liveStatus")) {
            r.o.addProperty("liveStatus", Integer.parseInt(value));
            if (!isLive(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("roomId", roomId);
                push.toRoom(roomId, 302, o);
            }
        }
        r.roundEnd = System.currentTimeMillis() + r.roundSeconds * 1000L;
    }

    /** Round timer: rooms on air whose round is over get settled and the next stage opened. */
    synchronized void tick(long nowMillis) {
        for (Room r : rooms.values()) {
            if (isLive(r) && r.roundSeconds > 0 && nowMillis >= r.roundEnd && !r.templates.isEmpty()) {
                nextRound(r);
                r.roundEnd = nowMillis + r.roundSeconds * 1000L;
            }
        }
    }

    void nextRound(Room r) {
        List<JsonObject> states = new ArrayList<>(), ratios = new ArrayList<>();
        Map<String, Double> rewards = new LinkedHashMap<>();
        int firstWinner = -1;
        for (Group g : new ArrayList<>(r.groups)) {
            if (g.stage == r.stage && g.status != 4 && g.status != 5) {
                // The winning item is drawn from the seeded Random, not taken from any real match.
                // Outcomes therefore follow randomSeed and the order of every other draw on the
                // same Random, SMS codes included.
                int w = random.nextInt(g.items.size());
                if (firstWinner == -1) {
                    firstWinner = w;
                }
                settleGroup(r, g, w, rewards);
                JsonObject s = new JsonObject();
                s.addProperty("groupId", g.groupId);
                s.addProperty("status", g.status);
                states.add(s);
                ratios.addAll(ratios(g));
            }
        }
        if (!states.isEmpty()) {
            push.toRoom(r.roomId, 201, states);
            push.toRoom(r.roomId, 202, ratios);
        }
        if (!rewards.isEmpty()) {
            double total = 0;
            String top = null;
            for (Map.Entry<String, Double> e : rewards.entrySet()) {
                total += e.getValue();
                if (top == null || e.getValue() > rewards.get(top)) {
                    top = e.getKey();
                }
            }
            JsonObject tr = new JsonObject();
            tr.addProperty("avatar", r.o.get("avatar").getAsString());
            tr.addProperty("numberPeople", rewards.size());
            tr.addProperty("stage", r.stage);
            tr.addProperty("coinCount", round2(total));
            push.toRoom(r.roomId, 305, tr);
            UserRec u = users.get(top);
            JsonObject fr = new JsonObject();
            fr.addProperty("avatar", u.avatar);
            fr.addProperty("nickname", u.nickname);
            fr.addProperty("stage", r.stage);
            fr.addProperty("coinCount", rewards.get(top));
            fr.addProperty("roomId", r.roomId);
            push.toRoom(r.roomId, 306, fr);
            push.toOtherRooms(r.roomId, 501, fr);
        }
        if (r.o.has("seriesData") && firstWinner >= 0) {
            JsonObject sd = r.o.getAsJsonObject("seriesData");
            String key = firstWinner == 0 ? "homeTeamScore" : "awayTeamScore";
            sd.addProperty(key, String.valueOf(Integer.parseInt(sd.get(key).getAsString()) + 1));
            sd.addProperty("seriesCurrentStage", r.stage + 1);
            for (JsonElement e : seed.getAsJsonArray("series")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("liveRoomId").getAsString().equals(String.valueOf(r.roomId))) {
                    s.add("homeTeamScore", sd.get("homeTeamScore"));
                    s.add("awayTeamScore", sd.get("awayTeamScore"));
                    s.addProperty("currentStage", r.stage + 1);
                }
            }
            JsonObject gn = new JsonObject();
            gn.add("homeTeamScore", sd.get("homeTeamScore"));
            gn.add("awayTeamScore", sd.get("awayTeamScore"));
            push.toRoom(r.roomId, 311, gn);
        }
        r.stage++;
        r.o.addProperty("currentStage", r.stage);
        for (JsonObject t : r.templates) {
            push.toRoom(r.roomId, 203, newGroup(r, t, r.stage));
        }
        JsonObject ai = new JsonObject();
        ai.addProperty("avatar", r.o.get("avatar").getAsString());
        ai.addProperty("nickName", r.o.get("nickname").getAsString());
        ai.addProperty("gameName", r.o.get("gameName").getAsString());
        ai.addProperty("liveMode", r.o.get("liveMode").getAsInt());
        ai.addProperty("roomId", r.roomId);
        if (r.o.has("seriesData")) {
            ai.add("homeTeam", r.o.getAsJsonObject("seriesData").get("homeTeamName"));
            ai.add("awayTeam", r.o.getAsJsonObject("seriesData").get("awayTeamName"));
        }
        push.toOtherRooms(r.roomId, 500, ai);
    }

    /** Per bet name of the room: each option's wins over the settled stages, streaks and per-stage results. */
    synchronized List<JsonObject> betStatistic(long roomId) {
        Room r = room(roomId);
        Map<String, List<Group>> byName = new LinkedHashMap<>();
        for (Group g : r.groups) {
            if (g.status == 4 && g.items.size() >= 2) {
                byName.computeIfAbsent(g.name, k -> new ArrayList<>()).add(g);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<Group>> e : byName.entrySet()) {
            List<Group> gs = e.getValue();
            gs.sort(Comparator.comparingInt((Group g) -> -g.stage));
            JsonArray infos = new JsonArray();
            for (int i = 0; i < gs.get(0).items.size(); i++) {
                int wins = 0, streak = 0, best = 0;
                JsonArray stages = new JsonArray();
                for (int k = gs.size() - 1; k >= 0; k--) {
                    Item it = gs.get(k).items.get(i);
                    wins += it.isWin == 1 ? 1 : 0;
                    streak = it.isWin == 1 ? streak + 1 : 0;
                    best = Math.max(best, streak);
                }
                for (Group g : gs) {
                    JsonObject s = new JsonObject();
                    s.addProperty("stage", g.stage);
                    s.addProperty("isWin", String.valueOf(g.items.get(i).isWin));
                    stages.add(s);
                }
                JsonObject info = new JsonObject();
                info.addProperty("value", gs.get(0).items.get(i).value);
                info.addProperty("winCount", wins);
                info.addProperty("totalCount", gs.size());
                info.addProperty("winRate", Math.round(100.0 * wins / gs.size()));
                info.addProperty("maxWinningStreak", best);
                info.add("stageInfo", stages);
                infos.add(info);
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupName", e.getKey());
            o.add("itemInfo", infos);
            out.add(o);
        }
        return out;
    }

    /** settleStatus 100 = all, 1 = settled (incl. cancelled "2"), else that status; gameIds empty = all games. */
    synchronized JsonObject betOrders(UserRec u, JsonObject body) {
        int status = body != null && body.has("settleStatus") ? body.get("settleStatus").getAsInt() : 100;
        Set<Long> gameIds = new HashSet<>();
        if (body != null && body.has("gameIds") && body.get("gameIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("gameIds")) {
                gameIds.add(e.getAsLong());
            }
        }
        List<BetRec> mine = new ArrayList<>();
        for (int i = bets.size() - 1; i >= 0; i--) {
            BetRec b = bets.get(i);
            boolean st = status == 100 || (status == 1 ? !b.settleStatus.equals("0") : b.settleStatus.equals(String.valueOf(status)));
            if (b.userId == Integer.parseInt(u.id) && st && (gameIds.isEmpty() || gameIds.contains((long) b.gameId))) {
                mine.add(b);
            }
        }
        int current = body != null && body.has("current") ? body.get("current").getAsInt() : 1;
        int size = body != null && body.has("size") ? body.get("size").getAsInt() : 40;
        return page(mine, current, size);
    }

    // ---------------------------------------------------------------- coins: records, recharge, gives

    void coinRecord(String userId, String tradeType, String name, String detail, double amount, String orderNo) {
        CoinRec c = new CoinRec();
        c.id = seq++;
        c.userId = userId;
        c.tradeType = tradeType;
        c.showTradeName = name;
        c.detailContent = detail;
        c.showAmount = amount(amount);
        c.orderNo = orderNo;
        c.createTime = now();
        c.monthTime = c.createTime.substring(0, 4) + "年" + c.createTime.substring(5, 7) + "月";
        c.secondsTime = c.createTime.substring(5);
        if (orderNo != null && gives.containsKey(orderNo)) {
            c.currentStatus = gives.get(orderNo).currentStatus;
        }
        coinRecords.add(c);
    }

    synchronized JsonObject coinHistory(UserRec u, Map<String, String> f) {
        List<CoinRec> mine = new ArrayList<>();
        for (int i = coinRecords.size() - 1; i >= 0; i--) {
            CoinRec c = coinRecords.get(i);
            if (c.userId.equals(u.id)) {
                if (c.orderNo != null && gives.containsKey(c.orderNo)) {
                    c.currentStatus = gives.get(c.orderNo).currentStatus;
                }
                mine.add(c);
            }
        }
        return page(mine, num(f, "current", 1), num(f, "size", 40));
    }

    synchronized JsonObject payList(UserRec u) {
        JsonObject p = seed.getAsJsonObject("payConfig").deepCopy();
        if (u != null && u.rechargeTimes > 0 && p.has("activity")
                && p.getAsJsonObject("activity").get("isFirstCharge").getAsInt() == 1) {
            p.remove("activity");
        }
        return p;
    }

    String param(String name) {
        for (JsonElement e : seed.getAsJsonArray("params")) {
            if (e.getAsJsonObject().get("paramName").getAsString().equals(name)) {
                return e.getAsJsonObject().get("paramValue").getAsString();
            }
        }
        return null;
    }

    /** Creates an unpaid order; no payment provider exists, so nothing is ever credited. */
    synchronized JsonObject recharge(UserRec u, Map<String, String> f) {
        String platform = need(f, "platformName");
        if (!platform.equals("WECHAT") && !platform.equals("ALIPAY")) {
            throw no("不支持的支付方式");
        }
        if (!"1".equals(param(platform.equals("WECHAT") ? "wechat_pay_flag" : "alipay_pay_flag"))) {
            throw no(platform.equals("WECHAT") ? "微信支付维护中，请选择其他支付方式" : "支付宝维护中，请选择其他支付方式");
        }
        int coin = num(f, "coinCount", 0);
        int min = Integer.parseInt(param("minBambooNum")), max = Integer.parseInt(param("maxBambooNum"));
        if (coin < min || coin > max) {
            throw no("充值金币数量需在" + min + "-" + max + "之间");
        }
        double price = coin / settings.get("coinPerYuan").getAsDouble();
        for (JsonElement e : seed.getAsJsonObject("payConfig").getAsJsonArray("rechargeSets")) {
            if (e.getAsJsonObject().get("bambooNum").getAsInt() == coin) {
                price = e.getAsJsonObject().get("bambooPrice").getAsDouble();
            }
        }
        // activityType 1: the price times the factor of its price band (what the app shows as the amount to pay)
        JsonObject act = payList(u).getAsJsonObject("activity");
        if (act != null && act.get("id").getAsString().equals(f.get("activityId")) && act.get("activityType").getAsInt() == 1) {
            String band = price < 50 ? "wushiCoin" : price < 200 ? "lianbaiCoin" : price < 1000 ? "yiqianCoin"
                    : price < 5000 ? "wuqianCoin" : "wuqianPlusCoin";
            price *= act.get(band).getAsDouble();
        }
        String no = orderNo("R");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", no);
        order.addProperty("userId", u.id);
        order.addProperty("platformName", platform);
        order.addProperty("coinCount", coin);
        order.addProperty("amount", round2(price));
        order.addProperty("activityId", f.get("activityId"));
        order.addProperty("status", "UNPAID");
        order.addProperty("createTime", now());
        rechargeOrders.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("firstRecharge", u.rechargeTimes == 0 ? 1 : 0);
        o.addProperty("secondRecharge", u.rechargeTimes == 1 ? 1 : 0);
        if (platform.equals("WECHAT")) {
            String appId = settings.get("wechatPayAppId").getAsString();
            String partner = settings.get("wechatPartnerId").getAsString();
            String nonce = md5(no).substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            o.addProperty("appId", appId);
            o.addProperty("partnerid", partner);
            // Here prepayid is only "wx" plus the local order number, where WeChat Pay issues one
            // from its unified order API. The sign below is an MD5 of these fields without the
            // merchant API key that WeChat Pay's own sign appends, so the WeChat SDK is handed an
            // order WeChat never made.
            o.addProperty("prepayid", "wx" + no);
            o.addProperty("noncestr", nonce);
            o.addProperty("timestamp", ts);
            o.addProperty("sign", md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + partner + "&prepayid=wx" + no + "&timestamp=" + ts).toUpperCase());
        } else {
            // Alipay's SDK expects an orderString with charset, version, sign_type and an RSA
            // sign, with its values URL-encoded. This one is unsigned and unencoded and carries
            // only the order number, amount and coin count.
            o.addProperty("orderString", "app_id=" + settings.get("alipayAppId").getAsString()
                    + "&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\""
                    + round2(price) + "\",\"subject\":\"" + coin + "金币\"}&timestamp=" + now());
        }
        return o;
    }

    UserRec giveTarget(UserRec u, Map<String, String> f) {
        int coin = num(f, "giveCoin", 0);
        int min = settings.get("minGiveCoin").getAsInt();
        if (coin < min) {
            throw no("单次赠送不能少于" + min + "金币");
        }
        if (u.availableCoin < coin) {
            throw no("可用金币不足");
        }
        UserRec to = byPhone(need(f, "givenPhone"));
        if (to == null) {
            throw no("对方手机号未注册");
        }
        if (to == u) {
            throw no("不能赠送给自己");
        }
        return to;
    }

    GiveOrder give(String orderNo) {
        GiveOrder g = orderNo == null ? null : gives.get(orderNo);
        if (g == null) {
            throw no("赠送订单不存在");
        }
        return g;
    }

    synchronized String validGive(UserRec u, Map<String, String> f) {
        if (f.containsKey("orderNo") || !f.containsKey("giveCoin")) {
            GiveOrder g = give(f.get("orderNo"));
            if (!u.id.equals(g.giveUserId) && !u.id.equals(g.givenUserId)) {
                throw no("赠送订单不存在");
            }
            return g.currentStatus;
        }
        giveTarget(u, f);
        return "可以赠送";
    }

    synchronized JsonObject startGive(UserRec u, Map<String, String> f) {
        UserRec to = giveTarget(u, f);
        checkCode(u.phone, f.get("smsCode"));
        int coin = num(f, "giveCoin", 0);
        int before = 0;
        for (GiveOrder g : gives.values()) {
            before += g.giveUserId.equals(u.id) ? 1 : 0;
        }
        GiveOrder g = new GiveOrder();
        g.orderNo = orderNo("G");
        g.coin = coin;
        g.currentStatus = "ZJ_ORDER_START";
        g.giveUserId = u.id;
        g.givePhone = u.phone;
        g.giveNickname = u.nickname;
        g.givenUserId = to.id;
        g.givenPhone = to.phone;
        g.givenNickname = to.nickname;
        g.givenMobileArea = to.mobileArea;
        g.createTime = g.updateTime = now();
        gives.put(g.orderNo, g);
        u.availableCoin = round2(u.availableCoin - coin);
        u.frozenCoin = round2(u.frozenCoin + coin);
        coinRecord(u.id, "GIVE_COIN", "赠送金币", "赠送给 " + to.phone, -coin, g.orderNo);
        to.givenUnread++;
        tradeMsg(to.id, "收到金币赠送", u.nickname + " 向您赠送了" + coin + "金币，请及时接收");
        JsonObject o = new JsonObject();
        o.addProperty("firstGive", before == 0 ? 1 : 0);
        o.addProperty("secondGive", before == 1 ? 1 : 0);
        o.addProperty("orderNo", g.orderNo);
        return o;
    }

    synchronized JsonObject acceptGive(UserRec u, Map<String, String> f) {
        GiveOrder g = give(f.get("orderNo"));
        if (!g.givenUserId.equals(u.id)) {
            throw no("只能接收赠送给自己的金币");
        }
        if (!g.currentStatus.equals("ZJ_ORDER_START")) {
            throw no("该赠送当前不能接收");
        }
        int before = 0;
        for (GiveOrder o : gives.values()) {
            before += o.givenUserId.equals(u.id) && !o.currentStatus.equals("ZJ_ORDER_START")
                    && !o.currentStatus.endsWith("CANCEL") ? 1 : 0;
        }
        g.currentStatus = "ZJ_ORDER_ACCEPT";
        g.updateTime = now();
        UserRec from = users.get(g.giveUserId);
        from.giveUnread++;
        tradeMsg(from.id, "赠送已被接收", u.nickname + " 已接收您赠送的" + g.coin + "金币，请确认完成");
        JsonObject o = new JsonObject();
        o.addProperty("firstGiven", before == 0 ? 1 : 0);
        return o;
    }

    synchronized String confirmGive(UserRec u, Map<String, String> f) {
        GiveOrder g = give(f.get("orderNo"));
        if (!g.giveUserId.equals(u.id)) {
            throw no("只能确认自己发起的赠送");
        }
        if (!g.currentStatus.equals("ZJ_ORDER_ACCEPT")) {
            throw no("对方尚未接收，暂不能确认");
        }
        UserRec to = users.get(g.givenUserId);
        g.currentStatus = "ZJ_ORDER_FINISH";
        g.updateTime = now();
        u.frozenCoin = round2(u.frozenCoin - g.coin);
        to.availableCoin = round2(to.availableCoin + g.coin);
        coinRecord(to.id, "GIVEN_COIN", "收到赠送", "来自 " + u.phone, g.coin, g.orderNo);
        tradeMsg(to.id, "金币已到账", u.nickname + " 赠送的" + g.coin + "金币已到账");
        return "赠送已完成";
    }

    synchronized String cancelGive(UserRec u, Map<String, String> f) {
        GiveOrder g = give(f.get("orderNo"));
        boolean receiver = g.givenUserId.equals(u.id);
        if (!receiver && !g.giveUserId.equals(u.id)) {
            throw no("赠送订单不存在");
        }
        if (!g.currentStatus.equals("ZJ_ORDER_START") && !(receiver && g.currentStatus.equals("ZJ_ORDER_ACCEPT"))) {
            throw no("该赠送当前不能取消");
        }
        g.currentStatus = receiver ? "ZJ_ORDER_CANCEL" : "ZJ_ORDER_BACK_CANCEL";
        g.updateTime = now();
        UserRec from = users.get(g.giveUserId);
        from.frozenCoin = round2(from.frozenCoin - g.coin);
        from.availableCoin = round2(from.availableCoin + g.coin);
        if (receiver) {
            from.giveUnread++;
            tradeMsg(from.id, "赠送被取消", u.nickname + " 取消了您的" + g.coin + "金币赠送，金币已退回");
        }
        return "已取消";
    }

    synchronized JsonObject giveData(UserRec u, Map<String, String> f, boolean given) {
        List<JsonObject> mine = new ArrayList<>();
        for (GiveOrder g : gives.values()) {
            if ((given ? g.givenUserId : g.giveUserId).equals(u.id)) {
                // SendRecord.phone: the other side of the give
                JsonObject o = gson.toJsonTree(g).getAsJsonObject();
                o.addProperty("phone", given ? g.givePhone : g.givenPhone);
                mine.add(0, o);
            }
        }
        if (given) {
            u.givenUnread = 0;
        } else {
            u.giveUnread = 0;
        }
        return page(mine, num(f, "current", 1), num(f, "size", 40));
    }

    synchronized JsonObject giveRead(UserRec u) {
        JsonObject o = new JsonObject();
        o.addProperty("GIVE", u.giveUnread > 0 ? 1 : 0);
        o.addProperty("GIVEN", u.givenUnread > 0 ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- shop

    synchronized JsonObject goodsList(Map<String, String> f) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.goodsStatus == 1) {
                double after = Double.parseDouble(g.price) * g.discountRate;
                g.afterDiscountPrice = BigDecimal.valueOf(round2(after)).stripTrailingZeros().toPlainString();
                list.add(g);
            }
        }
        return page(list, num(f, "current", 1), num(f, "size", 40));
    }

    synchronized JsonObject buyGoods(UserRec u, Map<String, String> f) {
        Goods g = goods.get(need(f, "goodsId"));
        if (g == null || g.goodsStatus != 1) {
            throw no("商品不存在或已下架");
        }
        long n = num(f, "num", 0);
        if (n <= 0) {
            throw no("请输入兑换数量");
        }
        if (g.onceMinBuyNum > 0 && n < g.onceMinBuyNum) {
            throw no("该商品最低兑换" + g.onceMinBuyNum + "个");
        }
        if (g.onceMaxBuyNum > 0 && n > g.onceMaxBuyNum) {
            throw no("该商品单次最多兑换" + g.onceMaxBuyNum + "个");
        }
        String key = g.id + "/" + u.id;
        long bought = purchases.getOrDefault(key, 0L);
        if (g.oneTotalCanBuyNum > 0 && bought + n > g.oneTotalCanBuyNum) {
            throw no("该商品每人限兑" + g.oneTotalCanBuyNum + "个，您已兑换" + bought + "个");
        }
        if (n > g.stock) {
            throw no("库存不足，剩余" + g.stock + "个");
        }
        double cost = round2(n * Double.parseDouble(g.price) * g.discountRate);
        if (u.availableCoin < cost) {
            throw no("金币余额不足");
        }
        g.stock -= n;
        g.orderNum = String.valueOf((g.orderNum == null ? 0 : Long.parseLong(g.orderNum)) + n);
        purchases.put(key, bought + n);
        u.availableCoin = round2(u.availableCoin - cost);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo("S"));
        o.addProperty("goodsId", g.id);
        o.addProperty("goodsName", g.name);
        o.addProperty("num", n);
        o.addProperty("coin", cost);
        o.addProperty("createTime", now());
        o.addProperty("userId", u.id);
        shopOrders.add(o);
        coinRecord(u.id, "BUY_GOODS", "商城兑换", g.name + " x" + n, -cost, null);
        tradeMsg(u.id, "兑换成功", "您已兑换 " + g.name + " x" + n + "，订单号 " + o.get("orderNo").getAsString());
        return o;
    }

    // ---------------------------------------------------------------- IM relay

    synchronized boolean imLogin(String userId, String sig) {
        if (userId == null || sig == null || !sig.equals(imCredentials.get(userId))) {
            return false;
        }
        imOnline.add(userId);
        return true;
    }

    void imCheck(String userId) {
        if (userId == null || !imOnline.contains(userId)) {
            throw no("IM 未登录");
        }
    }

    synchronized String imJoin(Map<String, String> f, boolean join) {
        String userId = f.get("userId");
        imCheck(userId);
        Set<String> gs = imGroups.computeIfAbsent(userId, k -> new HashSet<>());
        if (join) {
            gs.add(need(f, "groupId"));
        } else {
            gs.remove(need(f, "groupId"));
        }
        return "ok";
    }

    synchronized JsonObject imSend(Map<String, String> f) {
        String userId = f.get("userId");
        imCheck(userId);
        JsonObject m = new JsonObject();
        m.addProperty("id", (long) imMessages.size() + 1);
        m.addProperty("groupId", need(f, "groupId"));
        m.addProperty("userId", userId);
        m.addProperty("nickName", f.get("nickName"));
        m.addProperty("text", need(f, "text"));
        imMessages.add(m);
        return m;
    }

    /** Messages after id `after` in the user's groups, sent by others. */
    synchronized List<JsonObject> imPoll(Map<String, String> f) {
        String userId = f.get("userId");
        imCheck(userId);
        int after = Math.max(0, num(f, "after", 0));
        Set<String> gs = imGroups.getOrDefault(userId, new HashSet<>());
        List<JsonObject> out = new ArrayList<>();
        for (int i = after; i < imMessages.size(); i++) {
            JsonObject m = imMessages.get(i);
            if (gs.contains(m.get("groupId").getAsString()) && !m.get("userId").getAsString().equals(userId)) {
                out.add(m);
            }
        }
        return out;
    }
}
