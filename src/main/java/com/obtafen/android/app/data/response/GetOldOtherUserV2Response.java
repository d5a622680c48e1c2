/*
 * Gson model of another user's profile, filled key by key through @SerializedName, with two
 * converters into the app's own user models. toMiniUserInfo builds a compact card from a handful
 * of identity fields. toOldMatchUser copies every JSON-mapped field, including the nested media
 * object, into an OldMatchUser. Field initializers give defaults for keys the JSON leaves out,
 * because Gson keeps the values set by the no-argument constructor when a key is absent. The
 * setters let callers patch the introduction, gender option, pictures, mbx id and gift-entry flag
 * before converting.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.app.data.MiniUserInfo;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.ReceiveGift;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.data.UserChatDecorator;
import com.obtafen.android.app.data.enums.LikeStatus;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetOldOtherUserV2Response {
    private static final Logger logger = LoggerFactory.getLogger(GetOldOtherUserV2Response.class);
    @SerializedName("uid")
    private long uid;

    @SerializedName("gender")
    private String gender;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("name")
    private String name;

    @SerializedName("birthday")
    private String birthday;

    /**
     * The key icon fills avatar and icon_mini fills miniAvatar. toMiniUserInfo uses only the mini
     * one, while toOldMatchUser copies both.
     */
    @SerializedName("icon")
    private String avatar;

    @SerializedName("city")
    private String city;

    /**
     * The key nation fills country, and nation_code is read separately into nationCode; both
     * converters pass on both values.
     */
    @SerializedName("nation")
    private String country;

    @SerializedName("money")
    private int money;

    @SerializedName("icon_mini")
    private String miniAvatar;

    @SerializedName("region")
    private String region;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("age")
    private int age;

    @SerializedName("is_vcp")
    private boolean isVcp;

    @SerializedName("is_svip")
    private boolean isSVip;

    @SerializedName("gender_option")
    private String genderOption;

    /**
     * Nested media object. When the key is missing this stays null, and toOldMatchUser then never
     * calls setMatchMedia.
     */
    @SerializedName("media")
    private GetMacthMedia mMacthMedia;

    @SerializedName("picture_list")
    private List<NearbyCardPicResponse> mCardListResponses;

    @SerializedName("mode_option")
    private String modeOption;

    @SerializedName("translator_language")
    private String translatorLanguage;

    @SerializedName("questions")
    private List<ProfileQuestion> mProfileQuestions;

    /**
     * Top-level talent flag, handed to OldMatchUser through setIsPcGirl. The media object carries
     * its own separate is_talent, which goes into MatchMedia.
     */
    @SerializedName("is_talent")
    private boolean isTalent;

    @SerializedName("private_call_fee")
    private int privateCallFee;

    @SerializedName("app_id")
    private int appId;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("auto_accept")
    private boolean autoAccept;

    /**
     * Defaults to LikeStatus.empty, so a response without rvc_like_status still yields that
     * status. An explicit JSON null overrides the default.
     */
    @SerializedName("rvc_like_status")
    private LikeStatus likeStatus = LikeStatus.empty;

    @SerializedName("chat_decrator")
    private UserChatDecorator mUserChatDecorator;

    @SerializedName("avatar_decrator")
    private UserAvatarDecorator mUserAvatarDecorator;

    /**
     * Can be null after deserialization, because Gson writes fields directly and does not go
     * through setMbxUid; read it through getMbxUid when an empty string is wanted instead of null.
     */
    @SerializedName("mbx_uid")
    private String mbxUid;

    @SerializedName("ban_status")
    private int banStatus;

    @SerializedName("nation_code")
    private String nationCode;

    @SerializedName("official_id")
    private int officialId;

    @SerializedName("timezone")
    private int timezone;

    @SerializedName("region_option")
    private String regionOption;

    @SerializedName("received_gifts")
    private List<ReceiveGift> mReceiveGiftList;

    @SerializedName("spoken_languages")
    private List<String> spokenLanguages;

    @SerializedName("zodiac_code")
    private int zodiac;

    /**
     * Defaults to true, so screen recording stays allowed when the key is absent; toOldMatchUser
     * passes the value on.
     */
    @SerializedName("allow_screen_recording")
    private boolean allowScreenRecording = true;

    @SerializedName("manage_app_id")
    private int manageAppId;

    @SerializedName("show_gift_entry")
    private boolean showGiftEntry = false;

    @SerializedName("gender_certify")
    private boolean genderCertify;

    @SerializedName("union_uid")
    private long unionUid;

    @SerializedName("pc_girl_agency_type")
    private int pcGirlAgencyType;

    @SerializedName("disable_friend_request")
    private boolean disableFriendRequest;

    @SerializedName("risk_info")
    private MatchRiskInfo mMatchRiskInfo;

    public long getUid() {
        return uid;
    }

    public String getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getMoney() {
        return money;
    }

    public int getAge() {
        return age;
    }

    public String getGenderOption() {
        return genderOption;
    }

    public String getRegion() {
        return region;
    }

    public String getModeOption() {
        return modeOption;
    }

    public GetMacthMedia getMacthMedia() {
        return mMacthMedia;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public void setGenderOption(String genderOption) {
        this.genderOption = genderOption;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns the deserialized list itself, not a copy, so changes made through it show up in this
     * response and in later conversions.
     */
    public List<NearbyCardPicResponse> getCardListResponses() {
        return mCardListResponses;
    }

    public void setCardListResponses(List<NearbyCardPicResponse> mCardListResponses) {
        this.mCardListResponses = mCardListResponses;
    }

    public List<ProfileQuestion> getProfileQuestions() {
        return mProfileQuestions;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }

    /**
     * Maps a null id to an empty string. Both converters read the raw field instead, so they can
     * still pass null.
     */
    public String getMbxUid() {
        return mbxUid == null ? "" : mbxUid;
    }

    public void setMbxUid(String mbxUid) {
        // Stores an empty string for null, so after this setter the field and getMbxUid agree.
        this.mbxUid = mbxUid == null ? "" : mbxUid;
    }

    public int getBanStatus() {
        return banStatus;
    }

    public int getTimezone() {
        return timezone;
    }

    public List<String> getSpokenLanguages() {
        return spokenLanguages;
    }

    public int getZodiac() {
        return zodiac;
    }

    public boolean isShowGiftEntry() {
        return showGiftEntry;
    }

    public void setShowGiftEntry(boolean showGiftEntry) {
        this.showGiftEntry = showGiftEntry;
    }

    /**
     * The user card of a Duo team member: the mini avatar as icon, the IM id as txImUserId.
     */
    public MiniUserInfo toMiniUserInfo() {
        // Passes the raw mbxUid field rather than getMbxUid, so a missing id reaches MiniUserInfo
        // as null; 0L is passed as a fixed value.
        return new MiniUserInfo(appId, city, firstName, gender, getMiniAvatar(), uid, country, nationCode,
                likeStatus, disableFriendRequest, translatorLanguage, 0L, mbxUid, unionUid);
    }

    /**
     * Builds a new OldMatchUser on each call by copying fields setter by setter. Lists and nested
     * objects are handed to the setters as they are and are not copied here.
     */
    public OldMatchUser toOldMatchUser() {
        OldMatchUser matchUser = new OldMatchUser();
        matchUser.setUid(this.getUid());
        matchUser.setAvatar(this.getAvatar());
        matchUser.setMiniAvatar(this.getMiniAvatar());
        matchUser.setGender(this.getGender());
        matchUser.setFirstName(this.getFirstName());
        matchUser.setBirthday(this.getBirthday());
        matchUser.setName(this.getName());
        matchUser.setCountry(this.getCountry());
        matchUser.setCity(this.getCity());
        matchUser.setMoney(this.getMoney());
        matchUser.setAge(this.getAge());
        matchUser.setIntroduction(this.getIntroduction());
        matchUser.setGenderOption(this.getGenderOption());
        matchUser.setRegion(this.getRegion());
        matchUser.setUserPictureList(this.getCardListResponses());
        matchUser.setModeOption(this.getModeOption());
        matchUser.setIsVcp(isVcp);
        matchUser.setIsSVip(isSVip);
        // A MatchMedia is built only when the media object is present, taking face time, video
        // URL, smile time and the media's own talent flag.
        if (this.getMacthMedia() != null) {
            OldMatchUser.MatchMedia media = new OldMatchUser.MatchMedia();
            media.setFaceTime(this.getMacthMedia().getFaceTime());
            media.setVideoUrl(this.getMacthMedia().getVideoUrl());
            media.setSmileTime(this.getMacthMedia().getSmileTime());
            media.setTalent(this.getMacthMedia().isTalent());
            matchUser.setMatchMedia(media);
        }
        matchUser.setTranslatorLanguage(translatorLanguage);
        matchUser.setIsPcGirl(isTalent);
        matchUser.setPrivateCallFee(privateCallFee);
        matchUser.setAppId(this.getAppId());
        matchUser.setAppName(this.getAppName());
        matchUser.setAppVersion(this.getAppVersion());
        matchUser.setAutoAccept(this.isAutoAccept());
        matchUser.setLikeStatus(likeStatus);
        matchUser.setUserChatDecorator(mUserChatDecorator);
        matchUser.setUserAvatarDecorator(mUserAvatarDecorator);
        matchUser.setProfileQuestions(this.getProfileQuestions());
        matchUser.setMbxUid(mbxUid);
        matchUser.setBanStatus(banStatus);
        matchUser.setNationCode(nationCode);
        matchUser.setOfficialId(officialId);
        matchUser.setTimezone(this.getTimezone());
        matchUser.setRegionOption(this.regionOption);
        matchUser.setReceiveGiftList(mReceiveGiftList);
        matchUser.setSpokenLanguages(spokenLanguages);
        matchUser.setZodiac(zodiac);
        matchUser.setAllowScreenRecording(allowScreenRecording);
        // Always false for this response type, whereas the V3 converter takes the flag from its
        // caller.
        matchUser.setIsOldCrossUser(false);
        matchUser.setManageAppId(manageAppId);
        matchUser.setShowGiftEntry(showGiftEntry);
        matchUser.setGenderCertify(genderCertify);
        matchUser.setPcGirlAgencyType(pcGirlAgencyType);
        matchUser.setUnionId(unionUid);
        matchUser.setDisableFriendRequest(disableFriendRequest);
        matchUser.setMatchRiskInfo(mMatchRiskInfo);
        return matchUser;
    }

    @Override
    public String toString() {
        // Prints only identity, location and money fields; lists, media, flags and decorators are
        // left out.
        return "GetOldOtherUserV2Response{" +
                "uid=" + uid +
                ", gender='" + gender + '\'' +
                ", firstName='" + firstName + '\'' +
                ", name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", avatar='" + avatar + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", money=" + money +
                ", miniAvatar='" + miniAvatar + '\'' +
                '}';
    }

    /**
     * Mirrors the nested media JSON object. Its values are read through the getters and copied
     * into OldMatchUser.MatchMedia by toOldMatchUser.
     */
    public static class GetMacthMedia {
        /**
         * Times are floats taken as they come in the JSON; a missing key leaves 0.
         */
        @SerializedName("face_appear_time")
        private float faceTime;

        @SerializedName("smile_appear_time ")
        private float smileTime;

        @SerializedName("video_url")
        private String videoUrl;

        @SerializedName("is_talent")
        private boolean isTalent;

        public float getFaceTime() {
            return faceTime;
        }

        public float getSmileTime() {
            return smileTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isTalent() {
            return isTalent;
        }

        @Override
        public String toString() {
            // The talent flag is not included in this text.
            return "GetMacthMedia{" +
                    "faceTime=" + faceTime +
                    ", smileTime=" + smileTime +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }
}
