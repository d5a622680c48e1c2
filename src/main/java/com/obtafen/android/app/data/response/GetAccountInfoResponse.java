/*
 * Collects the account-level configuration that the server returns in one reply, such as gift,
 * emoji, match, text match, ad and filter settings, each under its own JSON key read by Gson.
 * Objects and lists are null, and ints are 0, when their key is absent, so callers must check
 * before use. Getters return the parsed references as they are. Four setters let code replace the
 * account config, match regions, open screen and special effects after parsing.
 */
package com.obtafen.android.app.data.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AccountConfig;
import com.obtafen.android.app.data.LotteryEntry;
import com.obtafen.android.app.data.AppAdStateInformation;
import com.obtafen.android.app.data.EmojiControl;
import com.obtafen.android.app.data.EmojiStickerVersionInfo;
import com.obtafen.android.app.data.FilterInfo;
import com.obtafen.android.app.data.FreeUnlimitedMatch;
import com.obtafen.android.app.data.GiftVersionInfo;
import com.obtafen.android.app.data.MatchAnimationConfig;
import com.obtafen.android.app.data.MatchOptionalRegion;
import com.obtafen.android.app.data.PHunterConfig;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.SpecialEvent;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.UnlimitedMatchResp;
import com.obtafen.android.app.data.VcpGenderMatchTimes;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.mvp.sendGift.data.GiftParcel;

import java.util.List;
import java.util.Map;

public class GetAccountInfoResponse extends BaseResponse {
    /**
     * Gson turns JSON object keys, which are strings, into Integer keys here, so each key in
     * "gift_user_bought" must parse as an integer for deserialization to succeed.
     */
    @SerializedName("gift_user_bought")
    Map<Integer, Integer> mGiftUserBought;

    /**
     * Like the other fields without private, this one is visible to the whole package, so code
     * there can read or change it without a getter.
     */
    @SerializedName("identify_status")
    int identifyStatus;

    @SerializedName("operate_activity_popup")
    EventTemplateParameter mEventTemplateParameter;

    @SerializedName("gift_package_config")
    List<GiftParcel> mGiftParcelList;

    /**
     * Emoji settings come in three groups: a version plus a list under "emoji_version" and
     * "emoji_config_v2", a room version plus a room list under the "emoji_room_" keys, and a game
     * list under "emoji_game" that has no version of its own.
     */
    @SerializedName("emoji_version")
    EmojiStickerVersionInfo mEmojiStickerVersionInfo;

    @SerializedName("emoji_config_v2")
    List<EmojiControl> mEmojiControlList;

    @SerializedName(value = "emoji_room_version")
    private EmojiStickerVersionInfo mRoomEmojiVersionInfo;

    @SerializedName(value = "emoji_room_config")
    private List<EmojiControl> mRoomEmojiList;

    @SerializedName(value = "emoji_game")
    private List<EmojiControl> mEmojiGameList;

    @SerializedName("gift_version")
    GiftVersionInfo mGiftVersionInfo;

    /**
     * Gift ids to display come from "gift_config", which is separate from the gift package list
     * under "gift_package_config".
     */
    @SerializedName("gift_config")
    List<Integer> mDisplayGiftIdList;

    @SerializedName("match_optional_regions")
    List<MatchOptionalRegion> mMatchOptionalRegionList;

    @SerializedName("common_config")
    AccountConfig accountConfig;

    @SerializedName("special_effects")
    SpecialEvent mSpecialEvent;

    @SerializedName("match_porn_punish")
    MatchBanResp matchBanResp;

    /**
     * Read as a plain String from "ab_info_versions"; nothing here splits or parses it.
     */
    @SerializedName("ab_info_versions")
    String abInfoVersion;

    @SerializedName("unlimited_match")
    UnlimitedMatchResp mUnlimitedMatchResp;

    /**
     * This field and mTHunterMinorConfig share the PHunterConfig type but are filled from
     * different keys, "tensorflow_config" and "tensorflow_age_config".
     */
    @SerializedName("tensorflow_config")
    private PHunterConfig mPHunterConfig;

    @SerializedName("tensorflow_age_config")
    private PHunterConfig mTHunterMinorConfig;

    @SerializedName("matching_animation_config")
    private MatchAnimationConfig mMatchAnimationConfig;

    @SerializedName("gender_match_times")
    private VcpGenderMatchTimes mVcpGenderMatchTimes;

    @SerializedName("free_unlimited_match")
    private FreeUnlimitedMatch mFreeUnlimitedMatch;

    @SerializedName("lottery_entry")
    private LotteryEntry lotteryEntry;

    /**
     * ForceVerify, OpenScreenResp, MatchBanResp and the text match and wall config types are used
     * without imports, so they belong to this same package.
     */
    @SerializedName("force_verify")
    private ForceVerify forceVerify;

    @SerializedName("open_screen")
    private OpenScreenResp openScreenResp;

    @SerializedName("profile_tags")
    private List<ProfileTag> mProfileTags;

    @SerializedName("text_match_time_limit")
    private TextMatchTimeLimit mTextMatchTimeLimit;

    /**
     * The three text match fields come from separate keys: a time limit, the regions, and the
     * optional countries, whose key is spelled "text_match_optional_countrys".
     */
    @SerializedName("text_match_regions")
    private TextMatchRegionsResponse mTextMatchRegionsResponse;

    @SerializedName("text_match_optional_countrys")
    private TextMatchOptionalCountrysResponse mTextMatchOptionalCountryResponse;

    @SerializedName("user_flow_config")
    private WallConfigsResponse mWallConfigsResponse;

    @SerializedName("app_ad_state")
    private AppAdStateInformation mAppAdStateInformation;

    @SerializedName("filter_info")
    private FilterInfo mFilterInfo;

    public AppAdStateInformation getAppAdStateInformation() {
        return mAppAdStateInformation;
    }

    public FilterInfo getFilterInfo() {
        return mFilterInfo;
    }

    public List<ProfileTag> getProfileTags() {
        return mProfileTags;
    }

    public TextMatchTimeLimit getTextMatchTimeLimit() {
        return mTextMatchTimeLimit;
    }

    public TextMatchRegionsResponse getTextMatchRegionsResponse() {
        return mTextMatchRegionsResponse;
    }

    public TextMatchOptionalCountrysResponse getmTextMatchOptionalCountryResponse() {
        return mTextMatchOptionalCountryResponse;
    }

    public WallConfigsResponse getWallConfigsResponse() {
        return mWallConfigsResponse;
    }

    public String getAbInfoVersion() {
        return abInfoVersion;
    }

    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public List<Integer> getDisplayGiftIdList() {
        return mDisplayGiftIdList;
    }

    @Nullable
    public List<EmojiControl> getEmojiControlList() {
        return mEmojiControlList;
    }

    public EmojiStickerVersionInfo getEmojiStickerVersionInfo() {
        return mEmojiStickerVersionInfo;
    }

    public EventTemplateParameter getEventTemplateParameter() {
        return mEventTemplateParameter;
    }

    public FreeUnlimitedMatch getFreeUnlimitedMatch() {
        return mFreeUnlimitedMatch;
    }

    public List<GiftParcel> getGiftParcelList() {
        return mGiftParcelList;
    }

    /**
     * Returns the parsed map itself, so changes a caller makes to it show up in every later call.
     */
    public Map<Integer, Integer> getGiftUserBought() {
        return mGiftUserBought;
    }

    public GiftVersionInfo getGiftVersionInfo() {
        return mGiftVersionInfo;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public MatchAnimationConfig getMatchAnimationConfig() {
        return mMatchAnimationConfig;
    }

    public MatchBanResp getMatchBanResp() {
        return matchBanResp;
    }

    public List<MatchOptionalRegion> getMatchOptionalRegionList() {
        return mMatchOptionalRegionList;
    }

    public OpenScreenResp getOpenScreenResp() {
        return openScreenResp;
    }

    public PHunterConfig getPHunterConfig() {
        return mPHunterConfig;
    }

    public List<EmojiControl> getRoomEmojiList() {
        return mRoomEmojiList;
    }

    public EmojiStickerVersionInfo getRoomEmojiVersionInfo() {
        return mRoomEmojiVersionInfo;
    }

    public SpecialEvent getSpecialEvent() {
        return mSpecialEvent;
    }

    public PHunterConfig getTHunterMinorConfig() {
        return mTHunterMinorConfig;
    }

    public UnlimitedMatchResp getUnlimitedMatchResp() {
        return mUnlimitedMatchResp;
    }

    public VcpGenderMatchTimes getVcpGenderMatchTimes() {
        return mVcpGenderMatchTimes;
    }

    public LotteryEntry getLotteryEntry() {
        return lotteryEntry;
    }

    public ForceVerify getForceVerify() {
        return forceVerify;
    }

    public List<EmojiControl> getmEmojiGameList() {
        return mEmojiGameList;
    }

    /**
     * Replaces the parsed config; the argument is stored as given, including null.
     */
    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    public void setMatchOptionalRegionList(List<MatchOptionalRegion> matchOptionalRegionList) {
        this.mMatchOptionalRegionList = matchOptionalRegionList;
    }

    public void setOpenScreenResp(OpenScreenResp openScreenResp) {
        this.openScreenResp = openScreenResp;
    }

    public void setSpecialEvent(SpecialEvent specialEvent) {
        this.mSpecialEvent = specialEvent;
    }
}
