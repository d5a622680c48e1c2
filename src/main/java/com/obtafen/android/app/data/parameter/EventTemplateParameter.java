/*
 * Event message parameter: Gson fills the display text, image and button title, reward and claim
 * details, a start and end time and a show interval on top of the jump fields inherited from
 * MessageJumpParameter. Only reclaimStatus has a setter, so it is the one value that can change
 * after parsing. enableEventDialog is read through a method of the same name rather than a get or
 * is getter.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MessageJumpParameter;

public class EventTemplateParameter extends MessageJumpParameter {

    @SerializedName("reclaim_status")
    private int reclaimStatus;

    @SerializedName("jump_type")
    private boolean jumpType;

    @SerializedName("reward_type")
    private boolean rewardType;

    @SerializedName("reward_id")
    private String rewardId;

    @SerializedName("event_jump_type")
    private String eventJumpType;

    @SerializedName("event_claim_type")
    private String eventClaimType;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /**
     * startAt and endAt are ints, so a JSON number above 2147483647 makes Gson parsing fail
     * instead of wrapping.
     */
    @SerializedName("start_at")
    private int startAt;

    @SerializedName("end_at")
    private int endAt;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("btn_title")
    private String btnTitle;

    /**
     * showInterval is 0 when the key is absent, the same as an explicit zero.
     */
    @SerializedName("show_interval")
    private int showInterval;

    public int getReclaimStatus() {
        return reclaimStatus;
    }

    /**
     * The only setter in this class, letting the reclaim status be updated in place after Gson has
     * parsed the message.
     */
    public void setReclaimStatus(int reclaimStatus) {
        this.reclaimStatus = reclaimStatus;
    }

    public boolean isJumpType() {
        return jumpType;
    }

    public boolean isRewardType() {
        return rewardType;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getEventJumpType() {
        return eventJumpType;
    }

    public String getEventClaimType() {
        return eventClaimType;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getStartAt() {
        return startAt;
    }

    public int getEndAt() {
        return endAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public int getShowInterval() {
        return showInterval;
    }

    /**
     * Declared after the getters but mapped like the other fields, since Gson does not depend on
     * declaration order; an absent key leaves it false.
     */
    @SerializedName("enable_event_dialog")
    private boolean enableEventDialog;

    public boolean enableEventDialog() {
        return enableEventDialog;
    }
}
