/*
 * Holds one picture record from the server and turns it into the NearbyCardUser.NearbyUserPicture
 * type. Gson fills the fields from snake_case keys, the getters expose them, and the static
 * convert copies them across one by one. Unlike most replies here, it does not extend
 * BaseResponse.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.NearbyCardUser;

public class NearbyCardPicResponse {

    /**
     * The JSON key is "id", but the Java field and its getter use pic_id.
     */
    @SerializedName("id")
    private int pic_id;

    @SerializedName("user_id")
    private int user_id;

    @SerializedName("fullsize")
    private String fullsize;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("pic_token")
    private String pic_token;

    @SerializedName("pic_group_token")
    private String pic_group_token;

    /**
     * Kept as a String, not a number, as are the two status fields and both timestamps below.
     */
    @SerializedName("pic_index")
    private String pic_index;

    @SerializedName("face_check_status")
    private String face_check_status;

    @SerializedName("explicit_status")
    private String explicit_status;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    /**
     * Builds a fresh NearbyUserPicture on each call by copying ten fields through the getters;
     * pic_index gets no setter call here, so it is left out of the result. The argument must not
     * be null, since its getters are called straight away.
     */
    public static NearbyCardUser.NearbyUserPicture convert(NearbyCardPicResponse response) {
        NearbyCardUser.NearbyUserPicture userPicture = new NearbyCardUser.NearbyUserPicture();
        userPicture.setPic_id(response.getPic_id());
        userPicture.setUser_id(response.getUser_id());
        userPicture.setFullsize(response.getFullsize());
        userPicture.setThumbnail(response.getThumbnail());
        userPicture.setPic_token(response.getPic_token());
        userPicture.setPic_group_token(response.getPic_group_token());
        userPicture.setExplicit_status(response.getExplicit_status());
        userPicture.setFace_check_status(response.getFace_check_status());
        userPicture.setCreated_at(response.getCreated_at());
        userPicture.setUpdated_at(response.getUpdated_at());
        return userPicture;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExplicit_status() {
        return explicit_status;
    }

    public String getFace_check_status() {
        return face_check_status;
    }

    public String getFullsize() {
        return fullsize;
    }

    public String getPic_group_token() {
        return pic_group_token;
    }

    public int getPic_id() {
        return pic_id;
    }

    public String getPic_index() {
        return pic_index;
    }

    public String getPic_token() {
        return pic_token;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Lists only the two image URLs, the picture token and the two timestamps, so ids, statuses
     * and the group token don't appear in logs.
     */
    @Override
    public String toString() {
        return "NearbyCardPicResponse{" +
                "fullsize='" + fullsize + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", pic_token='" + pic_token + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
