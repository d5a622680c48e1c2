package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Duo teams: a user shares a code (or sends it to someone), the other accepts, the owner allows
 * the join and both then share one media channel. Invites and applications are message-box items
 * (MsgBox/list); what a real backend pushes through IM is queued as duo_* events.
 */
final class DuoApi {

    private static final Logger logger = LoggerFactory.getLogger(DuoApi.class);

    static final int INVITE = 1;
    static final int APPLY = 2;
    static final int MAX_MEMBERS = 2;
    static final long CODE_TTL_MS = 24L * 3600 * 1000;
    static final long MESSAGE_TTL_MS = 10L * 60 * 1000;

    void register(Routes r) {
        r.user("Duo/getConfig", q -> Reply.ok(J.obj("share_desc", q.store.catalog.duoShareDesc,
                "room_frame_disappear_ttl", q.store.catalog.duoRoomFrameTtl,
                "room_message_disappear_ttl", q.store.catalog.duoRoomMessageTtl,
                "tencent_share_title", q.store.catalog.duoShareTitle,
                "tencent_share_desc", q.store.catalog.duoShareDesc)));
        r.user("Duo/link/create", DuoApi::createLink);
        r.user("Duo/code/info", DuoApi::codeInfo);
        r.user("Duo/invite/send", DuoApi::inviteSend);
        r.user("Duo/invite/accept", DuoApi::inviteAccept);
        r.user("Duo/invite/reject", DuoApi::inviteReject);
        r.user("Duo/room/allow", DuoApi::allow);
        r.user("Duo/room/reject", DuoApi::roomReject);
        r.user("Duo/room/joinSuccess", q -> {
            Store.Team t = memberTeam(q);
            return t == null ? Reply.fail(20, "team not found") : Reply.ok(J.obj("team_info", team(q.store, t)));
        });
        r.user("Duo/pairSuccess", q -> {
            Store.User other = q.store.user(q.lng(0, "invited_union_uid"));
            String mine = q.store.teamOf.get(q.user.uid);
            if (other == null || mine == null || !mine.equals(q.store.teamOf.get(other.uid))) {
                return Reply.fail(20, "not in one team");
            }
            return Reply.ok(null);
        });
        r.user("Duo/team/get", q -> {
            String id = q.str("team_id");
            Store.Team t = id == null || id.isEmpty() ? myTeam(q.store, q.user.uid) : q.store.teams.get(id);
            if (t == null || !t.members.contains(q.user.uid)) {
                return Reply.fail(20, "team not found");
            }
            return Reply.ok(team(q.store, t));
        });
        r.user("Duo/team/status", DuoApi::status);
        r.user("Duo/team/leave", q -> {
            String id = q.str("team_id");
            Store.Team t = myTeam(q.store, q.user.uid);
            if (t == null || (id != null && !id.isEmpty() && !id.equals(t.id))) {
                return Reply.fail(20, "team not found");
            }
            leave(q.store, q.user);
            return Reply.ok(null);
        });
        r.user("Duo/team/clean", q -> {
            leave(q.store, q.user);
            return Reply.ok(null);
        });
        r.user("Duo/match/accept", q -> vote(q, true));
        r.user("Duo/match/reject", q -> vote(q, false));
        r.user("MsgBox/list", DuoApi::box);
        r.user("MsgBox/getItem", q -> {
            Store.DuoMessage m = q.store.duoMessages.get(q.lng(0, "message_id"));
            if (m == null || m.to != q.user.uid) {
                return Reply.fail(20, "message not found");
            }
            return Reply.ok(J.obj("message", boxItem(q.store, m)));
        });
    }

    // ---- views --------------------------------------------------------------------------------

    /** MiniUserInfo: id is the uid (the media channel's user id), union_uid the public one. */
    static JsonObject mini(Store.User u) {
        return J.obj("app_id", 0, "city", u.city, "first_name", u.firstName, "gender", u.gender, "icon", u.icon,
                "id", u.uid, "nation", u.nation, "nation_code", u.nation,
                "disable_friend_request", false, "translator_language", u.translatorLanguage,
                "ts", System.currentTimeMillis() / 1000, "tx_im_user_id", String.valueOf(u.uid),
                "union_uid", u.unionUid);
    }

    /** TeamInfo (data.TeamInfo) as its members see it. */
    static JsonObject team(Store store, Store.Team t) {
        JsonArray users = new JsonArray();
        for (Long uid : t.members) {
            Store.User u = store.users.get(uid);
            if (u != null) {
                users.add(mini(u));
            }
        }
        return J.obj("channel_key", t.channelKey, "channel_name", t.channelName,
                "create_timestamp", t.createdAt / 1000, "next_request_gap", 0, "request_id", "",
                "request_type", 0, "room_id", t.roomId, "source", 0, "status", t.status, "team_id", t.id,
                "type", 0, "update_ms_timestamp", t.updatedAt, "user_team_version", t.version,
                "users_info", users);
    }

    static JsonObject boxItem(Store store, Store.DuoMessage m) {
        Store.User from = store.users.get(m.from);
        JsonObject info = from == null ? new JsonObject() : J.obj("first_name", from.firstName,
                "icon_mini", from.iconMini, "mbx_uid", String.valueOf(from.uid), "manage_app_id", 0,
                "gender", from.gender);
        return J.obj("id", m.id, "code", m.code, "type", m.type, "from_user_id", from == null ? 0 : from.unionUid,
                "target_user_info", info, "created_at", m.createdAt / 1000, "expired_at", m.expiredAt / 1000);
    }

    // ---- state --------------------------------------------------------------------------------

    static Store.Team myTeam(Store store, long uid) {
        String id = store.teamOf.get(uid);
        return id == null ? null : store.teams.get(id);
    }

    static Store.Team memberTeam(Req r) {
        Store.Team t = r.store.teams.get(r.str("team_id"));
        return t != null && t.members.contains(r.user.uid) ? t : null;
    }

    static Store.Team teamFor(Store store, Store.User owner) {
        Store.Team t = myTeam(store, owner.uid);
        if (t == null) {
            long now = System.currentTimeMillis();
            t = new Store.Team();
            t.id = "team" + Store.newId();
            t.channelName = "duo" + Store.newId();
            t.channelKey = "mk" + Store.randomToken(10);
            t.createdAt = now;
            t.updatedAt = now;
            t.members.add(owner.uid);
            store.teams.put(t.id, t);
            store.teamOf.put(owner.uid, t.id);
        }
        return t;
    }

    static void changed(Store.Team t) {
        t.updatedAt = System.currentTimeMillis();
        t.version++;
    }

    /** Takes a user out of the team; the ones who stay are told. A team without members ends. */
    static void leave(Store store, Store.User u) {
        Store.Team t = myTeam(store, u.uid);
        store.teamOf.remove(u.uid);
        if (t == null) {
            return;
        }
        t.members.remove(u.uid);
        changed(t);
        if (t.members.isEmpty()) {
            store.teams.remove(t.id);
            return;
        }
        for (Long uid : t.members) {
            store.push(uid, "duo_user_left", J.obj("change_side", 1, "leave_user", mini(u),
                    "team_info", team(store, t)));
        }
        logger.info("user {} left team {}", u.uid, t.id);
    }

    /**
     * Puts a user into the owner's team (leaving any other team first). The owner has the team
     * in the answer; the other members are told.
     */
    static Store.Team join(Store store, Store.User owner, Store.User joiner) {
        Store.Team t = teamFor(store, owner);
        if (!t.members.contains(joiner.uid)) {
            leave(store, joiner);
            t.members.add(joiner.uid);
            store.teamOf.put(joiner.uid, t.id);
            changed(t);
            for (Long uid : t.members) {
                if (uid != joiner.uid && uid != owner.uid) {
                    store.push(uid, "duo_user_joined", J.obj("change_side", 1,
                            "join_user", Views.matched(joiner), "invite_union_uid", owner.unionUid,
                            "team_info", team(store, t)));
                }
            }
        }
        return t;
    }

    static Store.SquadCode liveCode(Store store, String code) {
        Store.SquadCode c = code == null ? null : store.squadCodes.get(code);
        return c != null && c.expireAt > System.currentTimeMillis() ? c : null;
    }

    static Store.DuoMessage message(Store store, int type, String code, long from, long to) {
        long now = System.currentTimeMillis();
        Store.DuoMessage m = new Store.DuoMessage();
        m.id = Store.newId();
        m.type = type;
        m.code = code;
        m.from = from;
        m.to = to;
        m.createdAt = now;
        m.expiredAt = now + MESSAGE_TTL_MS;
        store.duoMessages.put(m.id, m);
        return m;
    }

    static boolean open(Store.DuoMessage m) {
        return "pending".equals(m.state) && m.expiredAt > System.currentTimeMillis();
    }

    // ---- routes -------------------------------------------------------------------------------

    static Reply createLink(Req r) {
        long now = System.currentTimeMillis();
        Store.SquadCode c = null;
        for (Store.SquadCode x : r.store.squadCodes.values()) {
            if (x.uid == r.user.uid && x.expireAt > now) {
                c = x;
            }
        }
        if (c == null) {
            c = new Store.SquadCode();
            c.code = Store.randomToken(6);
            c.uid = r.user.uid;
            c.createdAt = now;
            c.expireAt = now + CODE_TTL_MS;
            r.store.squadCodes.put(c.code, c);
        }
        return Reply.ok(J.obj("squad_code", c.code, "link", r.baseUrl + "/stub/files/squad-" + c.code));
    }

    static Reply codeInfo(Req r) {
        Store.SquadCode c = liveCode(r.store, r.str("code"));
        Store.User owner = c == null ? null : r.store.users.get(c.uid);
        if (owner == null) {
            return Reply.fail(20, "code not found or expired");
        }
        return Reply.ok(J.obj("user_info", mini(owner), "code_info", J.obj("uid", owner.unionUid,
                "create_at", c.createdAt / 1000, "expire_at", c.expireAt / 1000)));
    }

    /**
     * Sends the user's code to another user: an invite to my team, or, when the other one is in a
     * team of more than one already, an application to join theirs.
     */
    static Reply inviteSend(Req r) {
        Store.SquadCode c = liveCode(r.store, r.str("code"));
        if (c == null || c.uid != r.user.uid) {
            return Reply.fail(20, "code not found or expired");
        }
        Store.User t = r.target();
        if (t == null || t.uid == r.user.uid) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(r.user.uid, t.uid)) {
            return Reply.fail(22, "blocked");
        }
        Store.Team theirs = myTeam(r.store, t.uid);
        Store.User me = r.user;
        long at = System.currentTimeMillis() / 1000;
        if (theirs != null && theirs.members.size() > 1 && !theirs.members.contains(me.uid)) {
            Store.DuoMessage m = message(r.store, APPLY, c.code, me.uid, t.uid);
            r.store.push(t.uid, "duo_apply", J.obj("message_id", m.id, "code", c.code, "apply_app_id", 0,
                    "apply_union_uid", me.unionUid, "apply_tx_im_user_id", String.valueOf(me.uid),
                    "apply_icon", me.iconMini, "apply_first_name", me.firstName, "apply_gender", me.gender,
                    "apply_at", at));
            return Reply.ok(J.obj("invite_type", APPLY, "target_team_data", team(r.store, theirs)));
        }
        Store.DuoMessage m = message(r.store, INVITE, c.code, me.uid, t.uid);
        r.store.push(t.uid, "duo_invite", J.obj("data", J.obj("code", c.code, "message_id", m.id,
                "invite_union_uid", me.unionUid, "invite_tx_im_user_id", String.valueOf(me.uid),
                "invite_first_name", me.firstName, "invite_icon", me.iconMini, "invite_at", at)));
        return Reply.ok(J.obj("invite_type", INVITE, "target_team_data", null));
    }

    /**
     * The invited user says yes (type 1: an invite sent to them; type 2: a shared code opened).
     * The code's owner is told and decides with Duo/room/allow.
     */
    static Reply inviteAccept(Req r) {
        int type = r.num(INVITE, "type");
        Store.DuoMessage m;
        if (type == INVITE) {
            m = r.store.duoMessages.get(r.lng(0, "message_id"));
            if (m == null || m.to != r.user.uid || m.type != INVITE || !open(m)) {
                return Reply.fail(20, "invite not found or expired");
            }
        } else {
            Store.SquadCode c = liveCode(r.store, r.str("code"));
            if (c == null || c.uid == r.user.uid) {
                return Reply.fail(20, "code not found or expired");
            }
            m = message(r.store, INVITE, c.code, c.uid, r.user.uid);
        }
        Store.User inviter = r.store.users.get(m.from);
        if (inviter == null) {
            return Reply.fail(20, "user not found");
        }
        if (r.store.isBlocked(inviter.uid, r.user.uid)) {
            return Reply.fail(22, "blocked");
        }
        m.state = "accepted";
        Store.User me = r.user;
        r.store.push(inviter.uid, "duo_invite_accepted", J.obj("message_id", m.id,
                "invite_union_uid", me.unionUid, "invite_tx_im_user_id", String.valueOf(me.uid),
                "invite_first_name", me.firstName, "invite_icon", me.iconMini));
        Store.Team t = myTeam(r.store, inviter.uid);
        boolean busy = t != null && t.status != 0;
        return Reply.ok(J.obj("is_need_wait", true, "invite_user_status", busy ? 2 : 1));
    }

    static Reply inviteReject(Req r) {
        Store.DuoMessage m = r.store.duoMessages.get(r.lng(0, "message_id"));
        if (m == null || m.to != r.user.uid) {
            return Reply.fail(20, "invite not found");
        }
        m.state = "rejected";
        r.store.push(m.from, "duo_invite_rejected", J.obj("message_id", m.id, "union_uid", r.user.unionUid));
        return Reply.ok(null);
    }

    /**
     * The team owner lets the other user in: type 1 after that user accepted my invite, type 2
     * for that user's application to my team.
     */
    static Reply allow(Req r) {
        int type = r.num(INVITE, "type");
        Store.User other = r.target();
        if (other == null) {
            return Reply.fail(20, "user not found");
        }
        Store.DuoMessage found = null;
        long id = r.lng(0, "message_id");
        for (Store.DuoMessage m : r.store.duoMessages.values()) {
            boolean mine = type == INVITE
                    ? m.type == INVITE && m.from == r.user.uid && m.to == other.uid && "accepted".equals(m.state)
                    : m.type == APPLY && m.from == other.uid && m.to == r.user.uid && open(m);
            if (mine && (id <= 0 || m.id == id || found == null)) {
                found = m;
            }
        }
        if (found == null || found.expiredAt <= System.currentTimeMillis()) {
            return Reply.fail(20, "no invite or application to allow");
        }
        Store.Team t = myTeam(r.store, r.user.uid);
        if (t != null && t.members.size() >= MAX_MEMBERS && !t.members.contains(other.uid)) {
            // A team is two at most: the owner leaves the present partner to team up with this one.
            leave(r.store, r.user);
        }
        found.state = "allowed";
        t = join(r.store, r.user, other);
        JsonObject info = team(r.store, t);
        r.store.push(other.uid, "duo_join_approved", J.obj("team_info", info, "match_info", null));
        logger.info("user {} joined team {} of {}", other.uid, t.id, r.user.uid);
        return Reply.ok(J.obj("team_info", info));
    }

    static Reply roomReject(Req r) {
        Store.User other = r.target();
        long id = r.lng(0, "message_id");
        Store.DuoMessage m = r.store.duoMessages.get(id);
        if (m == null || other == null || m.to != r.user.uid && m.from != r.user.uid) {
            return Reply.fail(20, "message not found");
        }
        m.state = "rejected";
        r.store.push(other.uid, "duo_rejected", J.obj("message_id", m.id, "type", r.num(m.type, "source"),
                "union_uid", r.user.unionUid, "code", m.code));
        return Reply.ok(null);
    }

    static Reply status(Req r) {
        JsonArray list = new JsonArray();
        for (Long id : J.longs(r.body, "target_union_uids")) {
            Store.User u = r.store.user(id);
            if (u == null) {
                continue;
            }
            Store.Team t = myTeam(r.store, u.uid);
            JsonObject info = null;
            if (t != null) {
                JsonArray users = new JsonArray();
                for (Long uid : t.members) {
                    Store.User m = r.store.users.get(uid);
                    if (m != null) {
                        users.add(Views.other(m));
                    }
                }
                boolean member = t.members.contains(r.user.uid);
                info = J.obj("team_id", t.id, "channel_name", member ? t.channelName : null,
                        "channel_key", member ? t.channelKey : null, "room_id", t.roomId, "users_info", users);
            }
            boolean matching = t != null ? t.status == 1
                    : r.store.queue.containsKey(u.uid) || r.store.voiceQueue.containsKey(u.uid);
            list.add(J.obj("union_uid", u.unionUid, "team_info", info, "is_matching", matching));
        }
        return Reply.ok(J.obj("list", list));
    }

    /** A member's yes or no to a match the team was offered; the others are told. */
    static Reply vote(Req r, boolean accept) {
        Store.Team t = memberTeam(r);
        if (t == null) {
            return Reply.fail(20, "team not found");
        }
        String voteId = r.str("vote_id");
        if (voteId == null || voteId.isEmpty()) {
            return Reply.fail(10014, "vote_id missing");
        }
        Map<Long, Boolean> votes = t.votes.computeIfAbsent(voteId, k -> new HashMap<>());
        votes.put(r.user.uid, accept);
        for (Long uid : t.members) {
            if (uid != r.user.uid) {
                r.store.push(uid, "duo_match_vote", J.obj("team_id", t.id, "vote_id", voteId,
                        "room_id", r.str("room_id"), "union_uid", r.user.unionUid, "accept", accept));
            }
        }
        return Reply.ok(null);
    }

    /** Open invites and applications addressed to the user, newest first, 20 a page. */
    static Reply box(Req r) {
        int page = Math.max(0, r.num(0, "page"));
        java.util.List<Store.DuoMessage> mine = new ArrayList<>();
        for (Store.DuoMessage m : r.store.duoMessages.values()) {
            if (m.to == r.user.uid && open(m)) {
                mine.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        int from = page * 20;
        for (int i = from; i < Math.min(mine.size(), from + 20); i++) {
            list.add(boxItem(r.store, mine.get(i)));
        }
        return Reply.ok(J.obj("has_next", mine.size() > from + 20, "list", list));
    }
}
