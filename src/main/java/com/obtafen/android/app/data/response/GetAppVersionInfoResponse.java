/*
 * Describes the app version state sent by the server and converts it to AppVersionInformation. It
 * holds the current version string plus optional forced and recommended update descriptors. Each
 * VersionUpdate carries a version list, a minimum version, text and display items, and has its own
 * static convert. The top-level convert calls that only for descriptors that are present, so a
 * missing one stays unset in the result.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppVersionInformation;

import java.util.List;

public class GetAppVersionInfoResponse {
    @SerializedName("current_version")
    private String latestVersion;

    @SerializedName("forced_update")
    private VersionUpdate forcedVersionUpdate;

    @SerializedName("recommend_update")
    private VersionUpdate recommendVersionUpdate;

    public String getLatestVersion() {
        return latestVersion;
    }

    public VersionUpdate getForcedVersionUpdate() {
        return forcedVersionUpdate;
    }

    public VersionUpdate getRecommendVersionUpdate() {
        return recommendVersionUpdate;
    }

    @Override
    public String toString() {
        return "GetAppVersionInfoResponse{" +
                "latestVersion=" + latestVersion +
                ", forcedVersionUpdate=" + forcedVersionUpdate +
                ", recommendVersionUpdate=" + recommendVersionUpdate +
                '}';
    }

    /**
     * Gson-bound update descriptor; two instances compare by versions, minVersion and description
     * only.
     */
    public static class VersionUpdate {

        @SerializedName("versions")
        private List<String> versions;

        @SerializedName("min_version")
        private String minVersion;

        @SerializedName("description")
        private String description;

        @SerializedName("display")
        private List<DisplayInfo> displayInfos;

        @SerializedName("btn")
        private String btnText;

        @SerializedName("title")
        private String title;

        public List<String> getVersions() {
            return versions;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getDescription() {
            return description;
        }

        public List<DisplayInfo> getDisplayInfos() {
            return displayInfos;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Like equals, shows only versions, minVersion and description, leaving out display items,
         * button text and title.
         */
        @Override
        public String toString() {
            return "VersionUpdate{" +
                    "versions=" + versions +
                    ", minVersion='" + minVersion + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }

        /**
         * Compares versions, minVersion and description, with null matching only null;
         * displayInfos, btnText and title are ignored, so two updates that differ only in title
         * are equal.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VersionUpdate that = (VersionUpdate) o;

            if (versions != null ? !versions.equals(that.versions) : that.versions != null)
                return false;
            if (minVersion != null ? !minVersion.equals(that.minVersion) : that.minVersion != null)
                return false;
            return description != null ? description.equals(that.description) : that.description == null;
        }

        /**
         * Combines the same three fields as equals, using 0 for null and the multiplier 31, so
         * equal objects hash alike; with all three null the result is 0.
         */
        @Override
        public int hashCode() {
            int result = versions != null ? versions.hashCode() : 0;
            result = 31 * result + (minVersion != null ? minVersion.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            return result;
        }

        /**
         * Copies all six fields into the app-level type; updateBean must not be null, which the
         * outer convert ensures by checking first. List references are passed on without a copy
         * here.
         */
        public static AppVersionInformation.VersionUpdate convert(VersionUpdate updateBean) {
            AppVersionInformation.VersionUpdate update = new AppVersionInformation.VersionUpdate();
            update.setVersions(updateBean.getVersions());
            update.setMinVersion(updateBean.getMinVersion());
            update.setDescription(updateBean.getDescription());
            update.setDisplayInfos(updateBean.getDisplayInfos());
            update.setBtnText(updateBean.getBtnText());
            update.setTitle(updateBean.getTitle());

            return update;
        }

        /**
         * One display entry, where type names its kind and value holds its content.
         */
        public static class DisplayInfo {

            /**
             * Expected values for type; nothing in this class checks type against them.
             */
            public static final String TYPE_TEXT = "text";
            public static final String TYPE_LIST = "list";
            public static final String TYPE_IMAGE = "image";

            @SerializedName("type")
            public String type;
            /**
             * Declared as Object, so Gson's default mapping applies: a JSON string becomes a
             * String, a number a Double, an array a List and an object a map.
             */
            @SerializedName("value")
            public Object value;

            @Override
            public String toString() {
                return "DisplayInfo{" +
                        "type='" + type + '\'' +
                        ", value=" + value +
                        '}';
            }
        }
    }

    /**
     * Takes a non-null response; each update descriptor is converted only when present, leaving
     * the matching field of the result unset otherwise.
     */
    public static AppVersionInformation convert(GetAppVersionInfoResponse response) {
        AppVersionInformation appVersionInformation = new AppVersionInformation();

        appVersionInformation.setLatestVersion(response.getLatestVersion());

        if (response.getForcedVersionUpdate() != null) {
            appVersionInformation.setForcedVersionUpdate(VersionUpdate.convert(response.getForcedVersionUpdate()));
        }

        if (response.getRecommendVersionUpdate() != null) {
            appVersionInformation.setRecommendVersionUpdate(VersionUpdate.convert(response.getRecommendVersionUpdate()));
        }

        return appVersionInformation;
    }
}
