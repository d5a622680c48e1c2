/*
 * Presents an OldMatchUser through the AbstractUser API by forwarding each getter to the wrapped
 * object, with a few further getters of its own. Every value is read from the wrapped user at call
 * time, so changes to that object show up here. The two getCommonParam methods replace an empty
 * country or gender with "none" for analytics.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import java.util.List;

/**
 * One matched user of a MatchRoom: an AbstractUser view over its OldMatchUser.
 */
public class OtherUserWrapper extends AbstractUser {

    /**
     * Final and set once by the constructor, which stores whatever it is given without checks.
     */
    private final OldMatchUser mOldMatchUser;

    public OtherUserWrapper(OldMatchUser oldMatchUser) {
        mOldMatchUser = oldMatchUser;
    }

    /** The country sent with analytics events: the user's country, or "none" without one. */
    public String getCommonParamCountry() {
        // TextUtils.isEmpty covers both null and "", so an empty country and a missing one both
        // yield "none". getCountry is called twice, once for the test and once for the result.
        return TextUtils.isEmpty(getCountry()) ? "none" : getCountry();
    }

    /** The gender sent with analytics events: the user's gender, or "none" without one. */
    public String getCommonParamGender() {
        // Same rule for gender: null or empty becomes "none", and any other value, even one of
        // only spaces, is passed through unchanged.
        return TextUtils.isEmpty(getGender()) ? "none" : getGender();
    }

    public OldMatchUser getOldMatchUser() {
        return mOldMatchUser;
    }

    @Override
    public long getUid() {
        return mOldMatchUser.getUid();
    }

    @Override
    public String getBirthday() {
        return mOldMatchUser.getBirthday();
    }

    @Override
    public String getRegion() {
        return mOldMatchUser.getRegion();
    }

    @Override
    public String getCity() {
        return mOldMatchUser.getCity();
    }

    @Override
    public String getCountry() {
        return mOldMatchUser.getCountry();
    }

    @Override
    public String getGender() {
        return mOldMatchUser.getGender();
    }

    @Override
    public String getName() {
        return mOldMatchUser.getName();
    }

    @Override
    public int getOfficialId() {
        return mOldMatchUser.getOfficialId();
    }

    @Override
    public int getZodiac() {
        return mOldMatchUser.getZodiac();
    }

    @Override
    public String getFirstName() {
        return mOldMatchUser.getFirstName();
    }

    @Override
    public int getBanStatus() {
        return mOldMatchUser.getBanStatus();
    }

    @Override
    public String getAppVersion() {
        return mOldMatchUser.getAppVersion();
    }

    @Override
    public int getAppId() {
        return mOldMatchUser.getAppId();
    }

    @Override
    public String getNationCode() {
        return mOldMatchUser.getNationCode();
    }

    @Override
    public List<String> getSpokenLanguages() {
        return mOldMatchUser.getSpokenLanguages();
    }

    public String getMiniAvatar() {
        return mOldMatchUser.getMiniAvatar();
    }

    public long getSafetyUid() {
        return mOldMatchUser.getSafetyUid();
    }

    public String getTranslatorLanguage() {
        return mOldMatchUser.getTranslatorLanguage();
    }

    /**
     * Age comes straight from the wrapped user rather than being derived from getBirthday here.
     */
    public int getAge() {
        return mOldMatchUser.getAge();
    }

    public boolean isFemale() {
        return mOldMatchUser.isFemale();
    }
}
