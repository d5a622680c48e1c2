/*
 * Rich text message parameter: Gson fills body, title, button title and image URL on top of the
 * jump fields inherited from MessageJumpParameter. All four fields are read-only and null when the
 * JSON omits them.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MessageJumpParameter;

public class RichTextMessageParameter extends MessageJumpParameter {

    @SerializedName("body")
    private String body;

    @SerializedName("title")
    private String title;

    @SerializedName("btn_title")
    private String btnTitle;

    @SerializedName("image_url")
    private String imageUrl;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
