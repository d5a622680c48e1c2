/*
 * Registers account routes and answers them from a Store of users, sessions, SMS codes and sign-in
 * identities. Static maps of blocks, device bans, age bans and age-ban tokens sit outside any
 * Store. A phone sign-in needs either a live code from issueCode, which is printed to standard
 * output, or a one-time token from verifyCheck. An unknown identity gets a pending register token
 * that registerAccount redeems. Before sign-in, login checks the device ban first, then the age
 * ban, then the block.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Sign-in and the account: SMS codes, phone and third-party login, registration, the own profile
 * and pictures, other users' profiles, account deletion.
 */
final class AccountApi {

    private static final Logger logger = LoggerFactory.getLogger(AccountApi.class);

    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final long RESEND_MS = 60 * 1000L;
    static final int MAX_FAILURES = 5;

    /** Blocked sign-in identities (see {@link Server#blockPhone}) and the days of their block. */
    private static final java.util.Map<String, Integer> BLOCKED = new java.util.concurrent.ConcurrentHashMap<>();

    static void block(String identity, int days) {
        BLOCKED.put(identity, days);
    }

    /** A ban of the device a sign-in identity uses: the banned account and the appeal sent. */
    static final class DeviceBan {
        String extra;
        long unionUid;
        int appealStatus;
    }

    /** Device bans by sign-in identity (this stand-in sees no device id), and the same by their appeal token. */
    private static final java.util.Map<String, DeviceBan> DEVICE_BANS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<String, DeviceBan> BANS_BY_EXTRA = new java.util.concurrent.ConcurrentHashMap<>();

    static void banDevice(String identity, long unionUid) {
        DeviceBan ban = new DeviceBan();
        ban.extra = "ban" + Store.randomToken(12);
        ban.unionUid = unionUid;
        DEVICE_BANS.put(identity, ban);
        BANS_BY_EXTRA.put(ban.extra, ban);
    }

    /** Sign-in identities whose account is under an age ban. */
    private static final java.util.Set<String> AGE_BANNED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static void banAge(String identity) {
        AGE_BANNED.add(identity);
    }

    /** The ban tokens handed out with 44 answers ("auth"), and the age-banned account each names. */
    private static final java.util.Map<String, Long> AGE_BAN_AUTH = new java.util.concurrent.ConcurrentHashMap<>();

    /** The age-banned account whose ban token the request carries (the app sends it as Authorization), or null. */
    static Store.User ageBannedUser(Req r) {
        Long uid = r.token == null ? null : AGE_BAN_AUTH.get(r.token);
        return uid == null ? null : r.store.users.get(uid);
    }

    /** The images of that phone's age-ban appeal, as sent (empty when none was sent). */
    static List<String> ageAppealImages(Store store, String identity) {
        Long uid = store.byIdentity.get(identity);
        String images = uid == null ? null : store.users.get(uid).states.get("age_appeal_images");
        return images == null ? java.util.Collections.emptyList() : java.util.Arrays.asList(images.split(" "));
    }

    /** AgeBanAppealRequest {images}, signed out: the ban token names the account, and the appeal is recorded. */
    static Reply ageAppeal(Req r) {
        Store.User u = ageBannedUser(r);
        if (u == null) {
            return Reply.fail(3, "not signed in or signed in on another device");
        }
        List<String> images = J.strings(r.body, "images");
        if (images.isEmpty()) {
            return Reply.fail(10014, "no images");
        }
        u.states.put("age_appeal", "1");
        u.states.put("age_appeal_images", String.join(" ", images));
        return Reply.ok(J.obj("age_appeal_status", 1));
    }

    static int deviceBanAppealStatus(String identity) {
        DeviceBan ban = DEVICE_BANS.get(identity);
        return ban == null ? -1 : ban.appealStatus;
    }

    void register(Routes r) {
        r.open("Account/smsSendCode", AccountApi::smsSendCode);
        r.open("Account/login", AccountApi::login);
        r.open("Account/register", AccountApi::registerAccount);
        r.user("Account/logout", AccountApi::logout);
        r.user("Account/getMyInformation", q -> Reply.ok(J.obj("user", Views.me(q.user))));
        r.user("Profile/update", AccountApi::updateProfile);
        r.user("Profile/Pictures/update", AccountApi::updatePictures);
        r.open("Profile/FirstName/check", AccountApi::checkFirstName);
        r.user("Account/getEditFormInfo", q -> Reply.ok(J.obj("username_next_edit_time", "0", "age_can_edit", 1)));
        r.user("Account/getOtherInformation", AccountApi::otherUsers);
        r.user("Account/getOtherInformationV2", AccountApi::otherUsersV2);
        r.user("Account/updateState", AccountApi::updateState);
        r.user("Account/setPushKitToken", q -> {
            q.user.pushToken = q.str("push_token");
            return Reply.ok(null);
        });
        r.user("Account/AutoAccept/set", q -> {
            Boolean on = J.bool(q.body, "auto_accept");
            if (on != null) {
                q.user.autoAccept = on;
            }
            return Reply.ok(J.obj("auto_accept", q.user.autoAccept, "show_auto_accept", true));
        });
        r.user("Account/MailBoxToken/get", q -> Reply.ok(J.obj("mbx_uid", String.valueOf(q.user.uid),
                "tx_token", q.user.token)));
        r.user("Account/Switch/Get", q -> Reply.ok(switches(q.user)));
        r.user("Account/Switch/Save", AccountApi::saveSwitch);
        r.user("AccountDelete/schedule", q -> {
            q.user.deleteAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            q.user.states.put("delete_reason", String.valueOf(q.str("reason")));
            return Reply.ok(J.obj("delete_at", q.user.deleteAt / 1000));
        });
        r.user("AccountDelete/cancel", q -> {
            q.user.deleteAt = 0;
            return Reply.ok(null);
        });
        // the app shows block days for any answer that succeeds; this stand-in blocks no device
        r.open("Account/deviceAgeBlock", q -> Reply.fail(20, "device not blocked"));
        r.open("Account/banAppeal/device", AccountApi::appeal);
        r.user("Account/banAppeal/match", AccountApi::appeal);
        r.open("Account/banAppealV2/age", AccountApi::ageAppeal);
        r.user("Account/payToUnbanV2", AccountApi::payToUnban);
        r.user("Account/payToUnban", q -> {
            Reply fail = payToUnban(q);
            if (!"0".equals(J.str(fail.body.getAsJsonObject(), "code"))) {
                return fail;
            }
            return Reply.ok(J.obj("get_current_user_response", Views.me(q.user),
                    "appinfo", J.obj("unban_fee", q.store.catalog.unbanFee)));
        });
        r.user("Account/syncWithFacebook", AccountApi::syncWithFacebook);
        r.user("Profile/getSettingLang", q -> {
            JsonArray list = new JsonArray();
            for (String code : q.store.catalog.languages) {
                java.util.Locale l = new java.util.Locale(code);
                list.add(J.obj("support", true, "key", code, "lang", l.getDisplayLanguage(l)));
            }
            return Reply.ok(J.obj("talent_languages", list));
        });
        r.user("Profile/saveSettingLang", q -> {
            String lang = q.str("language");
            if (lang == null || !q.store.catalog.languages.contains(lang)) {
                return Reply.fail(10014, "unknown language");
            }
            q.user.settingLanguage = lang;
            q.user.states.put("system_language", String.valueOf(q.str("system_language")));
            return Reply.ok(null);
        });
        r.user("Profile/saveTags", q -> {
            // The tags are the catalogue's topics (Account/aggregation profile_tags), by id.
            List<String> tags = J.strings(q.body, "tags");
            for (String id : tags) {
                if (!q.store.catalog.topics.containsKey(id)) {
                    return Reply.fail(10014, "unknown tag " + id);
                }
            }
            q.user.tags = tags;
            String key = q.str("activity_key");
            if (key != null && !key.isEmpty()) {
                q.user.states.put("activity_tags:" + key, String.join(",", J.strings(q.body, "activity_tags")));
            }
            return Reply.ok(null);
        });
        r.user("User/searchByUnionUid", AccountApi::searchByUnionUid);
        r.user("Account/getBindAccountInfo", q -> Reply.ok(J.obj("list", boundAccounts(q.store, q.user.uid))));
        r.user("Account/addBindAccount", AccountApi::bindAccount);
        r.user("Account/unBindAccount", AccountApi::unbindAccount);
        r.user("Profile/SpokenLang/get", q -> {
            // LanguageProfileListResponse: every language, "support" on those the user speaks.
            JsonArray list = new JsonArray();
            for (String code : q.store.catalog.languages) {
                java.util.Locale l = new java.util.Locale(code);
                list.add(J.obj("support", q.user.spokenLanguages.contains(code), "key", code,
                        "lang", l.getDisplayLanguage(l)));
            }
            return Reply.ok(J.obj("talent_languages", list));
        });
    }

    // ---- SMS codes -------------------------------------------------------------------------

    static String phoneKey(String prefix, String phone) {
        String p = prefix == null ? "" : prefix.replaceAll("[^0-9]", "");
        String n = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return p + "-" + n;
    }

    /** Makes, stores and prints a code; null when the number is invalid; "" when sent too soon. */
    static String issueCode(Store store, String prefix, String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (digits.length() < 4 || digits.length() > 15) {
            return null;
        }
        String key = phoneKey(prefix, phone);
        Store.SmsCode old = store.smsCodes.get(key);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sentAt < RESEND_MS) {
            return "";
        }
        Store.SmsCode c = new Store.SmsCode();
        c.code = Store.randomDigits(4);
        c.sentAt = now;
        store.smsCodes.put(key, c);
        System.out.println("[backend] SMS code for +" + key.replace('-', ' ') + ": " + c.code);
        System.out.flush();
        return c.code;
    }

    /** True when code is the live code of that number; the code is used up. */
    static boolean checkCode(Store store, String prefix, String phone, String code) {
        String key = phoneKey(prefix, phone);
        Store.SmsCode c = store.smsCodes.get(key);
        if (c == null || code == null || System.currentTimeMillis() - c.sentAt > CODE_TTL_MS) {
            return false;
        }
        if (!c.code.equals(code.trim())) {
            if (++c.failures >= MAX_FAILURES) {
                store.smsCodes.remove(key);
            }
            return false;
        }
        store.smsCodes.remove(key);
        return true;
    }

    static Reply smsSendCode(Req r) {
        String code = issueCode(r.store, r.str("prefix"), r.str("phone"));
        if (code == null) {
            return Reply.fail(10001, "invalid phone number");
        }
        if (code.isEmpty()) {
            return Reply.fail(10008, "wait one minute before asking for a new code");
        }
        return Reply.ok(null);
    }

    /** SMS-verify host: api/v2/verifycode/requestSend. Answers VerifyCodeResultResponse. */
    static Reply verifySend(Req r) {
        String phone = r.str("phone", "phone_number", "mobile", "number");
        String prefix = r.str("prefix", "country_code", "cycode", "code_prefix");
        String code = issueCode(r.store, prefix, phone);
        if (code == null) {
            return Reply.bare(200, J.obj("result", 0, "data", "invalid phone number"));
        }
        if (code.isEmpty()) {
            return Reply.bare(200, J.obj("result", 0, "data", "wait one minute before asking for a new code"));
        }
        return Reply.bare(200, J.obj("result", 1, "data", phoneKey(prefix, phone)));
    }

    /**
     * SMS-verify host: api/v1/verifycode/verify. On the right code, data is a one-time token that
     * Account/login (type 1) takes as login_token with the same phone and prefix.
     */
    static Reply verifyCheck(Req r) {
        String phone = r.str("phone", "phone_number", "mobile", "number");
        String prefix = r.str("prefix", "country_code", "cycode", "code_prefix");
        String code = r.str("code", "verify_code", "verifycode", "pin", "security_code");
        if (!checkCode(r.store, prefix, phone, code)) {
            return Reply.bare(200, J.obj("result", 0, "data", "wrong or expired code"));
        }
        String token = "v" + Store.randomToken(12);
        r.store.verifiedPhones.put(token, phoneKey(prefix, phone));
        return Reply.bare(200, J.obj("result", 1, "data", token));
    }

    // ---- login and registration ------------------------------------------------------------

    /** A stable identity from a third-party token: a JWT's sub or email, else the token itself. */
    static String thirdPartyIdentity(int type, String token) {
        String id = token;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
                JsonObject claims = J.parse(json);
                String sub = J.str(claims, "sub", "email");
                if (sub != null) {
                    id = sub;
                }
            } catch (RuntimeException e) {
                logger.debug("login token is not a JWT");
            }
        }
        return "tp" + type + ":" + id;
    }

    static Reply login(Req r) {
        int type = r.num(-1, "type", "login_type");
        String loginToken = r.str("login_token", "token_value", "access_token");
        if (loginToken == null || loginToken.isEmpty() || type < 0) {
            return Reply.fail(10005, "login token missing");
        }
        Store.PendingSignIn p = new Store.PendingSignIn();
        p.type = type;
        if (type == 1) {
            String phone = r.str("phone");
            String prefix = r.str("prefix");
            String key = phoneKey(prefix, phone);
            String verified = r.store.verifiedPhones.remove(loginToken);
            boolean ok = key.equals(verified) || checkCode(r.store, prefix, phone, loginToken);
            if (!ok) {
                return Reply.fail(10004, "wrong or expired verification code");
            }
            p.identity = "phone:" + key;
            p.phone = phone;
            p.prefix = prefix;
        } else {
            p.identity = thirdPartyIdentity(type, loginToken);
        }
        DeviceBan ban = DEVICE_BANS.get(p.identity);
        if (ban != null) {
            // the app appeals with "extra" while signed out; union_uid is the account banned on the device
            return Reply.fail(76, "device banned", J.obj("extra", ban.extra, "union_uid", ban.unionUid,
                    "appeal_status", ban.appealStatus));
        }
        Long banned = r.store.byIdentity.get(p.identity);
        if (banned != null && AGE_BANNED.contains(p.identity)) {
            Store.User u = r.store.users.get(banned);
            // "auth": the ban token the signed-out appeal carries (as its Authorization header)
            String auth = "age" + Store.randomToken(16);
            AGE_BAN_AUTH.put(auth, u.uid);
            return Reply.fail(44, "age restricted", J.obj("age_banned", 1, "union_uid", u.unionUid,
                    "age_appeal_status", "1".equals(u.states.get("age_appeal")) ? 1 : 0, "auth", auth));
        }
        Integer blockDays = BLOCKED.get(p.identity);
        if (blockDays != null) {
            return Reply.fail(22, "account blocked", J.obj("block_days", blockDays));
        }
        Long uid = r.store.byIdentity.get(p.identity);
        if (uid == null) {
            String registerToken = "r" + Store.randomToken(12);
            r.store.pending.put(registerToken, p);
            return Reply.ok(loginResponse(r, null, true, registerToken));
        }
        Store.User u = r.store.users.get(uid);
        r.store.signIn(u);
        return Reply.ok(loginResponse(r, u, false, null));
    }

    static JsonObject loginResponse(Req r, Store.User u, boolean isNew, String registerToken) {
        JsonObject o = J.obj("is_new_registration", isNew, "register_token", registerToken,
                "user", u == null ? null : Views.me(u),
                "app_info", u == null ? null : ConfigApi.appInfo(r, u),
                "first_name", u == null ? "" : u.firstName, "gender", u == null ? "" : u.gender,
                "birthday", u == null ? "" : u.birthday, "age", u == null ? 0 : u.age(),
                "icon_mini", u == null ? "" : u.iconMini, "union_uid", u == null ? 0 : u.unionUid,
                "block_days", 0, "appeal_status", 0, "age_banned", 0, "age_appeal_status", 0);
        return o;
    }

    static Reply registerAccount(Req r) {
        String registerToken = r.str("register_token", "access_token");
        Store.PendingSignIn p = registerToken == null ? null : r.store.pending.get(registerToken);
        if (p == null) {
            return Reply.fail(10006, "register token unknown or used");
        }
        String firstName = r.str("first_name", "name");
        String gender = r.str("gender");
        String birthday = r.str("birthday");
        if (firstName == null || firstName.trim().isEmpty()) {
            return Reply.fail(10011, "first name missing");
        }
        if (!"M".equals(gender) && !"F".equals(gender)) {
            return Reply.fail(10012, "gender must be M or F");
        }
        Store.User probe = new Store.User();
        probe.birthday = birthday == null ? "" : birthday;
        if (probe.age() <= 0) {
            return Reply.fail(10013, "birthday must be yyyy-MM-dd");
        }
        r.store.pending.remove(registerToken);
        Store.User u = r.store.createUser(p);
        u.firstName = firstName.trim();
        u.gender = gender;
        u.birthday = birthday;
        String icon = r.str("icon");
        if (icon != null && !icon.isEmpty()) {
            setAvatar(r, u, icon, null);
        }
        r.store.signIn(u);
        logger.info("registered user {} ({})", u.uid, p.identity);
        return Reply.ok(loginResponse(r, u, false, null));
    }

    /**
     * Links the Facebook identity of the token to the account (it may not belong to another one).
     * The stand-in reaches no Facebook, so no profile field is copied; the user is answered as is.
     */
    static Reply syncWithFacebook(Req r) {
        String token = r.str("facebook_token");
        if (token == null || token.isEmpty()) {
            return Reply.fail(6, "facebook token missing");
        }
        String identity = thirdPartyIdentity(0, token);
        Long owner = r.store.byIdentity.get(identity);
        if (owner != null && owner != r.user.uid) {
            return Reply.fail(4, "bound to another account");
        }
        r.store.byIdentity.put(identity, r.user.uid);
        return Reply.ok(J.obj("user", Views.me(r.user)));
    }

    /** SearchPeopleByUnionUidResponse: the user with that union uid, whether matching, their team. */
    static Reply searchByUnionUid(Req r) {
        long id = r.lng(0, "search_id");
        Store.User u = null;
        for (Store.User x : r.store.users.values()) {
            if (x.unionUid == id && x.deleteAt == 0) {
                u = x;
            }
        }
        if (u == null || r.store.isBlocked(r.user.uid, u.uid)) {
            return Reply.fail(20, "user not found");
        }
        JsonArray members = new JsonArray();
        Store.Team t = DuoApi.myTeam(r.store, u.uid);
        if (t != null) {
            for (Long uid : t.members) {
                Store.User m = r.store.users.get(uid);
                if (m != null) {
                    members.add(Views.other(m));
                }
            }
        }
        boolean matching = t != null ? t.status == 1
                : r.store.queue.containsKey(u.uid) || r.store.voiceQueue.containsKey(u.uid);
        return Reply.ok(J.obj("user_info", J.obj("user_id", u.uid, "union_uid", u.unionUid,
                "first_name", u.firstName, "icon_mini", u.iconMini, "mbx_uid", String.valueOf(u.uid),
                "last_active_time", u.online ? System.currentTimeMillis() / 1000 : u.createdAt / 1000,
                "status", u.online ? 1 : 0), "is_matching", matching, "team_info", J.obj("users_info", members)));
    }

    // ---- sign-in methods bound to an account ---------------------------------------------------

    /** The login type of an identity key: "phone:..." is 1, "tp<type>:..." its type. */
    static int loginTypeOf(String identity) {
        if (identity.startsWith("phone:")) {
            return 1;
        }
        try {
            return Integer.parseInt(identity.substring(2, identity.indexOf(':')));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** BindAccountInfoItem list: one entry per sign-in method of the user. */
    static JsonArray boundAccounts(Store store, long uid) {
        java.util.Set<Integer> types = new java.util.TreeSet<>();
        for (java.util.Map.Entry<String, Long> e : store.byIdentity.entrySet()) {
            if (e.getValue() == uid) {
                types.add(loginTypeOf(e.getKey()));
            }
        }
        JsonArray list = new JsonArray();
        for (int type : types) {
            list.add(J.obj("login_type", type));
        }
        return list;
    }

    /**
     * Adds a sign-in method, proved as at login (type 1: the SMS code for phone and prefix; else
     * the other service's token). 4: already bound here or to another account; 6: proof refused.
     */
    static Reply bindAccount(Req r) {
        int type = r.num(-1, "type");
        String loginToken = r.str("login_token");
        if (type < 0 || loginToken == null || loginToken.isEmpty()) {
            return Reply.fail(6, "login token missing");
        }
        String identity;
        if (type == 1) {
            String phone = r.str("phone");
            String prefix = r.str("prefix");
            String key = phoneKey(prefix, phone);
            String verified = r.store.verifiedPhones.remove(loginToken);
            if (!key.equals(verified) && !checkCode(r.store, prefix, phone, loginToken)) {
                return Reply.fail(6, "wrong or expired verification code");
            }
            identity = "phone:" + key;
        } else {
            identity = thirdPartyIdentity(type, loginToken);
        }
        Long owner = r.store.byIdentity.get(identity);
        if (owner != null) {
            return Reply.fail(4, "already bound");
        }
        for (java.util.Map.Entry<String, Long> e : r.store.byIdentity.entrySet()) {
            if (e.getValue() == r.user.uid && loginTypeOf(e.getKey()) == type) {
                return Reply.fail(4, "a method of this type is already bound");
            }
        }
        r.store.byIdentity.put(identity, r.user.uid);
        if (type == 1) {
            r.user.phone = (r.str("prefix") == null ? "" : r.str("prefix")) + r.str("phone");
        }
        return Reply.ok(J.obj("bind_account_info", J.obj("login_type", type)));
    }

    /** Removes the sign-in method of login type "id"; the last one stays (the account needs one). */
    static Reply unbindAccount(Req r) {
        int type = r.num(-1, "id");
        java.util.List<String> mine = new java.util.ArrayList<>();
        java.util.List<String> ofType = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, Long> e : r.store.byIdentity.entrySet()) {
            if (e.getValue() == r.user.uid) {
                mine.add(e.getKey());
                if (loginTypeOf(e.getKey()) == type) {
                    ofType.add(e.getKey());
                }
            }
        }
        if (ofType.isEmpty()) {
            return Reply.fail(20, "not bound");
        }
        if (ofType.size() == mine.size()) {
            return Reply.fail(10014, "the last sign-in method can't be removed");
        }
        for (String identity : ofType) {
            r.store.byIdentity.remove(identity);
        }
        if (type == 1) {
            r.user.phone = "";
        }
        return Reply.ok(null);
    }

    static Reply logout(Req r) {
        r.store.sessions.remove(r.user.token);
        r.user.token = null;
        r.store.queue.remove(r.user.uid);
        return Reply.ok(null);
    }

    // ---- own profile -----------------------------------------------------------------------

    static void setAvatar(Req r, Store.User u, String url, String picToken) {
        Store.Picture p = new Store.Picture();
        p.id = Store.newId();
        p.fullsize = url;
        p.thumbnail = url;
        p.picToken = picToken == null ? "p" + p.id : picToken;
        p.createdAt = System.currentTimeMillis();
        u.pictures.add(0, p);
        u.icon = url;
        u.iconMini = url;
    }

    static Reply updateProfile(Req r) {
        Store.User u = r.user;
        String name = r.str("first_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return Reply.fail(10011, "first name missing");
            }
            u.firstName = name.trim();
        }
        String birthday = r.str("birthday");
        if (birthday != null) {
            Store.User probe = new Store.User();
            probe.birthday = birthday;
            if (probe.age() <= 0) {
                return Reply.fail(10013, "birthday must be yyyy-MM-dd");
            }
            u.birthday = birthday;
        }
        if (J.has(r.body, "zodiac_code")) {
            u.zodiac = r.num(0, "zodiac_code");
        }
        if (J.has(r.body, "introduction")) {
            u.introduction = r.str("introduction");
        }
        if (J.has(r.body, "emotional")) {
            u.emotional = r.num(0, "emotional");
        }
        if (J.has(r.body, "spoken_languages")) {
            u.spokenLanguages = J.strings(r.body, "spoken_languages");
        }
        String icon = r.str("icon");
        if (icon != null && !icon.isEmpty() && !icon.equals(u.icon)) {
            setAvatar(r, u, icon, null);
        }
        RewardApi.progress(r.store, u.uid, 4);
        return Reply.ok(J.obj("user", Views.me(u)));
    }

    static Reply updatePictures(Req r) {
        Store.User u = r.user;
        JsonElement list = J.find(r.body, "pictures");
        if (list != null && list.isJsonArray()) {
            u.pictures.clear();
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                String url = J.str(o, "fullsize", "url");
                if (url == null || url.isEmpty()) {
                    continue;
                }
                Store.Picture p = new Store.Picture();
                p.id = Store.newId();
                p.fullsize = url;
                p.thumbnail = J.str(o, "thumbnail") != null ? J.str(o, "thumbnail") : url;
                p.picToken = J.str(o, "pic_token") != null ? J.str(o, "pic_token") : "p" + p.id;
                p.createdAt = System.currentTimeMillis();
                u.pictures.add(p);
            }
        }
        String single = r.str("fullsize");
        if (single != null && !single.isEmpty()) {
            setAvatar(r, u, single, r.str("pic_token"));
        } else if (!u.pictures.isEmpty()) {
            u.icon = u.pictures.get(0).fullsize;
            u.iconMini = u.pictures.get(0).thumbnail;
        } else {
            u.icon = "";
            u.iconMini = "";
        }
        return Reply.ok(J.obj("user", Views.me(u)));
    }

    static Reply checkFirstName(Req r) {
        String name = r.str("first_name", "name", "firstName");
        if (name == null || name.trim().isEmpty() || name.length() > 30) {
            return Reply.fail(10011, "name not allowed");
        }
        return Reply.ok(null);
    }

    static Reply updateState(Req r) {
        String field = r.str("field");
        if (field == null || field.isEmpty()) {
            return Reply.fail(10014, "field missing");
        }
        r.user.states.put(field, r.str("value"));
        return Reply.ok(null);
    }

    static JsonObject switches(Store.User u) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, Boolean> e : u.switches.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    static Reply saveSwitch(Req r) {
        String key = r.str("field", "key", "switch_key", "type", "name");
        if (key != null) {
            Boolean v = J.bool(r.body, "value", "enable", "status", "on");
            r.user.switches.put(key, v != null && v);
        } else {
            for (String k : r.body.keySet()) {
                Boolean v = J.bool(r.body, k);
                if (!"token".equals(k) && v != null) {
                    r.user.switches.put(k, v);
                }
            }
        }
        return Reply.ok(null);
    }

    static Reply appeal(Req r) {
        String extra = r.str("extra");
        if (r.user == null && (extra == null || !BANS_BY_EXTRA.containsKey(extra))) {
            return Reply.fail(20, "no such ban");
        }
        if (extra != null && BANS_BY_EXTRA.containsKey(extra)) {
            BANS_BY_EXTRA.get(extra).appealStatus = 1;
        }
        JsonObject report = r.body.deepCopy();
        report.remove("token");
        report.addProperty("kind", "appeal");
        report.addProperty("from", r.user == null ? 0 : r.user.uid);
        r.store.reports.add(report);
        return Reply.ok(null);
    }

    /**
     * Paying gems to lift a ban; only a banned user with enough gems is unbanned. Type 1 (the VIP
     * store's unban after a VIP purchase) lifts it for a VIP without gems.
     */
    static Reply payToUnban(Req r) {
        int price = r.num(0, "type") == 1 && r.user.isVip() ? 0 : r.store.catalog.unbanFee;
        if (r.user.banStatus == 0) {
            return Reply.ok(J.obj("money", r.user.money));
        }
        if (r.user.money < price) {
            return Reply.fail(13, "not enough gems", J.obj("money", r.user.money));
        }
        r.user.money -= price;
        r.user.banStatus = 0;
        return Reply.ok(J.obj("money", r.user.money));
    }

    // ---- other users -----------------------------------------------------------------------

    static Reply otherUsers(Req r) {
        List<Long> ids = J.longs(r.body, "target_uids", "ids", "uids", "target_uid", "uid", "user_ids");
        JsonArray out = new JsonArray();
        for (Long id : ids) {
            Store.User u = r.store.user(id);
            if (u != null) {
                out.add(Views.other(u));
            }
        }
        return Reply.ok(J.obj("users", out));
    }

    static Reply otherUsersV2(Req r) {
        JsonArray out = new JsonArray();
        for (Long id : J.longs(r.body, "target_uids")) {
            Store.User u = r.store.user(id);
            if (u != null) {
                JsonObject o = J.obj("uid", u.uid, "union_uid", u.unionUid,
                        "beauty_effect_user_config", u.filterConfig.isEmpty() ? null : ConfigApi.filterItem(u));
                out.add(o);
            }
        }
        return Reply.ok(J.obj("list", out));
    }
}
