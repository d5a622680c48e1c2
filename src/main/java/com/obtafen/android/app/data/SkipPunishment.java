/*
 * Carries a skip-punishment state made of a level, an end time, a first flag and a count. It can
 * be built from an OldUser record or passed between Android components as a Parcelable. generate
 * copies only the level and the end time, leaving first false and times zero. The Parcel
 * constructor reads fields in the same order that writeToParcel writes them, so any new field must
 * go into both at the same position.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SkipPunishment implements Parcelable {
    private String level;
    private long endAt;
    private boolean first;
    private int times;

    public SkipPunishment() {}

    /**
     * Returns null when the user's level is null or empty, so callers get no object at all rather
     * than an empty one.
     */
    public static SkipPunishment generate(OldUser oldUser) {
        if (TextUtils.isEmpty(oldUser.getLevel_skip_punish())) {
            return null;
        }
        SkipPunishment sp = new SkipPunishment();
        sp.setLevel(oldUser.getLevel_skip_punish());
        sp.setEndAt(oldUser.getEnd_skip_punish());
        return sp;
    }

    protected SkipPunishment(Parcel in) {
        level = in.readString();
        endAt = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        first = in.readByte() != 0;
        times = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<SkipPunishment> CREATOR = new Creator<SkipPunishment>() {
        @Override
        public SkipPunishment createFromParcel(Parcel in) {
            return new SkipPunishment(in);
        }

        @Override
        public SkipPunishment[] newArray(int size) {
            return new SkipPunishment[size];
        }
    };

    public String getLevel() {
        return level;
    }

    public long getEndAt() {
        return endAt;
    }

    public boolean isFirst() {
        return first;
    }

    public int getTimes() {
        return times;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "SkipPunishment{" +
                "level='" + level + '\'' +
                ", endAt=" + endAt +
                ", first=" + first +
                ", times=" + times +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(level);
        parcel.writeLong(endAt);
        parcel.writeByte((byte) (first ? 1 : 0));
        parcel.writeInt(times);
    }
}
