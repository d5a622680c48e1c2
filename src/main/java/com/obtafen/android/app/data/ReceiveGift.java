/*
 * Holds a gift id and the received count. Gson fills it from JSON, and it can also be rebuilt from
 * a Parcel so it can pass between Android components. The parcel keeps two ints in a fixed order,
 * giftId then number.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One kind of gift a user has received and how many of it (JSON "received_gifts" of a user).
 */
public class ReceiveGift implements Parcelable {

    @SerializedName("gift_id")
    private int giftId;

    @SerializedName("number")
    private int number;

    /**
     * No-argument constructor, for Gson and for code that fills the fields through the setters.
     */
    public ReceiveGift() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in at the same position
     * in both methods, or the values read back get shifted into the wrong fields.
     */
    protected ReceiveGift(Parcel in) {
        giftId = in.readInt();
        number = in.readInt();
    }

    public static final Creator<ReceiveGift> CREATOR = new Creator<ReceiveGift>() {
        @Override
        public ReceiveGift createFromParcel(Parcel in) {
            return new ReceiveGift(in);
        }

        @Override
        public ReceiveGift[] newArray(int size) {
            return new ReceiveGift[size];
        }
    };

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(giftId);
        dest.writeInt(number);
    }

    @Override
    public String toString() {
        return "ReceiveGift{giftId=" + giftId + ", number=" + number + '}';
    }
}
