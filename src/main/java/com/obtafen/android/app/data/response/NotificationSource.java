/*
 * Plain holder for a notification's source and link strings, filled by Gson from the keys of the
 * same names or through the setters.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class NotificationSource {

    @SerializedName("source")
    private String source;
    @SerializedName("link")
    private String link;


    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Prints only source; link does not appear in the output.
     */
    @Override
    public String toString() {
        return "NotificationSource{" +
                "source='" + source + '\'' +
                '}';
    }
}
