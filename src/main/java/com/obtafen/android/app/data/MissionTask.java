/*
 * Gson-read description of one mission task: its id and key, title, icon and award strings,
 * progress and target, a completion flag and an int status. status is the only field with a
 * setter; every other value stays as parsed.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MissionTask {

    @SerializedName("status")
    private int status;

    @SerializedName("key")
    private String key;

    @SerializedName("award")
    private String award;

    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    /**
     * process and target are both strings, so any numeric comparison between them must first parse
     * them outside this class.
     */
    @SerializedName("process")
    private String process;

    @SerializedName("target")
    private String target;

    @SerializedName("id")
    private int id;

    @SerializedName("complete")
    private boolean complete;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public String getAward() {
        return award;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getProcess() {
        return process;
    }

    public String getTarget() {
        return target;
    }

    public int getId() {
        return id;
    }

    public boolean isComplete() {
        return complete;
    }
}
