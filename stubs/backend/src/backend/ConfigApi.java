/*
 * Serves configuration routes with replies built from the catalog and the caller's record.
 * Settings the user sends (topics, notifications, match options, beauty filter, questionnaire
 * answers) are written onto the in-memory user and read back by the matching get routes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** App configuration and information the welcome and main screens fetch, and per-user settings. */
final class ConfigApi {

    static final String APP_VERSION = "8.46.0";

    /** conv_fold_countdown: minutes a quiet conversation waits before the app folds it into the greetings. */
    static volatile int convFoldMinutes = 10080;

    void register(Routes r) {
        r.user("AppInfo/getAppInfo", q -> Reply.ok(J.obj("app_info", appInfo(q, q.user))));
        r.user("AppInfo/getAppInfo/V2", q -> {
            q.user.states.put("phone_score", String.valueOf(q.num(0, "phone_score")));
            return Reply.ok(J.obj("phone_score", q.num(0, "phone_score"), "app_info", appInfo(q, q.user)));
        });
        r.get("AppInfo/server", q -> Reply.ok(J.obj("server_time", System.currentTimeMillis() / 1000)));
        r.open("Account/getLoginConfig", ConfigApi::loginConfig);
        r.user("Account/aggregation", ConfigApi::accountInfo);
        r.user("AppInfo/getBanners", q -> Reply.ok(J.obj("location", q.str("location"), "list", new JsonArray())));
        r.user("AppInfo/getBanner", q -> Reply.ok(J.obj("location", q.str("location"), "list", new JsonArray())));
        r.user("Topic/list", q -> Reply.ok(J.obj("list", topics(q, null))));
        r.user("Topic/save", q -> {
            java.util.List<String> ids = J.strings(q.body, "hashtag_ids");
            for (String id : ids) {
                if (!q.store.catalog.topics.containsKey(id)) {
                    return Reply.fail(10014, "unknown topic " + id);
                }
            }
            q.user.topics = ids;
            return Reply.ok(J.obj("hashtag", topics(q, ids)));
        });
        // FestivalConfigResponse: no festival page is configured.
        r.user("AppInfo/getWayConfig", q -> Reply.ok(J.obj("method", "", "url", "", "sub_method", "", "sub_url", "")));
        r.user("MatchTips/getList", q -> {
            JsonArray tips = new JsonArray();
            for (Map.Entry<String, String> tip : q.store.catalog.matchTips.entrySet()) {
                tips.add(J.obj("type", "tip", "key", tip.getKey(), "text", tip.getValue(), "show_odds", 1,
                        "show_duration", 3, "options", new JsonArray()));
            }
            return Reply.ok(J.obj("list", tips));
        });
        r.user("Notifications/Settings/get", ConfigApi::notifications);
        r.user("Notifications/Settings/set", q -> {
            String index = q.str("index");
            if (index == null || !q.user.notifications.containsKey(index)) {
                return Reply.fail(10014, "unknown setting");
            }
            Boolean v = J.bool(q.body, "value");
            q.user.notifications.put(index, v != null && v);
            return Reply.ok(null);
        });
        r.user("MatchOptions/getAllOptions", q -> {
            // PreferOptionResp: prefer_option is GetAllMatchOptionsResponse (age, languages, regions).
            JsonArray langs = new JsonArray();
            for (String code : q.store.catalog.languages) {
                java.util.Locale l = new java.util.Locale(code);
                langs.add(J.obj("key", code, "name", l.getDisplayLanguage(l)));
            }
            return Reply.ok(J.obj("prefer_option", J.obj("age", J.obj("min", 18, "max", 99),
                    "languages", langs, "regions", new JsonArray())));
        });
        r.user("MatchOptions/get", q -> Reply.ok(J.obj("online", J.obj("gender", q.user.matchGender,
                "prefer_option", q.user.preferOption), "enable_prefer_option", true)));
        r.user("MatchOptions/Online/set", ConfigApi::setOnlineOption);
        r.user("beautyEffect/saveUserSettingsV2", q -> {
            q.user.filterConfig = q.str("data") == null ? "" : q.str("data");
            return Reply.ok(null);
        });
        r.user("beautyEffect/getUserSettingsV2", q -> Reply.ok(filterItem(q.user)));
        // GetAllFuFilterConfigResponse: one beauty group with no effects (the app takes an empty list as no answer).
        JsonArray filterGroups = new JsonArray();
        filterGroups.add(J.obj("name", "beauty", "icon", "", "effect_list", new JsonArray()));
        r.user("beautyEffect/getAll", q -> Reply.ok(J.obj("list", filterGroups.deepCopy())));
        r.user("Questionnaire/questions", ConfigApi::questionnaire);
        r.user("Questionnaire/userquestion", ConfigApi::saveAnswers);
        r.user("AdMax/getConfig", q -> Reply.ok(J.obj("ad_open", false, "show_ad_settings", false,
                "show_ad_scenes", new JsonArray())));
    }

    /** ProfileQuestionsResponse: every question of the questionnaire, with the user's answer where given. */
    static Reply questionnaire(Req r) {
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<Long, String> e : r.store.catalog.profileQuestions.entrySet()) {
            JsonObject answered = null;
            for (JsonObject a : r.user.profileAnswers) {
                if (a.get("id").getAsLong() == e.getKey()) {
                    answered = a;
                }
            }
            list.add(answered != null ? answered.deepCopy()
                    : J.obj("id", e.getKey(), "question", e.getValue(), "answer", null, "answered", 0));
        }
        return Reply.ok(J.obj("datas", list));
    }

    /**
     * The user's whole answer list (new_qas [{question_id, answer}]) replaces the old one; the
     * profile then carries them as ProfileQuestion {id, question, answer, answered}.
     */
    static Reply saveAnswers(Req r) {
        JsonArray given = r.body.getAsJsonArray("new_qas") == null ? new JsonArray() : r.body.getAsJsonArray("new_qas");
        java.util.List<JsonObject> answers = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : given) {
            long id = e.isJsonObject() ? J.lng(e.getAsJsonObject(), 0, "question_id") : 0;
            String answer = e.isJsonObject() ? J.str(e.getAsJsonObject(), "answer") : null;
            String question = r.store.catalog.profileQuestions.get(id);
            if (question == null || answer == null || answer.trim().isEmpty()) {
                return Reply.fail(10014, "unknown question or empty answer");
            }
            answers.add(J.obj("id", id, "question", question, "answer", answer, "answered", 1));
        }
        r.user.profileAnswers.clear();
        r.user.profileAnswers.addAll(answers);
        return Reply.ok(null);
    }

    static JsonObject filterItem(Store.User u) {
        if (u.filterConfig.isEmpty()) {
            return new JsonObject();
        }
        try {
            return J.parse(u.filterConfig);
        } catch (RuntimeException e) {
            return J.obj("data", u.filterConfig);
        }
    }

    /** GetAppInfoResponse, filled from the catalog and the user. */
    /** ProfileTag list (the tags Profile/saveTags takes by id): the catalogue's topics. */
    static JsonArray profileTags(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : r.store.catalog.topics.entrySet()) {
            list.add(J.obj("id", Integer.parseInt(e.getKey()), "name", e.getValue(),
                    "key", e.getValue().toLowerCase(java.util.Locale.ROOT), "is_event_tag", false, "is_default", false,
                    "event_group", ""));
        }
        return list;
    }

    /** TopicItemInfo list: every topic, or only those ids. */
    static JsonArray topics(Req r, java.util.List<String> only) {
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, String> e : r.store.catalog.topics.entrySet()) {
            if (only == null || only.contains(e.getKey())) {
                list.add(J.obj("id", e.getKey(), "image_url", "", "title", e.getValue(), "tip", "", "type", 1,
                        "link", "", "online_at", 0, "offline_at", 0));
            }
        }
        return list;
    }

    static JsonObject appInfo(Req r, Store.User u) {
        Catalog c = r.store.catalog;
        JsonObject config = J.obj(
                "filter_fee", c.filterFee, "vip_filter_fee", c.vipFilterFee, "filter_fee_original", c.filterFee,
                "filter_fee_discount_ratio", 1.0, "vip_filter_fee_discount_ratio", 0.0, "unban_fee", c.unbanFee,
                // The message types this app version shows: text, photo and the kinds its IM listener hands on.
                "readable_message_types", J.arr(java.util.Arrays.asList(1, 2, 3, 6, 7, 8, 9, 37, 41, 52, 53, 54, 55, 57, 58,
                        65, 66, 67, 70, 71, 76, 94, 131, 140, 143, 152, 153, 162, 163, 190, 211, 1023, 1024, 1025, 1026,
                        1029, 1030, 1033, 1034, 10002, 10003)),
                "way_method", "native", "way_link", "", "update_url", J.obj("first", "", "spare", ""), "profile_tips_rate", 0, "show_rear_camera", true,
                "support_translator", true, "auto_accept", u.autoAccept, "show_auto_accept", true,
                "faq_url", r.baseUrl + "/stub/files/faq", "enable_gift_package", false,
                "unlock_user_conv_price", c.unlockConversationPrice, "test_user", false,
                "support_unlimited_match", true, "enable_match_lottery", false,
                "match_lottery_match_tips", new JsonArray(), "support_local_video_record", false,
                "enable_agora_bitrate_config", false, "update_timestamp_of_privacy_agreement", 0,
                "conv_fold_countdown", convFoldMinutes, "new_user_source_collection_url", "",
                "disable_friend_request_show", false, "im_picture_switch", true, "charge_coins_multi", 1.0,
                "non_member_match_limit_popup_style", 0, "conv_send_msg_limit_normal", 100,
                "conv_send_msg_limit_pcgirl", 100, "beauty_effect_enable", false,
                "invisible_match_history_show", true, "match_plus_enable", true,
                "support_screen_recording_switch", false, "rvc_mute_with_report_show", false,
                "rvc_clear_screen_duration", 5, "rvc_state5_stay_duration", 5.0, "user_mode", 0,
                "match_voice_threshold", 0, "is_membership_disabled", 0);
        JsonObject version = J.obj("current_version", APP_VERSION, "min_version", APP_VERSION,
                "versions", J.arr(java.util.Collections.singletonList(APP_VERSION)), "description", "",
                "forced_update", null, "recommend_update", null);
        JsonObject states = new JsonObject();
        for (Map.Entry<String, String> e : u.states.entrySet()) {
            states.addProperty(e.getKey(), e.getValue());
        }
        return J.obj("launch_notice_list", new JsonArray(), "launch_notice_list_version", "0",
                "activities", new JsonArray(), "version", version, "config", config,
                "porn_config", new JsonObject(), "user_feature", new JsonObject(), "user_states", states,
                "rvc_config", J.obj("resolution", J.obj("width", 640, "height", 360), "code_rate", 15),
                "mute_status", 0, "key_max_number", 0, "key_total_max_number", 0, "hide_store", false,
                "room_screenshot_second", new JsonArray());
    }

    /** LoginConfigResponse: tmp_id and the sign-in channels, grouped as methods_new.first / more. */
    static Reply loginConfig(Req r) {
        String tmpId = r.str("tmp_id");
        if (tmpId == null || tmpId.isEmpty()) {
            tmpId = "t" + Store.randomToken(8);
        }
        JsonArray first = new JsonArray();
        for (String t : r.store.catalog.loginChannelsFirst) {
            first.add(J.obj("type", t));
        }
        JsonArray more = new JsonArray();
        for (String t : r.store.catalog.loginChannelsMore) {
            more.add(J.obj("type", t));
        }
        return Reply.ok(J.obj("tmp_id", tmpId, "methods_new", J.obj("first", first, "more", more)));
    }

    /** GetAccountInfoResponse (Account/aggregation): per-account configuration. */
    static Reply accountInfo(Req r) {
        Store.User u = r.user;
        JsonArray giftIds = new JsonArray();
        for (Catalog.Gift g : r.store.catalog.gifts) {
            giftIds.add(g.id);
        }
        return Reply.ok(J.obj("gift_user_bought", new JsonObject(), "identify_status", 0,
                "gift_version", J.obj("version", r.store.catalog.giftVersion,
                        "json_url", r.fileUrl(r.store.catalog.giftFile())),
                "gift_package_config", new JsonArray(), "gift_config", giftIds,
                "emoji_version", Views.stickerVersion(r), "emoji_config_v2", new JsonArray(), "emoji_room_config", new JsonArray(), "emoji_game", new JsonArray(),
                "match_optional_regions", new JsonArray(),
                "common_config", J.obj("gift_groups", new JsonArray(), "team_message_jump_info", new JsonArray(),
                        "zendesk_jwt", ""),
                "ab_info_versions", "",
                "gender_match_times", J.obj("total_times", 0, "used_times", 0, "show_remain_times", 0),
                "profile_tags", profileTags(r),
                "lottery_entry", LotteryApi.entry(r),
                // UnlimitedMatchResp: the end in seconds; the subscription flag is 1 or 0.
                "unlimited_match", J.obj("unlimited_match_end_at", u.unlimitedUntil / 1000,
                        "unlimited_match_subscription", 0, "unlimited_match_session_times", 0)));
    }

    static Reply notifications(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> e : r.user.notifications.entrySet()) {
            list.add(J.obj("index", e.getKey(), "title", e.getKey(), "value", String.valueOf(e.getValue())));
        }
        return Reply.ok(J.obj("settings", list));
    }

    static Reply setOnlineOption(Req r) {
        JsonObject options = J.child(r.body, "match_options");
        String gender = r.str("gender");
        if (gender == null && options != null) {
            gender = J.str(options, "gender");
        }
        JsonObject prefer = J.child(r.body, "prefer_option");
        if (prefer == null && options != null) {
            prefer = J.child(options, "prefer_option");
        }
        if (gender != null && !gender.isEmpty() && !r.user.isVcp() && !r.user.isSvip()
                && r.user.unlimitedUntil <= System.currentTimeMillis()) {
            return Reply.fail(21, "gender option needs a membership");
        }
        r.user.matchGender = gender == null ? "" : gender;
        if (prefer != null) {
            r.user.preferOption = prefer;
        }
        return Reply.ok(null);
    }
}
