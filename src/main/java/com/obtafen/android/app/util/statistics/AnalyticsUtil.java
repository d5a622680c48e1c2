/*
 * Singleton recorder that turns the user and subscription objects into user properties; events go
 * through the inherited methods. A null info object is ignored, except in the HiPlusSubsInfo
 * overload.
 */
package com.obtafen.android.app.util.statistics;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Product analytics events and user properties; recorded as AnalyticsRecorder says.
 */
public class AnalyticsUtil extends AnalyticsRecorder {

    private static final Logger logger = LoggerFactory.getLogger(AnalyticsUtil.class);

    private static volatile AnalyticsUtil instance;

    public static AnalyticsUtil getInstance() {
        if (instance == null) {
            synchronized (AnalyticsUtil.class) {
                if (instance == null) {
                    instance = new AnalyticsUtil();
                }
            }
        }
        return instance;
    }

    @Override
    protected Logger logger() {
        // Returned to the recorder, so its log lines appear under this class.
        return logger;
    }

    /** The signed-in user's id, gender and age as user properties; null clears the id. */
    public void setCurrentUser(OldUser user) {
        if (user == null) {
            // Only the uid is cleared; gender and age keep their last values.
            setUserProperty("uid", null);
            return;
        }
        setUserProperty("uid", String.valueOf(user.getUid()));
        setUserProperty("gender", user.getGender());
        setUserProperty("age", String.valueOf(user.getAge()));
    }

    public void updateVIPStatus(VIPStatusInfo info) {
        if (info == null) {
            return;
        }
        setUserProperty("vip_status", info.isVIP() ? "vip" : "none");
        setUserProperty("vcp_status", info.isVcp() ? "vcp" : "none");
    }

    public void updateHiPlusStatus(HiPlusStatusInfo info) {
        if (info == null) {
            return;
        }
        setUserProperty("hi_plus_status", info.isHiPlus() ? "hi_plus" : "none");
    }

    public void updateHiPlusStatus(HiPlusSubsInfo info) {
        // "available" only when the info and its configs are non-null; otherwise "none", so a null
        // here resets the property. Both overloads write the same key, and the last call wins.
        setUserProperty("hi_plus_status", info != null && info.getConfigs() != null ? "available" : "none");
    }
}
