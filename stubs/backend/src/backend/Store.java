/*
 * Holds all server state in plain in-memory maps, together with the record types kept in them and
 * helpers that keep related entries in step. Sessions map tokens to uids, and signIn replaces a
 * user's old token. makeFriends and unfriend write both directions, and makeFriends also clears
 * pending requests. isBlocked checks both directions. Conversations are found by a linear scan
 * over both participant orders. Ids come from one shared counter starting at 1000. missionsOf
 * rebuilds a user's missions from the catalog and resets their activity score and redeemed levels
 * when the stored day is not today. The instance initializer stores the gift list as a JSON file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All server state, in memory. Callers lock the store (synchronized on it) around each request,
 * so the maps here are plain.
 */
final class Store {

    static final class Picture {
        long id;
        String fullsize;
        String thumbnail;
        String picToken;
        long createdAt;
    }

    static final class User {
        long uid;
        long unionUid;
        String token;
        String firstName = "";
        String gender = "";
        String birthday = "";
        String icon = "";
        String iconMini = "";
        String nation = "US";
        String region = "";
        String city = "";
        String introduction = "";
        String phone = "";
        String email = "";
        String translatorLanguage = "en";
        int loginChannel;
        int money;
        int matchScore;
        int superMessage;
        int zodiac;
        int emotional;
        int banStatus;
        long createdAt;
        long deleteAt;
        long vcpUntil;
        long svipUntil;
        long unlimitedUntil;
        long vipUntil;
        long hiPlusUntil;
        /** The region pass of the match filters (RegionVip/get), until then. */
        long regionVipUntil;
        String lastVipGemsDay = "";
        /** The day the running VIP membership began (getGems answers `first_day` on it). */
        String vipSinceDay = "";
        String settingLanguage = "";
        List<String> tags = new ArrayList<>();
        List<String> topics = new ArrayList<>();
        String lastDailyCoinsDay = "";
        boolean hasPaid;
        boolean autoAccept;
        boolean online;
        String pushToken = "";
        List<String> spokenLanguages = new ArrayList<>();
        List<Picture> pictures = new ArrayList<>();
        Map<String, String> states = new HashMap<>();
        Map<String, String> clientValues = new HashMap<>();
        Map<String, Boolean> notifications = new LinkedHashMap<>();
        Map<String, Boolean> switches = new LinkedHashMap<>();
        String filterConfig = "";
        String matchGender = "";
        JsonObject preferOption = new JsonObject();
        JsonObject deviceInfo = new JsonObject();
        List<JsonObject> profileAnswers = new ArrayList<>();
        List<JsonObject> feedback = new ArrayList<>();
        /** The gifts this user received: gift id -> how many. */
        Map<Integer, Integer> receivedGifts = new LinkedHashMap<>();
        /** The gender verifications the team asked of this user: id -> check status (0 asked, 1 pictures sent). */
        Map<Integer, Integer> genderVerifications = new LinkedHashMap<>();
        /** The upload keys of the pictures this user last sent for gender verification. */
        List<String> certifyImages = new ArrayList<>();

        int age() {
            try {
                LocalDate born = LocalDate.parse(birthday.replace('/', '-').substring(0, 10));
                return Period.between(born, LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return 0;
            }
        }

        boolean isVcp() {
            return vcpUntil > System.currentTimeMillis();
        }

        boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        boolean isSvip() {
            return svipUntil > System.currentTimeMillis();
        }
    }

    /** A sign-in that still needs a profile; Account/register turns it into a user. */
    static final class PendingSignIn {
        int type;
        String identity;
        String phone;
        String prefix;
    }

    static final class SmsCode {
        String code;
        long sentAt;
        int failures;
    }

    static final class Message {
        long id;
        long from;
        String type;
        String text;
        long at;
    }

    static final class Conversation {
        String id;
        long creator;
        long other;
        String origin;
        long createdAt;
        long lastActiveAt;
        boolean matchPlus;
        List<Long> matchPlusRequests = new ArrayList<>();
        Set<Long> muted = new HashSet<>();
        Set<Long> hidden = new HashSet<>();
        List<Message> messages = new ArrayList<>();

        long peerOf(long uid) {
            return uid == creator ? other : creator;
        }
    }

    static final class Friend {
        long since;
        boolean unread;
    }

    static final class Waiter {
        long uid;
        String matchToken;
        String gender;
        long since;
        boolean canGoVideo;
        List<String> languages = new ArrayList<>();
        JsonObject options;
        /** Gems the waiter's paid gender choice costs once matched (0: free or a member). */
        int fee;
    }

    /** A QR code shown by a device that wants to sign in as the user who scans it. */
    static final class QrLogin {
        String token;
        String state = "waiting";
        String ip;
        String agent;
        long uid;
        long createdAt;
        String sessionToken;
    }

    static final class Room {
        String id;
        String mediaKey;
        long a;
        long b;
        long createdAt;
        long startedAt;
        long endedAt;
        String kind;
        /** Filter fees still to charge at startOfMatch, by user id; each is charged once. */
        java.util.Map<Long, Integer> fees = new java.util.concurrent.ConcurrentHashMap<>();
    }

    static final class Transaction {
        String token;
        long uid;
        String productId;
        boolean subscription;
        boolean finished;
    }

    static final class Mission {
        int id;
        String title;
        int score;
        int target;
        int progress;
        int status;
        String link;
    }

    /** A Duo team: its members talk in one media channel and match together. */
    static final class Team {
        String id;
        String channelName;
        String channelKey;
        String roomId = "";
        long createdAt;
        long updatedAt;
        long version;
        int status;
        List<Long> members = new ArrayList<>();
        Map<String, Map<Long, Boolean>> votes = new HashMap<>();
    }

    /** A user's share code for the Duo team; whoever opens it may ask to join. */
    static final class SquadCode {
        String code;
        long uid;
        long createdAt;
        long expireAt;
    }

    /** A Duo message-box item: an invite (type 1) or an application to join (type 2). */
    static final class DuoMessage {
        long id;
        String code;
        int type;
        long from;
        long to;
        long createdAt;
        long expiredAt;
        String state = "pending";
    }

    /** One entry of the old (V1) daily task list, by task name. */
    static final class DailyTask {
        String name;
        String status = "new";
        int progress;
    }

    static final AtomicLong IDS = new AtomicLong(1000);
    /** The team's account: the app shows a conversation with uid 1 as the team's. */
    static final long TEAM_UID = 1;
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> byIdentity = new HashMap<>();
    final Map<String, PendingSignIn> pending = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> verifiedPhones = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Long> uploadKeys = new HashMap<>();
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<Long, Map<Long, Friend>> friends = new HashMap<>();
    final Map<Long, Set<Long>> friendRequests = new HashMap<>();
    final Map<Long, Map<Long, Long>> likes = new HashMap<>();
    final Map<Long, Map<Long, Long>> blocks = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<Long, Waiter> queue = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<Long, List<Room>> history = new HashMap<>();
    final Map<Long, Deque<JsonObject>> events = new HashMap<>();
    final Map<String, Transaction> transactions = new HashMap<>();
    final Set<String> usedPurchases = new HashSet<>();
    final Map<Long, Map<Integer, Mission>> missions = new HashMap<>();
    final Map<Long, Integer> activityScore = new HashMap<>();
    final Map<Long, Set<Integer>> redeemedLevels = new HashMap<>();
    final Map<Long, Set<String>> claimedEventRewards = new HashMap<>();
    final Map<Long, Map<Long, Integer>> reportRewards = new HashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<Long, String> teamOf = new HashMap<>();
    final Map<String, SquadCode> squadCodes = new HashMap<>();
    final Map<Long, DuoMessage> duoMessages = new LinkedHashMap<>();
    final Map<Long, Waiter> voiceQueue = new LinkedHashMap<>();
    final Map<Long, Waiter> textQueue = new LinkedHashMap<>();
    final Map<Long, JsonObject> realNames = new HashMap<>();
    final Map<String, QrLogin> qrLogins = new HashMap<>();
    final Map<Long, Map<String, DailyTask>> dailyTasks = new HashMap<>();
    final Map<Long, String> dailyTaskDay = new HashMap<>();
    final Map<Long, Integer> signInStreak = new HashMap<>();
    final Map<Long, String> lastSignInDay = new HashMap<>();
    final Catalog catalog = new Catalog();

    {
        // The gift panel's file (the app's Gift list), downloaded from the url of gift_version.
        JsonArray gifts = new JsonArray();
        for (Catalog.Gift g : catalog.gifts) {
            gifts.add(J.obj("id", g.id, "title", g.title, "price", g.price, "icon", ""));
        }
        files.put(catalog.giftFile(), gifts.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        fileTypes.put(catalog.giftFile(), "application/json");
    }

    static long newId() {
        return IDS.incrementAndGet();
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        Long uid = sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    User user(long uid) {
        User u = users.get(uid);
        if (u == null) {
            for (User x : users.values()) {
                if (x.unionUid == uid) {
                    return x;
                }
            }
        }
        return u;
    }

    User createUser(PendingSignIn p) {
        User u = new User();
        u.uid = newId();
        u.unionUid = u.uid + 100000000L;
        u.createdAt = System.currentTimeMillis();
        u.loginChannel = p.type;
        if (p.phone != null) {
            u.phone = p.prefix == null ? p.phone : p.prefix + p.phone;
        }
        for (String key : catalog.notificationKeys) {
            u.notifications.put(key, true);
        }
        u.switches.put("auto_translate", false);
        u.switches.put("invisible_match_history", false);
        u.switches.put("rvc_mute_with_report", false);
        users.put(u.uid, u);
        byIdentity.put(p.identity, u.uid);
        return u;
    }

    /** Starts a new session; a user's earlier token stops working. */
    String signIn(User u) {
        if (u.token != null) {
            sessions.remove(u.token);
        }
        u.token = randomToken(16);
        sessions.put(u.token, u.uid);
        return u.token;
    }

    boolean isBlocked(long a, long b) {
        return blocks.getOrDefault(a, new HashMap<>()).containsKey(b)
                || blocks.getOrDefault(b, new HashMap<>()).containsKey(a);
    }

    boolean areFriends(long a, long b) {
        return friends.getOrDefault(a, new HashMap<>()).containsKey(b);
    }

    void makeFriends(long a, long b) {
        long now = System.currentTimeMillis();
        Friend fa = new Friend();
        fa.since = now;
        fa.unread = true;
        Friend fb = new Friend();
        fb.since = now;
        fb.unread = true;
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, fa);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, fb);
        friendRequests.getOrDefault(a, new HashSet<>()).remove(b);
        friendRequests.getOrDefault(b, new HashSet<>()).remove(a);
    }

    void unfriend(long a, long b) {
        friends.getOrDefault(a, new HashMap<>()).remove(b);
        friends.getOrDefault(b, new HashMap<>()).remove(a);
    }

    Conversation conversationBetween(long a, long b) {
        for (Conversation c : conversations.values()) {
            if ((c.creator == a && c.other == b) || (c.creator == b && c.other == a)) {
                return c;
            }
        }
        return null;
    }

    Conversation openConversation(long creator, long other, String origin) {
        Conversation c = conversationBetween(creator, other);
        if (c == null) {
            c = new Conversation();
            c.id = "c" + newId();
            c.creator = creator;
            c.other = other;
            c.origin = origin;
            c.createdAt = System.currentTimeMillis();
            c.lastActiveAt = c.createdAt;
            conversations.put(c.id, c);
        }
        c.hidden.remove(creator);
        return c;
    }

    /** The team's account, made when the team first writes to someone. */
    User team() {
        User t = users.get(TEAM_UID);
        if (t == null) {
            t = new User();
            t.uid = TEAM_UID;
            t.unionUid = TEAM_UID + 100000000L;
            t.firstName = "Team";
            t.createdAt = System.currentTimeMillis();
            users.put(t.uid, t);
        }
        return t;
    }

    /** Queues an event for a user; the IM stand-in takes it from /stub/im/poll. */
    void push(long uid, String type, JsonObject payload) {
        events.computeIfAbsent(uid, k -> new ArrayDeque<>())
                .add(J.obj("type", type, "at", System.currentTimeMillis(), "payload", payload));
    }

    Map<Integer, Mission> missionsOf(long uid) {
        Map<Integer, Mission> m = missions.get(uid);
        String today = LocalDate.now().toString();
        if (m == null || !today.equals(catalog.missionDay.get(uid))) {
            m = new LinkedHashMap<>();
            for (Catalog.MissionDef d : catalog.missionDefs) {
                Mission x = new Mission();
                x.id = d.id;
                x.title = d.title;
                x.score = d.score;
                x.target = d.target;
                x.link = d.link;
                m.put(x.id, x);
            }
            missions.put(uid, m);
            catalog.missionDay.put(uid, today);
            activityScore.put(uid, 0);
            redeemedLevels.remove(uid);
        }
        return m;
    }
}
