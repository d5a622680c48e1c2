/*
 * One Gson-parsed link entry holding link, title and icon strings. The values are read-only after
 * parsing and are null when the JSON omits them.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MediaLink {

    @SerializedName("link")
    private String link;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
