/*
 * Decodes one launch notice entry: an id, start and end values, image, link, text and version.
 * convert maps a decoded list of such entries into AppLaunchNoticeInformation objects. Values are
 * copied as received, and nothing here compares startAt with endAt or checks them against the
 * current time.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppLaunchNoticeInformation;

import java.util.ArrayList;
import java.util.List;

public class GetLaunchNoticeInfoResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("startAt")
    private long startAt;
    @SerializedName("endAt")
    private long endAt;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("text")
    private String text;
    @SerializedName("version")
    private String version;

    public long getEndAt() {
        return endAt;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getText() {
        return text;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Unlike GetGenderVerifyListResponse.convert, a null or empty input gives null rather than an
     * empty list, so callers must check for null before iterating. Otherwise each entry yields one
     * AppLaunchNoticeInformation in input order, so three entries give a three-element list.
     * Entries must be non-null, because their fields are read without a check.
     */
    public static List<AppLaunchNoticeInformation> convert(List<GetLaunchNoticeInfoResponse> list) {
        if (list != null) {
            if (list.size() > 0) {
                List<AppLaunchNoticeInformation> informationList = new ArrayList<>();
                for (GetLaunchNoticeInfoResponse r : list) {
                    AppLaunchNoticeInformation information = new AppLaunchNoticeInformation();
                    // The id is read from the field directly, which is allowed inside the same
                    // class. The value is the same one getId returns.
                    information.setId(r.id);
                    information.setImage(r.getImage());
                    information.setLink(r.getLink());
                    information.setText(r.getText());
                    information.setStartAt(r.getStartAt());
                    information.setEndAt(r.getEndAt());
                    information.setVersion(r.getVersion());

                    informationList.add(information);
                }
                return informationList;
            } else {
                return null;
            }
        } else {
            return null;
        }


    }
}
