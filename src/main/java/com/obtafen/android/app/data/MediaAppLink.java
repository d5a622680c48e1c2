/*
 * Gson-parsed pair of link lists, one under team_media_link and one under about_media_link. Each
 * getter returns its list as parsed, so a missing key leaves null.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MediaAppLink {

    @SerializedName("team_media_link")
    private List<MediaLink> teamMediaLink;

    @SerializedName("about_media_link")
    private List<MediaLink> aboutMediaLink;

    public List<MediaLink> getTeamMediaLink() {
        return teamMediaLink;
    }

    public List<MediaLink> getAboutMediaLink() {
        return aboutMediaLink;
    }
}
