package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
        r.user("DailyTasks/getList", RewardApi::dailyTasks);
        r.user("DailyTasks/complete", RewardApi::completeDailyTask);
        r.user("DailyTasks/reclaim", RewardApi::reclaimDailyTask);
        r.user("DailyTasks/reclaimSignIn", RewardApi::reclaimSignIn);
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
        for (Catalog.MissionDef d : store.catalog.missionDefs) {
            if (d.id == missionId) {
                Store.DailyTask t = dailyTasksOf(store, uid).get(d.title);
                Catalog.DailyTaskDef def = dailyTaskDef(store, d.title);
                if (t != null && def != null && "new".equals(t.status) && ++t.progress >= def.target) {
                    t.status = "completed";
                }
            }
        }
    }

    // ---- the old daily task list (task names, status new / completed / reclaimed) -------------

    static Map<String, Store.DailyTask> dailyTasksOf(Store store, long uid) {
        String today = LocalDate.now().toString();
        Map<String, Store.DailyTask> m = store.dailyTasks.get(uid);
        if (m == null || !today.equals(store.dailyTaskDay.get(uid))) {
            m = new LinkedHashMap<>();
            for (Catalog.DailyTaskDef d : store.catalog.dailyTaskDefs) {
                Store.DailyTask t = new Store.DailyTask();
                t.name = d.name;
                m.put(t.name, t);
            }
            store.dailyTasks.put(uid, m);
            store.dailyTaskDay.put(uid, today);
        }
        return m;
    }

    static Catalog.DailyTaskDef dailyTaskDef(Store store, String name) {
        for (Catalog.DailyTaskDef d : store.catalog.dailyTaskDefs) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    /** The sign-in streak as it stands today: a day missed ends it. */
    static int streak(Store store, long uid) {
        String last = store.lastSignInDay.get(uid);
        LocalDate today = LocalDate.now();
        if (last == null || !(last.equals(today.toString()) || last.equals(today.minusDays(1).toString()))) {
            return 0;
        }
        int n = store.signInStreak.getOrDefault(uid, 0);
        return n >= store.catalog.signInGems.size() && !last.equals(today.toString()) ? 0 : n;
    }

    static boolean signedInToday(Store store, long uid) {
        return LocalDate.now().toString().equals(store.lastSignInDay.get(uid));
    }

    static JsonObject signInReward(Store store, int day, int streak) {
        return J.obj("day", day, "gems", store.catalog.signInGems.get(day - 1), "points", 0,
                "status", day <= streak ? 1 : 0, "type", "gems");
    }

    static Reply dailyTasks(Req r) {
        Store store = r.store;
        JsonArray list = new JsonArray();
        for (Store.DailyTask t : dailyTasksOf(store, r.user.uid).values()) {
            Catalog.DailyTaskDef d = dailyTaskDef(store, t.name);
            list.add(J.obj("icon", "", "reward", J.obj("amount", d.amount, "day", 0, "type", d.rewardType),
                    "name", t.name, "extra_reward_rate", 0, "status", t.status,
                    "target", t.progress + "/" + d.target, "title", d.title));
        }
        JsonArray groups = new JsonArray();
        groups.add(J.obj("group_tile", "daily", "list", list));
        int streak = streak(store, r.user.uid);
        boolean done = signedInToday(store, r.user.uid);
        int max = store.catalog.signInGems.size();
        JsonArray rewards = new JsonArray();
        for (int day = 1; day <= max; day++) {
            rewards.add(signInReward(store, day, streak));
        }
        int next = done ? streak : Math.min(streak + 1, max);
        // RowdaysTask: "new" while today's sign-in can be claimed, its day_streak then counting today.
        JsonObject rowdays = J.obj("day_streak", next, "desc", "", "reward", signInReward(store, next, streak),
                "max_day", max, "rewards", rewards, "status", done ? "reclaimed" : "new",
                "title", "sign_in");
        return Reply.ok(J.obj("extra_reward", null, "tasks", J.obj("groups", groups, "rowdays", rowdays),
                "remind_me", "true".equals(r.user.states.get("mission_remind_me"))));
    }

    /** DailyTask (the app's plain field names): a task the app saw done itself, such as a share. */
    static Reply completeDailyTask(Req r) {
        String name = r.str("task_name");
        Store.DailyTask t = name == null ? null : dailyTasksOf(r.store, r.user.uid).get(name);
        if (t == null) {
            return Reply.fail(20, "task not found");
        }
        Catalog.DailyTaskDef d = dailyTaskDef(r.store, name);
        if ("new".equals(t.status)) {
            t.progress = d.target;
            t.status = "completed";
        }
        return Reply.ok(J.obj("taskName", t.name, "taskStatus", t.status, "dayStreak", 0, "rewardName", d.title,
                "rewardType", d.rewardType, "rewardCount", d.amount, "rewardDay", 0, "title", d.title,
                "target", t.progress + "/" + d.target, "icon", "", "rewardRate", 0, "groupTitle", "daily"));
    }

    /** Claims a completed task's reward; answers MyInformationResponse with the new balance. */
    static Reply reclaimDailyTask(Req r) {
        String name = r.str("task_name");
        Store.DailyTask t = name == null ? null : dailyTasksOf(r.store, r.user.uid).get(name);
        if (t == null) {
            return Reply.fail(20, "task not found");
        }
        if (!"completed".equals(t.status)) {
            return Reply.fail(25, "reclaimed".equals(t.status) ? "already claimed" : "task not done");
        }
        Catalog.DailyTaskDef d = dailyTaskDef(r.store, name);
        t.status = "reclaimed";
        if ("gems".equals(d.rewardType)) {
            r.user.money += d.amount;
        } else {
            r.user.matchScore += d.amount;
        }
        return Reply.ok(J.obj("user", Views.me(r.user)));
    }

    static Reply reclaimSignIn(Req r) {
        Store store = r.store;
        if (signedInToday(store, r.user.uid)) {
            return Reply.fail(24, "already claimed today");
        }
        int day = streak(store, r.user.uid) + 1;
        if (day > store.catalog.signInGems.size()) {
            day = 1;
        }
        int gems = store.catalog.signInGems.get(day - 1);
        store.signInStreak.put(r.user.uid, day);
        store.lastSignInDay.put(r.user.uid, LocalDate.now().toString());
        r.user.money += gems;
        return Reply.ok(J.obj("text", "+" + gems, "first_pop_fireworks", day == 1,
                "get_current_user_response", Views.me(r.user)));
    }

    static Reply missions(Req r) {
        Map<Integer, Store.Mission> mine = r.store.missionsOf(r.user.uid);
        JsonArray tasks = new JsonArray();
        for (Store.Mission m : mine.values()) {
            // MissionTask: status 1 in progress, 2 ready to claim, 3 claimed; target is the "go" link.
            tasks.add(J.obj("id", m.id, "key", m.title, "title", m.title, "award", String.valueOf(m.score),
                    "process", m.progress + "/" + m.target, "target", m.link, "icon", "",
                    "complete", m.status != TODO, "status", m.status + 1));
        }
        int score = r.store.activityScore.getOrDefault(r.user.uid, 0);
        Set<Integer> redeemed = r.store.redeemedLevels.getOrDefault(r.user.uid, new HashSet<>());
        JsonArray awards = new JsonArray();
        for (Catalog.LevelAward a : r.store.catalog.levelAwards) {
            int status = redeemed.contains(a.levelScore) ? CLAIMED : score >= a.levelScore ? DONE : TODO;
            // MissionLevelAward: score is the level, award its match score; status as for the tasks.
            awards.add(J.obj("score", a.levelScore, "award", String.valueOf(a.matchScore), "award_extra", 0,
                    "claimed", status == CLAIMED,
                    "last_level", a == r.store.catalog.levelAwards.get(r.store.catalog.levelAwards.size() - 1),
                    "status", status + 1));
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
