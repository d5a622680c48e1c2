/*
 * Gson-readable record of one bound sign-in method that can also travel between Android components
 * as a Parcelable, carrying its single int through a parcel.
 */
package com.obtafen.android.app.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One sign-in method bound to the account; login_type is the method's code (1 phone, ...).
 */
public class BindAccountInfoItem implements Parcelable {

    @SerializedName("login_type")
    private int loginType;

    public BindAccountInfoItem() {
    }

    /**
     * Reads back the one int that writeToParcel writes; the two must stay in step, in the same
     * order, if fields are added.
     */
    protected BindAccountInfoItem(Parcel in) {
        loginType = in.readInt();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcel uses this to rebuild single items and to size arrays of them.
     */
    public static final Creator<BindAccountInfoItem> CREATOR = new Creator<BindAccountInfoItem>() {
        @Override
        public BindAccountInfoItem createFromParcel(Parcel in) {
            return new BindAccountInfoItem(in);
        }

        @Override
        public BindAccountInfoItem[] newArray(int size) {
            return new BindAccountInfoItem[size];
        }
    };
}
