/*
 * Localized text set read from JSON, with one field per language key. getLabel() picks the field
 * for the app language reported by DeviceUtil. It falls back to English when that language is
 * empty or unlisted, or when its text is empty. clone() returns a field-for-field copy.
 */
package com.obtafen.android.app.mvp.sendGift.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.DeviceUtil;

public class LanguageText implements Cloneable {

    @SerializedName("en")
    private String en;
    @SerializedName("zh")
    private String zh;
    /**
     * Read from the JSON key zh-rTW but chosen in getLabel() for the app language zh-TW.
     */
    @SerializedName("zh-rTW")
    private String zh_rTW;
    @SerializedName("ko")
    private String ko;
    @SerializedName("es")
    private String es;
    @SerializedName("fr")
    private String fr;
    @SerializedName("ru")
    private String ru;
    @SerializedName("pt")
    private String pt;
    /**
     * The language key id, unrelated to any record identifier.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("tr")
    private String tr;
    @SerializedName("vi")
    private String vi;
    @SerializedName("th")
    private String th;
    @SerializedName("ja")
    private String ja;
    @SerializedName("de")
    private String de;
    @SerializedName("it")
    private String it;
    @SerializedName("mr")
    private String mr;
    @SerializedName("te")
    private String te;
    @SerializedName("hi")
    private String hi;
    @SerializedName("bn")
    private String bn;
    @SerializedName("ro")
    private String ro;
    @SerializedName("ta")
    private String ta;
    @SerializedName("ar")
    private String ar;

    public String getEn() {
        return en;
    }

    public String getLabel() {
        // English is the fallback for every miss below, and it may itself be null.
        String defaultValue = en;
        String appLanguage = DeviceUtil.getAppLanguage();
        // A null or empty app language skips the switch and returns English.
        if (TextUtils.isEmpty(appLanguage)) {
            return defaultValue;
        }
        String label = "";
        // A String switch compares with equals(), so matching is case-sensitive: "ZH" falls to the
        // default branch and returns English.
        switch (appLanguage) {
            case "zh":
                label = zh;
                break;
            // The region-qualified key must match DeviceUtil.getAppLanguage() exactly.
            case "zh-TW":
                label = zh_rTW;
                break;
            case "ko":
                label = ko;
                break;
            case "es":
                label = es;
                break;
            case "fr":
                label = fr;
                break;
            case "ru":
                label = ru;
                break;
            case "pt":
                label = pt;
                break;
            case "id":
                label = id;
                break;
            case "tr":
                label = tr;
                break;
            case "vi":
                label = vi;
                break;
            case "th":
                label = th;
                break;
            case "ja":
                label = ja;
                break;
            case "de":
                label = de;
                break;
            case "it":
                label = it;
                break;
            case "mr":
                label = mr;
                break;
            case "te":
                label = te;
                break;
            case "hi":
                label = hi;
                break;
            case "bn":
                label = bn;
                break;
            case "ro":
                label = ro;
                break;
            case "ta":
                label = ta;
                break;
            case "ar":
                label = ar;
                break;
            default:
                label = en;
                break;
        }
        // Example: app language "ko" with a null or empty ko field returns en instead.
        if (TextUtils.isEmpty(label)) {
            label = defaultValue;
        }
        return label;
    }

    @NonNull
    @Override
    protected LanguageText clone() throws CloneNotSupportedException {
        // Object.clone() copies each field. All fields are Strings, which are immutable, so the
        // copy shares nothing that can change. The method is declared to throw, although the class
        // is Cloneable.
        return (LanguageText) super.clone();
    }
}
