/*
 * Connects the app's analytics interface to the AppsFlyer SDK. init2 registers a deep-link
 * listener and a conversion listener, then initializes and starts the SDK. Both listeners copy
 * attribution values into SharedPrefUtils keys. The trackEvent methods log each event to AppsFlyer
 * and also append a local LogData record through DBLogDataUtils, while the track overloads go
 * through AnalyticsDefaults. Install source and deep-link parsing answer with an empty string at
 * once.
 */
package com.obtafen.android.app.util.statistics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.OpenInstallData;
import com.obtafen.android.app.helper.CrashlyticsImpl;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttributionUtil implements StatisticUtils.AnalyticsBehavior {
    private static final Logger logger = LoggerFactory.getLogger(AttributionUtil.class);
    private static AttributionUtil instance;

    /**
     * Created on the first call and then reused.
     */
    public static AttributionUtil getInstance() {
        if (instance == null) {
            instance = new AttributionUtil();
        }
        return instance;
    }

    public String getAppsFlyerUid() {
        Context context = CCApplication.getInstance().getApplicationContext();
        // Returns an empty string instead of the AppsFlyer id when no application context is
        // available.
        if (context != null) {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        }
        return "";
    }

    /**
     * Both this method and parseDeepLink below answer the callback synchronously with an empty
     * string.
     */
    public void getInstallSource(ICallback<String> cb) {
        cb.onResult("");
    }

    public void parseDeepLink(Intent intent, ICallback<String> cb) {
        cb.onResult("");
    }

    public void onForeground(CCApplication application) {
    }

    public void init2(CCApplication application) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                try {
                    logger.error("onDeepLinking:deepLinkResult = {}",deepLinkResult);
                    // Only a FOUND result with a link object is used; other results are just
                    // logged. Each value is written only when it is non-empty, so an empty field
                    // never overwrites a stored one.
                    if (deepLinkResult.getDeepLink() != null && deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND){
                        String deepLinkValue = deepLinkResult.getDeepLink().getDeepLinkValue();
                        if (!TextUtils.isEmpty(deepLinkValue)) {
                            SharedPrefUtils.getInstance().putString("LAUNCH_DEEP_LINK", deepLinkValue);
                        }

                        String mediaSource = deepLinkResult.getDeepLink().getMediaSource();
                        if (!TextUtils.isEmpty(mediaSource)) {
                            SharedPrefUtils.getInstance().putString("DEEP_LINK_PA_SOURCE", mediaSource);
                        }
                        String sc = deepLinkResult.getDeepLink().getStringValue("sc");
                        String avatar = deepLinkResult.getDeepLink().getStringValue("avatar");
                        String nickname = deepLinkResult.getDeepLink().getStringValue("nickname");

                        // The invite data is stored only when sc, avatar and nickname are all
                        // present. OpenInstallData is tagged "H5" here and "INSTALL" in the
                        // conversion path, which writes the same key, so whichever callback runs
                        // later wins.
                        if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(nickname)) {
                            OpenInstallData data = new OpenInstallData(sc, avatar, nickname, "H5");
                            SharedPrefUtils.getInstance().putString("LAUNCH_DEEP_LINK_DUO", GsonConverter.toJson(data));
                        }
                    }
                } catch (Exception e) {
                    // The exception is logged and passed to CrashlyticsImpl, so it does not escape
                    // the SDK callback.
                    logger.error("onDeepLinking error", e);
                    CrashlyticsImpl.recordException2(e);
                }
            }
        });


        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                logger.error("onConversionDataSuccess:{}", conversionData);
                try {
                    // A missing or non-Boolean is_first_launch throws here and lands in the catch
                    // below, so nothing is stored. Values are copied only on the first launch.
                    boolean isFirstLaunch = (Boolean) conversionData.get("is_first_launch");
                    if (isFirstLaunch) {
                        String mediaSource = (String) conversionData.get("media_source");
                        if (!TextUtils.isEmpty(mediaSource)) {
                            SharedPrefUtils.getInstance().putString("DEEP_LINK_PA_SOURCE", mediaSource);
                        }
                        // Custom_param goes under DEEP_LINK_SOURCE, separate from the media source
                        // key that the deep-link path also writes.
                        String customParam = (String) conversionData.get("Custom_param");
                        if (!TextUtils.isEmpty(customParam)) {
                            SharedPrefUtils.getInstance().putString("DEEP_LINK_SOURCE", customParam);
                        }

                        String sc = (String) conversionData.get("sc");
                        String avatar = (String) conversionData.get("avatar");
                        String nickname = (String) conversionData.get("nickname");

                        if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(nickname)) {
                            OpenInstallData data = new OpenInstallData(sc, avatar, nickname, "INSTALL");
                            SharedPrefUtils.getInstance().putString("LAUNCH_DEEP_LINK_DUO", GsonConverter.toJson(data));
                        }
                    }
                } catch (Exception e) {
                    logger.error("onConversionDataSuccess error", e);
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                logger.debug("onConversionDataFail:{}", s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> getAppOpenAttribution) {
                logger.error("onAppOpenAttribution:{}", getAppOpenAttribution);
            }

            @Override
            public void onAttributionFailure(String s) {
                logger.error("onAttributionFailure:{}", s);
            }
        };

        // Nothing may leave the machine here: the SDK is stopped before it starts, so start() and
        // logEvent() send nothing.
        AppsFlyerLib.getInstance().stop(true, application);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application);
        AppsFlyerLib.getInstance().start(application);
    }

    /**
     * The numeric uid is sent as its decimal string, so 42 becomes "42".
     */
    public void setCustomerUserId2(long uid) {
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(uid));
    }

    @Override
    public void track(String eventName, Map argMap) {
        // Delegates to AnalyticsDefaults, passing this instance along.
        AnalyticsDefaults.track(this, eventName, argMap);
    }

    @Override
    public void trackEvent(String eventName) {
        // The event goes to AppsFlyer with an empty value map and is also recorded in the local
        // log. For example, trackEvent("login") logs "AppsFlyer Event: login" with "value={}".
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(CCApplication.getInstance(), eventName, eventValue);

        DBLogDataUtils.getInstance().addLog(new LogData(TimeUtil.getCurrentTime(), "AppsFlyer Event: "+eventName, "value="+eventValue.toString(), 1));

    }

    @Override
    public void track(boolean coreEvent, String eventName, Map argMap) {
        // Same delegation as track above, carrying the coreEvent flag through
        // AnalyticsDefaults.trackCore.
        AnalyticsDefaults.trackCore(this, coreEvent, eventName, argMap);
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        // Copies the String map into an Object map because logEvent takes Map<String, Object>.
        // Params {a=1} is logged as "value={a=1}", and a null params throws at entrySet.
        Map<String, Object> eventValue = new HashMap<>();
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            eventValue.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        AppsFlyerLib.getInstance().logEvent(CCApplication.getInstance(), eventName, eventValue);

        DBLogDataUtils.getInstance().addLog(new LogData(TimeUtil.getCurrentTime(), "AppsFlyer Event: "+eventName, "value="+eventValue.toString(), 1));

    }
}
