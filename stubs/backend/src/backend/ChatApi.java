/*
 * Serves chat routes from an in-memory store. Handlers find the caller's conversation (by conv_id,
 * else between the caller and the target user) or the target user, check blocks and gem balances,
 * and record messages through addMessage, which pushes each one to the other user. Replies carry a
 * view of the conversation and the caller's money.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conversations and their messages, stickers, gifts in conversations and match rooms, match-plus.
 * Translator/translate is a plain stand-in (no translation engine can be had here): it answers the
 * text it is given, marked with the target language.
 */
final class ChatApi {

    static final List<String> OPERATIONS = Arrays.asList("text", "emoji", "photo", "add_friend", "send_gift");

    void register(Routes r) {
        r.user("Conversation/{path}", ChatApi::create);
        r.user("Conversation/addFriend", q -> SocialApi.addFriend(q, "conversation"));
        r.user("Conversation/List/all", ChatApi::list);
        r.user("Conversation/List/removed", q -> {
            JsonArray ids = new JsonArray();
            for (Store.Conversation c : q.store.conversations.values()) {
                if (involves(c, q.user.uid) && (c.hidden.contains(q.user.uid)
                        || q.store.isBlocked(c.creator, c.other))) {
                    ids.add(c.id);
                }
            }
            return Reply.ok(J.obj("conv_ids", ids));
        });
        r.user("Conversation/unHide", ChatApi::unhide);
        r.user("Cross/Conversation/unHide", ChatApi::unhide);
        r.user("Conversation/get", q -> {
            Store.Conversation c = own(q);
            return c == null ? Reply.fail(20, "conversation not found")
                    : Reply.ok(J.obj("conversation", Views.conversation(q.store, c, q.user.uid), "money", q.user.money,
                    "gem_type", "gem"));
        });
        r.user("Conversation/Message/send", q -> send(q, "text", q.str("message") != null ? q.str("message")
                : J.str(J.child(q.body, "extras"), "content")));
        r.user("Conversation/Emoji/send", ChatApi::sendEmoji);
        r.user("Conversation/Notification/mute", q -> mute(q, true));
        r.user("Conversation/Notification/unmute", q -> mute(q, false));
        r.user("Conversation/MatchPlus/request", q -> matchPlus(q, "request"));
        r.user("Conversation/MatchPlus/accept", q -> matchPlus(q, "accept"));
        r.user("Conversation/MatchPlus/cancel", q -> matchPlus(q, "cancel"));
        r.user("Conversation/MatchPlus/reject", q -> matchPlus(q, "reject"));
        r.user("Conversation/sendSuperMessage", ChatApi::superMessage);
        r.user("Conversation/Message/TalentStartV2", ChatApi::ackWithTarget);
        r.user("Conversation/Message/Talent", ChatApi::ackWithTarget);
        r.user("Conversation/submitAnswer", q -> Reply.ok(null));
        // TranslatorNewRequest (q, target, ...) answered as TranslatorNewResponse (its fields beside
        // code and msg): the stand-in's "translation" is the text, marked ("[es] hello").
        r.open("Translator/translate", q -> {
            String text = q.str("q");
            String target = q.str("target");
            if (text == null || text.trim().isEmpty() || target == null || target.trim().isEmpty()) {
                return Reply.fail(10014, "q and target are needed");
            }
            return Reply.bare(200, J.obj("code", 0, "msg", "", "id", Store.newId(), "sourceText", text,
                    "targetText", "[" + target.trim() + "] " + text));
        });
        // Every text passes and may be sent here: the request's text is never read, unlike a real
        // sensitive-text check, which can refuse text.
        r.user("Text/Sensitive/check", q -> Reply.ok(J.obj("send", true, "pass", true)));
        r.user("im/message/send", ChatApi::imSend);
        r.user("im/command/agent", ChatApi::imCommand);
        r.user("Conversation/sendGift", q -> sendGift(q, false));
        r.user("MatchRoom/sendGift", q -> sendGift(q, true));
        r.user("Gift/UnlockConversation/getList", q -> Reply.ok(J.obj("list", J.arr(Arrays.asList(
                J.obj("gift_id", 1, "price", q.store.catalog.unlockConversationPrice, "gem_type", "gem"))))));
        r.user("Gift/UnlockConversation/sendGift", ChatApi::unlockWithGift);
    }

    static boolean involves(Store.Conversation c, long uid) {
        return c.creator == uid || c.other == uid;
    }

    static Store.Conversation own(Req r) {
        Store.Conversation c = r.store.conversations.get(r.str("conv_id"));
        if (c == null) {
            Store.User t = r.target();
            if (t != null) {
                c = r.store.conversationBetween(r.user.uid, t.uid);
            }
        }
        return c != null && involves(c, r.user.uid) ? c : null;
    }

    static void addMessage(Store store, Store.Conversation c, long from, String type, String text) {
        addMessage(store, c, from, type, text, "photo".equals(type) ? 2 : 1);
    }

    static void addMessage(Store store, Store.Conversation c, long from, String type, String text, int imType) {
        addMessage(store, c, from, type, text, imType, null);
    }

    /** parameter: the message's own JSON (the app's extras.extras: a call's duration, a media clip), handed on as sent. */
    static void addMessage(Store store, Store.Conversation c, long from, String type, String text, int imType, String parameter) {
        Store.Message m = new Store.Message();
        m.id = Store.newId();
        m.from = from;
        m.type = type;
        m.text = text == null ? "" : text;
        m.at = System.currentTimeMillis();
        c.messages.add(m);
        c.lastActiveAt = m.at;
        c.hidden.clear();
        // The IM message type the app reads as a number (OldConversationMessage: 1 text, 2 photo).
        store.push(c.peerOf(from), "message", J.obj("conv_id", c.id, "message_id", m.id, "from", from,
                "type", imType, "text", m.text, "at", m.at / 1000, "parameter", parameter == null ? "" : parameter));
    }

    static Reply create(Req r) {
        String op = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!OPERATIONS.contains(op)) {
            return Reply.notFound();
        }
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        if ("send_gift".equals(op)) {
            int price = r.store.catalog.matchRoomGiftPrice;
            if (r.user.money < price) {
                return Reply.fail(13, "not enough gems", J.obj("money", r.user.money, "gem_type", "gem"));
            }
            r.user.money -= price;
        }
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, r.str("scene") == null ? op : r.str("scene"));
        String text = r.str("text", "message", "content", "msg");
        if ("emoji".equals(op)) {
            text = r.str("emoji_id", "sticker_id", "emoji", "text");
        }
        addMessage(r.store, c, r.user.uid, op, text);
        if ("add_friend".equals(op)) {
            SocialApi.request(r.store, r.user.uid, t.uid);
        }
        RewardApi.progress(r.store, r.user.uid, 2);
        return Reply.ok(J.obj("conversation", Views.conversation(r.store, c, r.user.uid), "money", r.user.money,
                "gem_type", "gem"));
    }

    static Reply list(Req r) {
        long since = r.lng(0, "since") * 1000;
        List<Store.Conversation> mine = new ArrayList<>();
        for (Store.Conversation c : r.store.conversations.values()) {
            if (involves(c, r.user.uid) && !c.hidden.contains(r.user.uid) && !r.store.isBlocked(c.creator, c.other)
                    && c.lastActiveAt >= since) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.lastActiveAt, a.lastActiveAt));
        int start = 0;
        try {
            start = r.str("page_cursor") == null || r.str("page_cursor").isEmpty() ? 0 : Integer.parseInt(r.str("page_cursor"));
        } catch (NumberFormatException e) {
            start = 0;
        }
        int end = Math.min(mine.size(), start + 50);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(Views.conversation(r.store, mine.get(i), r.user.uid));
        }
        return Reply.ok(J.obj("conversation_list", list, "has_next", end < mine.size(),
                "page_cursor", end < mine.size() ? String.valueOf(end) : ""));
    }

    static Reply unhide(Req r) {
        Store.User t = r.target();
        Store.Conversation c = t == null ? null : r.store.conversationBetween(r.user.uid, t.uid);
        if (c == null) {
            return Reply.fail(20, "conversation not found");
        }
        c.hidden.remove(r.user.uid);
        return Reply.ok(null);
    }

    static Reply send(Req r, String type, String text) {
        Store.Conversation c = own(r);
        if (c == null) {
            return Reply.fail(20, "conversation not found");
        }
        if (r.store.isBlocked(c.creator, c.other)) {
            return Reply.fail(22, "blocked");
        }
        // The app's own message type (extras.type: 7 a cancelled call, 1026 a declined voice call...) goes on as sent.
        int imType = J.num(J.child(r.body, "extras"), 0, "type");
        addMessage(r.store, c, r.user.uid, type, text, imType > 0 ? imType : 1, J.str(J.child(r.body, "extras"), "extras"));
        RewardApi.progress(r.store, r.user.uid, 2);
        return Reply.ok(null);
    }

    /**
     * A sticker of the catalogue sent in the conversation (SendEmojiTickerRequest). In a call's room
     * it goes to the other user as a message; in the chat the app sends the sticker's message itself
     * (Conversation/Message/send, its extras naming the sticker), so nothing more is sent.
     */
    static Reply sendEmoji(Req r) {
        int id = r.num(0, "emoji_id");
        if (!r.store.catalog.stickers.containsKey(id)) {
            return Reply.fail(20, "sticker not found");
        }
        String room = r.str("room_id");
        if (room != null && !room.isEmpty()) {
            return send(r, "emoji", String.valueOf(id));
        }
        Store.Conversation c = own(r);
        if (c == null) {
            return Reply.fail(20, "conversation not found");
        }
        return r.store.isBlocked(c.creator, c.other) ? Reply.fail(22, "blocked") : Reply.ok(null);
    }

    static Reply mute(Req r, boolean on) {
        Store.Conversation c = own(r);
        if (c == null) {
            return Reply.fail(20, "conversation not found");
        }
        if (on) {
            c.muted.add(r.user.uid);
        } else {
            c.muted.remove(r.user.uid);
        }
        return Reply.ok(null);
    }

    static Reply matchPlus(Req r, String action) {
        Store.Conversation c = own(r);
        if (c == null) {
            return Reply.fail(20, "conversation not found");
        }
        long me = r.user.uid;
        switch (action) {
            case "request":
                if (!c.matchPlusRequests.contains(me)) {
                    c.matchPlusRequests.add(me);
                }
                r.store.push(c.peerOf(me), "match_plus_request", J.obj("conv_id", c.id, "from", me));
                break;
            case "cancel":
                c.matchPlusRequests.remove(me);
                break;
            case "accept":
                if (!c.matchPlusRequests.contains(c.peerOf(me))) {
                    return Reply.fail(20, "no request to accept");
                }
                c.matchPlus = true;
                c.matchPlusRequests.clear();
                r.store.push(c.peerOf(me), "match_plus_accepted", J.obj("conv_id", c.id));
                break;
            default:
                c.matchPlusRequests.remove(c.peerOf(me));
                r.store.push(c.peerOf(me), "match_plus_rejected", J.obj("conv_id", c.id));
                break;
        }
        return Reply.ok(J.obj("conversation", Views.conversation(r.store, c, me), "money", r.user.money,
                "gem_type", "gem"));
    }

    /** A message to a stranger that costs one super message, or gems when none are left. */
    static Reply superMessage(Req r) {
        Store.User t = r.target();
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        if (r.user.superMessage > 0) {
            r.user.superMessage--;
        } else if (r.user.money >= r.store.catalog.superMessagePrice) {
            r.user.money -= r.store.catalog.superMessagePrice;
        } else {
            return Reply.fail(13, "not enough gems", J.obj("super_message", 0));
        }
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "super_message");
        addMessage(r.store, c, r.user.uid, "super_message", r.str("message", "text", "content"));
        return Reply.ok(J.obj("super_message", r.user.superMessage, "money", r.user.money,
                "conversation", Views.conversation(r.store, c, r.user.uid)));
    }

    static Reply ackWithTarget(Req r) {
        Store.User t = r.target();
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        return Reply.ok(null);
    }

    static Reply imSend(Req r) {
        Store.User t = r.target();
        // target_type 9 (first name) and 10 (introduction) check the user's own profile text.
        int targetType = r.num(0, "target_type");
        if (t == null && (targetType == 9 || targetType == 10)) {
            return Reply.ok(J.obj("send", true, "pass", true));
        }
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.ok(J.obj("send", false, "pass", true));
        }
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "im");
        addMessage(r.store, c, r.user.uid, "text", r.str("text"));
        return Reply.ok(J.obj("send", true, "pass", true));
    }

    static Reply imCommand(Req r) {
        JsonObject content = J.child(r.body, "content");
        for (Long id : J.longs(r.body, "target_union_uids")) {
            Store.User t = r.store.user(id);
            if (t != null && !r.store.isBlocked(r.user.uid, t.uid)) {
                r.store.push(t.uid, "command", J.obj("from", r.user.uid, "room_id", r.str("room_id"),
                        "scene", r.num(0, "scene"), "content", content));
            }
        }
        return Reply.ok(J.obj("send", true, "pass", true));
    }

    static Reply sendGift(Req r, boolean inRoom) {
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        // SendMatchRoomGiftRequest: the gift of the panel is charged at its own price.
        Catalog.Gift gift = r.store.catalog.gift(r.num(0, "gift_id"));
        if (gift == null) {
            return Reply.fail(20, "gift not found");
        }
        int price = gift.price;
        if (r.user.money < price) {
            return Reply.fail(13, "not enough gems", J.obj("money", r.user.money, "gem_type", "gem"));
        }
        r.user.money -= price;
        t.receivedGifts.merge(gift.id, 1, Integer::sum);
        String giftId = "g" + Store.newId();
        r.store.push(t.uid, "gift", J.obj("from", r.user.uid, "gift_id", r.num(0, "gift_id"),
                "room_id", r.str("room_id"), "send_gift_id", giftId));
        if (!inRoom) {
            Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "send_gift");
            addMessage(r.store, c, r.user.uid, "gift", String.valueOf(r.num(0, "gift_id")));
        }
        return Reply.ok(J.obj("gift_number", 1, "gem_type", "gem", "send_gift_id", giftId, "money", r.user.money,
                "pay_method", "gem", "used_bp_ticket_id", 0, "support_conv_gift", true, "support_config_gift", true,
                "support_gift_v2", true));
    }

    static Reply unlockWithGift(Req r) {
        Store.User t = r.target();
        if (t == null) {
            return Reply.fail(20, "user not found");
        }
        int price = r.store.catalog.unlockConversationPrice;
        if (r.user.money < price) {
            return Reply.fail(13, "not enough gems", J.obj("money", r.user.money));
        }
        r.user.money -= price;
        Store.Conversation c = r.store.openConversation(r.user.uid, t.uid, "unlock_gift");
        addMessage(r.store, c, r.user.uid, "gift", String.valueOf(r.num(0, "gift_id")));
        return Reply.ok(J.obj("conversation", Views.conversation(r.store, c, r.user.uid), "money", r.user.money,
                "gem_type", "gem", "used_bp_ticket_id", 0));
    }
}
