/*
 * Holds talent-switch settings mapped from the JSON keys named in the SerializedName annotations;
 * the field switchTitle takes the key switch_lang. The ab_group value has no getter or setter and
 * is read only through isTalentBaseGroup.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class VideoTalentInfo {
    @SerializedName("show_switch")
    boolean showSwitch;

    @SerializedName("enable_match")
    boolean enableMatch;

    @SerializedName("switch_lang")
    String switchTitle;

    @SerializedName("switch_tips")
    String switchTips;

    @SerializedName("ab_group")
    int group;

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public boolean isEnableMatch() {
        return enableMatch;
    }

    public String getSwitchTitle() {
        return switchTitle;
    }

    public String getSwitchTips() {
        return switchTips;
    }

    /**
     * True only when ab_group is exactly 1. If the key is absent, the int keeps its default of 0,
     * which gives false.
     */
    public boolean isTalentBaseGroup() {
        return group == 1;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setEnableMatch(boolean enableMatch) {
        this.enableMatch = enableMatch;
    }

    public void setSwitchTitle(String switchTitle) {
        this.switchTitle = switchTitle;
    }

    public void setSwitchTips(String switchTips) {
        this.switchTips = switchTips;
    }

    @Override
    public String toString() {
        return "VideoTalentInfo{" +
            "showSwitch=" + showSwitch +
            ", enableMatch=" + enableMatch +
            ", switchTitle='" + switchTitle + '\'' +
            ", switchTips='" + switchTips + '\'' +
            ", group=" + group +
            '}';
    }
}
