/*
 * Describes a screenshot taken in a room: the room id, the face count, two float scores, the
 * second at which it was taken, the matched user and the image extension. It is filled through
 * plain setters and has no getters, so its values are only read when it is serialized.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetRoomScreenshotRequest extends BaseRequest {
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
     * Sent as matched_uid; GetRoomRemoteScreenshotRequest sends the same setter's value under
     * matched_union_id instead.
     */
    @SerializedName("matched_uid")
    private long matchedUid;

    /**
     * No setter exists, so every instance sends jpeg.
     */
    @SerializedName("extension")
    private String extension = "jpeg";

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setMatchedUid(long matchedUid) {
        this.matchedUid = matchedUid;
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
