/*
 * Holds a version number and a list of launch notices, and passes through AppInformation in both
 * directions. getAppInformation stores this object's JSON text under the tag "APP_NOTICE", and
 * convert rebuilds an instance with GsonConverter.fromAppInformation.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

public class AppNoticeInformation {

    private long version;
    private List<AppLaunchNoticeInformation> launchNoticeList;

    public static AppNoticeInformation convert(AppInformation appInformation) {
        return GsonConverter.fromAppInformation(appInformation, AppNoticeInformation.class);
    }

    public AppInformation getAppInformation() {
        return new AppInformation("APP_NOTICE", GsonConverter.toJson(this));
    }

    public long getVersion() {
        return version;
    }

    public List<AppLaunchNoticeInformation> getLaunchNoticeList() {
        return launchNoticeList;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setLaunchNoticeList(List<AppLaunchNoticeInformation> launchNoticeList) {
        this.launchNoticeList = launchNoticeList;
    }

    @Override
    public String toString() {
        // Appends the list through its own toString, so each notice's text form appears in the
        // output, and a missing list shows as launchNoticeList=null.
        return "AppNoticeInformation{" +
                "version=" + version +
                ", launchNoticeList=" + launchNoticeList +
                '}';
    }
}
