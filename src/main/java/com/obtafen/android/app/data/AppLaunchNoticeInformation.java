/*
 * A launch notice that Gson maps to and from JSON under the snake_case keys: an image, a link, a
 * text, start and end times and a version string.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class AppLaunchNoticeInformation {

    @SerializedName("id")
    private long id;

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    @SerializedName("text")
    private String text;

    /**
     * startAt, endAt and id are primitives, so Gson leaves them at 0 when their keys are absent;
     * the String fields stay null instead.
     */
    @SerializedName("start_at")
    private long startAt;

    @SerializedName("end_at")
    private long endAt;

    @SerializedName("version")
    private String version;

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
