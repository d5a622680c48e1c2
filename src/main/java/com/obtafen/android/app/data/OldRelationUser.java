/*
 * Extends RelationUser with a session string and a mute flag, and carries both through a Parcel
 * after the parent's fields. The Parcel constructor calls super(in) first and then reads session
 * and mute. This matches writeToParcel, which writes the parent's data before its own two values.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation partner kept from before conversations had their own records: the user plus the
 * conversation session and its mute flag.
 */
public class OldRelationUser extends RelationUser implements Parcelable {

    private String session;

    private boolean mute;

    public OldRelationUser() {
    }

    protected OldRelationUser(Parcel in) {
        super(in);
        session = in.readString();
        mute = in.readByte() != 0;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(session);
        // mute travels as one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(mute ? (byte) 1 : (byte) 0);
    }

    public static final Creator<OldRelationUser> CREATOR = new Creator<OldRelationUser>() {
        @Override
        public OldRelationUser createFromParcel(Parcel source) {
            return new OldRelationUser(source);
        }

        @Override
        public OldRelationUser[] newArray(int size) {
            return new OldRelationUser[size];
        }
    };
}
