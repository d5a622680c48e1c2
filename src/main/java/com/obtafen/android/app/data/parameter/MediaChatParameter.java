/*
 * Gson maps every field to a snake_case key, and each field has a getter and a setter, so the
 * object can be parsed or built field by field and then serialized back. Which fields carry
 * content depends on messageType: picture and video URLs with a size, an audio URL with a
 * duration, or a question with an answer string. The fields that do not apply to a given type are
 * left null, 0 or false.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * Parameter of a media chat message (msgType 76). messageType tells its content: 1 to 4 a
 * picture or video, 5 an audio clip, 6 a question with answers (answer holds their JSON list).
 */
public class MediaChatParameter {

    /**
     * id is a string, so numeric ids in the JSON must be quoted or Gson converts them to their
     * text form.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("message_type")
    private int messageType;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("full_size")
    private String fullSize;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("audio_url")
    private String audioUrl;

    /**
     * duration is 0 when the JSON omits it, which is also what types without a clip carry.
     */
    @SerializedName("duration")
    private long duration;

    /**
     * width and height are 0 when absent, so a caller deriving an aspect ratio such as 1280/720
     * must check for zero before dividing.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("question")
    private String question;

    /**
     * Gson stores answer as a plain string, so the answer list has to arrive as one quoted JSON
     * string. A bare JSON array here makes parsing fail, and callers decode the string themselves.
     */
    @SerializedName("answer")
    private String answer;

    @SerializedName("agent_id")
    private String agentId;

    /**
     * routeIndex is 0 when absent, the same as an explicit first index.
     */
    @SerializedName("route_index")
    private int routeIndex;

    /**
     * The field is named isPublic, with the getter isPublic() and the setter setPublic, while Gson
     * uses only the is_public key, so renaming the accessors does not change the JSON.
     */
    @SerializedName("is_public")
    private boolean isPublic;

    /**
     * Read through getUnlock rather than an is-prefixed getter; it is false when JSON omits it.
     */
    @SerializedName("unlock")
    private boolean unlock;

    /**
     * Like isPublic, the field keeps the is prefix, with the accessors isPcCall and setPcCall.
     */
    @SerializedName("is_pc_call")
    private boolean isPcCall;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFullSize() {
        return fullSize;
    }

    public void setFullSize(String fullSize) {
        this.fullSize = fullSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean getUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isPcCall() {
        return isPcCall;
    }

    public void setPcCall(boolean isPcCall) {
        this.isPcCall = isPcCall;
    }

}
