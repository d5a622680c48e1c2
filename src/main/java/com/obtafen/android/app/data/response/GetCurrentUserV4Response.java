/*
 * Holds the current user's profile as Gson decodes it from a JSON payload, with each field bound
 * to its JSON key by @SerializedName. Getters expose most fields, and two setters let callers
 * change operation and score after decoding. toOldUser copies every decoded field into a fresh
 * OldUser, reading the fields at call time, so values changed through the setters are carried
 * over. The picture list is the one field that is reshaped: getUserPictures turns each
 * UserPictureResponse into a UserPicture, and that list reaches OldUser as a JSON string produced
 * by GsonConverter.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.ReceiveGift;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.data.UserChatDecorator;
import com.obtafen.android.app.data.UserPicture;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.List;

public class GetCurrentUserV4Response {
    @SerializedName("id")
    private long uid;
    @SerializedName("token")
    private String token;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("icon_mini")
    private String miniAvatar;
    @SerializedName("nation")
    private String country;
    @SerializedName("region")
    private String region;
    @SerializedName("city")
    private String city;
    @SerializedName("login_channel")
    private int loginChannel;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("money")
    private int money;
    /**
     * The "firebase_token" key lands in authToken and is passed on through setAuthToken. It is
     * kept apart from the "token" field above, which goes to setToken.
     */
    @SerializedName("firebase_token")
    private String authToken;
    @SerializedName("tel")
    private String phoneNum;
    @SerializedName("email")
    private String email;
    @SerializedName("created_timestamp")
    private long createTimeStamp;
    @SerializedName("introduction")
    private String introduction;
    /**
     * score is handed to OldUser as its match score, not under a field of the same name.
     */
    @SerializedName("score")
    private int score;
    @SerializedName("operation")
    private String operation;
    @SerializedName("suspicious")
    private int suspicious;
    @SerializedName("age")
    private int age;
    @SerializedName("picture_list")
    private List<UserPictureResponse> pictureList;
    @SerializedName("is_vcp")
    private boolean isVcp;
    @SerializedName("is_svip")
    private boolean isSVip;
    @SerializedName("super_message")
    private int superMessage;
    @SerializedName("translator_language")
    private String translatorLanguage;
    /**
     * banStatus and banned come from two different keys and stay separate: banned becomes
     * OldUser's banned type and banStatus its ban status.
     */
    @SerializedName("ban_status")
    int banStatus;
    @SerializedName("chat_decrator")
    private UserChatDecorator mUserChatDecorator;
    @SerializedName("avatar_decrator")
    private UserAvatarDecorator mUserAvatarDecorator;
    @SerializedName("questions")
    private List<ProfileQuestion> mProfileQuestions;
    @SerializedName("emotional")
    private int emotional;
    @SerializedName("delete_at")
    private long deleteAt;
    @SerializedName("nation_code")
    private String nationCode;
    @SerializedName("has_paid")
    private boolean hasPaid;
    @SerializedName("official_id")
    private int officialId;
    @SerializedName("kol_tag")
    private String kolTag;
    @SerializedName("received_gifts")
    private List<ReceiveGift> mReceiveGiftList;
    @SerializedName("gender_verified")
    private String genderVerified;
    @SerializedName("age_verified")
    private String ageVerified;
    @SerializedName("support_pay_unban")
    private boolean mSupportPayUnban;
    /**
     * zodiacCode is passed to OldUser through setZodiac as the int received, with no conversion.
     */
    @SerializedName("zodiac_code")
    private int zodiacCode;
    @SerializedName("spoken_languages")
    private List<String> mSpokenLanguages;
    @SerializedName("banned")
    int banned;
    /**
     * The initializer runs when Gson builds the object through the class's no-arg constructor, so
     * a payload without "allow_screen_recording" leaves this true. Every other boolean here
     * defaults to false instead.
     */
    @SerializedName("allow_screen_recording")
    private boolean allowScreenRecording = true;

    @SerializedName("disable_friend_request")
    private boolean disableFriendRequest;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBanned() {
        return banned;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public long getDeleteAt() {
        return deleteAt;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public int getMoney() {
        return money;
    }

    public String getOperation() {
        return operation;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public List<UserPictureResponse> getPictureList() {
        return pictureList;
    }

    public String getRegion() {
        return region;
    }

    public int getScore() {
        return score;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public boolean isVcp() {
        return isVcp;
    }

    /**
     * Changes only this object. The new value reaches OldUser only if toOldUser is called
     * afterwards.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Like setOperation, this only affects a later toOldUser call, where the value becomes the
     * match score.
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * One entry of "picture_list". Its user id is an int while the outer uid is a long. toOldUser
     * never passes these objects on, only UserPicture copies of their five values.
     */
    public static class UserPictureResponse {
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("fullsize")
        private String fullSize;
        @SerializedName("user_id")
        private int userId;
        @SerializedName("pic_token")
        private String picToken;
        @SerializedName("pic_group_token")
        private String picGroupToken;

        public String getFullSize() {
            return fullSize;
        }

        public String getPicGroupToken() {
            return picGroupToken;
        }

        public String getPicToken() {
            return picToken;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Builds a new OldUser on each call, so two calls give two independent OldUser objects with
     * equal values. Most fields map one to one. The renamed ones are score to match score, banned
     * to banned type, zodiacCode to zodiac, phoneNum to phone number and authToken from the
     * "firebase_token" key.
     */
    public OldUser toOldUser() {
        OldUser oldUser = new OldUser();
        oldUser.setUid(uid);
        oldUser.setGender(gender);
        oldUser.setBannedType(banned);
        oldUser.setFirstName(firstName);
        oldUser.setBirthday(birthday);
        oldUser.setAvatar(avatar);
        oldUser.setMiniAvatar(miniAvatar);
        oldUser.setCity(city);
        oldUser.setCountry(country);
        oldUser.setMoney(money);
        oldUser.setToken(token);
        oldUser.setLoginChannel(loginChannel);
        oldUser.setAuthToken(authToken);
        oldUser.setFacebookId(facebookId);
        oldUser.setEmail(email);
        oldUser.setPhoneNumber(phoneNum);
        oldUser.setCreateTimeStamp(createTimeStamp);
        oldUser.setIntroduction(introduction);
        oldUser.setMatchScore(score);
        oldUser.setOperation(operation);
        oldUser.setSuspicious(suspicious);
        oldUser.setAge(age);
        oldUser.setRegion(region);
        oldUser.setVcp(isVcp);
        oldUser.setIsSVip(isSVip);
        oldUser.setSuperMessage(superMessage);
        // Pictures are converted first and then serialized, so OldUser receives a string and never
        // the list itself. With no pictures it receives the serialization of an empty list.
        oldUser.setPictureList(GsonConverter.toJson(getUserPictures()));
        oldUser.setTranslatorLanguage(translatorLanguage);
        oldUser.setBanStatus(banStatus);
        oldUser.setUserChatDecorator(mUserChatDecorator);
        oldUser.setUserAvatarDecorator(mUserAvatarDecorator);
        oldUser.setProfileQuestions(mProfileQuestions);
        oldUser.setEmotional(emotional);
        oldUser.setNationCode(nationCode);
        oldUser.setHasPaid(hasPaid);
        oldUser.setOfficialId(officialId);
        oldUser.setKolTag(kolTag);
        oldUser.setMReceiveGiftList(mReceiveGiftList);
        oldUser.setSupportPayUnban(mSupportPayUnban);
        oldUser.setZodiac(zodiacCode);
        oldUser.setSpokenLanguages(mSpokenLanguages);
        oldUser.setAllowScreenRecording(allowScreenRecording);
        oldUser.setGenderVerified(genderVerified);
        oldUser.setAgeVerified(ageVerified);
        oldUser.setDisableFriendRequest(disableFriendRequest);

        return oldUser;
    }

    /**
     * Returns a new list that is never null. A null or empty pictureList yields an empty list;
     * otherwise there is one UserPicture per entry in the same order. For example, two entries
     * give two UserPictures, each with its thumbnail, full size, both tokens and user id copied.
     * Each entry must be non-null, since its getters are called without a check.
     */
    private List<UserPicture> getUserPictures() {
        List<UserPicture> list = new ArrayList<>();
        if (pictureList != null && pictureList.size() > 0) {
            for (UserPictureResponse r : pictureList) {
                UserPicture userPicture = new UserPicture();
                userPicture.setFullSize(r.getFullSize());
                userPicture.setPicGroupToken(r.getPicGroupToken());
                userPicture.setPicToken(r.getPicToken());
                userPicture.setThumbnail(r.getThumbnail());
                userPicture.setUserId(r.getUserId());
                list.add(userPicture);
            }
        }
        return list;
    }
}
