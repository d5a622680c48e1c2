/*
 * Gson model of another user's profile in the V3 shape, read key by key through @SerializedName
 * and turned into three app models. getRelationUser and toOldMatchUser copy fields by setter and
 * take the old-cross-user flag from their caller. getUserInfo feeds the staggered-card UserInfo
 * constructor, with null strings and lists replaced by empty ones. Pictures are stored once as
 * NearbyCardPicResponse entries and converted on demand: getPicList and getUserPictures build a
 * new list on every call, while toOldMatchUser hands over the raw list. The unlock prices, pc-girl
 * task level and stranger PC receive flag each reach only one of the converters.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.ReceiveGift;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.data.UserChatDecorator;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.modules.staggeredcard.data.user.UserPicture;
import com.obtafen.android.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GetOldOtherUserV3Response {
    /**
     * The user id comes from the key id here, not uid as in the V2 response.
     */
    @SerializedName("id")
    private long uid;
    /**
     * Passed on through setUnionId by the setter-based converters and as the last UserInfo
     * argument.
     */
    @SerializedName("union_uid")
    private long unionUid;
    @SerializedName("gender")
    private String gender;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("city")
    private String city;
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
     * Raw picture entries. A missing key leaves null, which getPicList and getUserPictures turn
     * into an empty list but toOldMatchUser passes on as null.
     */
    @SerializedName("picture_list")
    private List<NearbyCardPicResponse> mCardListResponses;
    @SerializedName("translator_language")
    private String translatorLanguage;
    @SerializedName("questions")
    private List<ProfileQuestion> mProfileQuestions;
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
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * Both unlock prices are copied only by getRelationUser; toOldMatchUser and getUserInfo drop
     * them.
     */
    @SerializedName("unlock_pic_price")
    private int unlockPicPrice;
    @SerializedName("unlock_video_price")
    private int unlockVideoPrice;
    /**
     * Defaults to LikeStatus.empty when the key is absent; an explicit JSON null still overrides
     * it.
     */
    @SerializedName("rvc_like_status")
    private LikeStatus likeStatus = LikeStatus.empty;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("chat_decrator")
    private UserChatDecorator mUserChatDecorator;
    @SerializedName("avatar_decrator")
    private UserAvatarDecorator mUserAvatarDecorator;
    @SerializedName("manage_app_id")
    private int manageAppId;
    @SerializedName("emotional")
    private int emotional;
    /**
     * May be null after deserialization. getMbxUid and getUserInfo map null to an empty string,
     * while getRelationUser and toOldMatchUser pass the raw value.
     */
    @SerializedName("mbx_uid")
    private String mbxUid;
    @SerializedName("ban_status")
    private int banStatus;
    @SerializedName("nation_code")
    private String nationCode;
    @SerializedName("official_id")
    private int officialId;
    @SerializedName("received_gifts")
    private List<ReceiveGift> mReceiveGiftList;
    @SerializedName("spoken_languages")
    private List<String> spokenLanguages;
    @SerializedName("zodiac_code")
    private int zodiac;
    @SerializedName("show_gift_entry")
    private boolean showGiftEntry;
    /**
     * Read only by getUserInfo, where null becomes an empty string.
     */
    @SerializedName("pc_girl_task_level")
    private String pcGirlTaskLevel;
    @SerializedName("pc_girl_agency_type")
    private int pcGirlAgencyType;
    @SerializedName("disable_friend_request")
    private boolean disableFriendRequest;
    /**
     * Read from stranger_pc_receive and used only as a UserInfo constructor argument.
     */
    @SerializedName("stranger_pc_receive")
    private boolean enablePcReceive;

    /**
     * Replaces the deserialized list; converters called afterwards pick up the new value.
     */
    public void setSpokenLanguages(List<String> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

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

    public int getAppId() {
        return appId;
    }

    public int getManageAppId() {
        return manageAppId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isDisableFriendRequest() {
        return disableFriendRequest;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPrivateCallFee() {
        return privateCallFee;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<ProfileQuestion> getProfileQuestions() {
        return mProfileQuestions;
    }

    /**
     * Builds a new RelationUser per call. Pictures go through getPicList, so the result holds
     * converted NearbyUserPicture entries, or an empty list when pictures are missing.
     * isOldCrossUser is stored as given, so a null argument reaches the setter as null.
     */
    public RelationUser getRelationUser(Boolean isOldCrossUser) {
        RelationUser relationUser = new RelationUser();
        relationUser.setUid(uid);
        relationUser.setGender(gender);
        relationUser.setFirstName(firstName);
        relationUser.setBirthday(birthday);
        relationUser.setAvatar(avatar);
        relationUser.setCity(city);
        relationUser.setCountry(country);
        relationUser.setMoney(money);
        relationUser.setMiniAvatar(miniAvatar);
        relationUser.setRegion(region);
        relationUser.setIntroduction(this.getIntroduction());
        relationUser.setAge(age);
        relationUser.setPicList(this.getPicList());
        relationUser.setIsVcp(isVcp);
        relationUser.setSVip(isSVip);
        relationUser.setGenderOption(this.getGenderOption());
        relationUser.setTranslatorLanguage(translatorLanguage);
        relationUser.setIsPcGirl(isTalent);
        relationUser.setPrivateCallFee(privateCallFee);
        relationUser.setAppName(appName);
        relationUser.setAppVersion(appVersion);
        relationUser.setVideoUrl(this.getVideoUrl());
        relationUser.setUnlockPicPrice(unlockPicPrice);
        relationUser.setUnlockVideoPrice(unlockVideoPrice);
        relationUser.setAppId(appId);
        relationUser.setDeviceType(deviceType);
        relationUser.setUserChatDecorator(mUserChatDecorator);
        relationUser.setUserAvatarDecorator(mUserAvatarDecorator);
        relationUser.setManageAppId(manageAppId);
        relationUser.setProfileQuestions(mProfileQuestions);
        relationUser.setEmotional(emotional);
        relationUser.setLikeStatus(likeStatus);
        relationUser.setMbxUid(mbxUid);
        relationUser.setBanStatus(banStatus);
        relationUser.setNationCode(nationCode);
        relationUser.setOfficialId(officialId);
        relationUser.setMReceiveGiftList(mReceiveGiftList);
        relationUser.setSpokenLanguages(spokenLanguages);
        relationUser.setZodiac(zodiac);
        relationUser.setIsOldCrossUser(isOldCrossUser);
        relationUser.setShowGiftEntry(showGiftEntry);
        relationUser.setPcGirlAgencyType(pcGirlAgencyType);
        relationUser.setUnionId(unionUid);
        relationUser.setDisableFriendRequest(disableFriendRequest);
        return relationUser;
    }

    public void setShowGiftEntry(boolean showGiftEntry) {
        this.showGiftEntry = showGiftEntry;
    }

    public boolean isVcp() {
        return isVcp;
    }

    /**
     * Builds a new OldMatchUser per call. Unlike getRelationUser, it hands over the raw picture
     * list (null when absent) and sets no unlock prices; isOldCrossUser is stored as given.
     */
    public OldMatchUser toOldMatchUser(Boolean isOldCrossUser) {
        OldMatchUser matchUser = new OldMatchUser();
        matchUser.setUid(this.getUid());
        matchUser.setAvatar(this.getAvatar());
        matchUser.setMiniAvatar(this.getMiniAvatar());
        matchUser.setGender(this.getGender());
        matchUser.setFirstName(this.getFirstName());
        matchUser.setBirthday(this.getBirthday());
        matchUser.setCountry(this.getCountry());
        matchUser.setCity(this.getCity());
        matchUser.setMoney(this.getMoney());
        matchUser.setRegion(this.getRegion());
        matchUser.setIntroduction(this.getIntroduction());
        matchUser.setAge(this.getAge());
        matchUser.setUserPictureList(this.mCardListResponses);
        matchUser.setIsVcp(isVcp);
        matchUser.setIsSVip(isSVip);
        matchUser.setGenderOption(this.getGenderOption());
        matchUser.setTranslatorLanguage(translatorLanguage);
        matchUser.setIsPcGirl(isTalent);
        matchUser.setPrivateCallFee(privateCallFee);
        matchUser.setAppName(appName);
        matchUser.setAppVersion(appVersion);
        matchUser.setVideoUrl(this.getVideoUrl());
        matchUser.setAppId(appId);
        matchUser.setLikeStatus(likeStatus);
        matchUser.setDeviceType(deviceType);
        matchUser.setUserChatDecorator(mUserChatDecorator);
        matchUser.setUserAvatarDecorator(mUserAvatarDecorator);
        matchUser.setProfileQuestions(mProfileQuestions);
        matchUser.setEmotional(emotional);
        matchUser.setMbxUid(mbxUid);
        matchUser.setBanStatus(banStatus);
        matchUser.setNationCode(nationCode);
        matchUser.setOfficialId(officialId);
        matchUser.setReceiveGiftList(mReceiveGiftList);
        matchUser.setSpokenLanguages(spokenLanguages);
        matchUser.setZodiac(zodiac);
        matchUser.setIsOldCrossUser(isOldCrossUser);
        matchUser.setManageAppId(manageAppId);
        matchUser.setShowGiftEntry(showGiftEntry);
        matchUser.setPcGirlAgencyType(pcGirlAgencyType);
        matchUser.setUnionId(unionUid);
        matchUser.setDisableFriendRequest(disableFriendRequest);
        return matchUser;
    }

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }

    public int getBanStatus() {
        return banStatus;
    }

    /**
     * Maps null to an empty string; this class has no setter for the field.
     */
    public String getMbxUid() {
        return mbxUid == null ? "" : mbxUid;
    }

    /**
     * Converts each picture with NearbyCardPicResponse.convert and keeps the server order. With no
     * pictures, for example a missing picture_list, it returns an empty list rather than null.
     */
    public List<NearbyCardUser.NearbyUserPicture> getPicList() {
        List<NearbyCardUser.NearbyUserPicture> picList = new ArrayList<>();
        if (mCardListResponses != null) {
            for (NearbyCardPicResponse nearbyCardPicResponse : mCardListResponses) {
                picList.add(NearbyCardPicResponse.convert(nearbyCardPicResponse));
            }
        }
        return picList;
    }

    /**
     * Same walk as getPicList, but wraps each entry in a UserPicture. Each call builds a new list,
     * so changing the returned list leaves mCardListResponses as it is.
     */
    public List<UserPicture> getUserPictures() {
        List<UserPicture> userPictureList = new ArrayList<>();
        if (mCardListResponses != null) {
            for (NearbyCardPicResponse nearbyCardPicResponse : mCardListResponses) {
                userPictureList.add(new UserPicture(nearbyCardPicResponse));
            }
        }
        return userPictureList;
    }

    /**
     * Builds the staggered-card UserInfo. Null lists are replaced by empty lists and null strings
     * by empty ones (UserInfo takes no null string). The argument order must match the UserInfo
     * constructor exactly, because most neighbouring parameters share a type and a swap would
     * still compile.
     */
    public UserInfo getUserInfo() {
        // getUserPictures already returns an empty list when there are no pictures, so its
        // fallback here only guards the call. Receive gifts, spoken languages and questions are
        // the lists that really fall back to new empty lists. The literal false is a fixed
        // argument placed between zodiac and enablePcReceive.
        return new UserInfo(
                this.getUid(),
                StringUtil.nullToEmpty(this.getFirstName()),
                this.getUserPictures() != null ? this.getUserPictures() : new ArrayList<>(),
                StringUtil.nullToEmpty(this.getCountry()),
                StringUtil.nullToEmpty(this.getCity()),
                StringUtil.nullToEmpty(this.getRegion()),
                StringUtil.nullToEmpty(this.getIntroduction()),
                this.getAge(),
                this.getAppId(),
                this.getPrivateCallFee(),
                StringUtil.nullToEmpty(this.getAvatar()),
                StringUtil.nullToEmpty(this.getMiniAvatar()),
                StringUtil.nullToEmpty(this.getVideoUrl()),
                StringUtil.nullToEmpty(appName),
                StringUtil.nullToEmpty(appVersion),
                isTalent,
                this.getLikeStatus(),
                StringUtil.nullToEmpty(this.getGender()),
                this.getProfileQuestions() != null ? getProfileQuestions() : new ArrayList<>(),
                this.isVcp(),
                this.isSVip,
                banStatus,
                StringUtil.nullToEmpty(nationCode),
                officialId,
                StringUtil.nullToEmpty(mbxUid),
                this.getReceiveGiftList() != null ? this.getReceiveGiftList() : new ArrayList<>(),
                this.getSpokenLanguages() != null ? this.getSpokenLanguages() : new ArrayList<>(),
                zodiac,
                false,
                enablePcReceive,
                manageAppId,
                showGiftEntry,
                StringUtil.nullToEmpty(pcGirlTaskLevel),
                pcGirlAgencyType,
                unionUid
        );
    }

    /**
     * Returns the deserialized list, or null when the key is absent; getUserInfo substitutes an
     * empty list in that case.
     */
    public List<ReceiveGift> getReceiveGiftList() {
        return mReceiveGiftList;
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

}
