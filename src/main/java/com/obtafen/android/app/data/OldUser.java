/*
 * Holds one user's account and profile data as a mutable, Serializable bean that extends
 * AbstractUser and overrides its getters for uid, age, region, ban status and similar fields. An
 * instance is filled either by the long all-fields constructor or by the no-arg constructor
 * followed by setters. Three string getters turn null into "", and the rest return exactly what
 * was stored. Derived checks such as isBanned, isTempBan, getLoginChannelType and getCountryString
 * are recomputed from the fields on every call. Two members reach outside the object: setMoney may
 * start GiftsDownloader prefetching, and the blur setting lives in SharedPrefUtils rather than in
 * a field, so every instance shares it.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import com.obtafen.android.app.mvp.sendGift.GiftsDownloader;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldUser extends AbstractUser implements Serializable {

    /**
     * Java serialization checks this value when reading a stream, so changing it makes previously
     * serialized instances of this class fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LoggerFactory.getLogger(OldUser.class);

    /**
     * Every other field keeps its Java default (null, 0 or false) until a setter runs.
     */
    public OldUser() {
        loginType = -1;
    }

    /**
     * Boxed Long, so it can be null until setId is called, whereas uid is a primitive that reads 0
     * until set.
     */
    private Long id;

    private long uid;

    /** 登录后的凭证 */
    private String token;

    /** 头像地址 */
    private String avatar;

    /** 小尺寸头像地址 */
    private String miniAvatar;

    /** 性别 */
    private String gender;

    /** 昵称 */
    private String firstName;

    /** 生日 */
    private String birthday;

    private String name;

    /** 用户所在国家 */
    private String country;

    /** 用户所在城市 */
    private String city;

    /** 虚拟货币 */
    private int money;

    /** auth 的 token */
    private String authToken;

    /** 个人简介 */
    private String introduction;

    /**
     * Only isBanned reads this field, together with supportPayUnban. The separate banStatus field
     * drives isBanStatus, isPermanentBanStatus and isTempBan.
     */
    private int bannedType;

    private int banStatus;

    /**
     * Raw channel code. Only 59, 60 and 61 are recognised: getLoginChannelType maps them, and the
     * isLoginFrom checks test for them.
     */
    private int loginChannel;

    private String phoneNumber;

    // 是否第一次登陆
    private boolean isNewRegistration;

    private String facebookId;

    private String email;

    private long createTimeStamp; //创建用户的时间戳

    private int matchScore;

    /**
     * isFemaleSupply compares this against the exact text "FemaleSupply".
     */
    private String operation;

    /**
     * Only the value 1 makes isSuspicious true. Any other number, including 2, reads as not
     * suspicious.
     */
    private int suspicious;

    private int age;

    private String mRegion;

    private String pictureList;

    private String translatorLanguage; //翻译语言

    private boolean isVcp; //是否是VCP
    private boolean isSVip;
    /**
     * Not a parameter of the all-fields constructor, so it stays false there until setIsVip is
     * called.
     */
    private boolean isVip;
    private int superMessage;
    private int emotional;
    private int appId;
    private String appVersion;
    private String nationCode; //国家简写
    private boolean hasPaid; //用户是否付过费
    private int officialId;

    private String kolTag; //kol tag

    private List<ReceiveGift> mReceiveGiftList;

    /**
     * When true, isBanned returns false whatever bannedType holds.
     */
    private boolean supportPayUnban;

    private List<String> spokenLanguages;

    private int zodiac;

    private boolean allowScreenRecording;

    private String genderVerified;
    private String ageVerified;

    private List<ProfileQuestion> mProfileQuestions;

    private boolean disableFriendRequest;

    /**
     * Has no initializer, so a user built by the no-arg constructor holds -1 until setLoginType or
     * the all-fields constructor supplies a value.
     */
    private int loginType;

    private boolean isHiPlus;

    private List<Integer> profileTags;

    private List<TopicItemInfo> hashtag;

    private String femaleCertify;

    private boolean groupNewFreePc;

    private boolean vipNoAge;

    private boolean vipNoDistance;

    private int textMatchBanStatus;

    /** 跳过惩罚等级与结束时间 */
    private String level_skip_punish;
    private long end_skip_punish;

    private long createCovTime;
    private long lastCreateCovTime;
    private long lastShowPrimeGemsPackageGuideTime;
    private long lastShowPrimeGuideBar;

    // region Styling
    private UserAvatarDecorator mUserAvatarDecorator;
    private UserChatDecorator mUserChatDecorator;
    // endregion

    public OldUser(Long id, long uid, String token, String avatar, String miniAvatar, String gender, String firstName,
                   String birthday, String name, String country, String city, int money, String authToken, String introduction,
                   int bannedType, int banStatus, int loginChannel, String phoneNumber, boolean isNewRegistration, String facebookId, String email,
                   long createTimeStamp, int matchScore, String operation, int suspicious, int age,
                   String mRegion, String pictureList, String translatorLanguage, boolean isVcp, boolean isSVip,
                   int superMessage, int emotional, int appId, String appVersion, String nationCode, boolean hasPaid, int officialId,
                   String kolTag, List<ReceiveGift> giftList, boolean supportPayUnban, List<String> spokenLanguages,
                   int zodiac, boolean allowScreenRecording, String genderVerified, String ageVerified, boolean disableFriendRequest, int loginType) {
        // Assigns each parameter straight to its field. Lists are kept by reference, so later
        // changes the caller makes to them show through. money is assigned directly rather than
        // through setMoney, so constructing a user never triggers gift prefetching. Fields outside
        // the parameter list keep Java defaults: isVip, isHiPlus, the profile questions, tags,
        // hashtags, femaleCertify, the VIP and text-match flags, the skip-punish pair, the four
        // timestamp fields and both decorators.
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.avatar = avatar;
        this.miniAvatar = miniAvatar;
        this.gender = gender;
        this.firstName = firstName;
        this.birthday = birthday;
        this.name = name;
        this.country = country;
        this.city = city;
        this.money = money;
        this.authToken = authToken;
        this.introduction = introduction;
        this.bannedType = bannedType;
        this.banStatus = banStatus;
        this.loginChannel = loginChannel;
        this.phoneNumber = phoneNumber;
        this.isNewRegistration = isNewRegistration;
        this.facebookId = facebookId;
        this.email = email;
        this.createTimeStamp = createTimeStamp;
        this.matchScore = matchScore;
        this.operation = operation;
        this.suspicious = suspicious;
        this.age = age;
        this.mRegion = mRegion;
        this.pictureList = pictureList;
        this.translatorLanguage = translatorLanguage;
        this.isVcp = isVcp;
        this.isSVip = isSVip;
        this.superMessage = superMessage;
        this.emotional = emotional;
        this.appId = appId;
        this.appVersion = appVersion;
        this.nationCode = nationCode;
        this.hasPaid = hasPaid;
        this.officialId = officialId;
        this.kolTag = kolTag;
        this.mReceiveGiftList = giftList;
        this.supportPayUnban = supportPayUnban;
        this.spokenLanguages = spokenLanguages;
        this.zodiac = zodiac;
        this.allowScreenRecording = allowScreenRecording;
        this.genderVerified = genderVerified;
        this.ageVerified = ageVerified;
        this.disableFriendRequest = disableFriendRequest;
        this.loginType = loginType;

    }

    @Override
    public long getUid() {
        return uid;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public int getSuspicious() {
        return suspicious;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public String getRegion() {
        return mRegion;
    }

    @Override
    public int getBanStatus() {
        return banStatus;
    }

    @Override
    public String getBirthday() {
        // A null birthday comes back as "", so callers can use string methods without a null
        // check. getFirstName and getIntroduction do the same, while the other string getters may
        // return null.
        return this.birthday == null ? "" : this.birthday;
    }

    @Override
    public String getNationCode() {
        return nationCode;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public int getOfficialId() {
        return officialId;
    }

    public boolean isNewRegistration() {
        return isNewRegistration;
    }

    /**
     * Reads the same field as isNewRegistration().
     */
    public boolean getIsNewRegistration() {
        return isNewRegistration;
    }

    @Override
    public int getZodiac() {
        return zodiac;
    }

    public Long getId() {
        return this.id;
    }

    public String getToken() {
        return this.token;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    @Override
    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String getFirstName() {
        return this.firstName == null ? "" : this.firstName;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getMoney() {
        return this.money;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public int getBannedType() {
        return this.bannedType;
    }

    public int getLoginChannel() {
        return this.loginChannel;
    }

    /**
     * Maps the raw channel code to a small index. For example, 59 gives 0, 60 gives 1 and 61 gives
     * 2, while any other code, including the default 0, gives -1. These match the codes tested by
     * isLoginFromFB, isLoginFromAccountKit and isLoginFromGoogle.
     */
    public int getLoginChannelType() {
        int channelType;
        switch (getLoginChannel()) {
            case 59:
                channelType = 0;
                break;
            case 60:
                channelType = 1;
                break;
            case 61:
                channelType = 2;
                break;
            default:
                channelType = -1;
                break;
        }
        return channelType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFacebookId() {
        return this.facebookId;
    }

    public String getEmail() {
        return this.email;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public int getMatchScore() {
        return matchScore;
    }

    public int getSuperMessage() {
        return superMessage;
    }

    public String getOperation() {
        return operation;
    }

    @Override
    public List<String> getSpokenLanguages() {
        return spokenLanguages;
    }

    public String getPictureList() {
        return pictureList;
    }

    public boolean getIsVcp() {
        return isVcp;
    }

    public boolean getIsSVip() {
        return isSVip;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public int getEmotional() {
        return emotional;
    }

    public boolean getHasPaid() {
        return hasPaid;
    }

    public String getKolTag() {
        return kolTag;
    }

    public boolean getAllowScreenRecording() {
        return allowScreenRecording;
    }

    public String getGenderVerified() {
        return genderVerified;
    }

    public String getAgeVerified() {
        return ageVerified;
    }

    public boolean getDisableFriendRequest() {
        return disableFriendRequest;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNewRegistration(boolean newRegistration) {
        isNewRegistration = newRegistration;
    }

    /**
     * Writes the same field as setNewRegistration, so either name gives the same result.
     */
    public void setIsNewRegistration(boolean newRegistration) {
        isNewRegistration = newRegistration;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMoney(int money) {
        // The comparison must run before the assignment, because it needs the old balance.
        // GiftsDownloader.prefetchAffordableGifts is called only on an increase, e.g. 50 to 80. Equal or lower values
        // skip it.
        if (money > this.money) {
            // Receives the new balance. While this call runs, the money field still holds the old
            // one.
            GiftsDownloader.prefetchAffordableGifts(money);
        }
        this.money = money;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    public void setSuperMessage(int superMessage) {
        this.superMessage = superMessage;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setSuspicious(int suspicious) {
        this.suspicious = suspicious;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setMRegion(String MRegion) {
        mRegion = MRegion;
    }

    /**
     * Writes the same mRegion field as setMRegion, and both getRegion and getMRegion read it.
     */
    public void setRegion(String region) {
        mRegion = region;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPictureList(String pictureList) {
        this.pictureList = pictureList;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setSpokenLanguages(List<String> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    public void setVcp(boolean vcp) {
        isVcp = vcp;
    }

    /**
     * Same effect as setVcp.
     */
    public void setIsVcp(boolean vcp) {
        isVcp = vcp;
    }

    public void setIsSVip(boolean sVip) {
        isSVip = sVip;
    }

    public void setIsVip(boolean vip) {
        isVip = vip;
    }

    public void setEmotional(int emotional) {
        this.emotional = emotional;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public void setKolTag(String kolTag) {
        this.kolTag = kolTag;
    }

    public void setAllowScreenRecording(boolean allowScreenRecording) {
        this.allowScreenRecording = allowScreenRecording;
    }

    public void setGenderVerified(String genderVerified) {
        this.genderVerified = genderVerified;
    }

    public void setAgeVerified(String ageVerified) {
        this.ageVerified = ageVerified;
    }

    public void setDisableFriendRequest(boolean disableFriendRequest) {
        this.disableFriendRequest = disableFriendRequest;
    }


    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public void setBanStatus(int banStatus) {
        this.banStatus = banStatus;
    }

    public List<ReceiveGift> getMReceiveGiftList() {
        return mReceiveGiftList;
    }

    /**
     * The list is stored by reference, as given.
     */
    public void setMReceiveGiftList(List<ReceiveGift> mReceiveGiftList) {
        this.mReceiveGiftList = mReceiveGiftList;
    }

    public String getMRegion() {
        return mRegion;
    }

    public boolean getSupportPayUnban() {
        return supportPayUnban;
    }

    public void setSupportPayUnban(boolean supportPayUnban) {
        this.supportPayUnban = supportPayUnban;
    }

    public List<ProfileQuestion> getProfileQuestions() {
        return mProfileQuestions;
    }

    public void setProfileQuestions(List<ProfileQuestion> mProfileQuestions) {
        this.mProfileQuestions = mProfileQuestions;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public UserAvatarDecorator getUserAvatarDecorator() {
        return mUserAvatarDecorator;
    }

    public void setUserAvatarDecorator(UserAvatarDecorator avatarDecorator) {
        mUserAvatarDecorator = avatarDecorator;
    }

    public UserChatDecorator getUserChatDecorator() {
        return mUserChatDecorator;
    }

    public void setUserChatDecorator(UserChatDecorator userChatDecorator) {
        mUserChatDecorator = userChatDecorator;
    }

    /**
     * Any positive status counts as banned. Zero and negative values do not.
     */
    public boolean isBanStatus() {
        return getBanStatus() > 0;
    }

    /**
     * 永久ban status 值为1
     *
     * @return true 永久ban
     */
    public boolean isPermanentBanStatus() {
        return getBanStatus() == 1;
    }

    /**
     * A positive ban status other than the permanent value 1.
     */
    public boolean isTempBan() {
        // For example, banStatus 3 passes isBanStatus and is not 1, so it gives true. A status of
        // 1 is permanent and gives false, and 0 fails isBanStatus and gives false.
        return isBanStatus() && !isPermanentBanStatus();
    }

    /**
     * bannedType 为 1 或 2，且不支持付费解封时视为被封禁
     */
    public boolean isBanned() {
        // For example, bannedType 1 with supportPayUnban false gives true. bannedType 2 with
        // supportPayUnban true gives false, and bannedType 3 gives false either way.
        return (bannedType == 2 || bannedType == 1) && !supportPayUnban;
    }

    public boolean isFemaleSupply() {
        // Case-sensitive, and a null operation gives false.
        return "FemaleSupply".equals(operation);
    }

    public boolean isSuspicious() {
        return suspicious == 1;
    }

    public boolean isVcp() {
        return isVcp;
    }

    public boolean isLoginFromAccountKit() {
        // These three checks use the same codes that getLoginChannelType maps: 60 here, 59 and 61
        // below.
        return this.loginChannel == 60;
    }

    public boolean isLoginFromFB() {
        return this.loginChannel == 59;
    }

    public boolean isLoginFromGoogle() {
        return this.loginChannel == 61;
    }

    public boolean isEnableBlur() {
        // Reads the global "SETTING_BLUR" preference, not user state, and returns true when it has
        // never been written. Every OldUser instance therefore sees the same value.
        return SharedPrefUtils.getInstance().getBoolean("SETTING_BLUR", true);
    }

    public void setBlur(boolean isEnableBlur) {
        // Writes the shared preference that isEnableBlur reads and changes no field of this
        // object.
        SharedPrefUtils.getInstance().putBoolean("SETTING_BLUR", isEnableBlur);
    }

    /**
     * 用户创建账号时间是否在1天之内？
     *
     * @return true: 1天内，false: 超过1天
     */
    public boolean isLessOneDayCreate() {
        // Passes createTimeStamp as stored. How "one day" is measured is decided by
        // TimeUtil.isWithinOneDay.
        return TimeUtil.isWithinOneDay(createTimeStamp);
    }

    public String getAvailableAvatar() {
        // Prefers the small avatar. If miniAvatar is null or "", it returns avatar, which may
        // itself be null.
        return !TextUtils.isEmpty(miniAvatar) ? miniAvatar : avatar;
    }

    /**
     * 获取广播给服务器需要的地区参数
     *
     * @return 固定返回当前用户的国家，如果为空，则返回 none
     */
    public String getCommonParamCountry() {
        // TextUtils.isEmpty treats null and "" alike, so both give "none".
        return TextUtils.isEmpty(country) ? "none" : country ;
    }

    /**
     * 获取两端协商好的 String
     *
     * @return 小写，并且处理成符合服务器要求的country
     */
    public String getCountryString() {
        // Lowercases the country and replaces spaces and apostrophes with underscores. For
        // example, "United States" becomes "united_states" and "Cote d'Ivoire" becomes
        // "cote_d_ivoire". An empty or null country gives "".
        if (TextUtils.isEmpty(getCountry())) {
            return "";
        }
        return getCountry().toLowerCase()
                .replace(" ", "_")
                .replace("\'", "_");
    }

    public boolean isUnitedStates() {
        if (TextUtils.isEmpty(getCountry())) {
            return false;
        }
        // Compares the normalised form, so "United States" matches, while "USA" or "US" do not.
        return getCountryString()
                .equals("united_states");
    }

    public boolean getIsHiPlus() {
        // Like isVip, this is set only through its setter and is false after either constructor.
        return isHiPlus;
    }

    public void setIsHiPlus(boolean isHiPlus) {
        this.isHiPlus = isHiPlus;
    }

    public List<Integer> getProfileTags() {
        return profileTags;
    }

    public void setProfileTags(List<Integer> profileTags) {
        this.profileTags = profileTags;
    }

    public List<TopicItemInfo> getHashtag() {
        return hashtag;
    }

    public void setHashtag(List<TopicItemInfo> hashtag) {
        this.hashtag = hashtag;
    }

    public String getFemaleCertify() {
        return femaleCertify;
    }

    public void setFemaleCertify(String femaleCertify) {
        this.femaleCertify = femaleCertify;
    }

    public boolean getGroupNewFreePc() {
        return groupNewFreePc;
    }

    public void setGroupNewFreePc(boolean groupNewFreePc) {
        this.groupNewFreePc = groupNewFreePc;
    }

    public boolean getVipNoAge() {
        return vipNoAge;
    }

    public void setVipNoAge(boolean vipNoAge) {
        this.vipNoAge = vipNoAge;
    }

    public boolean getVipNoDistance() {
        return vipNoDistance;
    }

    public void setVipNoDistance(boolean vipNoDistance) {
        this.vipNoDistance = vipNoDistance;
    }

    public int getTextMatchBanStatus() {
        return textMatchBanStatus;
    }

    public void setTextMatchBanStatus(int textMatchBanStatus) {
        this.textMatchBanStatus = textMatchBanStatus;
    }

    public String getLevel_skip_punish() {
        return level_skip_punish;
    }

    public void setLevel_skip_punish(String level_skip_punish) {
        this.level_skip_punish = level_skip_punish;
    }

    public long getEnd_skip_punish() {
        return end_skip_punish;
    }

    public void setEnd_skip_punish(long end_skip_punish) {
        this.end_skip_punish = end_skip_punish;
    }

    public long getCreateCovTime() {
        return createCovTime;
    }

    public void setCreateCovTime(long createCovTime) {
        this.createCovTime = createCovTime;
    }

    public long getLastCreateCovTime() {
        return lastCreateCovTime;
    }

    public void setLastCreateCovTime(long lastCreateCovTime) {
        this.lastCreateCovTime = lastCreateCovTime;
    }

    public long getLastShowPrimeGemsPackageGuideTime() {
        return lastShowPrimeGemsPackageGuideTime;
    }

    public void setLastShowPrimeGemsPackageGuideTime(long lastShowPrimeGemsPackageGuideTime) {
        this.lastShowPrimeGemsPackageGuideTime = lastShowPrimeGemsPackageGuideTime;
    }

    public long getLastShowPrimeGuideBar() {
        return lastShowPrimeGuideBar;
    }

    public void setLastShowPrimeGuideBar(long lastShowPrimeGuideBar) {
        this.lastShowPrimeGuideBar = lastShowPrimeGuideBar;
    }

    /**
     * True when the given option gender ("M" or "F") is the other gender than this user's.
     */
    public boolean isOppositeWithCurrent(String gender) {
        // For example, a male user with "F" gives true and with "M" gives false. A user who is
        // neither male nor female gets false for any argument.
        if (isMale()) {
            return "F".equals(gender);
        }
        if (isFemale()) {
            return "M".equals(gender);
        }
        return false;
    }
}
