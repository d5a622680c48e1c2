/*
 * Holds a sign entry mapped by Gson: a number, a display name and a selection flag. Each field has
 * a setter, so code can change them after parsing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class SignItemData {

    /**
     * Read from the JSON "selected" key, but setSelected changes it in memory only.
     */
    @SerializedName("selected")
    private boolean selected;

    @SerializedName("sign_num")
    private int signNum;

    @SerializedName("sign_name")
    private String signName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }
}
