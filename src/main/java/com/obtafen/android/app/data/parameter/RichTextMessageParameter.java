package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class RichTextMessageParameter {

    @SerializedName("body")
    private String body;

    @SerializedName("title")
    private String title;

    @SerializedName("btn_title")
    private String btnTitle;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("old_festival_source")
    private boolean oldFestivalSource;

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

    public boolean isOldFestivalSource() {
        return oldFestivalSource;
    }
}
