/*
 * Serves the app's HTTP API, its media files and form uploads on a loopback port chosen at start,
 * and starts a StubRoom on a second port; both share one in-memory StubState, which API calls and
 * uploads use only while holding its lock. Paths under /media/ return stored bytes, and a
 * multipart post to / is taken as an upload. Everything else goes to api, which answers the login,
 * login-mode and update-check paths without a session, and all other paths only for a user found
 * by the Bearer token.
 */
package tv.melrabex.fisher.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import tv.melrabex.fisher.stub.server.StubState.Catch;
import tv.melrabex.fisher.stub.server.StubState.Device;
import tv.melrabex.fisher.stub.server.StubState.Order;
import tv.melrabex.fisher.stub.server.StubState.User;

/**
 * Stand-in for the app's game server, which cannot be had: answers every endpoint of the app's
 * ApiService over HTTP on a loopback port, serves its media, takes the Qiniu SDK's form upload
 * (POST / with token, key, file and x:* parts) and runs the play room over Socket.IO (StubRoom),
 * all from a small in-memory StubState. StubServer.start() in tests; main() runs it until killed.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One part of a multipart body. */
    public record Part(String name, String filename, byte[] data) {
        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final StubState state;
    private final HttpServer http;
    private final StubRoom room;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        state = new StubState("http://127.0.0.1:" + http.getAddress().getPort());
        byte[] png = png(), mp4 = ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes())
                .putInt(512).put("isommp41".getBytes()).array();
        state.media.putAll(Map.of("thumb.png", png, "avatar.png", png, "video.mp4", mp4, "live.mp4", mp4,
                "app.apk", "PK stand-in apk".getBytes(),
                "share.html", "<html><body>Fisher stand-in page</body></html>".getBytes()));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        room = new StubRoom(state);
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String apiUrl() {
        return state.base;
    }

    public String msgUrl() {
        return "http://127.0.0.1:" + room.port;
    }

    /** Where the Qiniu SDK posts: the same HTTP server, path "/". */
    public String uploadUrl() {
        return state.base;
    }

    /** host:port, as FixedZone wants it. */
    public String uploadHost() {
        return state.base.substring("http://".length());
    }

    /** Sets the system properties the app reads for its hosts: fisher.apiUrl, fisher.msgUrl, fisher.uploadHost. */
    public StubServer useForApp() {
        System.setProperty("fisher.apiUrl", apiUrl());
        System.setProperty("fisher.msgUrl", msgUrl());
        System.setProperty("fisher.uploadHost", uploadHost());
        return this;
    }

    public void stop() {
        room.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start().useForApp();
        System.out.println("api " + s.apiUrl() + "\nmsg " + s.msgUrl() + "\nupload " + s.uploadHost());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            List<Part> parts = type.startsWith("multipart/") ? multipart(body, type) : List.of();
            if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith("/media/")) {
                byte[] data = state.media.get(path.substring(7));
                String ext = path.substring(path.lastIndexOf('.') + 1);
                send(ex, data == null ? 404 : 200, Map.of("png", "image/png", "jpg", "image/jpeg", "mp4", "video/mp4",
                        "html", "text/html").getOrDefault(ext, "application/octet-stream"), data == null ? new byte[0] : data);
            } else if (path.equals("/") && !parts.isEmpty()) {
                upload(ex, parts);
            } else {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                Object reply;
                synchronized (state) {
                    User u = auth.startsWith("Bearer ") ? state.userByToken(auth.substring(7)) : null;
                    reply = api(path, q, parts, u);
                    if (u != null && !u.gone && state.refreshTokens) {
                        ex.getResponseHeaders().set("RefreshToken", state.refreshToken(auth.substring(7)));
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Map<String, String> q, List<Part> parts, User u) {
        StubState s = state;
        int page = Math.max(1, num(q.get("page")));
        switch (path) {
            case "/user/loginMode":
                return ok("inReview", s.inReview, "usePhone", s.usePhone);
            case "/user/loginPwd": {
                String phone = String.valueOf(q.get("username")), code = String.valueOf(q.get("pwd"));
                if (!phone.matches("\\d{11}") || !code.matches("\\d{6,}")) return fail(1001, "Wrong phone number or code");
                return login("phone:" + phone, "User " + phone.substring(7));
            }
            case "/user/wxlogin": {
                String code = part(parts, "code");
                return code.isEmpty() ? fail(1002, "WeChat login failed") : login("wx:" + code, "WeChat user");
            }
            case "/user/globalLogin": {
                String type = part(parts, "type"), id = part(parts, "id"), name = part(parts, "name");
                if (type.isEmpty() || id.isEmpty()) return fail(1003, "Sign-in failed");
                return login(type + ":" + id, name.isEmpty() ? type + " user" : name);
            }
            case "/checkupdate":
                return ok("new_version", s.newestVersion, "target_size", "1M",
                        "update", older(q.get("version"), s.newestVersion) ? "Yes" : "No",
                        "apk_file_url", s.mediaUrl("app.apk"), "update_log", "Version " + s.newestVersion,
                        "new_md5", "", "constraint", false);
        }
        if (u == null) return fail(4100, "Session expired, please log in again");
        switch (path) {
            case "/user/logoff":
                s.logoff(u);
                return ok("retMsg", "Your account has been deleted", "data", null);
            case "/user/get":
                return ok("user", u);
            case "/user/edit": {
                String name = q.get("name");
                if (name != null && !name.isBlank()) u.nickname = name;
                for (Part p : parts) {
                    if (p.name().equals("headimage") && p.data().length > 0) {
                        String file = "avatar-" + u.id + "-" + UUID.randomUUID() + ".png";
                        s.media.put(file, p.data());
                        u.headimgurl = s.mediaUrl(file);
                    }
                }
                return ok("retMsg", "Saved", "data", null);
            }
            case "/device/qryFeed":
                return ok("data", page(s.feeds.stream().filter(f -> String.valueOf(f.deviceId()).equals(q.get("deviceId")))
                        .map(f -> obj("headimgurl", f.user().headimgurl, "nickname", f.user().nickname, "createtime", f.createtime()))
                        .toList(), page));
            case "/device/show":
                return ok("data", page(s.catches.stream().filter(c -> String.valueOf(c.device.deviceId).equals(q.get("deviceId")))
                        .map(StubState::fished).toList(), page));
            case "/home/getDevice": {
                Device d = s.device(num(q.get("deviceId")));
                return d == null ? fail(2001, "No such machine") : ok("device", d);
            }
            case "/home/getQiniuToken":
                return ok("qndevicetoken", s.uploadToken());
            case "/home/list": {
                Device playing = s.devices.stream().filter(d -> d.player == u).findFirst().orElse(null);
                return ok("order", playing == null ? null : obj("deviceId", playing.deviceId, "orderNo", playing.game.order_no),
                        "banner", List.of(), "data", page(s.devices, page));
            }
            case "/home/rank":
                return ok("data", page(s.rank(q.get("type")), page));
            case "/home/feedback":
                s.feedbacks.add(new StubState.Feedback(u.id, q.get("type"), q.get("content"), q.get("contact"),
                        num(q.get("device_id")), parts.stream().filter(p -> p.data().length > 0).toList()));
                return ok("retMsg", "Thanks for your feedback", "data", null);
            case "/charge": {
                String method = String.valueOf(q.get("method")), price = String.valueOf(q.get("price"));
                Integer coins = s.prices.get(price);
                if (coins == null || !(method.equals("wx") || method.equals("zfb"))) return fail(5001, "Unknown price or payment method");
                String orderNo = "C" + System.currentTimeMillis();
                // The order is made unpaid: no payment service calls back here, so no coins are credited.
                u.chargeOrders.add(0, new Order(method.equals("wx") ? "WeChat Pay" : "Alipay", coins + " coins, unpaid", price));
                return ok("order", method.equals("zfb")
                        ? "app_id=stub&out_trade_no=" + orderNo + "&total_amount=" + price + "&sign=" + StubState.md5(orderNo)
                        : "wxpay://pay?partnerId=stubpartner&prepayId=" + orderNo + "&package=Sign%3DWXPay&nonceStr="
                        + UUID.randomUUID().toString().replace("-", "") + "&timeStamp=" + System.currentTimeMillis() / 1000
                        + "&sign=" + StubState.md5(orderNo));
            }
            case "/charge/show": {
                List<Object> tiles = new ArrayList<>(s.prices.entrySet().stream().map(e -> obj("amount", e.getKey(), "priceDesc", e.getValue() + " coins")).toList());
                // showAd=1 puts the rewarded-ad tile, whose amount is not a number, first.
                if (num(q.get("showAd")) == 1) tiles.add(0, obj("amount", "Free coins", "priceDesc", "Watch a video: +" + s.rewardCoins));
                return ok("data", tiles);
            }
            case "/charge/qryChargeOrders":
                return ok("data", page(u.chargeOrders, page));
            case "/charge/qryCoinsRecords":
                return ok("data", page(u.coinRecords, page));
            case "/user/qryPoints":
                return ok("data", page(u.pointRecords, page));
            case "/user/qryTradeOrders":
                return ok("data", page(u.trades, page));
            case "/goods/qryHooked":
                return ok("data", page(s.catches.stream().filter(c -> c.user == u).map(StubState::goods).toList(), page));
            case "/goods/qryUserHooked":
                return ok("data", page(s.catches.stream().filter(c -> String.valueOf(c.user.id).equals(q.get("uid")))
                        .map(StubState::fished).toList(), page));
            case "/adv/rule":
                return ok("adplat", s.adPlat, "aduid", s.newAdUid(), "showclose", 1);
            case "/adv/reward": {
                String refused = s.reward(u, q.get("adPlat"), q.get("adTransid"), q.get("sign"));
                return refused != null ? fail(3001, refused) : ok("retMsg", "You got " + s.rewardCoins + " coins", "data", null);
            }
        }
        return fail(404, "Unknown path " + path);
    }

    private Object login(String key, String name) {
        String token = state.login(key, name);
        return ok("user", state.userByToken(token), "ystoken", "", "token", token, "qiniutoken", state.uploadToken(),
                "sharedesc", "Come fishing with me", "shareUrl", state.mediaUrl("share.html"),
                "feedcoins", state.feedCoins, "changehookcoins", state.changeHookCoins);
    }

    /** The Qiniu form upload; answers as Qiniu does: 200 JSON {key, hash} with an X-Reqid header. */
    private void upload(HttpExchange ex, List<Part> parts) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Part file = null;
        for (Part p : parts) {
            if (p.name().equals("file")) file = p;
            else fields.put(p.name(), p.text());
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        // The hash here is an MD5 of the file bytes, unlike Qiniu, which answers with its own
        // SHA-1-based etag of the content.
        String hash = file == null ? "" : StubState.md5(new String(file.data(), StandardCharsets.ISO_8859_1));
        String key = fields.getOrDefault("key", hash);
        synchronized (state) {
            if (file == null || !state.uploadTokens.contains(fields.get("token"))) {
                send(ex, 401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes());
                return;
            }
            Map<String, String> params = new LinkedHashMap<>(fields);
            params.keySet().removeIf(k -> !k.startsWith("x:"));
            state.uploads.add(new StubState.Upload(key, fields.get("token"), params, file.filename(), file.data()));
            state.media.put(key, file.data());
            for (Catch c : state.catches) {
                if (String.valueOf(c.id).equals(params.get("x:detectId"))) {
                    c.videoUrl = state.mediaUrl(key);
                    c.videoThumb = state.mediaUrl("thumb.png");
                }
            }
        }
        send(ex, 200, "application/json", GSON.toJson(obj("key", key, "hash", hash)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** retCode "0" and retMsg "" plus the given fields (which may replace retMsg). */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("retCode", "0", "retMsg", "");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("retCode", String.valueOf(code), "retMsg", msg, "data", null);
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * StubState.PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + StubState.PAGE)));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True when version v is missing or below newest, comparing dotted numbers. */
    static boolean older(String v, String newest) {
        if (v == null) return true;
        String[] a = v.split("\\."), b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static String part(List<Part> parts, String name) {
        return parts.stream().filter(p -> p.name().equals(name)).map(Part::text).findFirst().orElse("").trim();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static List<Part> multipart(byte[] body, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        List<Part> parts = new ArrayList<>();
        if (!b.find()) return parts;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length + 2;
            next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
        }
        return parts;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : name.equals("name") ? "" : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
