package backend;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Daily missions, their level awards, event rewards and report rewards. */
final class RewardApi {

    static final int TODO = 0;
    static final int DONE = 1;
    static final int CLAIMED = 2;

    void register(Routes r) {
        r.user("DailyTasksV3/getList", RewardApi::missions);
        r.user("DailyTasksV3/complete", RewardApi::complete);
        r.user("DailyTasksV3/claim", RewardApi::claim);
        r.user("DailyTasksV3/redeem", RewardApi::redeemLevel);
        r.user("DailyTasks/remindMe", q -> {
            Boolean on = J.bool(q.body, "enabled");
            q.user.states.put("mission_remind_me", String.valueOf(on != null && on));
            return Reply.ok(null);
        });
        r.user("activity/listReceiveReward", RewardApi::eventRewards);
        r.user("activity/doReceiveReward", RewardApi::claimEventReward);
        r.user("Report/notReceivedIds", q -> {
            JsonArray ids = new JsonArray();
            for (Long id : q.store.reportRewards.getOrDefault(q.user.uid, new HashMap<>()).keySet()) {
                ids.add(id);
            }
            return Reply.ok(J.obj("ids", ids));
        });
        r.user("Report/getReward", q -> {
            Map<Long, Integer> mine = q.store.reportRewards.getOrDefault(q.user.uid, new HashMap<>());
            Integer gems = mine.remove(q.lng(0, "report_reward_id"));
            if (gems == null) {
                return Reply.fail(20, "reward not found");
            }
            q.user.money += gems;
            return Reply.ok(J.obj("money", q.user.money, "reward", gems));
        });
    }

    /** Counts one step of a mission; a mission whose steps reach its target can be claimed. */
    static void progress(Store store, long uid, int missionId) {
        Store.Mission m = store.missionsOf(uid).get(missionId);
        if (m != null && m.status == TODO && ++m.progress >= m.target) {
            m.status = DONE;
        }
    }

    static Reply missions(Req r) {
        Map<Integer, Store.Mission> mine = r.store.missionsOf(r.user.uid);
        JsonArray tasks = new JsonArray();
        for (Store.Mission m : mine.values()) {
            tasks.add(J.obj("task_id", m.id, "title", m.title, "score", m.score, "target", m.target,
                    "progress", m.progress, "status", m.status));
        }
        int score = r.store.activityScore.getOrDefault(r.user.uid, 0);
        Set<Integer> redeemed = r.store.redeemedLevels.getOrDefault(r.user.uid, new HashSet<>());
        JsonArray awards = new JsonArray();
        for (Catalog.LevelAward a : r.store.catalog.levelAwards) {
            int status = redeemed.contains(a.levelScore) ? CLAIMED : score >= a.levelScore ? DONE : TODO;
            awards.add(J.obj("level_score", a.levelScore, "match_score", a.matchScore, "status", status));
        }
        return Reply.ok(J.obj("is_new_user", System.currentTimeMillis() - r.user.createdAt < 24L * 3600 * 1000,
                "remind_me", "true".equals(r.user.states.get("mission_remind_me")), "activity_score", score,
                "refresh_ts", Views.nextMidnightSeconds(), "activity_background_index", 0, "task_list", tasks,
                "activity_award_list", awards));
    }

    /** The app reports a mission done that only it can see (for example a share). */
    static Reply complete(Req r) {
        Store.Mission m = r.store.missionsOf(r.user.uid).get(r.num(0, "task_id"));
        if (m == null) {
            return Reply.fail(20, "mission not found");
        }
        if (m.status == TODO) {
            m.progress = m.target;
            m.status = DONE;
        }
        return Reply.ok(null);
    }

    static Reply claim(Req r) {
        Store.Mission m = r.store.missionsOf(r.user.uid).get(r.num(0, "task_id"));
        if (m == null) {
            return Reply.fail(20, "mission not found");
        }
        if (m.status != DONE) {
            return Reply.fail(25, m.status == CLAIMED ? "already claimed" : "mission not done");
        }
        m.status = CLAIMED;
        r.store.activityScore.merge(r.user.uid, m.score, Integer::sum);
        return Reply.ok(null);
    }

    static Reply redeemLevel(Req r) {
        int level = r.num(0, "level_score");
        r.store.missionsOf(r.user.uid);
        for (Catalog.LevelAward a : r.store.catalog.levelAwards) {
            if (a.levelScore != level) {
                continue;
            }
            Set<Integer> redeemed = r.store.redeemedLevels.computeIfAbsent(r.user.uid, k -> new HashSet<>());
            if (redeemed.contains(level)) {
                return Reply.fail(25, "already claimed");
            }
            if (r.store.activityScore.getOrDefault(r.user.uid, 0) < level) {
                return Reply.fail(25, "level not reached");
            }
            redeemed.add(level);
            r.user.matchScore += a.matchScore;
            return Reply.ok(J.obj("match_score", r.user.matchScore));
        }
        return Reply.fail(20, "level not found");
    }

    static Reply eventRewards(Req r) {
        Set<String> claimed = r.store.claimedEventRewards.getOrDefault(r.user.uid, new HashSet<>());
        JsonArray ids = new JsonArray();
        for (Catalog.EventReward e : r.store.catalog.eventRewards) {
            if (!claimed.contains(e.id)) {
                ids.add(e.id);
            }
        }
        return Reply.ok(J.obj("ids", ids));
    }

    static Reply claimEventReward(Req r) {
        String id = r.str("id", "reward_id", "activity_id", "ids");
        Set<String> claimed = r.store.claimedEventRewards.computeIfAbsent(r.user.uid, k -> new HashSet<>());
        for (Catalog.EventReward e : r.store.catalog.eventRewards) {
            if (e.id.equals(id)) {
                if (!claimed.add(e.id)) {
                    return Reply.fail(25, "already claimed");
                }
                r.user.money += e.gems;
                return Reply.ok(J.obj("money", r.user.money, "reward", e.gems));
            }
        }
        return Reply.fail(20, "reward not found");
    }
}
