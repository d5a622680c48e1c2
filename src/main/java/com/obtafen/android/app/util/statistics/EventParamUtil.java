/*
 * Turns app objects such as match rooms, users, options and match sessions into the short string
 * codes, Bundles and JSON used as analytics event parameters. Most methods are pure mappings that
 * fall back to a fixed label on unknown input. The gender helpers come in two families: word
 * mappers that give "male", "female" or "unknown", and raw-code helpers that put "pcg" first for
 * flagged users. RangersAppLogUtil.onEvent uses toJson to build its event payload. The two report
 * methods send PROFILE_ENTER through StatisticUtils.
 */
package com.obtafen.android.app.util.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventParamUtil {

    /**
     * Each entry is stored as a String extra; a null value is stored under its key as a null
     * string.
     */
    public static Bundle toBundle(Map<String, String> extras) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Each comparison calls equals on the constant, so a null or unrecognised type falls through
     * to "live_normal". "nearby_offline" becomes "nearby", and the three other known types pass
     * through unchanged.
     */
    public static String mapLiveSource(String type) {
        return "nearby_online".equals(type) ? "live_nearby"
                : "nearby_offline".equals(type) ? "nearby"
                : "voice".equals(type) ? "voice"
                : "goddess".equals(type) ? "goddess"
                : "spotlight".equals(type) ? "spotlight" : "live_normal";
    }

    /**
     * 0 gives "none", 1 gives "one", and anything else, negatives such as -1 included, gives
     * "multiple".
     */
    public static String mapCountCode(int count) {
        return count == 0 ? "none" : count == 1 ? "one" : "multiple";
    }

    /**
     * A switch on a String needs a non-null gender. Codes other than "M" and "F", including
     * lowercase "m", map to "unknown".
     */
    public static String mapGenderCode(String gender) {
        switch (gender) {
            case "M":
                return "male";
            case "F":
                return "female";
            default:
                return "unknown";
        }
    }

    /**
     * The thresholds use strict greater-than, so a boundary value falls into the lower level: 45
     * and 60 give "B", 61 and 180 give "A", and 10 or less gives "D". The cut points match the
     * 10/30/60/180 buckets counted in sessionStats.
     */
    public static String durationLevel(long duration) {
        return duration > 180 ? "S" : duration > 60 ? "A" : duration > 30 ? "B" : duration > 10 ? "C" : "D";
    }

    /**
     * Null, or any code other than F, M or L, gets the combined label. genderOptionLabel and
     * matchGenderOption use the same table, so a label change has to be made in all three.
     */
    public static String onlineGenderLabel(OnlineOption o) {
        String gender = o.getGender();
        String genderEventParam;
        if ("F".equals(gender)) {
            genderEventParam = "Girls";
        } else if ("M".equals(gender)) {
            genderEventParam = "Guys";
        } else if ("L".equals(gender)) {
            genderEventParam = "LGBTQ";
        } else {
            genderEventParam = "Guys & Girls";
        }
        return genderEventParam;
    }

    /**
     * Same labels as onlineGenderLabel, for the text-match option.
     */
    public static String getGenderOption(TextMatchOption o) {
        return genderOptionLabel(o.getGender());
    }

    /**
     * Same labels as onlineGenderLabel, for the voice-match option.
     */
    public static String getGenderOption(VoiceOption o) {
        return genderOptionLabel(o.getGender());
    }

    /**
     * Both getGenderOption overloads share this method. A null gender returns "Guys & Girls"
     * because each test calls equals on the constant.
     */
    private static String genderOptionLabel(String gender) {
        if ("F".equals(gender)) {
            return "Girls";
        } else if ("M".equals(gender)) {
            return "Guys";
        } else if ("L".equals(gender)) {
            return "LGBTQ";
        }
        return "Guys & Girls";
    }

    /**
     * Momento matches return before the room is read. A one-person room gives the single age, e.g.
     * "23". Otherwise the left and right ages are joined with a comma, so 21 and 24 give "21,24".
     */
    public static String matchAges(OldMatch o) {
        if (o.isMomentoMatch()) {
            return "momento";
        }
        if (o.getMatchRoom().isMatchOnePRoom()) {
            return String.valueOf(o.getMatchRoom().getFirstMatchUserWrapper().getAge());
        } else {
            return o.getMatchRoom().getLeftMatchUserWrapper().getAge() + "," + o.getMatchRoom().getRightMatchUserWrapper().getAge();
        }

    }

    /**
     * Unlike matchAges, this method has no momento check and always reads the room. A one-person
     * room takes the country from the match user itself. A two-person room joins the wrappers'
     * common-param countries as "left,right".
     */
    public static String matchCountry(OldMatch o) {
        String s;
        if (o.getMatchRoom().isMatchOnePRoom()) {
            s = o.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getCountry();
        } else {
            s = o.getMatchRoom().getLeftMatchUserWrapper().getCommonParamCountry() + "," + o.getMatchRoom().getRightMatchUserWrapper().getCommonParamCountry();
        }
        return s;
    }

    public static String matchGenderType(OldMatch o) {
        // Momento matches are labelled before the room is looked at, and isTpMomentoMatch picks
        // "pcgmomento" over plain "momento".
        if (o.isMomentoMatch()) {
            if (o.isTpMomentoMatch()) {
                return "pcgmomento";
            } else {
                return "momento";
            }
        }
        if (o.getMatchRoom().isMatchOnePRoom()) {
            // In a one-person room the getIsPcGirl flag takes precedence over the raw gender code.
            if (o.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getIsPcGirl()) {
                return "pcg";
            } else {
                return o.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getGender();
            }
        } else {
            MatchRoom matchRoom = o.getMatchRoom();
            // When both sides have the same gender, the code is doubled, so "f" and "f" give "ff".
            // Any mismatch gives "fm", whichever side holds which gender. The left value is the
            // receiver of equals and must be non-null.
            if (matchRoom.getLeftMatchUserWrapper().getCommonParamGender().equals(matchRoom.getRightMatchUserWrapper().getCommonParamGender())) {
                return matchRoom.getLeftMatchUserWrapper().getCommonParamGender() + matchRoom.getRightMatchUserWrapper().getCommonParamGender();
            } else {
                return "fm";
            }
        }
    }

    public static String mapEnterSource(AppConstant.EnterSource s) {
        // A null source is reported as "make_up", the same fallback that orDefaultValue uses.
        return (s != null) ? s.getTag() : "make_up";
    }

    public static String orDefaultValue(String s) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one becomes "make_up".
        return TextUtils.isEmpty(s) ? "make_up" : s;
    }


    public static String banType(OldUser o) {
        // 1 maps to "ban_ever", 2 to "ban_temp", and 0 or any other value to "normal".
        // RangersAppLogUtil writes the result under HOLLA_ban, client_ban and ban.
        int bannedType = o.getBannedType();
        String str;
        if (bannedType == 1) {
            str = "ban_ever";
        } else if (bannedType == 2) {
            str = "ban_temp";
        } else {
            str = "normal";
        }
        return str;
    }


    public static String matchUserGender(OldMatchUser o) {
        // Same table as mapGenderCode, applied to the match user's gender, which must likewise be
        // non-null.
        switch (o.getGender()) {
            case "M":
                return "male";
            case "F":
                return "female";
            default:
                return "unknown";
        }
    }


    public static String oldUserGender(OldUser oldUser) {
        // RangersAppLogUtil headers and user params therefore carry "male", "female" or "unknown"
        // rather than raw codes.
        return EventParamUtil.mapGenderCode(oldUser.getGender());
    }


    public static String relationUserGender(RelationUser o) {
        // Same mapping for relation users, with the same non-null requirement.
        switch (o.getGender()) {
            case "M":
                return "male";
            case "F":
                return "female";
            default:
                return "unknown";
        }
    }

    public static String filterTypeName(int subType) {
        String filterType;
        // Subtypes 2 to 7 each have a name. 0, 1 and any unlisted value, e.g. 9, report as
        // "beauty".
        switch (subType) {
            case 2:
                filterType = "filter";
                break;
            case 3:
                filterType = "sticker";
                break;
            case 4:
                filterType = "background";
                break;
            case 5:
                filterType = "music";
                break;
            case 6:
                filterType = "face_deformation";
                break;
            case 7:
                filterType = "ar_mask";
                break;
            default:
                filterType = "beauty";
                break;
        }
        return filterType;
    }

    public static JSONObject toJson(Map<String, String> responseParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null map values such as a null
            // request_type from sessionStats are left out. A null key throws JSONException, which
            // is swallowed and ends the loop, so entries later in the map's iteration order are
            // dropped. The returned object is never null.
            for (Map.Entry<String, String> entry : responseParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public static String loginTypeName(int loginType) {
        String loginTypeStr;
        // 0, 1 and 2 each get their own label; any other value, negatives included, becomes
        // "UNKNOWN".
        switch (loginType) {
            case 0:
                loginTypeStr = "FB";
                break;
            case 1:
                loginTypeStr = "phone";
                break;
            case 2:
                loginTypeStr = "google";
                break;
            default:
                loginTypeStr = "UNKNOWN";
                break;
        }
        return loginTypeStr;
    }

    public static Map<String, String> sessionStats(MatchSession matchSession) {
        // Each counter goes through String.valueOf, so 3 arrives as "3". request_type is stored as
        // returned, and if it is null the key disappears once the map goes through toJson.
        Map<String, String> stats = new HashMap<>();
        stats.put("start_time", String.valueOf(matchSession.getStartTime()));
        stats.put("request_count", String.valueOf(matchSession.getRequestCount()));
        stats.put("receive_count", String.valueOf(matchSession.getReceiveCount()));
        stats.put("connect_count", String.valueOf(matchSession.getConnectCount()));
        stats.put("success_count", String.valueOf(matchSession.getSuccessCount()));
        stats.put("success_female_count", String.valueOf(matchSession.getSuccessFemaleCount()));
        stats.put("success_male_count", String.valueOf(matchSession.getSuccessMaleCount()));
        stats.put("success_video_count", String.valueOf(matchSession.getSuccessVideoCount()));
        stats.put("success_tag_count", String.valueOf(matchSession.getSuccessTagCount()));
        stats.put("total_time_duration", String.valueOf(matchSession.getTotalTimeDuration()));
        stats.put("between_0_10_count", String.valueOf(matchSession.getBetweenZeroToTenCount()));
        stats.put("between_10_30_count", String.valueOf(matchSession.getBetweenTenToThirtyCount()));
        stats.put("between_30_60_count", String.valueOf(matchSession.getBetweenThirtyToSixtyCount()));
        stats.put("between_60_180_count", String.valueOf(matchSession.getBetweenSixtyToHundrendEightyCount()));
        stats.put("beyond_180_count", String.valueOf(matchSession.getBeyondHundrendEightyCount()));
        stats.put("request_type", matchSession.getRequestType());

        return stats;
    }

    public static String matchGenderOption(OldMatch oldMatch) {
        // Reads the first match user's gender option, not its gender, and maps it with the labels
        // onlineGenderLabel uses.
        String gender = oldMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getGenderOption();
        String genderEventParam;
        if ("F".equals(gender)) {
            genderEventParam = "Girls";
        } else if ("M".equals(gender)) {
            genderEventParam = "Guys";
        } else if ("L".equals(gender)) {
            genderEventParam = "LGBTQ";
        } else {
            genderEventParam = "Guys & Girls";
        }
        return genderEventParam;
    }

    public static String nearbyUserGender(NearbyCardUser o) {
        // A null user gives an empty string instead of an exception. The flag is checked first, so
        // a flagged user reports "pcg" whatever its gender. Otherwise the raw code is returned
        // unmapped, unlike mapGenderCode.
        if (o == null) {
            return "";
        }

        return o.getIsPcGirl() ? "pcg" : o.getGender();
    }

    public static String oldMatchUserGenderParam(OldMatchUser user) {
        // Same null and "pcg"-first rules as nearbyUserGender, for match users.
        if (user == null) {
            return "";
        }

        return user.getIsPcGirl() ? "pcg" : user.getGender();
    }

    public static String relationUserGenderParam(RelationUser user) {
        // Same rules again, for relation users; reportProfileEnter uses this method for
        // receiver_gender.
        if (user == null) {
            return "";
        }

        return user.getIsPcGirl() ? "pcg" : user.getGender();
    }

    public static String staggeredUserGender(UserInfo user) {
        if (user == null) {
            return "";
        }

        // Here isTalent takes the place of the flag that selects "pcg".
        return user.isTalent() ? "pcg" : user.getGender();
    }

    /**
     * 上报 PROFILE_ENTER 事件
     *
     * @param user   RelationUser 用户对象
     * @param origin 来源类型
     */
    public static void reportProfileEnter(RelationUser user, String origin) {
        // A null user reports nothing. Ids are converted to text before sending, and
        // receiver_gender follows the "pcg"-first rule of relationUserGenderParam.
        if (user == null) {
            return;
        }

        StatisticUtils.event("PROFILE_ENTER")
                .addParam("with_dwh_app_id", String.valueOf(user.getManageAppId()))
                .addParam("receiver_app", String.valueOf(user.getAppId()))
                .addParam("receiver_id", String.valueOf(user.getUid()))
                .addParam("receiver_gender", EventParamUtil.relationUserGenderParam(user))
                .addParam("origin", origin)
                .report();
    }

    /**
     * 上报 PROFILE_ENTER 事件
     *
     * @param user   UserInfo 用户对象
     * @param origin 来源类型
     */
    public static void reportStaggeredProfileEnter(UserInfo user, String origin) {
        // Uses the same PROFILE_ENTER keys as reportProfileEnter, so both profile sources share
        // one event shape. receiver_id comes from getId here rather than getUid.
        if (user == null) {
            return;
        }

        StatisticUtils.event("PROFILE_ENTER")
                .addParam("with_dwh_app_id", String.valueOf(user.getManageAppId()))
                .addParam("receiver_app", String.valueOf(user.getAppId()))
                .addParam("receiver_id", String.valueOf(user.getId()))
                .addParam("receiver_gender", EventParamUtil.staggeredUserGender(user))
                .addParam("origin", origin)
                .report();
    }

}
