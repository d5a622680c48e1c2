/*
 * Holds every remote value as a string under its key in one map, filled with defaults at
 * construction. fetch overlays those defaults with matching system properties. Each typed getter
 * reads the current string and parses it on every call, so values set by fetch are seen by later
 * reads. Both reads and fetch lock the map itself.
 */
package com.obtafen.android.app.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote switches and timings. Every value has a default here; fetch() takes the
 * values that are set as JVM system properties "remote_config.<key>" (the remote config service
 * is not reachable here), so a run can change a switch without a rebuild.
 */
public class FirebaseRemoteConfigHelper {
    private static final Logger logger = LoggerFactory.getLogger(FirebaseRemoteConfigHelper.class);

    private static final String PROPERTY_PREFIX = "remote_config.";

    private static volatile FirebaseRemoteConfigHelper instance;

    /**
     * The constructor fixes the set of keys; fetch only replaces the values of existing keys.
     */
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfigHelper() {
        // Timings are in milliseconds unless the name says seconds.
        values.put("match_accept_stage3", "10000");
        values.put("match_skip_stage4", "true");
        values.put("translation_video_mode", "false");
        values.put("gift_demand_bar_duration", "5000");
        values.put("zendesk_new_switch", "false");
        values.put("translator_enabled", "true");
        values.put("request_wait_time1", "30000");
        values.put("server_busy_delay", "30000");
        values.put("max_auto_skip_count", "3");
        values.put("match_max_wait_time", "60000");
        values.put("gift_duration", "5000");
        values.put("show_guild_pc", "false");
        values.put("show_match_avatar", "false");
        values.put("match_avatar_visible", "false");
        values.put("lucky_wheel_enabled", "true");
        values.put("domain_switch_button_enabled", "false");
        values.put("domain_switch_url", "");
        values.put("chat_gift_icon_on", "true");
        values.put("banner_enabled", "true");
        values.put("voice_connect_timeout", "20000");
        values.put("voice_auto_accept_time", "10000");
        values.put("talent_experiment_match_count", "5");
        values.put("show_history_account_number", "3");
        values.put("rvc_automatic_pc", "10");
        values.put("recommend_delay", "3000");
        values.put("pgc_count_down_seconds", "5");
        values.put("pc_guide_auto_skip_time", "5000");
        values.put("pc_call_limit", "3");
        values.put("match_skip_second", "5");
        values.put("match_conv_setting", "0");
        // 86400000 ms is 24 hours.
        values.put("launch_pic_control", "86400000");
        values.put("invite_countdown_millis", "30000");
        values.put("gender_guide_match_threshold", "3");
        values.put("enable_skip_delay", "3000");
        values.put("auto_cancel_time", "30000");
        values.put("agora_max_connect_time", "15000");
        values.put("ad_match_bar_duration", "5000");
        values.put("accept_waiting_time", "10000");
        values.put("card_like_recommend_limit", "2");
    }

    public static FirebaseRemoteConfigHelper getInstance() {
        if (instance == null) {
            synchronized (FirebaseRemoteConfigHelper.class) {
                if (instance == null) {
                    instance = new FirebaseRemoteConfigHelper();
                }
            }
        }
        return instance;
    }

    /** Takes the values set for this run over the defaults. */
    public static void fetch() {
        FirebaseRemoteConfigHelper helper = getInstance();
        synchronized (helper.values) {
            // Only keys that have a default are looked up, so a property for an unknown key is
            // ignored. Putting over an existing key is not a structural change, so doing it while
            // iterating the key set does not throw ConcurrentModificationException.
            for (String key : helper.values.keySet()) {
                String value = System.getProperty(PROPERTY_PREFIX + key);
                // Once replaced, the default is gone: a later fetch with the property unset keeps
                // the last fetched value.
                if (value != null) {
                    helper.values.put(key, value);
                }
            }
        }
        logger.debug("remote config fetched");
    }

    private String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            // A key with no default gives an empty string instead of null, so the parsers read it
            // as 0 or false rather than throwing NullPointerException.
            return value == null ? "" : value;
        }
    }

    private long getLong(String key) {
        try {
            // Trimming accepts padded values such as " 5000 ". Anything else that is not a whole
            // number, such as "5s" or "2.5", is logged and read as 0.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            logger.warn("remote config {} is not a number: {}", key, getString(key));
            return 0;
        }
    }

    private int getInt(String key) {
        // Narrows by cast, so a value outside the int range wraps: 4294967297 becomes 1.
        return (int) getLong(key);
    }

    private boolean getBoolean(String key) {
        // Boolean.parseBoolean ignores case and returns true only for "true". Values like "1",
        // "yes" or a typo read as false, so a mistyped override turns a default-on switch such as
        // banner_enabled off.
        return Boolean.parseBoolean(getString(key).trim());
    }

    /**
     * Each getter parses on every call. Its key must match a default in the constructor, or the
     * getter always reads 0 or false, since fetch never adds keys.
     */
    public long getMatchAcceptStage3() { return getLong("match_accept_stage3"); }
    public boolean isMatchSkipStage4() { return getBoolean("match_skip_stage4"); }
    public boolean isTranslationVideoMode() { return getBoolean("translation_video_mode"); }
    public long getGiftDemandBarDuration() { return getLong("gift_demand_bar_duration"); }
    public boolean isZendeskNewSwitchEnabled() { return getBoolean("zendesk_new_switch"); }
    public boolean isTranslatorEnabled() { return getBoolean("translator_enabled"); }
    public long getRequestWaitTime1() { return getLong("request_wait_time1"); }
    public long getServerBusyDelay() { return getLong("server_busy_delay"); }
    public int getMaxAutoSkipCount() { return getInt("max_auto_skip_count"); }
    public long getMatchMaxWaitTime() { return getLong("match_max_wait_time"); }
    public long getGiftDuration() { return getLong("gift_duration"); }
    public boolean shouldShowGuildPc() { return getBoolean("show_guild_pc"); }
    public boolean isShowMatchAvatar() { return getBoolean("show_match_avatar"); }
    public boolean isMatchAvatarVisible() { return getBoolean("match_avatar_visible"); }
    public boolean isLuckyWheelEnabled() { return getBoolean("lucky_wheel_enabled"); }
    public boolean isDomainSwitchButtonEnabled() { return getBoolean("domain_switch_button_enabled"); }
    /**
     * Returns the string as stored, untrimmed, unlike the numeric and boolean getters.
     */
    public String getDomainSwitchUrl() { return getString("domain_switch_url"); }
    public boolean isChatGiftIconOn() { return getBoolean("chat_gift_icon_on"); }
    public boolean isBannerEnabled() { return getBoolean("banner_enabled"); }
    public long getVoiceConnectTimeout() { return getLong("voice_connect_timeout"); }
    public long getVoiceAutoAcceptTime() { return getLong("voice_auto_accept_time"); }
    public int getTalentExperimentMatchCount() { return getInt("talent_experiment_match_count"); }
    public int getShowHistoryAccountNumber() { return getInt("show_history_account_number"); }
    public long getRvcAutomaticPc() { return getLong("rvc_automatic_pc"); }
    public long getRecommendDelay() { return getLong("recommend_delay"); }
    public long getPgcCountDownSeconds() { return getLong("pgc_count_down_seconds"); }
    public long getPcGuideAutoSkipTime() { return getLong("pc_guide_auto_skip_time"); }
    public long getPcCallLimit() { return getLong("pc_call_limit"); }
    public long getMatchSkipSecond() { return getLong("match_skip_second"); }
    public int getMatchConvSetting() { return getInt("match_conv_setting"); }
    public long getLaunchPicControl() { return getLong("launch_pic_control"); }
    public long getInviteCountdownMillis() { return getLong("invite_countdown_millis"); }
    public int getGenderGuideMatchThreshold() { return getInt("gender_guide_match_threshold"); }
    public long getEnableSkipDelay() { return getLong("enable_skip_delay"); }
    public long getAutoCancelTime() { return getLong("auto_cancel_time"); }
    public long getAgoraMaxConnectTime() { return getLong("agora_max_connect_time"); }
    public long getAdMatchBarDuration() { return getLong("ad_match_bar_duration"); }
    public long getAcceptWaitingTime() { return getLong("accept_waiting_time"); }
    public long getCardLikeRecommendLimit() { return getLong("card_like_recommend_limit"); }
}
