package com.obtafen.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.helper.SdkInitHelper;
import com.obtafen.android.app.helper.ServerInfoHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: reachable from anywhere through getInstance(), and keeps track of the activity
 * on top and of whether the app is in the foreground.
 */
public class CCApplication extends Application {

    private static final Logger logger = LoggerFactory.getLogger(CCApplication.class);

    private static CCApplication instance;

    /** The application context, set in attachBaseContext. */
    public static Context appContext;

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedActivities;

    public static CCApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        logger.info("application created: {}", getPackageName());
        // the SDKs, the database and the caches; once the policy is agreed where a build asks for it
        SdkInitHelper.INSTANCE.init();
    }

    /** The activity last resumed or created and not yet destroyed; null when there is none. */
    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }


    /** The app's description for analytics: package, version name and version code. */
    public Map<String, Object> getAppInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("package", getPackageName());
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn("own package info not found", e);
        }
        return info;
    }

    /** At least one activity of the app is started (visible). */
    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public boolean isAppForeground() {
        return isAppInForeground();
    }

    public boolean isForeground() {
        return isAppInForeground();
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedActivities++;
            // The app comes to the front: it sets its clock by the server's and checks in.
            if (startedActivities == 1) {
                ServerInfoHelper.getInstance().checkServerInfo("foreground");
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
