/*
 * Holds the parameters of a translation call: app id, query text, timestamp, signature, target,
 * extra content and user id. It does not extend BaseRequest, so no inherited fields are serialized
 * with it. The string getters other than getExtraContent turn null into an empty string, and
 * setSign, setTarget and setUser_id do the same on write. setQ does not do this, so q can hold
 * null while getQ still returns "".
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class TranslatorNewRequest {

    private int appid;
    private String q;
    private long ts;
    private String sign;
    private String target;
    @SerializedName("extracontents")
    private String mExtraContent;
    private String user_id;

    public int getAppid() {
        return appid;
    }

    /**
     * Unlike the other string getters, this one can return null.
     */
    public String getExtraContent() {
        return mExtraContent;
    }

    public String getQ() {
        return q == null ? "" : q;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    public long getTs() {
        return ts;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setExtraContent(String mExtraContent) {
        this.mExtraContent = mExtraContent;
    }

    public void setQ(String q) {
        this.q = q;
    }

    /**
     * Stores "" for null, so the field and getSign agree even for a raw Gson write.
     */
    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
    }

    public void setTarget(String target) {
        this.target = target == null ? "" : target;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id == null ? "" : user_id;
    }

    /**
     * A nested id-and-text pair whose getText and setText both map null to an empty string.
     */
    public static class TranslatorSourceBean {

        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
        }
    }

}
