/*
 * Holds one user's profile, match state and call settings as a mutable bean, filled through
 * setters or the long all-fields constructor. Identity is the uid alone: equals, hashCode and
 * compareTo all key on it, so two instances with the same uid but different other fields count as
 * the same user. getNearbyUser and getRelationUser project the bean into NearbyCardUser and
 * RelationUser, and both build their picture list through getPicList with a single-picture
 * fallback. Parcelable support moves only a fixed subset of fields, written and read in one shared
 * order, and clone gives a shallow copy.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.NearbyCardPicResponse;
import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each interface contract is met further down: compareTo for Comparable, writeToParcel with
 * CREATOR and the Parcel constructor for Parcelable, clone for Cloneable, and getPrivateCallFee
 * for NoMoneyForCallDialog.FeeProvider.
 */
public class OldMatchUser extends AbstractUser implements Comparable<OldMatchUser>, Parcelable, Cloneable,
        NoMoneyForCallDialog.FeeProvider {
    /**
     * Starts as LikeStatus.empty, but setLikeStatus and the all-fields constructor can store null
     * here; getLikeStatus maps null back to empty, so read this value through the getter rather
     * than the field.
     */
    private LikeStatus likeStatus = LikeStatus.empty;
    /**
     * Non-null only when media was attached through setMatchMedia; isFakeMatch reports exactly
     * that presence and nothing else.
     */
    @Nullable
    private MatchMedia mMatchMedia;

    /**
     * Boxed so it can be null; writeToParcel uses writeValue and the Parcel constructor uses
     * readValue, a pair that carries a null Long through the parcel.
     */
    private Long id;
    /**
     * The identity key: equals, hashCode and compareTo depend on this field only, and getSafetyUid
     * falls back to it when no union id is set.
     */
    private long uid;
    private String avatar;
    private String miniAvatar;
    private String gender;
    private String firstName;
    private String birthday;
    private String name;
    private String country;
    private String city;
    private int money;
    private String introduction;
    private String genderOption;
    private String region;
    private String regionOption;
    private int age;
    private boolean isVcp;
    private boolean isSVip;
    private boolean isVip;
    private long currentUserId;
    private long updatedAt;
    private String matchRoomToken;
    private boolean isClickMatch;
    /**
     * Read and written by two getter and setter pairs, getMatchTime/setMatchTime and
     * getMMatchTime/setMMatchTime; isMatchOutData adds a time window to it.
     */
    private long mMatchTime;
    private String modeOption;
    private String origin;
    private String conversationId;
    private boolean recoverPaid;
    private boolean recoverTarget;
    private boolean supMsg;
    private int appId;
    private String appName;
    private String appVersion;
    private UserAvatarDecorator mUserAvatarDecorator;
    private UserChatDecorator mUserChatDecorator;
    // 1 = online
    private int online;
    private boolean isFromRecent;
    private List<ProfileQuestion> mProfileQuestions;
    private long friendCreateTime;
    private List<ReceiveGift> mReceiveGiftList;

    private String deviceType;
    private boolean isUnread;
    private boolean isFilter;
    private boolean isPcGirl;
    private String translatorLanguage;
    private List<String> mSpokenLanguages;
    private int timezone;
    private boolean forever;

    /**
     * Returns null when no risk info was set; isNeedBlurRisk and needRefreshRiskInfo both check
     * for null before reading any level.
     */
    public MatchRiskInfo getMatchRiskInfo() {
        return mMatchRiskInfo;
    }

    /**
     * True only when risk info exists and reports medium or high level; a user with no
     * MatchRiskInfo never asks for blurring.
     */
    public boolean isNeedBlurRisk() {
        return this.getMatchRiskInfo() != null && (this.getMatchRiskInfo().isMediumLevel() || this.getMatchRiskInfo().isHighLevel());
    }

    /**
     * Also false when risk info is absent, so this flag alone cannot tell a user without risk info
     * from one whose info is current.
     */
    public boolean needRefreshRiskInfo(){
        return this.getMatchRiskInfo() != null && this.getMatchRiskInfo().isNeedRefresh();
    }

    public void setMatchRiskInfo(MatchRiskInfo mMatchRiskInfo) {
        this.mMatchRiskInfo = mMatchRiskInfo;
    }

    private MatchRiskInfo mMatchRiskInfo;

    /**
     * Satisfies NoMoneyForCallDialog.FeeProvider, so that dialog reads the fee straight from this
     * user; the value also crosses the parcel.
     */
    @Override
    public int getPrivateCallFee() {
        return privateCallFee;
    }

    public void setPrivateCallFee(int privateCallFee) {
        this.privateCallFee = privateCallFee;
    }

    private int privateCallFee;

    public String getBehalfAnchorPcSource() {
        return behalfAnchorPcSource;
    }

    public void setBehalfAnchorPcSource(String behalfAnchorPcSource) {
        this.behalfAnchorPcSource = behalfAnchorPcSource;
    }

    private String behalfAnchorPcSource;

    /**
     * Compares videoCallSource with the literal "behalf_anchor"; calling equals on the literal
     * makes a null source give false instead of throwing.
     */
    public boolean isBehalfAnchorPcSource() {
        return "behalf_anchor".equals(getVideoCallSource());
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVideoCallSource() {
        return videoCallSource;
    }

    public void setVideoCallSource(String videoCallSource) {
        this.videoCallSource = videoCallSource;
    }

    private String videoCallSource;

    private String videoUrl;


    public boolean getAutoAccept() {
        return autoAccept;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }


    private boolean autoAccept;

    private String mbxUid;

    private int banStatus;

    private String nationCode;

    private int officialId;

    private int zodiac;

    private int pcGirlAgencyType;

    private boolean isBehalfAnchor;

    private boolean enablePcReceive;

    private boolean allowScreenRecording;

    public boolean isShowGiftEntry() {
        return showGiftEntry;
    }

    private boolean showGiftEntry;

    /**
     * Raw status code as stored; getRelationUser copies this int, while getNearbyUser copies the
     * boolean from isOnline.
     */
    public int getOnline() {
        return online;
    }

    /**
     * Fills nothing beyond the field initializers, so likeStatus is LikeStatus.empty and the rest
     * sit at Java defaults until setters run.
     */
    public OldMatchUser() {
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    @Override
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean getIsVcp() {
        return isVcp;
    }

    public void setIsVcp(boolean isVcp) {
        this.isVcp = isVcp;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMatchRoomToken() {
        return matchRoomToken;
    }

    public void setMatchRoomToken(String matchRoomToken) {
        this.matchRoomToken = matchRoomToken;
    }

    /**
     * getIsClickMatch and isClickMatch read the same field, and setIsClickMatch and setClickMatch
     * both write it.
     */
    public boolean getIsClickMatch() {
        return isClickMatch;
    }

    public void setIsClickMatch(boolean isClickMatch) {
        this.isClickMatch = isClickMatch;
    }

    public String getModeOption() {
        return modeOption;
    }

    public void setModeOption(String modeOption) {
        this.modeOption = modeOption;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean getSupMsg() {
        return supMsg;
    }

    public void setSupMsg(boolean supMsg) {
        this.supMsg = supMsg;
    }

    /**
     * Raw response list, which may be null; getPicList is the converted view that never returns
     * null.
     */
    public List<NearbyCardPicResponse> getUserPictureList() {
        return userPictureList;
    }

    public void setUserPictureList(List<NearbyCardPicResponse> userPictureList) {
        this.userPictureList = userPictureList;
    }

    private List<NearbyCardPicResponse> userPictureList;

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Exact, case-sensitive match on "F": a stored "f" or "female" reads as not female.
     */
    @Override
    public boolean isFemale() {
        return gender.equals("F");
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getZodiac() {
        return this.zodiac;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String intro) {
        this.introduction = intro;
    }

    public String getGenderOption() {
        return this.genderOption;
    }

    public void setGenderOption(String gender) {
        this.genderOption = gender;
    }

    public String getRegionOption() {
        return this.regionOption;
    }

    public void setRegionOption(String region) {
        this.regionOption = region;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Only uid is compared, and instanceof also accepts subclasses; two users differing in every
     * other field are still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OldMatchUser)) {
            return false;
        }

        OldMatchUser user = (OldMatchUser) o;
        return uid == user.uid;
    }

    /**
     * Hashes the uid the way Long.hashCode does, which keeps it in line with equals so sets and
     * maps dedupe users by uid.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(uid).hashCode();
    }

    /**
     * Prints the core profile and match fields; decorators, lists, risk info and most flags added
     * later are not part of the text.
     */
    @Override
    public String toString() {
        return "OldMatchUser{"
                + "id=" + id
                + ", uid=" + uid
                + ", avatar='" + avatar + '\''
                + ", miniAvatar='" + miniAvatar + '\''
                + ", gender='" + gender + '\''
                + ", firstName='" + firstName + '\''
                + ", birthday='" + birthday + '\''
                + ", name='" + name + '\''
                + ", country='" + country + '\''
                + ", city='" + city + '\''
                + ", money=" + money
                + ", introduction='" + introduction + '\''
                + ", genderOption='" + genderOption + '\''
                + ", region='" + region + '\''
                + ", age=" + age
                + ", isVcp=" + isVcp
                + ", currentUserId=" + currentUserId
                + ", updatedAt=" + updatedAt
                + ", matchRoomToken='" + matchRoomToken + '\''
                + ", isClickMatch=" + isClickMatch
                + ", mMatchTime=" + mMatchTime
                + ", modeOption='" + modeOption + '\''
                + ", origin='" + origin + '\''
                + ", conversationId='" + conversationId + '\''
                + ", recoverPaid=" + recoverPaid
                + ", recoverTarget=" + recoverTarget
                + ", supMsg=" + supMsg
                + ", appId=" + appId
                + ", isSVip=" + isSVip
                + '}';
    }

    public UserChatDecorator getUserChatDecorator() {
        return mUserChatDecorator;
    }

    public void setUserChatDecorator(UserChatDecorator mUserChatDecorator) {
        this.mUserChatDecorator = mUserChatDecorator;
    }

    public boolean getRecoverPaid() {
        return recoverPaid;
    }

    public void setRecoverPaid(boolean recoverPaid) {
        this.recoverPaid = recoverPaid;
    }

    public boolean getRecoverTarget() {
        return recoverTarget;
    }

    public void setRecoverTarget(boolean recoverTarget) {
        this.recoverTarget = recoverTarget;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getMatchTime() {
        return mMatchTime;
    }

    /**
     * True once the current time passes match time plus the given window, both taken in the unit
     * of TimeUtil.currentTimeMillis(). Example: match time 1000000 and window 86400000 give a
     * limit of 87400000; a current time of 87400001 returns true, while exactly 87400000 still
     * returns false because the comparison is strict.
     */
    public boolean isMatchOutData(long friendDisableTime) {
        return TimeUtil.currentTimeMillis() > (friendDisableTime + getMatchTime());
    }

    public void setMatchTime(long MatchTime) {
        this.mMatchTime = MatchTime;
    }

    /**
     * A user counts as a fake match only because MatchMedia is attached; setMatchMedia(null) turns
     * this back to false.
     */
    public boolean isFakeMatch() {
        return mMatchMedia != null;
    }

    public void setMatchMedia(MatchMedia matchMedia) {
        this.mMatchMedia = matchMedia;
    }

    public MatchMedia getMatchMedia() {
        return mMatchMedia;
    }

    /**
     * isSVip and getIsSVip return the same field, and setIsSVip and setSVip both write it.
     */
    public boolean isSVip() {
        return isSVip;
    }

    public boolean getIsSVip() {
        return isSVip;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public int getPcGirlAgencyType() {
        return pcGirlAgencyType;
    }

    /**
     * Needs appId 100 or 101 and an isOldCrossUser that is not Boolean.FALSE, so null counts like
     * TRUE. Example: appId 101 with the flag null gives true, appId 101 with FALSE gives false,
     * and appId 102 gives false whatever the flag.
     */
    public boolean isMonkeyId() {
        return (appId == 100 || appId == 101) && !Boolean.FALSE.equals(getIsOldCrossUser());
    }

    public void setIsSVip(boolean isSVip) {
        this.isSVip = isSVip;
    }

    public boolean getIsPcGirl() {
        return isPcGirl;
    }

    public void setIsPcGirl(boolean isPcGirl) {
        this.isPcGirl = isPcGirl;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    public boolean getIsFilter() {
        return isFilter;
    }

    public void setIsFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Any value other than 1, including the default 0, reads as offline.
     */
    public boolean isOnline() {
        return 1 == online;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean getIsFromRecent() {
        return isFromRecent;
    }

    public void setIsFromRecent(boolean fromRecent) {
        isFromRecent = fromRecent;
    }

    public List<ProfileQuestion> getProfileQuestions() {
        return mProfileQuestions;
    }

    public void setProfileQuestions(List<ProfileQuestion> profileQuestions) {
        this.mProfileQuestions = profileQuestions;
    }

    public long getFriendCreateTime() {
        return friendCreateTime;
    }

    public void setFriendCreateTime(long friendCreateTime) {
        this.friendCreateTime = friendCreateTime;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public UserAvatarDecorator getUserAvatarDecorator() {
        return mUserAvatarDecorator;
    }

    public void setUserAvatarDecorator(UserAvatarDecorator userAvatarDecorator) {
        this.mUserAvatarDecorator = userAvatarDecorator;
    }

    public boolean isGenderCertify() {
        return genderCertify;
    }

    public void setGenderCertify(boolean genderCertify) {
        this.genderCertify = genderCertify;
    }

    private boolean genderCertify;

    public int getEmotional() {
        return emotional;
    }

    public void setEmotional(int emotional) {
        this.emotional = emotional;
    }

    private int emotional;

    @Override
    public List<String> getSpokenLanguages() {
        return mSpokenLanguages;
    }

    public void setSpokenLanguages(List<String> mSpokenLanguages) {
        this.mSpokenLanguages = mSpokenLanguages;
    }

    public LikeStatus getLikeStatus() {
        return likeStatus == null ? LikeStatus.empty : likeStatus;
    }

    public void setLikeStatus(LikeStatus likeStatus) {
        this.likeStatus = likeStatus;
    }


    public int getTimezone() {
        return this.timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public int getManageAppId() {
        return manageAppId;
    }


    private int manageAppId;


    /**
     * Three-state flag: null means unset, and isMonkeyId treats it like TRUE; only an explicit
     * FALSE excludes the user there.
     */
    private Boolean isOldCrossUser;

    /**
     * Builds a fresh NearbyCardUser from the current values on each call. online is turned into a
     * boolean through isOnline, and likeStatus goes through getLikeStatus so the target never
     * receives null. Lists and decorators are handed over as the references held here.
     */
    public NearbyCardUser getNearbyUser() {

        NearbyCardUser user = new NearbyCardUser();
        user.setAvatar(getAvatar());
        user.setMiniAvatar(getMiniAvatar());
        user.setUid(getUid());
        user.setFirstName(getFirstName());
        user.setAge(getAge());
        user.setGender(getGender());
        user.setIntroduction(getIntroduction());
        user.setCountry(getCountry());
        user.setOnline(isOnline());
        user.setRegion(getRegion());
        user.setIsVcp(isVcp);
        user.setSVip(isSVip);

        // Uses a one-entry list only when there are no converted pictures and the avatar is empty;
        // that entry takes the empty avatar as fullsize and the mini avatar as thumbnail. Example:
        // no pictures, avatar "" and miniAvatar "m.jpg" give one picture whose thumbnail is
        // "m.jpg". Otherwise the converted list is used, and getPicList builds it again for that
        // branch.
        if (this.getPicList().isEmpty() && TextUtils.isEmpty(getAvatar())) {
            NearbyCardUser.NearbyUserPicture nearbyUserPicture = new NearbyCardUser.NearbyUserPicture();
            nearbyUserPicture.setFullsize(getAvatar());
            nearbyUserPicture.setThumbnail(getMiniAvatar());

            List<NearbyCardUser.NearbyUserPicture> thumb = new ArrayList<>();
            thumb.add(nearbyUserPicture);
            user.setPicList(thumb);
        } else {
            user.setPicList(getPicList());
        }

        user.setTranslatorLanguage(getTranslatorLanguage());
        user.setIsPcGirl(getIsPcGirl());
        user.setAppId(getAppId());
        user.setAppName(getAppName());
        user.setAppVersion(getAppVersion());
        user.setUserAvatarDecorator(getUserAvatarDecorator());
        user.setUserChatDecorator(getUserChatDecorator());
        user.setProfileQuestions(getProfileQuestions());
        user.setEmotional(getEmotional());
        user.setBanStatus(getBanStatus());
        user.setNationCode(getNationCode());
        user.setOfficialId(getOfficialId());
        user.setMbxUid(getMbxUid());
        user.setReceiveGiftList(getReceiveGiftList());
        user.setSpokenLanguages(getSpokenLanguages());
        user.setZodiac(getZodiac());
        user.setOldCrossUser(getIsOldCrossUser());
        user.setShowGiftEntry(getShowGiftEntry());
        user.setLikeStatus(getLikeStatus());
        user.setPcGirlAgencyType(getPcGirlAgencyType());
        user.setUnionId(getUnionId());
        user.setCity(getCity());

        return user;
    }

    /**
     * Converts userPictureList entry by entry with NearbyCardPicResponse.convert into a new list
     * on every call, keeping order. A null source gives an empty list and never null, so callers
     * can test isEmpty directly.
     */
    public List<NearbyCardUser.NearbyUserPicture> getPicList() {

        List<NearbyCardUser.NearbyUserPicture> picList = new ArrayList<>();
        if (this.userPictureList != null) {
            for (NearbyCardPicResponse response : userPictureList) {
                picList.add(NearbyCardPicResponse.convert(response));
            }
        }
        return picList;
    }


    /**
     * Builds a fresh RelationUser with a field set that differs from getNearbyUser. It copies the
     * raw online int, videoUrl, manageAppId and disableFriendRequest. It leaves out likeStatus,
     * emotional, the chat decorator and the VCP and SVIP flags.
     */
    public RelationUser getRelationUser() {

        RelationUser user = new RelationUser();
        user.setAvatar(getAvatar());
        user.setMiniAvatar(getMiniAvatar());
        user.setUid(getUid());
        user.setFirstName(getFirstName());
        user.setAge(getAge());
        user.setGender(getGender());
        user.setIntroduction(getIntroduction());
        user.setCountry(getCountry());
        user.setRegion(getRegion());
        user.setCity(getCity());

        user.setProfileQuestions(getProfileQuestions());

        // Same picture fallback as getNearbyUser; a change to the rule in one method needs the
        // same change in the other to keep both projections alike.
        if (this.getPicList().isEmpty() && TextUtils.isEmpty(getAvatar())) {
            NearbyCardUser.NearbyUserPicture nearbyUserPicture = new NearbyCardUser.NearbyUserPicture();
            nearbyUserPicture.setFullsize(getAvatar());
            nearbyUserPicture.setThumbnail(getMiniAvatar());

            List<NearbyCardUser.NearbyUserPicture> thumb = new ArrayList<>();
            thumb.add(nearbyUserPicture);
            user.setPicList(thumb);
        } else {
            user.setPicList(getPicList());
        }

        user.setTranslatorLanguage(getTranslatorLanguage());
        user.setIsPcGirl(getIsPcGirl());
        user.setVideoUrl(getVideoUrl());
        user.setOnline(getOnline());
        user.setAppId(getAppId());
        user.setAppName(getAppName());
        user.setAppVersion(getAppVersion());
        user.setUserAvatarDecorator(getUserAvatarDecorator());

        user.setMbxUid(getMbxUid());
        user.setBanStatus(getBanStatus());
        user.setNationCode(getNationCode());
        user.setOfficialId(getOfficialId());
        user.setMReceiveGiftList(getReceiveGiftList());
        user.setSpokenLanguages(getSpokenLanguages());
        user.setZodiac(getZodiac());
        user.setIsOldCrossUser(getIsOldCrossUser());
        user.setManageAppId(getManageAppId());
        user.setShowGiftEntry(getShowGiftEntry());
        user.setPcGirlAgencyType(getPcGirlAgencyType());
        user.setUnionId(getUnionId());
        user.setDisableFriendRequest(getDisableFriendRequest());
        return user;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    @Override
    public int getBanStatus() {
        return banStatus;
    }

    public void setBanStatus(int banStatus) {
        this.banStatus = banStatus;
    }

    public String getMbxUid() {
        return mbxUid;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }


    public void setReceiveGiftList(List<ReceiveGift> receiveGiftList) {
        this.mReceiveGiftList = receiveGiftList;
    }

    public List<ReceiveGift> getReceiveGiftList() {
        return mReceiveGiftList;
    }

    public boolean isBehalfAnchor() {
        return isBehalfAnchor;
    }

    public void setBehalfAnchor(boolean behalfAnchor) {
        isBehalfAnchor = behalfAnchor;
    }

    public void setSVip(boolean SVip) {
        isSVip = SVip;
    }

    public void setIsOldCrossUser(Boolean oldCrossUser) {
        isOldCrossUser = oldCrossUser;
    }

    /**
     * May return null, so compare it against Boolean.TRUE or Boolean.FALSE with equals rather than
     * unboxing it into a boolean.
     */
    public Boolean getIsOldCrossUser() {
        return isOldCrossUser;
    }

    public boolean getShowGiftEntry() {
        return showGiftEntry;
    }

    public void setShowGiftEntry(boolean showGiftEntry) {
        this.showGiftEntry = showGiftEntry;
    }

    public boolean getEnablePcReceive() {
        return enablePcReceive;
    }

    public void setEnablePcReceive(boolean enablePcReceive) {
        this.enablePcReceive = enablePcReceive;
    }

    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public void setPcGirlAgencyType(int pcGirlAgencyType) {
        this.pcGirlAgencyType = pcGirlAgencyType;
    }

    public void setAllowScreenRecording(boolean allow) {
        this.allowScreenRecording = allow;
    }

    public boolean isAllowScreenRecording() {
        return allowScreenRecording;
    }

    public long getMMatchTime() {
        return mMatchTime;
    }

    public void setMMatchTime(long mMatchTime) {
        this.mMatchTime = mMatchTime;
    }

    public boolean isClickMatch() {
        return isClickMatch;
    }

    public void setClickMatch(boolean isClickMatch) {
        this.isClickMatch = isClickMatch;
    }

    public boolean getDisableFriendRequest() {
        return disableFriendRequest;
    }

    public void setDisableFriendRequest(boolean disableFriendRequest) {
        this.disableFriendRequest = disableFriendRequest;
    }

    private boolean disableFriendRequest;

    // Falls back to uid when no union id is set
    public long getSafetyUid() {
        // Example: unionId 0 and uid 42 give 42, while unionId 7 gives 7 whatever the uid.
        return unionId == 0 ? uid : unionId;
    }

    public long getUnionId() {
        return unionId;
    }

    public void setUnionId(long unionId) {
        this.unionId = unionId;
    }

    private long unionId;

    /**
     * Media attached to a match; isFakeMatch on the outer user checks only whether an instance of
     * this class is present.
     */
    public static class MatchMedia {
        private float faceTime;
        private float smileTime;
        private String videoUrl;
        private boolean isTalent;

        public float getFaceTime() {
            return faceTime;
        }

        public void setFaceTime(float faceTime) {
            this.faceTime = faceTime;
        }

        public float getSmileTime() {
            return smileTime;
        }

        public void setSmileTime(float smileTime) {
            this.smileTime = smileTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setTalent(boolean talent) {
            isTalent = talent;
        }

        public boolean isTalent() {
            return isTalent;
        }

        @Override
        public String toString() {
            return "MatchMedia{" +
                    "faceTime=" + faceTime +
                    ", smileTime=" + smileTime +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }

    /**
     * Nothing in the parcel is a file descriptor, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed subset of fields in an order that the Parcel constructor must read back
     * exactly, so a new field has to go in at the same position in both. Fields not written here
     * come back at their defaults after createFromParcel: age and appId as 0, likeStatus as
     * LikeStatus.empty from its initializer, and lists and decorators as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeString(avatar);
        dest.writeString(miniAvatar);
        dest.writeString(gender);
        dest.writeString(firstName);
        dest.writeString(birthday);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeInt(money);
        // Booleans travel as a single byte, 1 or 0, and any non-zero byte is read back as true.
        dest.writeByte(isPcGirl ? (byte) 1 : (byte) 0);
        dest.writeString(introduction);
        dest.writeString(genderOption);
        dest.writeString(region);
        dest.writeLong(currentUserId);
        dest.writeLong(updatedAt);
        dest.writeString(matchRoomToken);
        dest.writeString(origin);
        dest.writeInt(privateCallFee);
        dest.writeString(videoUrl);
        dest.writeString(mbxUid);
        dest.writeInt(banStatus);
    }

    /**
     * Sorts by descending uid: equal uids give 0, and otherwise the result is 1 when the other
     * user's uid is larger. Example: this.uid 5 against 9 gives 1, so the user with uid 9 sorts
     * before the user with uid 5.
     */
    @Override
    public int compareTo(OldMatchUser user) {
        if (this.equals(user)) {
            return 0;
        }
        return (user.uid - this.uid) > 0 ? 1 : -1;
    }

    /**
     * Object.clone copies the fields one by one, so lists, decorators, risk info and match media
     * stay shared with the original; on the copy, replace them rather than change them in place.
     */
    @Override
    public OldMatchUser clone() {
        OldMatchUser user = null;
        try {
            user = (OldMatchUser) super.clone();
        } catch (CloneNotSupportedException e) {
            // not reachable, the class implements Cloneable
        }
        return user;
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected Parcel
     * constructor, and newArray only allocates an empty array.
     */
    public static final Creator<OldMatchUser> CREATOR = new Creator<OldMatchUser>() {
        @Override
        public OldMatchUser createFromParcel(Parcel in) {
            return new OldMatchUser(in);
        }

        @Override
        public OldMatchUser[] newArray(int size) {
            return new OldMatchUser[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Field initializers still run first, so
     * likeStatus starts as LikeStatus.empty here.
     */
    protected OldMatchUser(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        avatar = in.readString();
        miniAvatar = in.readString();
        gender = in.readString();
        firstName = in.readString();
        birthday = in.readString();
        name = in.readString();
        country = in.readString();
        city = in.readString();
        money = in.readInt();
        isPcGirl = in.readByte() != 0;
        introduction = in.readString();
        genderOption = in.readString();
        region = in.readString();
        currentUserId = in.readLong();
        updatedAt = in.readLong();
        matchRoomToken = in.readString();
        origin = in.readString();
        privateCallFee = in.readInt();
        videoUrl = in.readString();
        mbxUid = in.readString();
        banStatus = in.readInt();
    }


    /**
     * Sets each listed field directly. Fields with no parameter here keep their defaults, among
     * them online, timezone, the decorators, userPictureList, risk info and match media.
     */
    public OldMatchUser(Long id,
                        long uid,
                        String avatar,
                        String miniAvatar,
                        String gender,
                        String firstName,
                        String birthday,
                        String name,
                        String country,
                        String city,
                        int money,
                        String introduction,
                        String genderOption,
                        String region,
                        int age,
                        boolean isVcp,
                        boolean isSVip,
                        long currentUserId,
                        long updatedAt,
                        String matchRoomToken,
                        boolean isClickMatch,
                        long mMatchTime,
                        String modeOption,
                        String origin,
                        String conversationId,
                        boolean recoverPaid,
                        boolean recoverTarget,
                        String translatorLanguage,
                        boolean isPcGirl,
                        int privateCallFee,
                        int appId,
                        boolean isFilter,
                        String videoUrl,
                        boolean autoAccept,
                        boolean isFromRecent,
                        LikeStatus likeStatus,
                        int emotional,
                        String mbxUid,
                        int banStatus,
                        String nationCode,
                        int officialId,
                        int zodiac,
                        boolean enablePcReceive,
                        Boolean isOldCrossUser,
                        int manageAppId,
                        boolean showGiftEntry,
                        long unionId,
                        boolean disableFriendRequest
    ) {
        // Set to empty first and then overwritten by the likeStatus parameter further down, which
        // may be null; getLikeStatus covers that case when the value is read.
        this.likeStatus = LikeStatus.empty;
        this.id = id;
        this.uid = uid;
        this.avatar = avatar;
        this.miniAvatar = miniAvatar;
        this.gender = gender;
        this.firstName = firstName;
        this.birthday = birthday;
        this.name = name;
        this.country = country;
        this.city = city;
        this.money = money;
        this.introduction = introduction;
        this.genderOption = genderOption;
        this.region = region;
        this.age = age;
        this.isVcp = isVcp;
        this.isSVip = isSVip;
        this.currentUserId = currentUserId;
        this.updatedAt = updatedAt;
        this.matchRoomToken = matchRoomToken;
        this.isClickMatch = isClickMatch;
        this.mMatchTime = mMatchTime;
        this.modeOption = modeOption;
        this.origin = origin;
        this.conversationId = conversationId;
        this.recoverPaid = recoverPaid;
        this.recoverTarget = recoverTarget;
        this.translatorLanguage = translatorLanguage;
        this.isPcGirl = isPcGirl;
        this.privateCallFee = privateCallFee;
        this.appId = appId;
        this.isFilter = isFilter;
        this.videoUrl = videoUrl;
        this.autoAccept = autoAccept;
        this.isFromRecent = isFromRecent;
        this.likeStatus = likeStatus;
        this.emotional = emotional;
        this.mbxUid = mbxUid;
        this.banStatus = banStatus;
        this.nationCode = nationCode;
        this.officialId = officialId;
        this.zodiac = zodiac;
        this.enablePcReceive = enablePcReceive;
        this.isOldCrossUser = isOldCrossUser;
        this.manageAppId = manageAppId;
        this.showGiftEntry = showGiftEntry;
        this.unionId = unionId;
        this.disableFriendRequest = disableFriendRequest;
    }

    private boolean isHiPlus;

    private List<String> profileTags;

    /**
     * Review state of the pc girl, e.g. "approved".
     */
    private String pcGirlState;

    private boolean supportSquadInvite;

    public boolean getIsHiPlus() {
        return isHiPlus;
    }

    public void setIsHiPlus(boolean isHiPlus) {
        this.isHiPlus = isHiPlus;
    }

    public List<String> getProfileTags() {
        return profileTags;
    }

    public void setProfileTags(List<String> profileTags) {
        this.profileTags = profileTags;
    }

    public String getPcGirlState() {
        return pcGirlState;
    }

    public void setPcGirlState(String pcGirlState) {
        this.pcGirlState = pcGirlState;
    }

    public boolean supportSquadInvite() {
        return supportSquadInvite;
    }

    public void setSupportSquadInvite(boolean supportSquadInvite) {
        this.supportSquadInvite = supportSquadInvite;
    }
}
