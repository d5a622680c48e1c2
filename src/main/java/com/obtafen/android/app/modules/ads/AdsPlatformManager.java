/*
 * A process-wide singleton that starts the TopOn (AnyThink) SDK for the signed-in user, holds the
 * loaded ad config, and sends splash and other ad events as statistics. Callers use initialize to
 * start the SDK and loadAdConfig to fetch the config. Once the config is present and the SDK is
 * started, the reward helper is set up for that user and configLiveData is posted null. The splash
 * listener posts the config on a timely load and null on timeout, failure or dismissal, and
 * reloads the held splash ad after it is shown or dismissed. checkEuConsent may show a consent
 * dialog before it calls back. reset clears the started flag and the splash ad so the next
 * initialize starts the SDK again.
 */
package com.obtafen.android.app.modules.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AdMaxConfig;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides none of IAdEngine's defaults; callers reach it through getInstance and the public
 * methods below.
 */
public class AdsPlatformManager implements IAdEngine {
    /**
     * Set true when the splash reports no ad, and cleared again when a splash loads or shows.
     */
    private boolean adFailed;
    /**
     * Makes initSdk return early on a second start and is cleared only by reset;
     * onUserConfigLoaded also needs it to be true.
     */
    private boolean sdkInitialized = false;
    private static AdsPlatformManager instance;

    /**
     * Gets the config when a splash loads in time, and null on timeout, no-ad, dismissal, or once
     * the config and the SDK are both ready.
     */
    private MutableLiveData<AdMaxConfig> configLiveData = new MutableLiveData<>();
    /**
     * Set once the EU traffic check returns a result or an error; from then on checkEuConsent
     * answers false without asking the SDK again, and reset leaves it set.
     */
    private boolean euTrafficChecked = false;//欧盟流量
    /**
     * Last config delivered by loadAdConfig; while it is null, onUserConfigLoaded does nothing.
     */
    private AdMaxConfig adMaxConfig;
    /**
     * Passed as the ad source of every splash event; only the value "cold_start" marks a cold
     * start in the prepare event.
     */
    private String startType;
    /**
     * Reloaded after each splash show or dismissal when it is not null; reset drops it.
     */
    private ATSplashAd splashAd;
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Turns each splash outcome from the SDK into a configLiveData post, a statistics event, or
     * both.
     */
    private ATSplashAdListener splashAdListener = new ATSplashAdListener() {
        // Time of the last splash show, which gives click and close events their duration; it
        // stays 0 until a splash shows, and then no duration is sent.
        private long showTime;

        @Override
        public void onAdLoaded(boolean isTimeout) {
            logger.debug("onAdLoaded:{}", isTimeout);
            adFailed = false;
            // A load that arrives after the timeout counts as a failure, so observers get null
            // instead of the config.
            if (!isTimeout) {
                configLiveData.postValue(adMaxConfig);
            } else {//开屏广告加载超时
                configLiveData.postValue(null);
            }

        }

        @Override
        public void onAdLoadTimeout() {
            logger.debug("onAdLoadTimeout");
            configLiveData.postValue(null);
        }

        @Override
        public void onNoAdError(AdError adError) {
            logger.debug("onNoAdError, error:{}", adError);
            adFailed = true;
            configLiveData.postValue(null);
            // Sent as AD_SHOW with the error code and message and with no ad info fields.
            reportAdShowResult(null, startType, "splash", adError);

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            logger.debug("onAdShow:{}", atAdInfo);
            adFailed = false;
            // One show sends two events: AD_SHOW here and AD_PREPARE with result "show" from
            // reportSplashShown.
            reportAdShow(atAdInfo, startType, "splash");
            showTime = TimeUtil.getCurrentTime();

            reportSplashShown(startType, atAdInfo);

            // Starts loading the next splash as soon as this one appears.
            if (splashAd != null) {
                splashAd.loadAd();//预加载
            }

        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            logger.debug("onAdClick:{}", atAdInfo);
            reportAdClick(atAdInfo, startType, "splash", "enter_link", showTime);
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            logger.debug("onAdDismiss:{}", atAdInfo);
            // A dismissal posts null, the same as a failure, so observers cannot tell the two
            // apart.
            configLiveData.postValue(null);

            if (splashAd != null) {
                splashAd.loadAd();//预加载
            }

            // The close goes through reportAdClick with action "close", which also sends AD_END.
            reportAdClick(atAdInfo, startType, "splash", "close", showTime);
        }
    };

    private AdsPlatformManager() {

    }

    /**
     * 上报开屏展现事件
     */
    private void reportSplashShown(String startType, ATAdInfo atAdInfo) {
        // Example: startType "cold_start" gives "cold_start" for start_type and ad_source; any
        // other value, null included, gives "hot_start". Because since is empty, no since field is
        // sent.
        reportAdPrepare(true, "cold_start".equals(startType), "", atAdInfo);
    }

    /**
     * Runs after each config load. If initialize has not started the SDK yet, the call is dropped,
     * and the reward helper is not set up until a later config load.
     */
    private void onUserConfigLoaded(OldUser user) {
        if (adMaxConfig == null || !sdkInitialized) {
            return;
        }

        updateRewardUser(user);

        // Posts null, as the splash failure paths do, not the config.
        configLiveData.postValue(null);
    }

    /**
     * 构建广告占位符上报事件属性
     */
    private Map<String, String> buildAdInfoMap(@Nullable ATAdInfo adInfo, String bizType, String adType) {
        // ad_source and ad_type are always set. Revenue, network name and placement are added only
        // when adInfo is present, so failure events may lack them.
        Map<String, String> map = new HashMap<>();
        map.put("ad_source", bizType);
        map.put("ad_type", adType);
        if (adInfo != null) {
            map.put("ad_revenue", String.valueOf(adInfo.getPublisherRevenue()));
            map.put("ad_platform", adInfo.getNetworkName());
            map.put("adUnitId", adInfo.getPlacementId());
        }
        return map;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static AdsPlatformManager getInstance() {
        if (instance == null) {
            synchronized (AdsPlatformManager.class) {
                if (instance == null) {
                    instance = new AdsPlatformManager();
                }
            }
        }
        return instance;
    }

    private void updateRewardUser(OldUser user) {
        RewardAdHelper.getInstance().initAd(user);
    }

    /**
     * 拉起广告sdk，初始化sdk。
     */

    private void initSdk(Context context) {
        // With uid 0 or below, the method returns before the flag is set, so a later call can
        // still start the SDK.
        long uid = CurrentUserHelper.getInstance().getCurrentUid();
        if (uid <= 0) {
            return;
        }

        if (sdkInitialized) {
            return;
        }

        //设置用户的userId
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("user_id", uid);
        ATSDK.initCustomMap(customMap);

        //初始化Core SDK
        //appID applicationContext appKey
        ATSDK.init(context,
            "YOUR_TOPON_APP_ID",
            "YOUR_TOPON_APP_KEY");

        enableDebugMode(context);
        // The flag is set only after init and the debug setup have run.
        sdkInitialized = true;
    }

    /**
     * 获取测试模型
     */

    private void fetchTestNetwork(final Context context, String deviceInfo) {
        // Gets the Google advertising id asynchronously, and it arrives as adUnitId. The debugger
        // config is then applied on the UI thread. An empty id or an error leaves the debugger
        // config unset.
        logger.debug("anythink_sdk :{}", deviceInfo);
        DeviceUtil.getGoogleAdvertisingId(new BaseGetObjectCallback<String>() {
            @Override
            public void onFetched(final String adUnitId) {
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(adUnitId)) {
                            applyDebuggerConfig(context, adUnitId);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Reads the test network stored under "ads_test_network" (default empty) and passes the SDK a
     * debugger config built with the number paired to that name below. Names are matched exactly
     * and with case; an empty name, an unlisted name, or "Mintegral" sets nothing.
     */
    final void applyDebuggerConfig(Context context, String adUnitId) {
        String testNetWork = SharedPrefUtils.getInstance().getString("ads_test_network", "");
        if (!TextUtils.isEmpty(testNetWork)) {
            logger.debug("设置竞价广告测试模式 谷歌广告id:{},广告平台:{}", adUnitId, testNetWork);
        } else {
            logger.debug("设置页面中未选择 竞价广告测试模式");
        }

        // Example: a stored "Pangle" builds the config with 50, while a stored "pangle" matches no
        // branch.
        if (testNetWork.equals("Vungle")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(13).build());
        } else if (testNetWork.equals("Pangle")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(50).build());

        } else if (testNetWork.equals("Mintegral")) {
            //Mintegral 不设置测试模式
        } else if (testNetWork.equals("TopOn")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(66).build());

        } else if (testNetWork.equals("InMobi")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(3).build());

        } else if (testNetWork.equals("ironSource")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(11).build());

        } else if (testNetWork.equals("UnityAds")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(12).build());

        } else if (testNetWork.equals("Fyber")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(37).build());

        } else if (testNetWork.equals("AppLovin")) {
            ATSDK.setDebuggerConfig(context, adUnitId, new ATDebuggerConfig.Builder(5).build());

        }

    }

    /**
     * Runs only when BuildConfig.KEEP_FILE_EXTENSION is true; otherwise SDK network logging,
     * test-mode lookup and the integration check stay off.
     */
    private void enableDebugMode(final Context context) {
        //打开所有调试log开关
        if (BuildConfig.KEEP_FILE_EXTENSION) {
            ATSDK.setNetworkLogDebug(true);

            // The test network is looked up only after the SDK returns the device info through
            // this callback.
            ATSDK.testModeDeviceInfo(context, deviceInfo -> fetchTestNetwork(context, deviceInfo));

            //检查网络集成数据
            ATSDK.integrationChecking(context);
        }

    }

    /**
     * Builds one AD_PREPARE event. Example: adPrepare true, coldStart false and since "" give
     * result "show", "hot_start" for both start_type and ad_source, ad_type "splash", and no since
     * field.
     */
    private void reportAdPrepare(boolean adPrepare, boolean coldStart, String since, @Nullable ATAdInfo adInfo) {
        Map<String, String> map = new HashMap<>();

        map.put("result", adPrepare ? "show" : "unshow");
        map.put("start_type", coldStart ? "cold_start" : "hot_start");

        map.put("ad_source", coldStart ? "cold_start" : "hot_start");
        map.put("ad_type", "splash");
        if (!TextUtils.isEmpty(since)) {
            map.put("since", since);
        }
        if (adInfo != null) {
            map.put("ad_revenue", String.valueOf(adInfo.getPublisherRevenue()));
            map.put("ad_platform", adInfo.getNetworkName());
            map.put("adUnitId", adInfo.getPlacementId());
        }

        StatisticUtils.event("AD_PREPARE")
            .values(map)
            .send();
    }


    public void onAdStateChanged(boolean enabled) {

    }

    /**
     * The success path of reportAdShowResult, so no failure fields are added.
     */
    public void reportAdShow(ATAdInfo adInfo, String adBiz, String adType) {
        reportAdShowResult(adInfo, adBiz, adType, null);
    }

    /**
     * Sends AD_SHOW. With an error, failed_reason_code and failed_reason_msg are added next to the
     * ad fields.
     */
    public void reportAdShowResult(@Nullable ATAdInfo adInfo, String adBiz, String adType, @Nullable AdError adError) {
        Map<String, String> map = buildAdInfoMap(adInfo, adBiz, adType);

        if (adError != null) {
            map.put("failed_reason_code", String.valueOf(adError.getCode()));
            map.put("failed_reason_msg", adError.getFullErrorInfo());

        }

        StatisticUtils.event("AD_SHOW")
            .values(map)
            .send();
    }

    /**
     * 欧盟同意
     */

    public void checkEuConsent(Activity activity, BaseGetObjectCallback<Boolean> callback) {
        // An invalid activity returns without calling back, so the caller gets no answer at all.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }

        // Only the first completed check can lead to a consent dialog; later calls get false at
        // once.
        if (euTrafficChecked) {
            callback.onFetched(false);
            return;
        }
        // The error path calls back directly, while the result path posts to the UI thread first.
        ATSDK.checkIsEuTraffic(activity, new NetTrafficeCallback() {
            @Override
            public void onErrorCallback(String s) {
                euTrafficChecked = true;
                callback.onFetched(false);
            }

            @Override
            public void onResultCallback(final boolean isEuTraffic) {
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        euTrafficChecked = true;
                        //GDPR 在 欧盟区
                        if (isEuTraffic && ATSDK.getGDPRDataLevel(activity) == 2) {
                            //展示Consent Dialog时的回调,监听展示状态结果
                            ATSDK.showGDPRConsentDialog(activity, new ATGDPRConsentDismissListener() {
                                @Override
                                public void onDismiss(ATGDPRConsentDismissListener.ConsentDismissInfo consentDismissInfo) {
                                    callback.onFetched(true);
                                }
                            });

                        } else {
                            callback.onFetched(false);
                        }
                    }
                });
            }
        });
    }

    public void initialize(Context context) {
        //初始化
        initSdk(context);
    }

    /**
     * Loads the config with false as the first argument. On success it stores the config and sets
     * up the reward helper if the SDK is started. An error keeps the previous config.
     */
    public void loadAdConfig(OldUser user) {
        AdMaxConfigHelper.getInstance()
            .setUser(user)
            .loadConfig(false, new BaseGetObjectCallback<AdMaxConfig>() {
                @Override
                public void onFetched(AdMaxConfig item) {
                    adMaxConfig = item;
                    onUserConfigLoaded(user);
                }

                @Override
                public void onError(String message) {

                }
            });
    }

    /**
     * adMaxConfig and euTrafficChecked are kept; with sdkInitialized false, onUserConfigLoaded
     * does nothing until initialize runs again.
     */
    public void reset() {
        sdkInitialized = false;
        splashAd = null;
        AdMaxConfigHelper.getInstance().clear();

    }

    /**
     * Sends AD_CLICK with ad_action. A positive showTime adds duration as now minus showTime in
     * TimeUtil's units; for example, showTime 1000 and now 4000 give "3000". A "close" action also
     * sends AD_END with the same fields.
     */
    public void reportAdClick(@Nullable ATAdInfo adInfo, String adBiz, String adType, String adAction, long showTime) {
        Map<String, String> map = buildAdInfoMap(adInfo, adBiz, adType);

        map.put("ad_action", adAction);

        if (showTime > 0) {
            map.put("duration", String.valueOf(TimeUtil.getCurrentTime() - showTime));
        }
        StatisticUtils.event("AD_CLICK")
            .values(map)
            .send();

        if ("close".equals(adAction)) {
            StatisticUtils.event("AD_END")
                .values(map)
                .send();
        }
    }
}
