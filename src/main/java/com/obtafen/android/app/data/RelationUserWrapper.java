/*
 * Adapts a RelationUser to the AbstractUser type by forwarding each getter to the wrapped object,
 * so code written against AbstractUser can read this user. The wrapper copies no field, so after
 * setRelationUser every getter reports the new user. To travel as a Parcel it writes the wrapped
 * RelationUser as one nested Parcelable and reads it back with RelationUser's class loader.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The other user of a conversation: an AbstractUser view over its RelationUser, which is replaced
 * when a newer copy of the user arrives.
 */
public class RelationUserWrapper extends AbstractUser implements Parcelable {

    /**
     * Must not be null whenever a getter is called, because every getter dereferences it.
     */
    private RelationUser mRelationUser;

    public RelationUserWrapper(RelationUser relationUser) {
        mRelationUser = relationUser;
    }

    protected RelationUserWrapper(Parcel in) {
        // Passes RelationUser's class loader because readParcelable needs a loader that can find
        // the concrete class named in the parcel.
        mRelationUser = in.readParcelable(RelationUser.class.getClassLoader());
    }

    public RelationUser getRelationUser() {
        return mRelationUser;
    }

    /**
     * Swaps the backing user in place, so anyone holding this wrapper sees the new values on their
     * next call.
     */
    public void setRelationUser(RelationUser relationUser) {
        mRelationUser = relationUser;
    }

    @Override
    public long getUid() {
        return mRelationUser.getUid();
    }

    @Override
    public String getBirthday() {
        return mRelationUser.getBirthday();
    }

    @Override
    public String getRegion() {
        return mRelationUser.getRegion();
    }

    @Override
    public String getCity() {
        return mRelationUser.getCity();
    }

    @Override
    public String getCountry() {
        return mRelationUser.getCountry();
    }

    @Override
    public String getGender() {
        return mRelationUser.getGender();
    }

    @Override
    public String getName() {
        return mRelationUser.getName();
    }

    @Override
    public int getOfficialId() {
        return mRelationUser.getOfficialId();
    }

    @Override
    public int getZodiac() {
        return mRelationUser.getZodiac();
    }

    @Override
    public String getFirstName() {
        return mRelationUser.getFirstName();
    }

    @Override
    public int getBanStatus() {
        return mRelationUser.getBanStatus();
    }

    @Override
    public String getAppVersion() {
        return mRelationUser.getAppVersion();
    }

    @Override
    public int getAppId() {
        return mRelationUser.getAppId();
    }

    @Override
    public String getNationCode() {
        return mRelationUser.getNationCode();
    }

    @Override
    public List<String> getSpokenLanguages() {
        return mRelationUser.getSpokenLanguages();
    }

    /**
     * From here on the accessors are not AbstractUser overrides but extra getters on the wrapper,
     * forwarded the same way.
     */
    public String getMiniAvatar() {
        return mRelationUser.getMiniAvatar();
    }

    public String getTranslatorLanguage() {
        return mRelationUser.getTranslatorLanguage();
    }

    public int getAge() {
        return mRelationUser.getAge();
    }

    /**
     * Maps RelationUser's getIsPcGirl onto the is-style name.
     */
    public boolean isPcGirl() {
        return mRelationUser.getIsPcGirl();
    }

    public int getManageAppId() {
        return mRelationUser.getManageAppId();
    }

    public String getDeviceType() {
        return mRelationUser.getDeviceType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapper's whole state is this one nested Parcelable, and the flags are passed
        // through unchanged.
        dest.writeParcelable(mRelationUser, flags);
    }

    public static final Creator<RelationUserWrapper> CREATOR = new Creator<RelationUserWrapper>() {
        @Override
        public RelationUserWrapper createFromParcel(Parcel source) {
            return new RelationUserWrapper(source);
        }

        @Override
        public RelationUserWrapper[] newArray(int size) {
            return new RelationUserWrapper[size];
        }
    };
}
