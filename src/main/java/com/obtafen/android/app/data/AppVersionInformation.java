/*
 * Holds app version rules: a latest version string plus two optional VersionUpdate blocks, one
 * forced and one recommended. convert builds an instance from an AppInformation through
 * GsonConverter. getAppInformation goes the other way, pairing the "APP_VERSION" key with the
 * string GsonConverter.toJson produces for this object. Each VersionUpdate uses shouldUpdate to
 * decide whether a dotted version string falls under it, either because it is listed exactly or
 * because it is at or below the block's minimum.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.response.GetAppVersionInfoResponse;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppVersionInformation {

    private VersionUpdate forcedVersionUpdate;
    private String latestVersion;
    private VersionUpdate recommendVersionUpdate;

    public static AppVersionInformation convert(AppInformation appInformation) {
        return GsonConverter.convert(appInformation, AppVersionInformation.class);
    }

    /**
     * The JSON is produced at call time, so setter changes show up only in AppInformation objects
     * created after them.
     */
    public AppInformation getAppInformation() {
        return new AppInformation("APP_VERSION", GsonConverter.toJson(this));
    }

    public VersionUpdate getForcedVersionUpdate() {
        return forcedVersionUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public VersionUpdate getRecommendVersionUpdate() {
        return recommendVersionUpdate;
    }

    public void setForcedVersionUpdate(VersionUpdate forcedVersionUpdate) {
        this.forcedVersionUpdate = forcedVersionUpdate;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setRecommendVersionUpdate(VersionUpdate recommendVersionUpdate) {
        this.recommendVersionUpdate = recommendVersionUpdate;
    }

    @Override public String toString() {
        return "AppVersionInformation{"
                + "latestVersion=" + latestVersion
                + ", forcedVersionUpdate=" + forcedVersionUpdate
                + ", recommendVersionUpdate=" + recommendVersionUpdate
                + '}';
    }

    /**
     * One update tier. Only versions and minVersion drive shouldUpdate. The other fields are plain
     * values with no logic here, and displayInfos reuses the response's DisplayInfo type directly.
     */
    public static class VersionUpdate {
        private String btnText;
        private String description;
        private List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> displayInfos;
        private String minVersion;
        private String title;
        private List<String> versions;

        public String getBtnText() {
            return btnText;
        }

        public String getDescription() {
            return description;
        }

        public List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> getDisplayInfos() {
            return displayInfos;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getVersions() {
            return versions;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayInfos(List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> displayInfos) {
            this.displayInfos = displayInfos;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersions(List<String> versions) {
            this.versions = versions;
        }

        /**
         * Returns true when version appears exactly in versions. Otherwise it returns false when
         * there is no minVersion. Otherwise it compares the dot-separated parts numerically from
         * the left, so "1.10" counts as greater than "1.9". versions must be non-null, because it
         * is read first.
         */
        public boolean shouldUpdate(@NonNull String version) {
            if (versions.contains(version)) {
                return true;
            }
            if (TextUtils.isEmpty(minVersion)) {
                return false;
            }
            // The parts are copied into ArrayLists because Arrays.asList returns a fixed-size list
            // and the loop appends padding.
            List<String> currentSplit = new ArrayList<>(Arrays.asList(version.split("\\.")));
            List<String> minSplit = new ArrayList<>(Arrays.asList(minVersion.split("\\.")));
            int maxLength = Math.max(currentSplit.size(), minSplit.size());
            // The shorter side is padded with "0" parts. For example, "1.2" against a minimum of
            // "1.2.1" compares 1=1, then 2=2, then 0<1, so it returns true. A part that is not an
            // integer, including the empty part from "", makes Integer.valueOf throw
            // NumberFormatException.
            for (int i = 0; i < maxLength; ++i) {
                if (currentSplit.size() < i + 1) {
                    currentSplit.add("0");
                }
                if (minSplit.size() < i + 1) {
                    minSplit.add("0");
                }
                int currentItem = Integer.valueOf(currentSplit.get(i));
                int minItem = Integer.valueOf(minSplit.get(i));
                if (currentItem != minItem) {
                    // an update is needed when the current version is below the minimum
                    return currentItem < minItem;
                }
            }
            // All parts are equal, as with "2.0" against "2". A version equal to the minimum still
            // counts as needing the update.
            return true;
        }

        /**
         * Lists only versions, minVersion and description.
         */
        @Override public String toString() {
            return "VersionUpdate{"
                    + "versions=" + versions
                    + ", minVersion='" + minVersion
                    + '\''
                    + ", description='" + description
                    + '\''
                    + '}';
        }
    }
}
