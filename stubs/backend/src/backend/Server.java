package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * The HTTP side: listens on loopback only, turns each exchange into a {@link Req}, finds its route
 * and writes the {@link Reply}. A path that no route names answers 404, as a real server does.
 */
public final class Server {

    private static final Logger logger = LoggerFactory.getLogger(Server.class);

    private final Store store = new Store();
    /** The server started last in this JVM: the one the test hooks below change. */
    private static volatile Server started;
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    public Server() {
        new AccountApi().register(routes);
        new ConfigApi().register(routes);
        new MatchApi().register(routes);
        new ChatApi().register(routes);
        new SocialApi().register(routes);
        new ShopApi().register(routes);
        new RewardApi().register(routes);
        new MiscApi().register(routes);
        new DuoApi().register(routes);
        new TextMatchApi().register(routes);
        new VerifyApi().register(routes);
        new LotteryApi().register(routes);
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        started = this;
        int actual = http.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + actual;
        logger.info("backend stand-in listening on {}/", baseUrl);
        return actual;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Lets a test in the same JVM say that a store purchase was paid (see {@link Billing}). */
    public static void markPurchasePaid(String purchaseToken) {
        Billing.markPaid(purchaseToken);
    }

    /** Lets a test in the same JVM put a valid ticket of a TicketType wire value (1 call coupon, ...) in a user's backpack. */
    public static void grantTicket(long uid, int type, long expireAtSeconds) {
        ShopApi.grantTicket(uid, type, expireAtSeconds);
    }

    /** Lets a test in the same JVM put a user in an SVIP-plus experiment group (`svip_group` of `Subscription/VCP/getConfigs`; 1 is the variant). */
    public static void setSvipGroup(long uid, int group) {
        ShopApi.SVIP_GROUPS.put(uid, group);
    }

    /** Lets a test in the same JVM give a user match score (as claimed tasks and levels do), for the redeem store. */
    public static void addMatchScore(long uid, int score) {
        Server server = started;
        synchronized (server.store) {
            server.store.user(uid).matchScore += score;
        }
    }

    /**
     * Lets a test in the same JVM set a user's lucky wheel: the free spins left and the prizes on it
     * (keys of LotteryApi's catalogue, in wheel order; the whole catalogue when none is named).
     */
    public static void setLottery(long uid, int freeSpins, String... prizes) {
        Server server = started;
        synchronized (server.store) {
            LotteryApi.set(uid, freeSpins, prizes);
        }
    }

    /** Lets a test in the same JVM give a user the one-life gem offer (in its store list until bought). */
    public static void offerOneLife(long uid) {
        ShopApi.ONE_LIFE.add(uid);
    }

    /** Lets a test in the same JVM keep a client value for a user (as `User/setClientValue` does), before the user signs in. */
    public static void setClientValue(long uid, String key, String value) {
        Server server = started;
        synchronized (server.store) {
            server.store.user(uid).clientValues.put(key, value);
        }
    }

    /**
     * Lets a test in the same JVM set how long (minutes) a quiet conversation waits before the app
     * folds it into the greetings (conv_fold_countdown of the app config).
     */
    public static void setConversationFoldMinutes(int minutes) {
        ConfigApi.convFoldMinutes = minutes;
    }

    /** Lets a test in the same JVM set when a user's VCP membership ends (epoch millis; a past time ends it now). */
    public static void setVcpUntil(long uid, long untilMillis) {
        Server server = started;
        synchronized (server.store) {
            server.store.user(uid).vcpUntil = untilMillis;
        }
    }

    /** Lets a test in the same JVM ban a user: ban_status 2 (a ban that ends) or 1 (permanent), 0 lifts it. */
    public static void banUser(long uid, int banStatus) {
        Server server = started;
        synchronized (server.store) {
            server.store.user(uid).banStatus = banStatus;
        }
    }

    /**
     * Lets a test in the same JVM have the team ask a user to verify their gender: a team message
     * (58) in the user's team conversation names the verification; answers its id.
     */
    public static int askGenderVerify(long uid) {
        Server server = started;
        synchronized (server.store) {
            return MiscApi.askGenderVerify(server.store, server.store.user(uid));
        }
    }

    /** The check status of a user's gender verification (0 asked, 1 pictures sent). */
    public static int genderVerifyStatus(long uid, int id) {
        Server server = started;
        synchronized (server.store) {
            return server.store.user(uid).genderVerifications.get(id);
        }
    }

    /** The pictures a user sent for gender verification, as uploaded. */
    public static java.util.List<byte[]> genderVerifyImages(long uid) {
        Server server = started;
        synchronized (server.store) {
            java.util.List<byte[]> images = new java.util.ArrayList<>();
            for (String key : server.store.user(uid).certifyImages) {
                images.add(server.store.files.get(key));
            }
            return images;
        }
    }

    /** Lets a test in the same JVM block the account of a phone number: its sign-in is refused with the block days. */
    public static void blockPhone(String prefix, String phone, int days) {
        AccountApi.block("phone:" + AccountApi.phoneKey(prefix, phone), days);
    }

    /**
     * Lets a test in the same JVM ban the device that signs in with a phone number, for the
     * account (union uid) banned on it: its sign-in answers 76 until the ban ends.
     */
    public static void banDevice(String prefix, String phone, long bannedUnionUid) {
        AccountApi.banDevice("phone:" + AccountApi.phoneKey(prefix, phone), bannedUnionUid);
    }

    /** The appeal status of that phone's device ban: 0 none sent, 1 sent (-1 when not banned). */
    public static int deviceBanAppealStatus(String prefix, String phone) {
        return AccountApi.deviceBanAppealStatus("phone:" + AccountApi.phoneKey(prefix, phone));
    }

    /**
     * Lets a test in the same JVM put the account of a phone number under an age ban: its sign-in
     * answers 44 (age_banned 1, the account's union uid, the appeal status) instead of signing in.
     */
    public static void banAge(String prefix, String phone) {
        AccountApi.banAge("phone:" + AccountApi.phoneKey(prefix, phone));
    }

    /** The profile tag ids a user has saved (`Profile/saveTags`), as sent. */
    public static java.util.List<String> profileTags(long uid) {
        Server server = started;
        synchronized (server.store) {
            return new java.util.ArrayList<>(server.store.user(uid).tags);
        }
    }

    /** The images of the age-ban appeal of that phone's account, as sent (empty when none was sent). */
    public static java.util.List<String> ageAppealImages(String prefix, String phone) {
        Server server = started;
        synchronized (server.store) {
            return AccountApi.ageAppealImages(server.store, "phone:" + AccountApi.phoneKey(prefix, phone));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            byte[] raw = readBody(ex);
            reply = dispatch(ex, path, raw);
        } catch (Exception e) {
            logger.warn("{} {} failed", ex.getRequestMethod(), path, e);
            reply = Reply.bare(500, J.obj("code", 500, "msg", "internal error"));
        }
        write(ex, reply);
        logger.debug("{} {} -> {}", ex.getRequestMethod(), path, reply.status);
    }

    private Reply dispatch(HttpExchange ex, String path, byte[] raw) throws Exception {
        String method = ex.getRequestMethod();
        // An upload is also served at its upload url + "/" + key, the address that the S3-style form
        // upload gives it and that the app builds.
        boolean uploaded = path.startsWith("/stub/upload/") && path.indexOf('/', "/stub/upload/".length()) > 0;
        if ((path.startsWith("/stub/files/") || uploaded) && "GET".equals(method)) {
            synchronized (store) {
                String key = uploaded ? path.substring(path.lastIndexOf('/') + 1) : path.substring("/stub/files/".length());
                byte[] data = store.files.get(key);
                return data == null ? Reply.notFound() : Reply.bytes(data, store.fileTypes.get(key));
            }
        }
        JsonObject body = new JsonObject();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean isJson = raw.length > 0 && (type == null || type.contains("json") || raw[0] == '{');
        if (isJson && !path.startsWith("/stub/upload/")) {
            try {
                body = J.parse(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return Reply.bare(400, J.obj("code", 400, "msg", "malformed JSON"));
            }
        }
        Req r = new Req(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, raw, store,
                baseUrl);
        r.token = tokenOf(r);
        synchronized (store) {
            r.user = store.userByToken(r.token);
            if (path.startsWith("/stub/upload/")) {
                return MiscApi.upload(r, path.substring("/stub/upload/".length()));
            }
            if (path.equals("/stub/im/poll")) {
                return MiscApi.poll(r);
            }
            if (path.equals("/stub/qr/create")) {
                return VerifyApi.qrCreate(r);
            }
            if (path.equals("/stub/qr/poll")) {
                return VerifyApi.qrPoll(r);
            }
            if (path.equals("/stub/play/products")) {
                return ShopApi.playProducts(r);
            }
            if (path.equals("/ping")) {
                return "POST".equals(method) ? MiscApi.ping(r) : Reply.notFound();
            }
            if (path.equals("/api/v2/verifycode/requestSend") && "POST".equals(method)) {
                return AccountApi.verifySend(r);
            }
            if (path.equals("/api/v1/verifycode/verify") && "POST".equals(method)) {
                return AccountApi.verifyCheck(r);
            }
            String rel = path.startsWith("/") ? path.substring(1) : path;
            Routes.Route route = routes.find(rel);
            if (route == null && rel.startsWith("Conversation/") && rel.indexOf('/', 13) < 0) {
                route = routes.find("Conversation/{path}");
            }
            if (route == null && rel.startsWith("discover/recommendList/") && rel.indexOf('/', 23) < 0) {
                route = routes.find("discover/recommendList/{type}");
            }
            if (route == null || !route.method.equals(method)) {
                return Reply.notFound();
            }
            if (route.signedIn) {
                if (r.user == null) {
                    return Reply.fail(3, "not signed in or signed in on another device");
                }
                if (r.user.deleteAt > 0 && r.user.deleteAt <= System.currentTimeMillis()) {
                    return Reply.fail(3, "account deleted");
                }
            }
            return route.handler.handle(r);
        }
    }

    /**
     * The sign-in token: the "token" field of the body (BaseRequest), else a "token" header, else an
     * Authorization header that is not the app's literal placeholder, else ?token= on the URL.
     */
    private static String tokenOf(Req r) {
        String t = r.str("token");
        if (t == null || t.isEmpty()) {
            t = r.headers.getFirst("token");
        }
        if (t == null || t.isEmpty()) {
            String auth = r.headers.getFirst("Authorization");
            if (auth != null && !"Authorization".equals(auth)) {
                t = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
            }
        }
        if ((t == null || t.isEmpty()) && r.query != null) {
            for (String part : r.query.split("&")) {
                if (part.startsWith("token=")) {
                    t = part.substring(6);
                }
            }
        }
        return t;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, Reply reply) throws IOException {
        byte[] out;
        String type;
        if (reply.raw != null) {
            out = reply.raw;
            type = reply.contentType == null ? "application/octet-stream" : reply.contentType;
        } else {
            out = J.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
