/*
 * Collects the phone, locale, SIM and verification values that callers set. It adds three fixed
 * values: the platform, the app version and the package name as bundle id. Getters cover only the
 * caller-set fields; the three fixed fields have no accessors.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.CCApplication;

public class LoginConfigRequest extends BaseRequest {

    @SerializedName("lang")
    private String lang;

    @SerializedName("locale_code")
    private String localeCode;

    @SerializedName("phone")
    private String phone;

    @SerializedName("prefix")
    private String prefix;

    @SerializedName("rand_str")
    private String randStr;

    @SerializedName("sim_code")
    private String simCode;

    @SerializedName("ticket")
    private String ticket;

    @SerializedName("tmp_id")
    private String tmpId;

    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("app_version")
    private String appVersion = "8.46.0";

    /**
     * Evaluated on every construction, reading the package name from the application instance at
     * that moment.
     */
    @SerializedName("bundle_id")
    private String bundleId = CCApplication.getInstance().getPackageName();

    public LoginConfigRequest (){
        // Field initializers run before the constructor body, so platform ends up as android
        // either way.
        platform = "android";
    }

    public String getLang() {
        return lang;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRandStr() {
        return randStr;
    }

    public String getSimCode() {
        return simCode;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocaleCode(String localeCode) {
        // Upper-cases the value with no null check, so passing null throws NullPointerException.
        // toUpperCase() uses the default locale; for example, "us" is stored as "US".
        this.localeCode = localeCode.toUpperCase();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRandStr(String randStr) {
        this.randStr = randStr;
    }

    public void setSimCode(String simCode) {
        // Null-tolerant, unlike setLocaleCode: null stays null, while "cn" is stored as "CN".
        this.simCode = simCode != null ? simCode.toUpperCase() : null;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

}
