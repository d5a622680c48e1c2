/*
 * Serves matching, voice matching and one-to-one calls on the shared Store state: the video and
 * voice queues, rooms, history and per-user states. A match request first drops waiters older than
 * WAIT_MS. It then pairs the caller with the first remaining waiter that neither blocks nor is
 * refused by gender; failing that, the caller is queued. Each pair gets a new Room and one pushed
 * event per user. Voice pairing also requires a shared language. It records each user's
 * gender-filter fee in the room, and startOfMatch charges that fee once. endOfMatch ends a room
 * only once, adds it to both users' history and to their reward progress. Calls make a room from
 * caller to target, and callRoom finds it by room id or else by scanning open non-match rooms
 * between the two users.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Matching and calls. Two waiting users are paired; each gets a "match" event (OldMatch JSON with
 * its own match_token) for the IM stand-in to carry. One user alone waits in the queue.
 */
final class MatchApi {

    private static final Logger logger = LoggerFactory.getLogger(MatchApi.class);

    static final long WAIT_MS = 60 * 1000L;

    void register(Routes r) {
        r.user("MatchRequest/Online/create", MatchApi::requestMatch);
        r.user("MatchRequest/cancel", q -> {
            Store.Waiter w = q.store.queue.get(q.user.uid);
            String id = q.str("request_id");
            if (w != null && (id == null || id.equals(w.matchToken))) {
                q.store.queue.remove(q.user.uid);
            }
            return Reply.ok(null);
        });
        r.user("MatchRoom/startOfMatch", MatchApi::startOfMatch);
        r.user("MatchRoom/v2/endOfMatch", MatchApi::endOfMatch);
        r.user("MatchRequest/Voice/create", MatchApi::requestVoiceMatch);
        r.user("MatchRequest/Voice/cancel", q -> {
            q.store.voiceQueue.remove(q.user.uid);
            return Reply.ok(null);
        });
        r.user("MatchRoom/Voice/endOfMatch", MatchApi::endOfMatch);
        r.user("MatchRoom/Voice/quitVideoMatch", MatchApi::quitVoiceVideo);
        r.user("MatchRoom/getNewAgoraMediaKey", q -> {
            Store.Room room = q.store.rooms.get(q.str("room_id"));
            if (room == null || (room.a != q.user.uid && room.b != q.user.uid)) {
                return Reply.fail(20, "room not found");
            }
            room.mediaKey = "mk" + Store.randomToken(10);
            return Reply.ok(J.obj("media_key", room.mediaKey));
        });
        r.user("matchRisk/get", q -> {
            // MatchRiskResponse: the stand-in rates no user as risky.
            Store.User t = q.target();
            return Reply.ok(J.obj("match_risk_info", J.obj("medium_level", false, "high_level", false,
                    "need_refresh", false, "risk_label", "", "risk_level", 0, "risk_label_key", "", "ban", false),
                    "room_id", q.str("room_id"), "target_union_uid", t == null ? 0 : t.unionUid));
        });
        r.user("History/Video", MatchApi::history);
        r.user("discover/talent/recommend", MatchApi::recommend);
        r.user("discover/pc_girl/recommend", MatchApi::recommend);
        r.user("discover/recommendList/{type}", q -> wall(q, null));
        r.user("discover/recommendNewList", q -> wall(q, J.child(q.body, "match_options")));
        r.user("discover/cardList", MatchApi::cards);
        r.user("Account/getOthersPrivateCallFee", q -> {
            JsonArray list = new JsonArray();
            for (Long id : J.longs(q.body, "target_uids")) {
                Store.User u = q.store.user(id);
                if (u != null) {
                    boolean free = q.store.areFriends(q.user.uid, u.uid);
                    list.add(J.obj("user_id", u.uid, "private_call_fee", free ? 0 : q.store.catalog.privateCallFee,
                            "is_free_call", free));
                }
            }
            return Reply.ok(J.obj("list", list));
        });
        r.user("Conversation/VideoChat/start", q -> startCall(q, "video_chat"));
        r.user("Conversation/UserVideoChat/start", q -> startCall(q, "user_video_chat"));
        r.user("Conversation/VideoChat/cancel", MatchApi::cancelCall);
        r.user("Conversation/UserVideoChat/cancel", MatchApi::cancelCall);
        r.user("Conversation/VideoChat/begin", q -> {
            Store.Room room = callRoom(q);
            if (room == null) {
                return Reply.fail(20, "call not found");
            }
            room.startedAt = System.currentTimeMillis();
            return Reply.ok(null);
        });
        r.user("Conversation/VideoChat/end", MatchApi::endCall);
        r.user("Conversation/UserVideoChat/end", MatchApi::endCall);
        r.user("Conversation/VideoChat/preStart", MatchApi::preStart);
        r.user("Conversation/VideoChat/accept", q -> answerCall(q, "call_accepted"));
        r.user("Conversation/VideoChat/reject", q -> answerCall(q, "call_rejected"));
        r.user("Conversation/UserVideoChat/check", q -> {
            Store.User t = q.target();
            if (t == null) {
                return Reply.fail(20, "user not found");
            }
            if (q.store.isBlocked(q.user.uid, t.uid)) {
                return Reply.fail(22, "blocked");
            }
            return Reply.ok(null);
        });
        r.user("Conversation/UserVideoChat/renew", MatchApi::renew);
        r.user("Conversation/PrivateCall/renew", MatchApi::renew);
    }

    static boolean wants(Store.User seeker, Store.User other) {
        return seeker.matchGender == null || seeker.matchGender.isEmpty() || seeker.matchGender.equals(other.gender);
    }

    static Reply requestMatch(Req r) {
        Store store = r.store;
        Store.User me = r.user;
        long now = System.currentTimeMillis();
        JsonObject options = J.child(r.body, "match_options");
        String gender = options == null ? r.str("gender") : J.str(options, "gender");
        if (gender != null && !gender.isEmpty() && !me.isVcp() && !me.isSvip() && me.unlimitedUntil <= now) {
            return Reply.fail(21, "gender option needs a membership");
        }
        me.matchGender = gender == null ? "" : gender;
        store.queue.remove(me.uid);
        Iterator<Store.Waiter> it = store.queue.values().iterator();
        Store.Waiter partner = null;
        while (it.hasNext()) {
            Store.Waiter w = it.next();
            if (now - w.since > WAIT_MS) {
                it.remove();
                continue;
            }
            Store.User other = store.users.get(w.uid);
            if (other == null || store.isBlocked(me.uid, other.uid) || !wants(me, other) || !wants(other, me)) {
                continue;
            }
            partner = w;
            it.remove();
            break;
        }
        Store.Waiter mine = new Store.Waiter();
        mine.uid = me.uid;
        mine.matchToken = "m" + Store.randomToken(10);
        mine.gender = me.matchGender;
        mine.since = now;
        if (partner == null) {
            store.queue.put(me.uid, mine);
            logger.info("user {} waits for a match", me.uid);
        } else {
            Store.Room room = new Store.Room();
            room.id = "room" + Store.newId();
            room.mediaKey = "mk" + Store.randomToken(10);
            room.a = partner.uid;
            room.b = me.uid;
            room.createdAt = now;
            room.kind = "match";
            store.rooms.put(room.id, room);
            Store.User other = store.users.get(partner.uid);
            store.push(me.uid, "match", match(room, mine.matchToken, other));
            store.push(other.uid, "match", match(room, partner.matchToken, me));
            logger.info("matched users {} and {} in {}", other.uid, me.uid, room.id);
        }
        int today = countToday(store, me.uid);
        return Reply.ok(J.obj("match_token", mine.matchToken, "gender", me.gender, "gender_limit", false,
                "spare_times", 0, "total_times", 0, "used_times", 0, "request_limit", false, "key_max_number", 0,
                "ban_status", me.banStatus, "is_first", today == 0, "add_times", 0, "match_times", today));
    }

    /**
     * Voice matching: like the video queue, in a queue of its own. Two waiters pair when each
     * wants the other's gender and, where both name languages, they share one.
     */
    static Reply requestVoiceMatch(Req r) {
        Store store = r.store;
        Store.User me = r.user;
        long now = System.currentTimeMillis();
        JsonObject options = J.child(r.body, "match_options");
        String gender = options == null ? null : J.str(options, "gender");
        // A gender choice is free to members; others pay the filter fee (VIP: the VIP fee) in gems
        // once the match starts, and are refused when their gems don't cover it.
        int fee = 0;
        if (gender != null && !gender.isEmpty() && !me.isVcp() && !me.isSvip() && me.unlimitedUntil <= now) {
            fee = me.isVip() ? store.catalog.vipFilterFee : store.catalog.filterFee;
            if (me.money < fee) {
                return Reply.fail(21, "gems don't cover the gender option");
            }
        }
        // A user paired a moment ago whose match has not reached it yet asks again: the request
        // stays the one that was paired (its token), so the match on its way still counts.
        String[] paired = me.states.getOrDefault("voice_paired", "").split("\\|");
        Store.Room pairedRoom = paired.length == 3 ? store.rooms.get(paired[1]) : null;
        if (pairedRoom != null && pairedRoom.endedAt == 0 && pairedRoom.startedAt == 0
                && now - Long.parseLong(paired[2]) < 10_000) {
            return Reply.ok(J.obj("match_token", paired[0], "gender", me.gender, "gem_type", "gem",
                    "gender_limit", false, "spare_times", 0, "total_times", 0, "used_times", 0, "request_limit", false,
                    "key_max_number", 0, "ban_status", me.banStatus, "is_first", false, "add_times", 0,
                    "match_times", countToday(store, me.uid)));
        }
        Store.Waiter mine = new Store.Waiter();
        mine.uid = me.uid;
        mine.matchToken = "v" + Store.randomToken(10);
        mine.gender = gender == null ? "" : gender;
        mine.fee = fee;
        mine.since = now;
        Boolean video = J.bool(r.body, "can_go_video");
        mine.canGoVideo = video != null && video;
        mine.languages = options == null ? new ArrayList<>() : J.strings(options, "preferred_languages");
        store.voiceQueue.remove(me.uid);
        Store.Waiter partner = null;
        Iterator<Store.Waiter> it = store.voiceQueue.values().iterator();
        while (it.hasNext()) {
            Store.Waiter w = it.next();
            if (now - w.since > WAIT_MS) {
                it.remove();
                continue;
            }
            Store.User other = store.users.get(w.uid);
            if (other == null || store.isBlocked(me.uid, other.uid)
                    || !(mine.gender.isEmpty() || mine.gender.equals(other.gender))
                    || !(w.gender.isEmpty() || w.gender.equals(me.gender))
                    || !(mine.languages.isEmpty() || w.languages.isEmpty()
                    || mine.languages.stream().anyMatch(w.languages::contains))) {
                continue;
            }
            partner = w;
            it.remove();
            break;
        }
        if (partner == null) {
            store.voiceQueue.put(me.uid, mine);
        } else {
            Store.Room room = new Store.Room();
            room.id = "voice" + Store.newId();
            room.mediaKey = "mk" + Store.randomToken(10);
            room.a = partner.uid;
            room.b = me.uid;
            room.createdAt = now;
            room.kind = "voice";
            room.fees.put(partner.uid, partner.fee);
            room.fees.put(me.uid, mine.fee);
            store.rooms.put(room.id, room);
            Store.User other = store.users.get(partner.uid);
            JsonObject toMe = match(room, mine.matchToken, other);
            toMe.addProperty("match_pool", "voice");
            toMe.addProperty("can_go_video", mine.canGoVideo && partner.canGoVideo);
            JsonObject toOther = match(room, partner.matchToken, me);
            toOther.addProperty("match_pool", "voice");
            toOther.addProperty("can_go_video", mine.canGoVideo && partner.canGoVideo);
            store.push(me.uid, "voice_match", toMe);
            store.push(other.uid, "voice_match", toOther);
            me.states.put("voice_paired", mine.matchToken + "|" + room.id + "|" + now);
            other.states.put("voice_paired", partner.matchToken + "|" + room.id + "|" + now);
            logger.info("voice-matched users {} and {} in {}", other.uid, me.uid, room.id);
        }
        int today = countToday(store, me.uid);
        return Reply.ok(J.obj("match_token", mine.matchToken, "gender", me.gender, "gem_type", "gem",
                "gender_limit", false, "spare_times", 0, "total_times", 0, "used_times", 0, "request_limit", false,
                "key_max_number", 0, "ban_status", me.banStatus, "is_first", today == 0, "add_times", 0,
                "match_times", today));
    }

    /** The user turns down going on to video in the current voice match; the other one is told. */
    static Reply quitVoiceVideo(Req r) {
        Boolean quit = J.bool(r.body, "no_go_video");
        r.user.states.put("voice_no_go_video", String.valueOf(quit == null || quit));
        Store.Waiter w = r.store.voiceQueue.get(r.user.uid);
        if (w != null) {
            w.canGoVideo = false;
        }
        List<Store.Room> rooms = new ArrayList<>(r.store.rooms.values());
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Store.Room x = rooms.get(i);
            if ("voice".equals(x.kind) && x.endedAt == 0 && (x.a == r.user.uid || x.b == r.user.uid)) {
                r.store.push(x.a == r.user.uid ? x.b : x.a, "voice_video_quit", J.obj("room_id", x.id,
                        "by", r.user.uid));
                break;
            }
        }
        return Reply.ok(null);
    }

    /** OldMatch as the receiving user reads it. */
    static JsonObject match(Store.Room room, String matchToken, Store.User other) {
        JsonArray users = new JsonArray();
        users.add(Views.matched(other));
        return J.obj("match_id", room.id, "time", room.createdAt / 1000, "match_token", matchToken,
                "match_key", room.mediaKey, "match_pool", "online", "room_id", room.id, "media_key", room.mediaKey,
                "match_score", 0, "match_with_os", "android", "match_with_version", ConfigApi.APP_VERSION,
                "v_record", 0, "match_user_tag", "", "match_with_user_type", 0, "shoot_seconds", new JsonArray(),
                "shoot_other_seconds", new JsonArray(), "users", users, "is_unstable", false, "is_sexy", false,
                "quality_score", 0, "user_quality_level", 0, "credit_score", 0, "eager_score", 0,
                "is_hangup", false, "like_count_down_minute", 0, "group_count", 2, "is_cross_match", false,
                "match_screenshot_time", new JsonArray(), "show_gift_entry", true, "pay_score", 0);
    }

    static int countToday(Store store, long uid) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() * 1000;
        int n = 0;
        for (Store.Room room : store.history.getOrDefault(uid, new ArrayList<>())) {
            if (room.createdAt >= dayStart) {
                n++;
            }
        }
        return n;
    }

    static Store.Room roomOf(Req r) {
        String id = r.str("room_id", "channel_name");
        JsonObject event = J.child(r.body, "match_event");
        if (id == null && event != null) {
            id = J.str(event, "room_id");
        }
        Store.Room room = id == null ? null : r.store.rooms.get(id);
        if (room == null || (room.a != r.user.uid && room.b != r.user.uid)) {
            return null;
        }
        return room;
    }

    static Reply startOfMatch(Req r) {
        Store.Room room = roomOf(r);
        if (room == null) {
            return Reply.fail(20, "room not found");
        }
        // The user's filter fee for this match, charged once: a repeated start charges nothing.
        int fee = room.fees.getOrDefault(r.user.uid, 0);
        if (fee > r.user.money) {
            return Reply.fail(21, "gems don't cover the gender option");
        }
        room.fees.remove(r.user.uid);
        r.user.money -= fee;
        if (room.startedAt == 0) {
            room.startedAt = System.currentTimeMillis();
        }
        return Reply.ok(J.obj("money", r.user.money, "gem_type", fee > 0 ? "gem" : "", "vcp_rvc_free_region_times", 0,
                "vip_saved_for_match", 0, "cost", J.obj("money", fee, "money_free", 0, "money_monthly", 0)));
    }

    static Reply endOfMatch(Req r) {
        Store.Room room = roomOf(r);
        if (room == null) {
            return Reply.fail(20, "room not found");
        }
        if (room.endedAt == 0) {
            room.endedAt = System.currentTimeMillis();
            r.store.history.computeIfAbsent(room.a, k -> new ArrayList<>()).add(0, room);
            r.store.history.computeIfAbsent(room.b, k -> new ArrayList<>()).add(0, room);
            RewardApi.progress(r.store, room.a, 1);
            RewardApi.progress(r.store, room.b, 1);
            long peer = room.a == r.user.uid ? room.b : room.a;
            r.store.push(peer, "match_ended", J.obj("room_id", room.id, "by", r.user.uid));
        }
        return Reply.ok(J.obj("gender_match_times", J.obj("total_times", 0, "used_times", 0),
                "unlimited_match_session_times", 0, "vip_saved_for_match", 0, "vcp_rebate_fee", 0,
                "vcp_rvc_free_region_times", 0,
                "rewardInfo", J.obj("rewards", new JsonArray(), "totalScoreReward", 0)));
    }

    static Reply history(Req r) {
        JsonArray list = new JsonArray();
        for (Store.Room room : r.store.history.getOrDefault(r.user.uid, new ArrayList<>())) {
            Store.User other = r.store.users.get(room.a == r.user.uid ? room.b : room.a);
            if (other == null || r.store.isBlocked(r.user.uid, other.uid)) {
                continue;
            }
            list.add(J.obj("room_id", room.id, "user", Views.other(other), "created_at", room.createdAt / 1000,
                    "duration", Math.max(0, (room.endedAt - Math.max(room.startedAt, room.createdAt)) / 1000),
                    "is_friend", r.store.areFriends(r.user.uid, other.uid)));
        }
        return Reply.ok(J.obj("list", list, "cursor", ""));
    }

    static Reply recommend(Req r) {
        JsonArray list = new JsonArray();
        for (Store.User u : r.store.users.values()) {
            if (u.uid != r.user.uid && !r.store.isBlocked(r.user.uid, u.uid) && u.deleteAt == 0) {
                list.add(Views.other(u));
            }
        }
        return Reply.ok(J.obj("list", list, "show_index", 0));
    }

    /** RecListResp: ids of other users that fit the options, newest first; refreshing is free. */
    static Reply wall(Req r, JsonObject options) {
        JsonArray ids = new JsonArray();
        List<Store.User> all = new ArrayList<>(r.store.users.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.User u = all.get(i);
            if (u.uid != r.user.uid && u.deleteAt == 0 && !r.store.isBlocked(r.user.uid, u.uid)
                    && TextMatchApi.fits(options, u)) {
                ids.add(u.uid);
            }
        }
        return Reply.ok(J.obj("refresh_price", J.obj("original", 0, "fee", 0, "discount", 0),
                "refresh_times", J.obj("total", 0, "times", 0), "list", ids, "money", r.user.money,
                "refresh_next", 0));
    }

    /** CardListResponse: other users that pass FiltersRequest.filters (language, gender, min_age, max_age). */
    static Reply cards(Req r) {
        JsonObject f = J.child(r.body, "filters");
        List<String> langs = f == null ? new ArrayList<>() : J.strings(f, "language");
        String gender = f == null ? null : J.str(f, "gender");
        int min = f == null ? -1 : J.num(f, -1, "min_age");
        int max = f == null ? -1 : J.num(f, -1, "max_age");
        JsonArray list = new JsonArray();
        for (Store.User u : r.store.users.values()) {
            if (u.uid == r.user.uid || u.deleteAt != 0 || r.store.isBlocked(r.user.uid, u.uid)
                    || gender != null && !gender.isEmpty() && !gender.equals(u.gender)
                    || min >= 0 && u.age() < min || max >= 0 && u.age() > max
                    || !langs.isEmpty() && !langs.contains(u.translatorLanguage)
                    && u.spokenLanguages.stream().noneMatch(langs::contains)) {
                continue;
            }
            boolean liked = r.store.likes.getOrDefault(u.uid, new java.util.HashMap<>()).containsKey(r.user.uid);
            boolean likesMe = r.store.likes.getOrDefault(r.user.uid, new java.util.HashMap<>()).containsKey(u.uid);
            boolean friend = r.store.areFriends(r.user.uid, u.uid);
            list.add(J.obj("id", u.uid, "mbx_uid", String.valueOf(u.uid), "first_name", u.firstName, "age", u.age(),
                    "gender", u.gender, "icon", u.icon, "icon_mini", u.iconMini, "introduction", u.introduction,
                    "nation", u.nation, "nation_code", u.nation, "picture_list", Views.pictures(u),
                    "private_call_fee", friend ? 0 : r.store.catalog.privateCallFee, "video_url", "",
                    "card_like", liked, "pc_like_me", likesMe, "is_filter", f != null && f.size() > 0, "fg", false,
                    "first_free_call", friend, "online", u.online ? 1 : 0));
        }
        return Reply.ok(J.obj("list", list));
    }

    // ---- calls between users -------------------------------------------------------------

    static Store.Room callRoom(Req r) {
        Store.Room room = roomOf(r);
        if (room == null) {
            Store.User t = r.target();
            if (t != null) {
                List<Store.Room> rooms = new ArrayList<>(r.store.rooms.values());
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    Store.Room x = rooms.get(i);
                    if (x.endedAt == 0 && !"match".equals(x.kind)
                            && ((x.a == r.user.uid && x.b == t.uid) || (x.b == r.user.uid && x.a == t.uid))) {
                        return x;
                    }
                }
            }
        }
        return room;
    }

    static Reply startCall(Req r, String kind) {
        Store.User t = r.target();
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        if (t.uid == r.user.uid || r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        Store.Room room = new Store.Room();
        room.id = r.str("room_id") != null && !r.str("room_id").isEmpty() ? r.str("room_id") : "call" + Store.newId();
        room.mediaKey = "mk" + Store.randomToken(10);
        room.a = r.user.uid;
        room.b = t.uid;
        room.createdAt = System.currentTimeMillis();
        room.kind = kind;
        r.store.rooms.put(room.id, room);
        // The keys of the app's GetVideoCallResponse (notification_id ... accept_path) beside the room's own.
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "video_call");
        r.store.push(t.uid, "call_incoming", J.obj("room_id", room.id, "media_key", room.mediaKey, "kind", kind,
                "caller", Views.other(r.user), "notification_id", room.id, "uid", r.user.uid, "channel_name", room.id,
                "channel_key", room.mediaKey, "conv_id", c.id, "accept_path", kind + "/accept"));
        return Reply.ok(J.obj("media_key", room.mediaKey, "room_id", room.id, "accept_path", kind + "/accept"));
    }

    static Reply cancelCall(Req r) {
        Store.Room room = callRoom(r);
        if (room == null) {
            return Reply.fail(20, "call not found");
        }
        room.endedAt = System.currentTimeMillis();
        r.store.push(room.a == r.user.uid ? room.b : room.a, "call_cancelled", J.obj("room_id", room.id));
        return Reply.ok(null);
    }

    static Reply endCall(Req r) {
        Store.Room room = callRoom(r);
        if (room == null) {
            return Reply.fail(20, "call not found");
        }
        if (room.endedAt == 0) {
            room.endedAt = System.currentTimeMillis();
            r.store.push(room.a == r.user.uid ? room.b : room.a, "call_ended", J.obj("room_id", room.id));
        }
        long duration = room.startedAt == 0 ? 0 : (room.endedAt - room.startedAt) / 1000;
        // off_send_end false: the stand-in writes no call-length message, so the app sends its own.
        return Reply.ok(J.obj("off_send_end", false, "room_id", room.id, "duration", duration,
                "money", r.user.money));
    }

    static Reply preStart(Req r) {
        Store.User t = r.target();
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        boolean isNew = r.store.conversationBetween(r.user.uid, t.uid) == null;
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "video_call");
        return Reply.ok(J.obj("conversation", Views.conversation(r.store, c, r.user.uid), "is_new_conv", isNew));
    }

    static Reply answerCall(Req r, String event) {
        Store.Room room = callRoom(r);
        if (room == null || room.b != r.user.uid) {
            return Reply.fail(20, "call not found");
        }
        if ("call_rejected".equals(event)) {
            room.endedAt = System.currentTimeMillis();
        } else {
            room.startedAt = System.currentTimeMillis();
        }
        r.store.push(room.a, event, J.obj("room_id", room.id, "media_key", room.mediaKey));
        return Reply.ok(null);
    }

    /** Another minute of a call: free between friends, else it costs the call fee in gems. */
    static Reply renew(Req r) {
        Store.Room room = callRoom(r);
        if (room == null) {
            return Reply.fail(20, "call not found");
        }
        long peer = room.a == r.user.uid ? room.b : room.a;
        if (!r.store.areFriends(r.user.uid, peer)) {
            int fee = r.store.catalog.privateCallFee;
            if (r.user.money < fee) {
                return Reply.fail(13, "not enough gems", J.obj("money", r.user.money));
            }
            r.user.money -= fee;
        }
        return Reply.ok(J.obj("money", r.user.money, "gem_type", "gem", "use_coupon", false));
    }
}
