/*
 * Wraps a list of AppInfoEvent and turns the whole wrapper into JSON text tagged "APP_EVENT".
 * Unlike the config classes in this package, it has no static convert method to read the text
 * back.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

public class AppInfoEventResponse {

    private List<AppInfoEvent> mAppInfoEvents;

    public List<AppInfoEvent> getAppInfoEvents() {
        return mAppInfoEvents;
    }

    public AppInformation getAppInformation() {
        return new AppInformation("APP_EVENT", GsonConverter.toJson(this));
    }

    public void setAppInfoEvents(List<AppInfoEvent> appInfoEvents) {
        this.mAppInfoEvents = appInfoEvents;
    }

}
