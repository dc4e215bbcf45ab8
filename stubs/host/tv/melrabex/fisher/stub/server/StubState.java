package tv.melrabex.fisher.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's game server: the in-memory state (users, machines, coins and their
 * records, catches, feedback, uploads) that StubServer and StubRoom answer from and change.
 * Public fields are read by Gson with the app's entity field names; transient ones are the
 * stand-in's own. Methods synchronize on this object; tests may read and set it directly.
 */
public class StubState {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final int PAGE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public int id;
        public String nickname;
        public String headimgurl;
        public int points;
        public int amount;
        public String userNo;
        transient String login;
        public transient boolean gone;
        public final transient List<Order> coinRecords = new ArrayList<>();
        public final transient List<Order> chargeOrders = new ArrayList<>();
        public final transient List<Order> pointRecords = new ArrayList<>();
        public final transient List<Trade> trades = new ArrayList<>();
    }

    public static class Device {
        public int deviceId;
        public String icon, name, camera1Url, camera2Url, title, pointsFm;
        public int price;
        public String priceFm, stateFm, deviceColor;
        public int deviceState;
        /** The user playing it and that game's trade, or null. */
        public transient User player;
        public transient Trade game;
    }

    public static class Order {
        public String typeName, createtime, priceDesc, amount;
        public Order(String typeName, String priceDesc, String amount) {
            this.typeName = typeName;
            this.priceDesc = priceDesc;
            this.amount = amount;
            this.createtime = now();
        }
    }

    public static class Trade {
        public int id;
        public int amount;
        public String starttime, endtime, order_no, name;
        transient int liftsLeft, caught;
    }

    public static class Catch {
        public int id;
        public User user;
        public Device device;
        public LocalDateTime time;
        public String name, videoUrl = "", videoThumb = "", imageUrl;
        public int points;
    }

    public record FeedRecord(int deviceId, User user, String createtime) {}
    public record Feedback(int userId, String type, String content, String contact, int deviceId,
                           List<StubServer.Part> files) {}
    public record Reward(int userId, String adPlat, String adTransid, int coins) {}
    public record RoomMessage(int userId, Map<?, ?> data) {}
    public record Upload(String key, String token, Map<String, String> params, String filename, byte[] data) {}

    // Settings tests may change.
    public boolean inReview = false, usePhone = true;
    /** When true, each answer to a logged-in request carries a RefreshToken header: a new token for the one sent. */
    public boolean refreshTokens = false;
    public String newestVersion = "1.0.0";
    public String adPlat = "tt";
    public int startCoins = 100, feedCoins = 5, changeHookCoins = 20, rewardCoins = 10, liftsPerGame = 3;
    /** Outcome of the next lift: TRUE catches, FALSE misses, null alternates (first one catches). */
    public Boolean nextCatch = null;
    /** How long a lift takes (the arm going up) before the catch is checked. */
    public long liftMillis = 300;
    boolean lastCaught = false;

    final String base;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Catch> catches = new ArrayList<>();
    public final List<FeedRecord> feeds = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();
    /** Every "user_msg" the play room took, in order, with the id of the user who sent it (0 if unknown). */
    public final List<RoomMessage> roomMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Files served at base + "/media/" + name. */
    public final Map<String, byte[]> media = new HashMap<>();
    final Set<String> adUids = new HashSet<>(), uploadTokens = new HashSet<>();
    /** Price list: Price.amount (money, with two decimals as the charge screen shows it) to coins. */
    public final Map<String, Integer> prices = new LinkedHashMap<>();
    int nextId = 1;

    StubState(String base) {
        this.base = base;
        seed();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public String mediaUrl(String name) {
        return base + "/media/" + name;
    }

    private void seed() {
        prices.put("6.00", 60);
        prices.put("30.00", 330);
        prices.put("98.00", 1100);
        String[] colors = {"green", "red", "gray"}, states = {"Free", "Busy", "Repair"};
        for (int i = 1; i <= 25; i++) {
            Device d = new Device();
            d.deviceId = i;
            d.name = "Pond " + i;
            d.title = "Fishing pond " + i;
            d.icon = mediaUrl("thumb.png");
            d.camera1Url = mediaUrl("live.mp4?device=" + i + "&camera=1");
            d.camera2Url = mediaUrl("live.mp4?device=" + i + "&camera=2");
            d.price = 10 + (i % 3) * 5;
            d.priceFm = d.price + " coins/game";
            d.pointsFm = "points";
            d.deviceState = (i - 1) % 3;
            d.deviceColor = colors[d.deviceState];
            d.stateFm = states[d.deviceState];
            devices.add(d);
        }
        for (int i = 1; i <= 30; i++) {
            User u = newUser("seed:" + i, "Angler " + i);
            for (int j = 0; j <= i % 4; j++) {
                Catch c = addCatch(u, device(j == 0 ? 1 : 2 + i % 5), "Carp");
                c.time = LocalDateTime.now().minusDays((i + j) % 12 * 3L).minusMinutes(j);
                if (c.id % 2 == 0) {
                    c.videoUrl = mediaUrl("video.mp4");
                    c.videoThumb = mediaUrl("thumb.png");
                }
            }
            if (i <= 25) feeds.add(new FeedRecord(1, u, now()));
        }
        catches.sort(Comparator.comparing((Catch c) -> c.time).reversed());
    }

    synchronized User newUser(String login, String name) {
        User u = new User();
        u.id = nextId++;
        u.login = login;
        u.nickname = name;
        u.headimgurl = mediaUrl("avatar.png");
        u.amount = startCoins;
        u.userNo = String.valueOf(100000 + u.id);
        users.put(u.id, u);
        return u;
    }

    /** Finds or creates the user for this login key ("phone:..", "wx:..", "<type>:<id>") and gives a new token. */
    public synchronized String login(String login, String name) {
        User u = users.values().stream().filter(x -> !x.gone && login.equals(x.login)).findFirst()
                .orElseGet(() -> newUser(login, name));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** A new token for the same user; the old one still works for requests already on their way. */
    public synchronized String refreshToken(String old) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, tokens.get(old));
        return token;
    }

    public synchronized User userByToken(String token) {
        User u = token == null ? null : tokens.get(token);
        return u == null || u.gone ? null : u;
    }

    public synchronized User user(int id) {
        User u = users.get(id);
        return u == null || u.gone ? null : u;
    }

    public synchronized Device device(int id) {
        return devices.stream().filter(d -> d.deviceId == id).findFirst().orElse(null);
    }

    public synchronized Device addDevice(String name, int price) {
        Device d = new Device();
        Device first = devices.get(0);
        d.deviceId = devices.stream().mapToInt(x -> x.deviceId).max().orElse(0) + 1;
        d.name = d.title = name;
        d.icon = first.icon;
        d.camera1Url = first.camera1Url;
        d.camera2Url = first.camera2Url;
        d.price = price;
        d.priceFm = price + " coins/game";
        d.pointsFm = "points";
        d.deviceColor = "green";
        d.stateFm = "Free";
        devices.add(d);
        return d;
    }

    public synchronized void logoff(User u) {
        u.gone = true;
        tokens.values().removeIf(x -> x == u);
    }

    /** Adds delta coins (negative spends) and records it; false when the balance is too low. */
    public synchronized boolean addCoins(User u, int delta, String typeName, String desc) {
        if (u.amount + delta < 0) return false;
        u.amount += delta;
        u.coinRecords.add(0, new Order(typeName, desc, (delta > 0 ? "+" : "") + delta));
        return true;
    }

    public synchronized Catch addCatch(User u, Device d, String name) {
        Catch c = new Catch();
        c.id = nextId++;
        c.user = u;
        c.device = d;
        c.time = LocalDateTime.now();
        c.name = name;
        c.points = 10;
        c.imageUrl = mediaUrl("thumb.png");
        catches.add(0, c);
        return c;
    }

    public synchronized String uploadToken() {
        String policy = "{\"scope\":\"fisher\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 30 * 86400) + "}";
        String token = "stubak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    public synchronized String newAdUid() {
        String uid = UUID.randomUUID().toString().replace("-", "");
        adUids.add(uid);
        return uid;
    }

    /** Gives the reward once per issued aduid with a matching sign; returns null or the refusal. */
    synchronized String reward(User u, String adPlat, String aduid, String sign) {
        if (aduid == null || !adUids.contains(aduid)) return "Unknown or used ad";
        if (!md5(APP_KEY + ":" + aduid).equals(sign)) return "Bad sign";
        adUids.remove(aduid);
        addCoins(u, rewardCoins, "Ad reward", adPlat);
        rewards.add(new Reward(u.id, adPlat, aduid, rewardCoins));
        return null;
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rank of catch counts since the start of the period: day, week, month or total. */
    public synchronized List<Map<String, Object>> rank(String type) {
        LocalDateTime since = switch (type == null ? "" : type) {
            case "day" -> LocalDateTime.now().toLocalDate().atStartOfDay();
            case "week" -> LocalDateTime.now().minusDays(7);
            case "month" -> LocalDateTime.now().minusDays(30);
            default -> LocalDateTime.MIN;
        };
        Map<User, Integer> counts = new LinkedHashMap<>();
        for (Catch c : catches) if (!c.time.isBefore(since) && !c.user.gone) counts.merge(c.user, 1, Integer::sum);
        List<Map.Entry<User, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort(Map.Entry.<User, Integer>comparingByValue(Comparator.reverseOrder()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<User, Integer> e : sorted) {
            out.add(StubServer.obj("user_id", e.getKey().id, "nickname", e.getKey().nickname,
                    "headimgurl", e.getKey().headimgurl, "num", e.getValue(), "ranking", out.size() + 1));
        }
        return out;
    }

    /** A catch as the app's Fished or Goods entity. */
    static Map<String, Object> fished(Catch c) {
        return StubServer.obj("headimgurl", c.user.headimgurl, "nickname", c.user.nickname,
                "createtime", c.time.format(TIME), "videoThumb", c.videoThumb, "videoUrl", c.videoUrl);
    }

    static Map<String, Object> goods(Catch c) {
        return StubServer.obj("id", c.id, "name", c.name, "pointsDesc", "+" + c.points + " points",
                "videoThumb", c.videoThumb, "imageUrl", c.imageUrl, "videoUrl", c.videoUrl,
                "certDesc", c.name + " caught at " + c.device.name, "createtime", c.time.format(TIME));
    }
}
