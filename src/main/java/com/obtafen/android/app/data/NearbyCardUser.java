/*
 * Holds one user's profile as shown on a nearby card: ids, profile text, location, the app the
 * user came from, flags and attached lists. Most members are plain getter/setter pairs that store
 * values without checks. A few members derive values: the emotional code becomes a localized
 * string through ResourceUtil, a null like status reads back as LikeStatus.empty, and appId is
 * combined with the nullable old-cross flag in isMonkeyId. Equality depends on the argument's type
 * field, while the hash always comes from uid. convertMatchUser turns the card into an
 * OldMatchUser, and the nested NearbyUserPicture holds one picture's metadata.
 */
package com.obtafen.android.app.data;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.modules.staggeredcard.data.user.UserPicture;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.List;

public class NearbyCardUser extends AbstractUser implements Cloneable {
  /**
   * nearby-card user type.
   */
  public static final int type_card = 0;
  /**
   * The only input to hashCode, and the only field compared in equals for card-type users.
   * Changing it while the object sits in a HashSet or is a HashMap key leaves the entry under the
   * old hash.
   */
  private long uid;
  private long unionId;
  private long currentUserId;
  private String gender;
  /**
   * 中国，新加坡，etc.
   */
  private String country;
  /**
   * 城市.
   */
  private String city;
  private int age;
  private String avatar;
  private String miniAvatar; //头像的缩略图
  private String VideoUrl;
  private String firstName;
  /**
   * 生日.
   */
  private String birthday;
  /**
   * 家乡
   */
  private String region;
  private String introduction;
  private boolean isVcp;
  private boolean isSVip;
  /**
   * 判断是否为pc女孩
   */
  private boolean isPcGirl;
  private String translatorLanguage;
  private String nationCode;
  /**
   * 查询的时候是否在线
   */
  private boolean isOnline;
  /**
   * 私聊的金额
   */
  private int privateCallFee;
  private int money;
  /**
   * Read in equals from the argument, not from this object, to choose between comparing by uid and
   * comparing by identity.
   */
  private int type;
  private String appName;
  private String appVersion;
  private int appId;
  /**
   * A code, not a count. 1 and 2 are the two states that getEmotionalStr and hasEmotional treat
   * specially; every other value, including the default 0, reads as single.
   */
  private int emotional;
  private double lon;
  private double lat;
  private long duration;
  private long createAt;
  /**
   * mbx用户id
   */
  private String mbxUid;
  /**
   * 查询的时候是否被封禁
   */
  private int banStatus;
  private UserChatDecorator mUserChatDecorator;
  private UserAvatarDecorator mUserAvatarDecorator;
  private List<ProfileQuestion> mProfileQuestions;
  //官方号的id
  private int officialId;
  private int searchMsgCount;
  //礼物列表
  private List<ReceiveGift> mReceiveGiftList;
  private List<String> spokenLanguages;
  //星座
  private int zodiac;
  //pc女孩是否接受pc端的聊天
  private boolean enablePcReceive;
  //用户首页是否显示送礼入口
  private Boolean showGiftEntry;
  /**
   * Starts as LikeStatus.empty, but setLikeStatus accepts null. getLikeStatus hides that null,
   * while convertMatchUser passes the raw field on.
   */
  private LikeStatus likeStatus = LikeStatus.empty;
  private int pcGirlAgencyType;
  private List<NearbyUserPicture> picList;

  /**
   * A three-state Boolean. isMonkeyId treats null like TRUE, and only an explicit FALSE excludes
   * the user.
   */
  private Boolean isOldCrossUser;

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public int getAppId() {
    return appId;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public int getBanStatus() {
    return banStatus;
  }

  public void setBanStatus(int banStatus) {
    this.banStatus = banStatus;
  }

  public boolean isOnline() {
    return isOnline;
  }

  public void setOnline(boolean online) {
    isOnline = online;
  }

  /**
   * Reads the same field as isOnline(). setOnline and setIsOnline likewise both write it, so
   * either pair can be used without the two drifting apart.
   */
  public boolean getIsOnline() {
    return isOnline;
  }

  public void setIsOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public long getCreateAt() {
    return createAt;
  }

  public void setCreateAt(long createAt) {
    this.createAt = createAt;
  }

  public long getCurrentUserId() {
    return currentUserId;
  }

  public void setCurrentUserId(long currentUserId) {
    this.currentUserId = currentUserId;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public int getEmotional() {
    return emotional;
  }

  public String getEmotionalStr() {
    // Maps the code to a localized string. 1 and 2 each get their own resource; anything else
    // falls to the default. For example, emotional 3 or 0 returns the single-state string.
    switch (getEmotional()) {
      case 1:
        return ResourceUtil
            .getString(R.string.emotional_state_in_relationship);
      case 2:
        return ResourceUtil.getString(R.string.signed_to_marry_u);
      default:
        return ResourceUtil.getString(R.string.emotional_state_single);
    }
  }

  public void setEmotional(int emotional) {
    this.emotional = emotional;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public boolean getIsVcp() {
    return isVcp;
  }

  public void setIsVcp(boolean isVcp) {
    this.isVcp = isVcp;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public double getLon() {
    return lon;
  }

  public LikeStatus getLikeStatus() {
    // Copies the field to a local before the null check, then substitutes LikeStatus.empty.
    // Callers therefore never get null even after setLikeStatus(null).
    LikeStatus likeStatus = this.likeStatus;
    return likeStatus == null ? LikeStatus.empty : likeStatus;
  }

  public void setLikeStatus(LikeStatus likeStatus) {
    this.likeStatus = likeStatus;
  }

  public void setLon(double lon) {
    this.lon = lon;
  }

  public String getMiniAvatar() {
    return miniAvatar;
  }

  public void setMiniAvatar(String miniAvatar) {
    this.miniAvatar = miniAvatar;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  /**
   * Returns firstName, so it always agrees with getFirstName.
   */
  public String getName() {
    return firstName;
  }

  @Override public int getOfficialId() {
    return officialId;
  }

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public long getUnionId() {
    return unionId;
  }

  public void setUnionId(long unionId) {
    this.unionId = unionId;
  }

  public String getVideoUrl() {
    return VideoUrl;
  }

  @Override public String getNationCode() {
    return nationCode;
  }

  public void setVideoUrl(String videoUrl) {
    VideoUrl = videoUrl;
  }

  /**
   * The branch tests only the argument's type, not this object's. With equal uid, a type-1 user
   * compared to a type-0 user returns true through the uid check, while the reverse call reaches
   * the identity check and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NearbyCardUser)) return false;
    NearbyCardUser cardUser = (NearbyCardUser) o;
    if (cardUser.getType() == type_card) {
      return uid == cardUser.uid;
    } else {
      // For any non-card type only the same instance is equal. Two separate objects with the same
      // uid differ, although hashCode gives them the same value.
      return this == o;
    }
  }

  /**
   * True only for codes 1 and 2, the same codes that getEmotionalStr maps to something other than
   * the single-state string.
   */
  public boolean hasEmotional() {
    return getEmotional() == 1 || getEmotional() == 2;
  }

  public UserChatDecorator getUserChatDecorator() {
    return mUserChatDecorator;
  }

  public void setUserChatDecorator(UserChatDecorator userChatDecorator) {
    this.mUserChatDecorator = userChatDecorator;
  }

  public UserAvatarDecorator getUserAvatarDecorator() {
    return mUserAvatarDecorator;
  }

  public void setUserAvatarDecorator(UserAvatarDecorator userAvatarDecorator) {
    this.mUserAvatarDecorator = userAvatarDecorator;
  }

  public List<ProfileQuestion> getProfileQuestions() {
    return mProfileQuestions;
  }

  public void setProfileQuestions(List<ProfileQuestion> profileQuestions) {
    this.mProfileQuestions = profileQuestions;
  }

  public String getMbxUid() {
    return mbxUid;
  }

  public void setMbxUid(String mbxUid) {
    this.mbxUid = mbxUid;
  }

  public void setOfficialId(int officialId) {
    this.officialId = officialId;
  }

  public int getSearchMsgCount() {
    return searchMsgCount;
  }

  public void setSearchMsgCount(int searchMsgCount) {
    this.searchMsgCount = searchMsgCount;
  }

  public List<ReceiveGift> getReceiveGiftList() {
    return mReceiveGiftList;
  }

  public void setReceiveGiftList(List<ReceiveGift> receiveGiftList) {
    this.mReceiveGiftList = receiveGiftList;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  @Override public int getZodiac() {
    return zodiac;
  }

  public void setZodiac(int zodiac) {
    this.zodiac = zodiac;
  }

  /**
   * Delegates to super.clone() and narrows the result to NearbyCardUser. The Cloneable marker on
   * this class is what allows Object.clone to run.
   */
  @Override @NonNull public NearbyCardUser clone() throws CloneNotSupportedException {
    return (NearbyCardUser) super.clone();
  }

  /**
   * Boxes uid and uses Long.hashCode, i.e. (int)(uid ^ (uid >>> 32)). For example, uid 5 hashes to
   * 5. This matches equals in both branches: card users equal by uid share it, and identical
   * instances trivially share it.
   */
  @Override public int hashCode() {
    return ((Long) uid).hashCode();
  }

  @Override public List<String> getSpokenLanguages() {
    return spokenLanguages;
  }

  public void setSpokenLanguages(List<String> spokenLanguages) {
    this.spokenLanguages = spokenLanguages;
  }

  @Override public String getRegion() {
    return region;
  }

  public boolean isSVip() {
    return isSVip;
  }

  public int getPrivateCallFee() {
    return privateCallFee;
  }

  public String getTranslatorLanguage() {
    return translatorLanguage;
  }

  public boolean getIsPcGirl() {
    return isPcGirl;
  }

  public Boolean getOldCrossUser() {
    return isOldCrossUser;
  }

  /**
   * Requires appId 100 or 101 and isOldCrossUser not equal to FALSE. For example, appId 100 with
   * isOldCrossUser null gives true, appId 101 with FALSE gives false, and appId 102 gives false
   * whatever the flag.
   */
  public boolean isMonkeyId() {
    if ((getAppId() == 100 || getAppId() == 101) && !Boolean.FALSE.equals(getOldCrossUser())) {
      return true;
    }
    return false;
  }

  public boolean isEnablePcReceive() {
    return enablePcReceive;
  }

  public void setEnablePcReceive(boolean enablePcReceive) {
    this.enablePcReceive = enablePcReceive;
  }

  public Boolean getShowGiftEntry() {
    return showGiftEntry;
  }

  public void setShowGiftEntry(Boolean showGiftEntry) {
    this.showGiftEntry = showGiftEntry;
  }

  public void setIsPcGirl(boolean isPcGirl) {
    this.isPcGirl = isPcGirl;
  }

  public void setTranslatorLanguage(String translatorLanguage) {
    this.translatorLanguage = translatorLanguage;
  }

  public void setSVip(boolean SVip) {
    isSVip = SVip;
  }

  public void setNationCode(String nationCode) {
    this.nationCode = nationCode;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  /**
   * Builds a new OldMatchUser field by field. unionId, currentUserId, isOnline, type, lon, lat,
   * duration, createAt, searchMsgCount and picList are not carried over, so a field added to this
   * class reaches OldMatchUser only if a line is added here.
   */
  public OldMatchUser convertMatchUser() {
    OldMatchUser user = new OldMatchUser();
    user.setUid(getUid());
    user.setAvatar(getAvatar());
    user.setMiniAvatar(getMiniAvatar());
    user.setGender(getGender());
    user.setFirstName(getFirstName());
    user.setBirthday(getBirthday());
    user.setCountry(getCountry());
    user.setCity(getCity());
    user.setMoney(getMoney());
    user.setRegion(getRegion());
    user.setIntroduction(getIntroduction());
    user.setAge(getAge());
    user.setIsVcp(this.isVcp);
    user.setSVip(this.isSVip);
    user.setTranslatorLanguage(this.translatorLanguage);
    user.setIsPcGirl(this.isPcGirl);
    user.setPrivateCallFee(this.privateCallFee);
    user.setAppName(this.appName);
    user.setAppVersion(this.appVersion);
    user.setVideoUrl(this.getVideoUrl());
    user.setAppId(this.appId);
    user.setUserChatDecorator(this.mUserChatDecorator);
    user.setUserAvatarDecorator(this.mUserAvatarDecorator);
    user.setProfileQuestions(this.mProfileQuestions);
    user.setEmotional(this.emotional);
    user.setMbxUid(this.mbxUid);
    user.setBanStatus(this.banStatus);
    user.setNationCode(this.nationCode);
    user.setOfficialId(this.officialId);
    user.setReceiveGiftList(this.mReceiveGiftList);
    user.setSpokenLanguages(spokenLanguages);
    user.setZodiac(this.zodiac);
    user.setEnablePcReceive(enablePcReceive);
    user.setIsOldCrossUser(this.isOldCrossUser);
    user.setShowGiftEntry(this.showGiftEntry);
    // Passes the raw field rather than getLikeStatus(), so a null set earlier arrives as null
    // instead of LikeStatus.empty.
    user.setLikeStatus(this.likeStatus);
    user.setPcGirlAgencyType(pcGirlAgencyType);
    return user;
  }

  public int getPcGirlAgencyType() {
    return pcGirlAgencyType;
  }

  public void setPcGirlAgencyType(int pcGirlAgencyType) {
    this.pcGirlAgencyType = pcGirlAgencyType;
  }

  public List<NearbyUserPicture> getPicList() {
    return picList;
  }

  public void setPicList(List<NearbyUserPicture> picList) {
    this.picList = picList;
  }

  public void setOldCrossUser(Boolean oldCrossUser) {
    isOldCrossUser = oldCrossUser;
  }

  /**
   * Metadata for one picture in picList. All fields start at 0 or null. It is built empty, with
   * only a video URL, or from a UserPicture via convert.
   */
  public static class NearbyUserPicture {

    private int pic_id;
    private int user_id;
    private String pic_index;
    private String explicit_status;
    private int resource_id;
    private String fullsize;
    private String thumbnail;
    private String pic_token;
    private String pic_group_token;
    private String face_check_status;
    private String created_at;
    private String updated_at;
    private String videoUrl;

    public NearbyUserPicture() {
    }

    /**
     * Sets only videoUrl; the ids, image URLs, tokens, statuses and timestamps keep their
     * defaults.
     */
    public NearbyUserPicture(String videoUrl) {
      this.videoUrl = videoUrl;
    }

    /**
     * Copies only fullsize and thumbnail from the UserPicture. The ids stay 0 and the tokens,
     * statuses, timestamps and videoUrl stay null. A null argument throws NullPointerException on
     * the first getter call.
     */
    public static NearbyUserPicture convert(UserPicture matchUserPicture) {
      NearbyUserPicture nearbyUserPicture = new NearbyUserPicture();
      nearbyUserPicture.setFullsize(matchUserPicture.getFullsize());
      nearbyUserPicture.setThumbnail(matchUserPicture.getThumbnail());
      return nearbyUserPicture;
    }

    public int getPic_id() {
      return pic_id;
    }

    public void setPic_id(int pic_id) {
      this.pic_id = pic_id;
    }

    public int getUser_id() {
      return user_id;
    }

    public void setUser_id(int user_id) {
      this.user_id = user_id;
    }

    public String getPic_index() {
      return pic_index;
    }

    public void setPic_index(String pic_index) {
      this.pic_index = pic_index;
    }

    public String getExplicit_status() {
      return explicit_status;
    }

    public void setExplicit_status(String explicit_status) {
      this.explicit_status = explicit_status;
    }

    public int getResource_id() {
      return resource_id;
    }

    public void setResource_id(int resource_id) {
      this.resource_id = resource_id;
    }

    public String getFullsize() {
      return fullsize;
    }

    public void setFullsize(String fullsize) {
      this.fullsize = fullsize;
    }

    public String getThumbnail() {
      return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
    }

    public String getPic_token() {
      return pic_token;
    }

    public void setPic_token(String pic_token) {
      this.pic_token = pic_token;
    }

    public String getPic_group_token() {
      return pic_group_token;
    }

    public void setPic_group_token(String pic_group_token) {
      this.pic_group_token = pic_group_token;
    }

    public String getFace_check_status() {
      return face_check_status;
    }

    public void setFace_check_status(String face_check_status) {
      this.face_check_status = face_check_status;
    }

    public String getCreated_at() {
      return created_at;
    }

    public void setCreated_at(String created_at) {
      this.created_at = created_at;
    }

    public String getUpdated_at() {
      return updated_at;
    }

    public void setUpdated_at(String updated_at) {
      this.updated_at = updated_at;
    }

    public String getVideoUrl() {
      return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
    }
  }
}
