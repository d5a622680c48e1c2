package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone-number country picker: its name, flag, dialling code and locale. The
 * first country of each initial letter is marked for the index header.
 */
public class Country {

    @SerializedName("label")
    private String label;

    @SerializedName("icon")
    private String icon;

    @SerializedName("code")
    private String code;

    @SerializedName("locale")
    private String locale;

    @SerializedName("initial")
    private String initial;

    private transient boolean first;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

}
