/*
 * A user picture record that Gson fills from JSON and that can also cross process boundaries as an
 * Android Parcelable or be written through Java serialization. writeToParcel and the protected
 * Parcel constructor must stay in step, writing and reading the same six fields in the same order.
 * CREATOR hands the incoming Parcel to that constructor when unmarshalling.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPicture implements Serializable, Parcelable {

    @SerializedName("user_id")
    private int userId;
    /**
     * fullSize and thumbnail have no SerializedName, so Gson matches them by their exact field
     * names.
     */
    private String fullSize;
    private String thumbnail;

    /**
     * picIndex has no getter or setter; it is set only by Gson or the Parcel constructor and is
     * carried through writeToParcel.
     */
    @SerializedName("pic_index")
    private int picIndex;

    @SerializedName("pic_group_token")
    private String picGroupToken;

    @SerializedName("pic_token")
    private String picToken;


    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one, and
     * Gson uses a no-argument constructor when one exists.
     */
    public UserPicture() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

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


    public void setFullSize(String fullSize) {
        this.fullSize = fullSize;
    }


    public void setPicGroupToken(String picGroupToken) {
        this.picGroupToken = picGroupToken;
    }

    public void setPicToken(String picToken) {
        this.picToken = picToken;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: adding, removing or reordering a field means making
        // the same change in the Parcel constructor.
        dest.writeInt(this.userId);
        dest.writeString(this.fullSize);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.picIndex);
        dest.writeString(this.picGroupToken);
        dest.writeString(this.picToken);
    }

    protected UserPicture(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; a mismatch would shift every later value
        // into the wrong field.
        this.userId = in.readInt();
        this.fullSize = in.readString();
        this.thumbnail = in.readString();
        this.picIndex = in.readInt();
        this.picGroupToken = in.readString();
        this.picToken = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UserPicture> CREATOR = new Creator<UserPicture>() {
        @Override
        public UserPicture createFromParcel(Parcel source) {
            return new UserPicture(source);
        }

        @Override
        public UserPicture[] newArray(int size) {
            return new UserPicture[size];
        }
    };
}
