/*
 * Describes a screenshot taken in a room: the room id, the face count, two float scores, the
 * second at which it was taken, the matched user and the image extension. Every setter is a plain
 * assignment and there are no getters, so the object is filled in and then serialized.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetRoomRemoteScreenshotRequest extends BaseRequest {
    @SerializedName("room_id")
    private String roomId;

    @SerializedName("face_count")
    private int faceCount;

    @SerializedName("minor_score")
    private float minorScore;

    @SerializedName("porn_score")
    private float pornScore;

    @SerializedName("shoot_second")
    private int screenshotSecond;


    /**
     * setMatchedUid fills this field, but it is sent as matched_union_id, while
     * GetRoomScreenshotRequest sends the same setter's value as matched_uid.
     */
    @SerializedName("matched_union_id")
    private long matchedUnionId;

    /**
     * There is no setter, so every instance sends jpeg.
     */
    @SerializedName("extension")
    private String extension = "jpeg";

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setMatchedUid(long matchedUid) {
        this.matchedUnionId = matchedUid;
    }

    public void setMinorScore(float minorScore) {
        this.minorScore = minorScore;
    }

    public void setPornScore(float pornScore) {
        this.pornScore = pornScore;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenshotSecond(int screenshotSecond) {
        this.screenshotSecond = screenshotSecond;
    }

}
