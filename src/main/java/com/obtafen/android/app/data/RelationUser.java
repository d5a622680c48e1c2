/*
 * Holds one user's profile as plain fields with getters and setters, several of them under two
 * names that read and write the same field. Instances pass between Android components through
 * Parcelable: writeToParcel and the Parcel constructor write and read a fixed subset of fields in
 * one shared order, and CREATOR rebuilds objects from that stream. getNearbyUser copies most
 * profile fields into a new NearbyCardUser. A few getters derive answers from raw values, such as
 * online status, the id to use and whether the user counts as a cross user, and equals compares a
 * wide field set while hashCode hashes a smaller one.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.enums.LikeStatus;

import j$.util.Objects;

import java.util.List;

public class RelationUser extends AbstractUser implements Parcelable {
    /**
     * Starts as LikeStatus.empty, but setLikeStatus or the all-args constructor can still store
     * null here, which getLikeStatus maps back to empty.
     */
    private LikeStatus likeStatus = LikeStatus.empty;
    /**
     * Boxed, so it can be null; it is parceled with writeValue, which carries a null and restores
     * it as null.
     */
    private Long id;
    @NonNull
    private long uid;
    private String gender;
    private String firstName;
    private String birthday;
    private String avatar;
    private String city;
    private String country;
    private int money;
    private String miniAvatar;
    private String region;
    private String introduction;
    private boolean isVcp;
    private boolean isSVip;
    private String genderOption;
    private List<NearbyCardUser.NearbyUserPicture> mPicList;
    private String videoUrl;
    @NonNull
    private long currentUserId;
    private boolean isGreetingType;
    private int mAge;
    private String translatorLanguage;
    private boolean isPcGirl;
    private int privateCallFee;
    private String appName;
    private String appVersion;
    /**
     * Raw integer code; isOnline reports true only for the value 1.
     */
    private int online;
    private int unlockPicPrice;
    private int unlockVideoPrice;
    private long updateAt;
    private int appId;
    private int manageAppId;
    private String deviceType;
    private UserAvatarDecorator mUserAvatarDecorator;
    private UserChatDecorator mUserChatDecorator;
    private List<ProfileQuestion> profileQuestions;
    private int emotional;
    private String mbxUid;
    private int banStatus;
    private String nationCode;
    private int officialId;
    private List<ReceiveGift> mReceiveGiftList;
    private int zodiac;
    private List<String> spokenLanguages;
    private boolean enablePcReceive;
    private int pcGirlAgencyType;
    /**
     * Tri-state: null and TRUE behave alike in isMonkeyId, and only Boolean.FALSE changes its
     * result.
     */
    private Boolean isOldCrossUser;
    private Boolean showGiftEntry;
    /**
     * 0 is treated as unset by getSafetyUid, which then falls back to uid.
     */
    private long unionId;
    private boolean disableFriendRequest;

    /**
     * Parcelable requires this static field; createFromParcel hands the stream to the protected
     * constructor, which must read fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<RelationUser> CREATOR = new Creator<RelationUser>() {
        @Override
        public RelationUser createFromParcel(Parcel in) {
            return new RelationUser(in);
        }

        @Override
        public RelationUser[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new RelationUser[size];
        }
    };

    @NonNull
    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(@NonNull long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public boolean getGreetingType() {
        return isGreetingType;
    }

    public Boolean getIsGreetingType() {
        return isGreetingType;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException;
     * setIsGreetingType writes the same field from a primitive.
     */
    public void setGreetingType(Boolean greetingType) {
        isGreetingType = greetingType;
    }

    public void setIsGreetingType(boolean isGreetingType) {
        this.isGreetingType = isGreetingType;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    public boolean getIsPcGirl() {
        return isPcGirl;
    }

    public void setIsPcGirl(boolean pcGirl) {
        isPcGirl = pcGirl;
    }

    public int getPrivateCallFee() {
        return privateCallFee;
    }

    public void setPrivateCallFee(int privateCallFee) {
        this.privateCallFee = privateCallFee;
    }

    public String getGenderOption() {
        return genderOption;
    }

    public void setGenderOption(String genderOption) {
        this.genderOption = genderOption;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @NonNull
    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(@NonNull long uid) {
        this.uid = uid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    /**
     * Returns firstName, so getName and getFirstName always agree.
     */
    @Override
    public String getName() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    @Override
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIntroduction() {
        return introduction;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    /**
     * getAge and getMAge both read mAge, and setAge and setMAge both write it, so either pair can
     * be used interchangeably.
     */
    public int getMAge() {
        return mAge;
    }

    public void setAge(int age) {
        this.mAge = age;
    }

    public void setMAge(int mAge) {
        this.mAge = mAge;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean getIsVcp() {
        return isVcp;
    }

    /**
     * isSVip and getIsSVip return the same flag, and setSVip and setIsSVip both write it.
     */
    public boolean isSVip() {
        return isSVip;
    }

    public boolean getIsSVip() {
        return isSVip;
    }

    public void setSVip(boolean SVip) {
        isSVip = SVip;
    }

    public void setIsSVip(boolean isSVip) {
        this.isSVip = isSVip;
    }

    public void setIsVcp(boolean vcp) {
        isVcp = vcp;
    }

    public int getUnlockPicPrice() {
        return unlockPicPrice;
    }

    public void setUnlockPicPrice(int unlockPicPrice) {
        this.unlockPicPrice = unlockPicPrice;
    }

    public int getUnlockVideoPrice() {
        return unlockVideoPrice;
    }

    public void setUnlockVideoPrice(int unlockVideoPrice) {
        this.unlockVideoPrice = unlockVideoPrice;
    }

    public NearbyCardUser getNearbyUser() {
        // Builds a fresh NearbyCardUser on every call by copying values through getters; fields
        // such as money, birthday, currentUserId, online, unlock prices, appId and
        // disableFriendRequest are not passed to it.
        NearbyCardUser user = new NearbyCardUser();
        user.setAvatar(getAvatar());
        user.setMiniAvatar(getMiniAvatar());
        user.setUid(getUid());
        user.setFirstName(getFirstName());
        user.setAge(getAge());
        user.setGender(getGender());
        user.setIntroduction(getIntroduction());
        user.setCountry(getCountry());
        user.setRegion(getRegion());
        // The picture list, decorators, question list, gift list and language list are handed over
        // as the references this object holds.
        user.setPicList(getPicList());
        user.setIsVcp(isVcp);
        user.setSVip(isSVip);
        user.setVideoUrl(getVideoUrl());
        user.setAppName(getAppName());
        user.setIsPcGirl(getIsPcGirl());
        user.setUserAvatarDecorator(getUserAvatarDecorator());
        user.setUserChatDecorator(getUserChatDecorator());
        user.setProfileQuestions(getProfileQuestions());
        user.setEmotional(getEmotional());
        user.setBanStatus(getBanStatus());
        user.setNationCode(getNationCode());
        user.setOfficialId(getOfficialId());
        user.setMbxUid(getMbxUid());
        user.setReceiveGiftList(getMReceiveGiftList());
        user.setZodiac(getZodiac());
        user.setSpokenLanguages(getSpokenLanguages());
        user.setEnablePcReceive(getEnablePcReceive());
        user.setOldCrossUser(getIsOldCrossUser());
        // Goes through getLikeStatus rather than the field, so a stored null arrives as
        // LikeStatus.empty.
        user.setLikeStatus(getLikeStatus());
        user.setPcGirlAgencyType(getPcGirlAgencyType());
        user.setUnionId(getUnionId());
        user.setCity(getCity());
        return user;
    }

    /**
     * Leaves every field at its declared default: likeStatus is LikeStatus.empty, numbers and
     * flags are 0 or false, and references are null, ready to be filled by setters.
     */
    public RelationUser() {

    }

    /**
     * Assigns each parameter to its field; spokenLanguages, online and pcGirlAgencyType are not
     * parameters, so they keep their defaults, and a null likeStatus argument replaces the empty
     * default.
     */
    public RelationUser(Long id, long uid, String gender, String firstName, String birthday, String avatar, String city,
               String country, int money, String miniAvatar, String region, String introduction, boolean isVcp, boolean isSVip,
               String genderOption, List<NearbyCardUser.NearbyUserPicture> picList, String videoUrl, long currentUserId, boolean isGreetingType, int age, String translatorLanguage, boolean isPcGirl, int privateCallFee, String appName, String appVersion, int unlockPicPrice, int unlockVideoPrice, long updateAt, int appId, int manageAppId, String deviceType, LikeStatus likeStatus, UserAvatarDecorator mUserAvatarDecorator, UserChatDecorator mUserChatDecorator, List<ProfileQuestion> profileQuestions, int emotional, String mbxUid, int banStatus, String nationCode, int officialId, List<ReceiveGift> mReceiveGiftList, int zodiac, boolean enablePcReceive, Boolean isNewCrossUser, Boolean showGiftEntry, long unionId, boolean disableFriendRequest) {
        this.id = id;
        this.uid = uid;
        this.gender = gender;
        this.firstName = firstName;
        this.birthday = birthday;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.money = money;
        this.miniAvatar = miniAvatar;
        this.region = region;
        this.introduction = introduction;
        this.isVcp = isVcp;
        this.isSVip = isSVip;
        this.genderOption = genderOption;
        this.mPicList = picList;
        this.videoUrl = videoUrl;
        this.currentUserId = currentUserId;
        this.isGreetingType = isGreetingType;
        this.mAge = age;
        this.translatorLanguage = translatorLanguage;
        this.isPcGirl = isPcGirl;
        this.privateCallFee = privateCallFee;
        this.appName = appName;
        this.appVersion = appVersion;
        this.unlockPicPrice = unlockPicPrice;
        this.unlockVideoPrice = unlockVideoPrice;
        this.updateAt = updateAt;
        this.appId = appId;
        this.manageAppId = manageAppId;
        this.deviceType = deviceType;
        this.likeStatus = likeStatus;
        this.mUserAvatarDecorator = mUserAvatarDecorator;
        this.mUserChatDecorator = mUserChatDecorator;
        this.profileQuestions = profileQuestions;
        this.emotional = emotional;
        this.mbxUid = mbxUid;
        this.banStatus = banStatus;
        this.nationCode = nationCode;
        this.officialId = officialId;
        this.mReceiveGiftList = mReceiveGiftList;
        this.zodiac = zodiac;
        this.enablePcReceive = enablePcReceive;
        this.isOldCrossUser = isNewCrossUser;
        this.showGiftEntry = showGiftEntry;
        this.unionId = unionId;
        this.disableFriendRequest = disableFriendRequest;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public List<String> getSpokenLanguages() {
        return spokenLanguages;
    }

    public void setSpokenLanguages(List<String> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<NearbyCardUser.NearbyUserPicture> getPicList() {
        return mPicList;
    }

    public void setPicList(List<NearbyCardUser.NearbyUserPicture> mPicList) {
        this.mPicList = mPicList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getManageAppId() {
        return manageAppId;
    }

    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public LikeStatus getLikeStatus() {
        // Guards against a null stored by setLikeStatus or the all-args constructor, so callers
        // always get a non-null status.
        if (likeStatus == null) {
            return LikeStatus.empty;
        }
        return likeStatus;
    }

    public void setLikeStatus(LikeStatus likeStatus) {
        this.likeStatus = likeStatus;
    }

    public List<NearbyCardUser.NearbyUserPicture> getMPicList() {
        return mPicList;
    }

    public void setMPicList(List<NearbyCardUser.NearbyUserPicture> MPicList) {
        this.mPicList = MPicList;
    }

    public boolean getEnablePcReceive() {
        return enablePcReceive;
    }

    public void setEnablePcReceive(boolean enablePcReceive) {
        this.enablePcReceive = enablePcReceive;
    }

    public boolean isOnline() {
        // Only an exact 1 counts: online 1 gives true, while 0, 2 or any other code gives false.
        return 1 == online;
    }

    public UserAvatarDecorator getUserAvatarDecorator() {
        return mUserAvatarDecorator;
    }

    public void setUserAvatarDecorator(UserAvatarDecorator userAvatarDecorator) {
        this.mUserAvatarDecorator = userAvatarDecorator;
    }

    public UserChatDecorator getUserChatDecorator() {
        return mUserChatDecorator;
    }

    public void setUserChatDecorator(UserChatDecorator userChatDecorator) {
        this.mUserChatDecorator = userChatDecorator;
    }

    public UserAvatarDecorator getMUserAvatarDecorator() {
        return mUserAvatarDecorator;
    }

    public void setMUserAvatarDecorator(UserAvatarDecorator mUserAvatarDecorator) {
        this.mUserAvatarDecorator = mUserAvatarDecorator;
    }

    public UserChatDecorator getMUserChatDecorator() {
        return mUserChatDecorator;
    }

    public void setMUserChatDecorator(UserChatDecorator mUserChatDecorator) {
        this.mUserChatDecorator = mUserChatDecorator;
    }

    public List<ProfileQuestion> getProfileQuestions() {
        return profileQuestions;
    }

    public void setProfileQuestions(List<ProfileQuestion> profileQuestions) {
        this.profileQuestions = profileQuestions;
    }

    public int getEmotional() {
        return emotional;
    }

    public void setEmotional(int emotional) {
        this.emotional = emotional;
    }

    public String getMbxUid() {
        return mbxUid;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }

    @Override
    public int getBanStatus() {
        return banStatus;
    }

    public void setBanStatus(int banStatus) {
        this.banStatus = banStatus;
    }

    @Override
    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    @Override
    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public List<ReceiveGift> getMReceiveGiftList() {
        return mReceiveGiftList;
    }

    public void setMReceiveGiftList(List<ReceiveGift> mReceiveGiftList) {
        this.mReceiveGiftList = mReceiveGiftList;
    }

    @Override
    public int getZodiac() {
        return zodiac;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

    public int getPcGirlAgencyType() {
        return pcGirlAgencyType;
    }

    public void setPcGirlAgencyType(int pcGirlAgencyType) {
        this.pcGirlAgencyType = pcGirlAgencyType;
    }

    // App ids 100 and 101 count as cross users unless explicitly marked otherwise
    public boolean isMonkeyId() {
        // Worked cases: appId 100 with getIsOldCrossUser null gives true; appId 101 with TRUE
        // gives true; appId 100 with FALSE gives false; appId 102 gives false whatever the flag
        // holds.
        return (appId == 100 || appId == 101) && !Boolean.FALSE.equals(getIsOldCrossUser());
    }

    public Boolean getIsOldCrossUser() {
        return isOldCrossUser;
    }

    public void setIsOldCrossUser(Boolean isNewCrossUser) {
        this.isOldCrossUser = isNewCrossUser;
    }

    public long getUnionId() {
        return unionId;
    }

    public void setUnionId(long unionId) {
        this.unionId = unionId;
    }

    public long getSafetyUid() {
        // Prefers unionId when it is nonzero: unionId 0 and uid 42 gives 42, while unionId 7 and
        // uid 42 gives 7.
        return unionId == 0 ? uid : unionId;
    }

    public Boolean getShowGiftEntry() {
        return showGiftEntry;
    }

    public void setShowGiftEntry(Boolean showGiftEntry) {
        this.showGiftEntry = showGiftEntry;
    }

    public boolean getDisableFriendRequest() {
        return disableFriendRequest;
    }

    public void setDisableFriendRequest(boolean disableFriendRequest) {
        this.disableFriendRequest = disableFriendRequest;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parceled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes a type tag, which lets a null id survive the round trip. Every write
        // here must sit at the same position as its read in the Parcel constructor; fields not
        // written, such as appId, unionId, likeStatus, the lists and decorators, come back at
        // their defaults after a round trip.
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeString(gender);
        dest.writeString(firstName);
        dest.writeString(birthday);
        dest.writeString(avatar);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeInt(money);
        dest.writeString(miniAvatar);
        dest.writeString(region);
        dest.writeString(introduction);
        dest.writeString(genderOption);
        dest.writeLong(currentUserId);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(isGreetingType ? (byte) 1 : (byte) 0);
        dest.writeInt(mAge);
        dest.writeString(translatorLanguage);
        dest.writeByte(isPcGirl ? (byte) 1 : (byte) 0);
        dest.writeInt(privateCallFee);
        dest.writeString(appName);
        dest.writeInt(online);
        dest.writeString(videoUrl);
        dest.writeString(mbxUid);
        dest.writeInt(banStatus);
        dest.writeByte(isVcp ? (byte) 1 : (byte) 0);
        dest.writeInt(zodiac);
        dest.writeByte(isSVip ? (byte) 1 : (byte) 0);
    }

    protected RelationUser(Parcel in) {
        // Mirrors the writeValue call above, returning the boxed Long or null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        gender = in.readString();
        firstName = in.readString();
        birthday = in.readString();
        avatar = in.readString();
        city = in.readString();
        country = in.readString();
        money = in.readInt();
        miniAvatar = in.readString();
        region = in.readString();
        introduction = in.readString();
        genderOption = in.readString();
        // Read at the same position it was written, after genderOption and before isGreetingType;
        // shifting either side misaligns every later field.
        currentUserId = in.readLong();
        isGreetingType = in.readByte() != 0;
        mAge = in.readInt();
        translatorLanguage = in.readString();
        isPcGirl = in.readByte() != 0;
        privateCallFee = in.readInt();
        appName = in.readString();
        online = in.readInt();
        videoUrl = in.readString();
        mbxUid = in.readString();
        banStatus = in.readInt();
        isVcp = in.readByte() != 0;
        zodiac = in.readInt();
        isSVip = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; the same object is always equal to itself without comparing fields.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false, and subclass instances can
        // compare equal.
        if (!(o instanceof RelationUser)) {
            return false;
        }
        RelationUser user = (RelationUser) o;
        // Primitives are compared with ==, references with Objects.equals, which treats two nulls
        // as equal and a null against a value as unequal. Fields such as appId, unionId,
        // likeStatus, the decorators and profileQuestions take no part, so users differing only
        // there compare equal. The zodiac clause boxes both ints and gives the same answer as ==.
        return uid == user.uid &&
                money == user.money &&
                isVcp == user.isVcp &&
                isSVip == user.isSVip &&
                currentUserId == user.currentUserId &&
                isGreetingType == user.isGreetingType &&
                mAge == user.mAge &&
                isPcGirl == user.isPcGirl &&
                privateCallFee == user.privateCallFee &&
                online == user.online &&
                unlockPicPrice == user.unlockPicPrice &&
                unlockVideoPrice == user.unlockVideoPrice &&
                Objects.equals(id, user.id) &&
                Objects.equals(gender, user.gender) &&
                Objects.equals(firstName, user.firstName) &&
                Objects.equals(birthday, user.birthday) &&
                Objects.equals(avatar, user.avatar) &&
                Objects.equals(city, user.city) &&
                Objects.equals(country, user.country) &&
                Objects.equals(miniAvatar, user.miniAvatar) &&
                Objects.equals(region, user.region) &&
                Objects.equals(introduction, user.introduction) &&
                Objects.equals(genderOption, user.genderOption) &&
                Objects.equals(mPicList, user.mPicList) &&
                Objects.equals(videoUrl, user.videoUrl) &&
                Objects.equals(translatorLanguage, user.translatorLanguage) &&
                Objects.equals(appName, user.appName) &&
                Objects.equals(appVersion, user.appVersion) &&
                Objects.equals(spokenLanguages, user.spokenLanguages) &&
                Integer.valueOf(zodiac).equals(Integer.valueOf(user.zodiac));
    }

    /**
     * Objects.hash boxes the primitives and accepts a null id or firstName, hashing them as part
     * of the argument array.
     */
    @Override
    public int hashCode() {
        // Uses a subset of the fields compared in equals, so equal users share a hash code.
        return Objects.hash(uid, currentUserId, id, firstName, mAge);
    }

}
