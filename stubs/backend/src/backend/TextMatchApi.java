/*
 * Pairs users for text chat through store.textQueue, keyed by uid. send refuses banned users, and
 * refuses a gender filter unless the user is VCP or SVIP or has unlimited time left. It then
 * replaces the caller's entry, drops waiters older than MatchApi.WAIT_MS while scanning, and takes
 * the first one that isBlocked does not report and whose options fit the caller while the caller's
 * fit it. A pair gets a "text_match" conversation and one event each; with no partner the caller
 * waits. The reply's counters are fixed at zero or false.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Iterator;

/**
 * Text matching: two waiting users who fit each other's options get a conversation of origin
 * "text_match"; each is told with a "text_match" event. One user alone waits in the queue.
 */
final class TextMatchApi {

    private static final Logger logger = LoggerFactory.getLogger(TextMatchApi.class);

    static final long POP_PAUSE_MS = 24L * 3600 * 1000;

    void register(Routes r) {
        r.user("TextMatch/send", TextMatchApi::send);
        r.user("TextMatch/cancel", q -> {
            Store.Waiter w = q.store.textQueue.get(q.user.uid);
            String token = q.str("match_token");
            if (w != null && (token == null || token.isEmpty() || token.equals(w.matchToken))) {
                q.store.textQueue.remove(q.user.uid);
            }
            return Reply.ok(null);
        });
        r.user("TextMatch/disableReceived", q -> {
            long next = System.currentTimeMillis() + POP_PAUSE_MS;
            q.user.states.put("text_match_received_action", String.valueOf(q.num(0, "action")));
            q.user.states.put("text_match_next_pop", String.valueOf(next / 1000));
            return Reply.ok(J.obj("next_pop_time", next / 1000));
        });
        r.user("TextMatch/iceBreakNews", q -> Reply.ok(J.obj("interest_tags", new JsonArray(),
                "rules", new JsonArray(), "activity", new JsonArray(),
                "defaults", J.arr(q.store.catalog.iceBreakers))));
        r.user("TextMatch/banAppeal", q -> {
            if (q.user.banStatus == 0) {
                return Reply.fail(20, "not banned");
            }
            q.user.states.put("text_match_appeal", String.valueOf(System.currentTimeMillis() / 1000));
            return Reply.ok(null);
        });
    }

    /** No gender filter: none, "all", or "B" (both, the app's default TextMatchOption gender). */
    static boolean anyGender(String gender) {
        return gender == null || gender.isEmpty() || "all".equalsIgnoreCase(gender) || "B".equals(gender);
    }

    static boolean fits(JsonObject options, Store.User other) {
        if (options == null) {
            return true;
        }
        String gender = J.str(options, "gender");
        if (!anyGender(gender) && !gender.equals(other.gender)) {
            return false;
        }
        JsonObject age = J.child(options, "age_range");
        if (age != null && Boolean.TRUE.equals(J.bool(age, "enabled"))) {
            int a = other.age();
            if (a < J.num(age, 0, "min") || a > J.num(age, 200, "max")) {
                return false;
            }
        }
        java.util.List<String> countries = J.strings(options, "preferred_country");
        return countries.isEmpty() || countries.contains(other.nation);
    }

    /**
     * The "text_match" event as the receiving user reads it: OldMatch JSON in text match mode
     * (`text_match_mode`, `is_active`, `convo_id`, `users`, `money`), with the conversation beside it.
     */
    static JsonObject textMatch(Store store, Store.Conversation c, String matchToken, Store.User to, Store.User other) {
        JsonArray users = new JsonArray();
        users.add(Views.matched(other));
        return J.obj("match_token", matchToken, "text_match_mode", true, "is_active", true, "convo_id", c.id,
                "money", to.money, "users", users, "conv_id", c.id,
                "conversation", Views.conversation(store, c, to.uid), "user", Views.other(other));
    }

    static Reply send(Req r) {
        Store store = r.store;
        Store.User me = r.user;
        long now = System.currentTimeMillis();
        if (me.banStatus != 0) {
            return Reply.fail(22, "text match banned", J.obj("ban_status", me.banStatus));
        }
        JsonObject options = J.child(r.body, "match_options");
        String gender = options == null ? null : J.str(options, "gender");
        if (!anyGender(gender) && !me.isVcp() && !me.isSvip()
                && me.unlimitedUntil <= now) {
            return Reply.fail(21, "gender option needs a membership");
        }
        store.textQueue.remove(me.uid);
        Store.Waiter mine = new Store.Waiter();
        mine.uid = me.uid;
        mine.matchToken = "t" + Store.randomToken(10);
        mine.since = now;
        mine.options = options;
        Store.Waiter partner = null;
        Iterator<Store.Waiter> it = store.textQueue.values().iterator();
        while (it.hasNext()) {
            Store.Waiter w = it.next();
            if (now - w.since > MatchApi.WAIT_MS) {
                it.remove();
                continue;
            }
            Store.User other = store.users.get(w.uid);
            if (other == null || store.isBlocked(me.uid, other.uid) || !fits(options, other) || !fits(w.options, me)) {
                continue;
            }
            partner = w;
            it.remove();
            break;
        }
        if (partner == null) {
            store.textQueue.put(me.uid, mine);
        } else {
            Store.User other = store.users.get(partner.uid);
            Store.Conversation c = store.openConversation(other.uid, me.uid, "text_match");
            store.push(me.uid, "text_match", textMatch(store, c, mine.matchToken, me, other));
            store.push(other.uid, "text_match", textMatch(store, c, partner.matchToken, other, me));
            logger.info("text-matched users {} and {} in {}", other.uid, me.uid, c.id);
        }
        return Reply.ok(J.obj("match_token", mine.matchToken, "gender", me.gender, "gem_type", "gem",
                "gender_limit", false, "spare_times", 0, "total_times", 0, "used_times", 0, "request_limit", false,
                "key_max_number", 0, "ban_status", me.banStatus, "is_first", false, "add_times", 0,
                "match_times", 0));
    }
}
