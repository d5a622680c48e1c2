/*
 * Maps the female_certify and gender JSON keys. Only the certify value has a setter, and toString
 * prints only that field, leaving gender out.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class FemaleCertifyParameter {
    @SerializedName("female_certify")
    private String femaleCertify;
    @SerializedName("gender")
    private String gender;

    public String getFemaleCertify() {
        return femaleCertify;
    }

    public String getGender() {
        return gender;
    }

    public void setFemaleCertify(String femaleCertify) {
        this.femaleCertify = femaleCertify;
    }

    @Override
    public String toString() {
        return "FemaleCertifyParameter{" +
                "femaleCertify='" + femaleCertify + '\'' +
                '}';
    }
}
