package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * A profile tag a user can pick for the profile (from the app configuration). Event tags belong
 * to a running event; the 2022 football event splits its tags into groups A, B and C.
 */
public class ProfileTag {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("key")
    private String key;

    @SerializedName("is_event_tag")
    private boolean isEventTag;

    @SerializedName("is_default")
    private boolean isDefaultTag;

    @SerializedName("event_group")
    private String eventGroup;

    private transient boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEventTag() {
        return isEventTag;
    }

    public void setEventTag(boolean isEventTag) {
        this.isEventTag = isEventTag;
    }

    public boolean isDefaultTag() {
        return isDefaultTag;
    }

    public void setDefaultTag(boolean isDefaultTag) {
        this.isDefaultTag = isDefaultTag;
    }

    public String getEventGroup() {
        return eventGroup;
    }

    public void setEventGroup(String eventGroup) {
        this.eventGroup = eventGroup;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFifa2022EventGroupA() {
        return isEventTag && "A".equals(eventGroup);
    }

    public boolean isFifa2022EventGroupB() {
        return isEventTag && "B".equals(eventGroup);
    }

    public boolean isFifa2022EventGroupC() {
        return isEventTag && "C".equals(eventGroup);
    }

    /** A tag of group A or group B. */
    public boolean isFifa2022EventGroupAB() {
        return isFifa2022EventGroupA() || isFifa2022EventGroupB();
    }
}
