/*
 * Builds the registration body on top of BaseRequest's token: a sign-in type, the register token,
 * the profile fields first name, birthday, gender and icon, and a deep link source. Every field
 * has a getter and a setter, and Gson writes each one under its snake_case key. Fields that are
 * never set stay null, or 0 for type.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Account/register: creates the user of a new identity with the register token that the login
 * answered; gender is "M" or "F", birthday yyyy-MM-dd.
 */
public class AccountRegisterRequest extends BaseRequest {

    /**
     * type defaults to 0 when setType is never called, so the body then carries type 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("register_token")
    private String registerToken;

    @SerializedName("first_name")
    private String firstName;

    /**
     * Stays a string; nothing here checks the yyyy-MM-dd form, so the caller must format it, for
     * example as 2000-01-31.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * gender is not checked against M or F here, so any string set is sent as it is.
     */
    @SerializedName("gender")
    private String gender;

    /**
     * icon is optional here; when left unset it stays null.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("deep_link_source")
    private String deepLinkSource;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDeepLinkSource() {
        return deepLinkSource;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }

}
