package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * A paid (secret) picture or video of a user, kept in table MEDIA under its media id; id is the uid
 * of the user it belongs to (the SecretMedias row that holds it).
 */
public class Media {

    @SerializedName("mid")
    private String sid;

    private long id;

    @SerializedName("url")
    private String url;

    public Media() {
    }

    public Media(String sid, long id, String url) {
        this.sid = sid;
        this.id = id;
        this.url = url;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
