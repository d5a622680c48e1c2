/*
 * Submits feedback as an int type and a free-text description sent under desc; the type defaults
 * to 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SettingFeedBackRequest extends BaseRequest {

    @SerializedName("type")
    private int type;

    @SerializedName("desc")
    private String desc;

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
