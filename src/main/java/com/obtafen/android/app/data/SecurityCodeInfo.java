/*
 * Carries a phone number under SMS verification and the values gathered along the way, and passes
 * between Android components as a Parcel. The country fields and the number are fixed at
 * construction. The typed code, captcha ticket and random string are filled in later through
 * setters. The two-argument constructor leaves countryLang null.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phone number being verified by SMS (country and number) and what the verification step has
 * gathered: the code typed by the user and the captcha ticket and random string.
 */
public class SecurityCodeInfo implements Parcelable {

    private String countryLang;
    private String countryCode;
    private String phoneNumber;
    private String securityCode;
    private String ticket;
    private String randStr;

    public SecurityCodeInfo(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public SecurityCodeInfo(String countryLang, String countryCode, String phoneNumber) {
        this.countryLang = countryLang;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them, so any reordering or new
     * field must change both places together.
     */
    protected SecurityCodeInfo(Parcel in) {
        countryLang = in.readString();
        countryCode = in.readString();
        phoneNumber = in.readString();
        securityCode = in.readString();
        ticket = in.readString();
        randStr = in.readString();
    }

    public String getCountryLang() {
        return countryLang;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getRandStr() {
        return randStr;
    }

    public void setRandStr(String randStr) {
        this.randStr = randStr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields not yet set come back as null after the round trip.
        dest.writeString(countryLang);
        dest.writeString(countryCode);
        dest.writeString(phoneNumber);
        dest.writeString(securityCode);
        dest.writeString(ticket);
        dest.writeString(randStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecurityCodeInfo> CREATOR = new Creator<SecurityCodeInfo>() {
        @Override
        public SecurityCodeInfo createFromParcel(Parcel in) {
            return new SecurityCodeInfo(in);
        }

        @Override
        public SecurityCodeInfo[] newArray(int size) {
            return new SecurityCodeInfo[size];
        }
    };

    /**
     * Prints only the country code and the number, leaving out the language, code, ticket and
     * random string.
     */
    @Override
    public String toString() {
        return "SecurityCodeInfo{" +
                "countryCode='" + countryCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
