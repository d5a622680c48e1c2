/*
 * Gson writes these fields together with the token inherited from BaseRequest. Each field has a
 * getter and a setter, so the caller fills only what the chosen type needs and leaves the rest
 * null.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Account/login: sign-in of type 0 (Facebook), 1 (phone, login_token is the SMS code or the
 * verify host's token) or 2 (Google).
 */
public class AccountLoginRequest extends BaseRequest {

    /**
     * type is an int defaulting to 0, so a request built without calling setType is sent as type
     * 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("login_token")
    private String loginToken;

    /**
     * phone and prefix go with type 1; prefix is sent as its own key, not joined to the number.
     */
    @SerializedName("phone")
    private String phone;

    @SerializedName("prefix")
    private String prefix;

    /**
     * deepLinkSource stays null unless it is set, whatever the sign-in type.
     */
    @SerializedName("deep_link_source")
    private String deepLinkSource;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getDeepLinkSource() {
        return deepLinkSource;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }

}
