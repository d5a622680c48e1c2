/*
 * Unlike the other requests here, this one does not extend BaseRequest, so its JSON holds only
 * these nine string fields. Callers fill it through setters and read it back through matching
 * getters. toString turns the status, work status and app status codes into readable labels and
 * leaves out the other six fields.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class HeartRequest {

    @SerializedName("gender")
    private String gender;

    @SerializedName("uid")
    private String uid;

    @SerializedName("country")
    private String country;

    /**
     * The Java name time maps to the short JSON key t.
     */
    @SerializedName("t")
    private String time;

    @SerializedName("appkey")
    private String appkey;

    @SerializedName("sign")
    private String sign;

    @SerializedName("status")
    private String status;

    @SerializedName("work_status")
    private String workStatus;

    @SerializedName("app_status")
    private String appStatus;

    public String getAppStatus() {
        return appStatus;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    @Override
    public String toString() {
        // Stays empty for any status outside "1" to "7", including null and values such as "8".
        String statusS = "";
        // Switching on a null String throws NullPointerException, so null is first mapped to the
        // empty string, which matches no case.
        switch (status == null ? "" : status) {
            // Each label keeps the numeric code as its prefix, so status "3" prints as a label
            // that begins with 3.
            case "1":
                statusS = "1空闲";
                break;
            case "2":
                statusS = "2匹配中";
                break;
            case "3":
                statusS = "3普通rvc中";
                break;
            case "4":
                statusS = "4Freetrail";
                break;
            case "5":
                statusS = "5rvc转pc——rvc阶段";
                break;
            case "6":
                statusS = "6rvc转pc——pc阶段,（rvc成功转为pc）";
                break;
            case "7":
                statusS = "7普通pc";
                break;
        }
        // Only the three status fields are printed. workStatus and appStatus each use a two-way
        // test: "1" gets the first label, and any other value, including null or "3", gets the
        // label that starts with 2.
        return "HeartRequest{" +
                "status='" + statusS + '\'' +
                ", workStatus='" + ("1".equals(workStatus) ? "1上班" : "2下班") + '\'' +
                ", appStatus='" + ("1".equals(appStatus) ? "1前台" : "2后台") + '\'' +
                '}';
    }
}
