/*
 * Holds profile fields for an update, each under its own JSON key. The numeric and flag fields are
 * boxed types that stay null until their setter runs, so under Gson's default settings only the
 * fields that were set appear in the body, just as with the String and List fields. The setters
 * take primitives and autobox them, so a field cannot be cleared back to null once it has been
 * set.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetMyInformationRequest extends BaseRequest {
    @SerializedName("first_name")
    private String firstName;
    /**
     * Sent as a plain string, with no date format or check applied in this class.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("zodiac_code")
    private Integer zodiacCode;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("spoken_languages")
    private List<String> languages;
    @SerializedName("icon")
    private String icon;
    @SerializedName("emotional")
    private Integer emotional;
    @SerializedName("vip_no_age")
    private Boolean noVipAge;
    @SerializedName("vip_no_distance")
    private Boolean noVipDistance;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmotional(int emotional) {
        this.emotional = emotional;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    /**
     * Autoboxes to Boolean, so after this call even false is sent, unlike a field left null.
     */
    public void setNoVipAge(boolean noVipAge) {
        this.noVipAge = noVipAge;
    }

    public void setNoVipDistance(boolean noVipDistance) {
        this.noVipDistance = noVipDistance;
    }

    public void setZodiacCode(int zodiacCode) {
        this.zodiacCode = zodiacCode;
    }
}
