/*
 * Request body that Gson writes with the inherited token. It holds a sign-in type, its login
 * token, a phone and prefix, the page the bind started from and a deep link source. Every field
 * has a getter and a setter and stays 0 or null until it is set.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Binds one more sign-in method to the signed-in account; phone and prefix only for type 1
 * (phone).
 */
public class BindAccountRequest extends BaseRequest {

    /**
     * type defaults to 0 when setType is never called, so the body then carries type 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("login_token")
    private String loginToken;

    /**
     * Leave phone and prefix null for other types.
     */
    @SerializedName("phone")
    private String phone;

    @SerializedName("prefix")
    private String prefix;

    /**
     * sourcePage is a free string; nothing here restricts which page names are sent.
     */
    @SerializedName("source_page")
    private String sourcePage;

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

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getDeepLinkSource() {
        return deepLinkSource;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }
}
