/*
 * Builds the analytics parameter maps that describe the current user, the chosen match options and
 * the matched peer, and also sends a report when the video window changes size. The two-argument
 * buildCommonParams and the three-argument buildMatchParams add the user's operation and the
 * gender option. The three-argument form then merges the one-argument buildMatchParams, which
 * reads the match and its room's first user. Every method is static and keeps no state. Each
 * returns a new map, so null inputs give an empty or partial map rather than null.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchCommonParamHelper {

    /**
     * The user_operation key is added only when the operation text is non-empty. The gender_option
     * key needs a non-null onlineOption. The regional_preferences key, the toString form of the
     * like-region list, also needs a non-null prefer option.
     */
    public static Map<String, String> buildCommonParams(OldUser currentUser, OnlineOption onlineOption) {
        Map<String, String> params = new HashMap<>();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getOperation())) {
            params.put("user_operation", currentUser.getOperation());
        }
        if (onlineOption != null) {
            params.put("gender_option", EventParamUtil.onlineGenderLabel(onlineOption));
            if (onlineOption.getPreferOption() != null) {
                params.put("regional_preferences", onlineOption.getPreferOption().getLikeRegionList().toString());
            }
        }
        return params;
    }

    /**
     * Text-match variant: the user's operation and the option's gender key, then every key of
     * buildMatchParams(match).
     */
    public static Map<String, Object> buildMatchParams(OldUser currentUser, TextMatchOption textMatchOption, OldMatch match) {
        Map<String, Object> params = new HashMap<>();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getOperation())) {
            params.put("user_operation", currentUser.getOperation());
        }
        if (textMatchOption != null) {
            params.put("gender_option", textMatchOption.getGender());
        }
        // These keys are put last, but none of them is user_operation or gender_option, so nothing
        // set above is overwritten.
        params.putAll(buildMatchParams(match));
        return params;
    }

    /**
     * The type is switch_bigger when smallToBig is true and switch_smaller otherwise, and it is
     * sent together with the caller's source.
     */
    public static void reportVideoWindowSwitch(String source, boolean smallToBig) {
        StatisticUtils.createEvent("VIDEO_WINDOW_SWITCH")
                .putParam("source", source)
                .putParam("type", smallToBig ? "switch_bigger" : "switch_smaller")
                .send();
    }

    /**
     * Momento matches report country and age under momento_ keys and add the plan and tag. Other
     * matches use match_with_age and match_with_country. Every room-based key reads the room's
     * first match user wrapper and its OldMatchUser with no null check, so a non-null room must
     * have that user.
     */
    public static Map<String, String> buildMatchParams(OldMatch match) {
        Map<String, String> params = new HashMap<>();
        if (match != null) {
            if (match.isMomentoMatch()) {
                params.put("momento_country", EventParamUtil.matchCountry(match));
                params.put("momento_age", EventParamUtil.matchAges(match));
                params.put("momento_plan", match.getMomentoPlan());
                params.put("momento_tag", match.getMomentoTag());
            } else {
                params.put("match_with_age", EventParamUtil.matchAges(match));
                params.put("match_with_country", EventParamUtil.matchCountry(match));
            }
            params.put("match_with_gender", EventParamUtil.matchGenderType(match));

            if (match.getMatchRoom() != null) {
                params.put("match_with_request_type", match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getModeOption());
                params.put("match_with_gender_option", EventParamUtil.matchGenderOption(match));
                params.put("match_with_app", match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAppName());
                params.put("match_with_appid", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAppId()));
                // An empty spoken-language list is reported as an empty string, not as the list's
                // printed form.
                if (ListUtil.isEmpty(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getSpokenLanguages())) {
                    params.put("match_with_profile_language", "");
                } else {
                    // strip the surrounding brackets of the list's string form
                    int len = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getSpokenLanguages().toString().length();
                    // Cuts off the first and last characters of the list's string form. For
                    // example, a printed list "[en, fr]" has length 8, and substring(1, 7) gives
                    // "en, fr".
                    params.put("match_with_profile_language", match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getSpokenLanguages().toString().substring(1, len - 1));
                }
                params.put("match_with_gender_verified", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().isGenderCertify()));
                params.put("match_with_agency_type", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getPcGirlAgencyType()));
                params.put("match_with_auto_accept", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAutoAccept()));
                params.put("match_with_city", match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getCity());
                params.put("match_with_time_zone", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getTimezone()));
            }

            // The request_id key is added only for a non-empty token. The keys below are put even
            // when their value is null, which HashMap allows.
            if (!TextUtils.isEmpty(match.getMatchToken())) {
                params.put("request_id", match.getMatchToken());
            }
            params.put("room_id", match.getChannelName());
            params.put("match_with_version", match.getMatchWithVersion());
            params.put("match_with_os", match.getMatchWithOs());
            // The uid is taken from the wrapper, not from the OldMatchUser that the earlier keys
            // read.
            if (match.getMatchRoom() != null) {
                params.put("match_with_uid", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getUid()));
            }
            params.put("match_pool", match.getMatchPool());
        }
        return params;
    }
}
