/*
 * A description item read from JSON by Gson. Color strings are turned into '#'-prefixed values,
 * and the vip and svip description strings are checked against the markers icon_yes and icon_no.
 * isSelected has no SerializedName and is changed through setSelected.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class VCPDescription {

    @SerializedName("key")
    String key;
    @SerializedName("image")
    String image;
    @SerializedName("title")
    String title;
    @SerializedName("body")
    String body;
    /**
     * Maps to the JSON key color_start and, unlike colorText, has no default value.
     */
    @SerializedName("color_start")
    String colorBg;
    /**
     * Starts as an empty string, so when the key is absent getColorTextValue returns an empty
     * string; an explicit JSON null still replaces it with null.
     */
    @SerializedName("color_text")
    String colorText = "";
    @SerializedName("icon")
    String icon;
    @SerializedName("type")
    int type;
    @SerializedName("is_basic")
    int basicType;
    @SerializedName("vip_desc")
    String vipDesc;
    @SerializedName("svip_desc")
    String sVipDesc;

    /**
     * Gson still matches this field by its own name, isSelected, because it is neither transient
     * nor annotated.
     */
    boolean isSelected;


    public String getBody() {
        return body;
    }

    public String getColorBg() {
        return colorBg;
    }

    public String getColorBgValue() {
        // replaceAll treats "0x" as a pattern with no special characters and replaces every
        // occurrence, so "0xFF336699" becomes "#FF336699".
        return colorBg.replaceAll("0x", "#");
    }

    public String getColorText() {
        return colorText;
    }

    public String getColorTextValue() {
        // Applies the same "0x" to "#" replacement to the text color; an empty string stays empty.
        return colorText.replaceAll("0x", "#");
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public String getsVipDesc() {
        return sVipDesc;
    }

    public boolean isBasicType() {
        // Only the exact value 1 counts as basic; any other number, or a missing key (0), gives
        // false.
        return basicType == 1;
    }

    public boolean isSVipYes() {
        // A case-sensitive exact match, so "ICON_YES" or "icon_no" gives false.
        return sVipDesc.equals("icon_yes");
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowSVipIcon() {
        // True for either marker and false for any other text, so the icon checks and the yes
        // checks together split values into yes, no and neither.
        return sVipDesc.equals("icon_yes") || sVipDesc.equals("icon_no");
    }

    public boolean isShowVipIcon() {
        return vipDesc.equals("icon_yes") || vipDesc.equals("icon_no");
    }

    public boolean isVideoMatch() {
        // Only type 1 counts; every other value, including a missing key (0), gives false.
        return type == 1;
    }

    public boolean isVipYes() {
        return vipDesc.equals("icon_yes");
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setsVipDesc(String sVipDesc) {
        this.sVipDesc = sVipDesc;
    }

    @Override
    public String toString() {
        return "VIPDescription{" +
               "key='" + key + '\'' +
               ", image='" + image + '\'' +
               ", title='" + title + '\'' +
               ", body='" + body + '\'' +
               ", colorBg='" + colorBg + '\'' +
               ", colorText='" + colorText + '\'' +
               ", icon='" + icon + '\'' +
               ", type=" + type +
               ", basicType=" + basicType +
               ", vipDesc='" + vipDesc + '\'' +
               ", sVipDesc='" + sVipDesc + '\'' +
               ", isSelected=" + isSelected +
               '}';
    }
}
