/*
 * Registers the social routes on a Routes object and answers each from the shared Store: blocking
 * and unblocking, friend lists with unread flags, likes and the like wall, and user reports.
 * Friend requests go through request, which makes two users friends when the other side has
 * already asked, posts an add-friend message into their conversation if they have one, and pushes
 * events. like calls request in both directions once two users have liked each other. Blocking and
 * reporting with add_block also unfriend the pair. Times are stored in milliseconds and sent as
 * seconds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/** Friends, likes, blocks and reports. */
final class SocialApi {

    void register(Routes r) {
        r.user("BlockList/addBlock", SocialApi::block);
        r.user("Cross/Match/unmatch", SocialApi::block);
        r.user("BlockList/unBlock", q -> {
            Store.User t = q.target();
            if (t == null || !q.store.blocks.getOrDefault(q.user.uid, new HashMap<>()).containsKey(t.uid)) {
                return Reply.fail(20, "not blocked");
            }
            q.store.blocks.get(q.user.uid).remove(t.uid);
            return Reply.ok(null);
        });
        r.user("BlockList/getBlockList", SocialApi::blockList);
        r.user("FriendList/getAllFriendList", q -> friendList(q, false));
        r.user("FriendList/getNewFriendList", q -> friendList(q, true));
        r.user("FriendList/getFriendCount", q -> {
            int unread = 0;
            for (Store.Friend f : q.store.friends.getOrDefault(q.user.uid, new HashMap<>()).values()) {
                if (f.unread) {
                    unread++;
                }
            }
            return Reply.ok(J.obj("unread_count", unread, "friend_token", q.user.token));
        });
        r.user("MatchRoom/like", q -> {
            Reply rep = addFriend(q, "match_room");
            JsonObject body = rep.body.getAsJsonObject();
            if (body.get("code").getAsInt() == 0) {
                JsonObject data = body.getAsJsonObject("data");
                data.add("like_status", data.get("rvc_like_status"));
                data.add("mutual", data.get("is_mutual"));
            }
            return rep;
        });
        r.user("LikeWall/like", SocialApi::like);
        r.user("LikeWall/likeCount", q -> {
            Map<Long, Long> mine = q.store.likes.getOrDefault(q.user.uid, new HashMap<>());
            return Reply.ok(J.obj("count", mine.size(), "like_count", mine.size(),
                    "is_unlock", q.user.isVcp() || q.user.isSvip(), "unlock_gems", q.store.catalog.likeUnlockGems));
        });
        r.user("LikeWall/recommendList", SocialApi::likeWall);
        r.user("LikeWall/getLikesList", SocialApi::likesList);
        r.user("LikeWall/getLikesCount", q -> {
            // A like's id is its time in ms; "id" is the newest one the app has shown.
            long seen = q.lng(0, "id");
            int all = 0;
            int fresh = 0;
            for (Map.Entry<Long, Long> e : q.store.likes.getOrDefault(q.user.uid, new HashMap<>()).entrySet()) {
                if (!q.store.isBlocked(q.user.uid, e.getKey())) {
                    all++;
                    if (e.getValue() > seen) {
                        fresh++;
                    }
                }
            }
            boolean unlocked = q.user.isVcp() || q.user.isSvip();
            return Reply.ok(J.obj("all_count", all, "new_count", fresh, "is_unlock", unlocked,
                    "unlock_gems", q.store.catalog.likeUnlockGems));
        });
        // Cross lists hold users of the other apps of the same maker; this server serves one app,
        // so they are always empty, and a cross user lookup is the plain one.
        r.user("Cross/Conversation/list", q -> Reply.ok(J.obj("list", new JsonArray(), "cursor", "", "has_next", false)));
        r.user("Cross/FriendList/list", q -> Reply.ok(J.obj("list", new JsonArray(), "cursor", "", "has_next", false)));
        r.user("Cross/User/getInfo", AccountApi::otherUsers);
        r.user("User/report", SocialApi::report);
    }

    /** Friend request from a to b; mutual requests make friends. Returns true when mutual. */
    static boolean request(Store store, long a, long b) {
        if (store.areFriends(a, b)) {
            return true;
        }
        if (store.friendRequests.getOrDefault(b, new HashSet<>()).contains(a)) {
            store.makeFriends(a, b);
            friendMessage(store, a, b, true);
            store.push(b, "friend_added", J.obj("uid", a));
            store.push(a, "friend_added", J.obj("uid", b));
            RewardApi.progress(store, a, 3);
            RewardApi.progress(store, b, 3);
            return true;
        }
        store.friendRequests.computeIfAbsent(a, k -> new HashSet<>()).add(b);
        friendMessage(store, a, b, false);
        store.push(b, "friend_request", J.obj("uid", a));
        return false;
    }

    /** In their conversation, if they have one, b gets a's request as the app's add-friend message (140). */
    private static void friendMessage(Store store, long a, long b, boolean mutual) {
        Store.Conversation c = store.conversationBetween(a, b);
        if (c != null) {
            ChatApi.addMessage(store, c, a, "add_friend", "", 140, J.obj("send_uid", a, "mutual", mutual).toString());
        }
    }

    static Reply addFriend(Req r, String source) {
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        boolean mutual = request(r.store, r.user.uid, t.uid);
        // LikeStatus (an enum the app reads by name): liked, or multiLike when both sides asked.
        String status = mutual ? "multiLike" : "liked";
        return Reply.ok(J.obj("is_mutual", mutual, "rvc_like_status", status, "is_friend", mutual));
    }

    static Reply block(Req r) {
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        r.store.blocks.computeIfAbsent(r.user.uid, k -> new LinkedHashMap<>()).put(t.uid, System.currentTimeMillis());
        r.store.unfriend(r.user.uid, t.uid);
        Store.Conversation c = r.store.conversationBetween(r.user.uid, t.uid);
        if (c != null) {
            c.hidden.add(r.user.uid);
        }
        return Reply.ok(null);
    }

    static Reply blockList(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : r.store.blocks.getOrDefault(r.user.uid, new LinkedHashMap<>()).entrySet()) {
            Store.User u = r.store.users.get(e.getKey());
            if (u != null) {
                list.add(J.obj("user", Views.other(u), "created_at", e.getValue() / 1000));
            }
        }
        return Reply.ok(J.obj("list", list, "page_cursor", 0));
    }

    static Reply friendList(Req r, boolean onlyNew) {
        JsonArray list = new JsonArray();
        Map<Long, Store.Friend> mine = r.store.friends.getOrDefault(r.user.uid, new LinkedHashMap<>());
        for (Map.Entry<Long, Store.Friend> e : mine.entrySet()) {
            Store.User u = r.store.users.get(e.getKey());
            if (u == null || (onlyNew && !e.getValue().unread)) {
                continue;
            }
            list.add(J.obj("is_unread", e.getValue().unread, "create_at", e.getValue().since / 1000,
                    "user", Views.other(u)));
        }
        if (onlyNew) {
            for (Store.Friend f : mine.values()) {
                f.unread = false;
            }
        }
        return Reply.ok(J.obj("next_cursor", null, "list", list, "count", list.size()));
    }

    static Reply like(Req r) {
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        r.store.likes.computeIfAbsent(t.uid, k -> new LinkedHashMap<>()).put(r.user.uid, System.currentTimeMillis());
        boolean mutual = r.store.likes.getOrDefault(r.user.uid, new HashMap<>()).containsKey(t.uid);
        if (mutual) {
            request(r.store, r.user.uid, t.uid);
            request(r.store, t.uid, r.user.uid);
        } else {
            r.store.push(t.uid, "like", J.obj("uid", r.user.uid));
        }
        return Reply.ok(J.obj("like_status", mutual ? "multiLike" : "liked", "is_mutual", mutual,
                "like_count", r.store.likes.get(t.uid).size()));
    }

    /** Users who liked me, newest first (RecentRecommendListResponse). */
    static Reply likeWall(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : r.store.likes.getOrDefault(r.user.uid, new LinkedHashMap<>()).entrySet()) {
            Store.User u = r.store.users.get(e.getKey());
            if (u != null && !r.store.isBlocked(r.user.uid, u.uid)) {
                list.add(J.obj("target_user", Views.other(u), "created_at", e.getValue() / 1000, "duration", 0));
            }
        }
        return Reply.ok(J.obj("list", list));
    }

    /** LikeListResp: ids of the users who liked me, newest first, in one page; new_start_id is the newest like's id. */
    static Reply likesList(Req r) {
        JsonArray ids = new JsonArray();
        long newest = 0;
        for (Map.Entry<Long, Long> e : r.store.likes.getOrDefault(r.user.uid, new LinkedHashMap<>()).entrySet()) {
            if (r.store.users.containsKey(e.getKey()) && !r.store.isBlocked(r.user.uid, e.getKey())) {
                ids.add(e.getKey());
                newest = Math.max(newest, e.getValue());
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            newestFirst.add(ids.get(i));
        }
        return Reply.ok(J.obj("list", newestFirst, "next_token", 0, "new_start_id", String.valueOf(newest)));
    }

    static Reply report(Req r) {
        long target = r.lng(0, "target_uid", "target_union_uid");
        Store.User t = r.store.user(target);
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        JsonObject report = r.body.deepCopy();
        report.remove("token");
        report.addProperty("from", r.user.uid);
        report.addProperty("target", t.uid);
        report.addProperty("at", System.currentTimeMillis() / 1000);
        r.store.reports.add(report);
        if (r.num(0, "add_block") == 1) {
            r.store.blocks.computeIfAbsent(r.user.uid, k -> new LinkedHashMap<>()).put(t.uid, System.currentTimeMillis());
            r.store.unfriend(r.user.uid, t.uid);
        }
        return Reply.ok(null);
    }
}
