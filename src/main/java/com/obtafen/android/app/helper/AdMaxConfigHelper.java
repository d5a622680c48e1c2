/*
 * Keeps the signed-in user's ad configuration from the server in memory and in shared preferences
 * keyed by user id, and exposes it through getters that fall back to defaults and through a
 * LiveData. setUser must be called first, or loadConfig, requestConfig and the fetch methods
 * return without calling back. loadConfig serves the memory copy, or the cached JSON followed by a
 * network refresh. requestConfig replaces the whole config, while each fetch method asks for one
 * field and patches that section into the existing config. A Handler re-posts the config when the
 * free coins protection period ends and refreshes the free coins reward ad when its reward period
 * ends.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AdMaxConfig;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AdMaxConfigRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.FreeCoinsCompleteTimeUpEvent;
import com.obtafen.android.app.modules.ads.AdsPlatformManager;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdMaxConfigHelper {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Null until a load succeeds and again after clear(); while null, the getters return 0, "" or
     * null and the refresh methods do nothing.
     */
    private AdMaxConfig adMaxConfig;
    /**
     * Set by setUser; supplies the token for every request and the uid for reading the cache.
     */
    private volatile OldUser oldUser;
    /**
     * Sent with the full request and with the free coins and unlimited match fetches, then set to
     * false after the first successful full request; clear() does not reset it.
     */
    private boolean coldStart = true;
    /**
     * Receives values from the in-memory path of loadConfig, from each successful full request and
     * from postConfigRunnable; the cache path of loadConfig does not post here.
     */
    private final MutableLiveData<AdMaxConfig> configLiveData = new MutableLiveData<>();

    // Re-publishes the current config once the free coins protection period is over
    private final Runnable postConfigRunnable = new Runnable() {
        @Override
        public void run() {
            // The config may have been cleared before this delayed task runs, so null is not
            // posted.
            if (adMaxConfig != null) {
                configLiveData.postValue(adMaxConfig);
            }
        }
    };

    // Refreshes the free coins reward ad when its reward period ends and notifies listeners
    private final Runnable freeCoinsCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            // Errors are ignored, so listeners get the event only after the refreshed section has
            // been merged; that success path also calls scheduleFreeCoinsReward, which can queue
            // this task again.
            fetchFreeCoinsRewardAd(new BaseGetObjectCallback<Boolean>() {
                @Override
                public void onFetched(Boolean result) {
                    EventBus.getDefault().post(new FreeCoinsCompleteTimeUpEvent());
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the creating thread, so the first getInstance
     * call must come from a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class LazyHolder {
        private static final AdMaxConfigHelper instance = new AdMaxConfigHelper();
    }

    public static AdMaxConfigHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Until setUser is called again, loads and fetches return early. Pending Handler tasks, the
     * LiveData value and the cached JSON are left as they are.
     */
    public void clear() {
        adMaxConfig = null;
        oldUser = null;
    }

    public void refreshFreeCoinsEndAt() {
        if (adMaxConfig != null) {
            adMaxConfig.updateFreeCoinsUnCompleteEndAt();
        }
    }

    public void refreshMatchTimes() {
        if (adMaxConfig == null) {
            return;
        }

        adMaxConfig.updateMatchTimesCurrent();
    }

    public boolean isRewardVideoAdEnabled() {
        return adMaxConfig != null && adMaxConfig.enableRewardVideoAd();
    }

    public boolean isUnlimitedRvcAdEnabled() {
        return adMaxConfig != null && adMaxConfig.enableUnlimitedRvcAd();
    }

    public AdMaxConfig getConfig() {
        return adMaxConfig;
    }

    public MutableLiveData<AdMaxConfig> getConfigLiveData() {
        return configLiveData;
    }

    /**
     * Returns 0 while no config is loaded.
     */
    public int getFreeCoinsRemainTimes() {
        if (adMaxConfig != null) {
            return adMaxConfig.getFreeCoinsRemainTimes();
        }
        return 0;
    }

    public AdMaxConfig.FreeCoinsRewardAd getFreeCoinsRewardAd() {
        if (adMaxConfig != null) {
            return adMaxConfig.getFreeCoinsRewardAd();
        }
        return null;
    }

    public String getFreeCoinsRewardAdId() {
        if (adMaxConfig != null) {
            return adMaxConfig.getFreeCoinsRewardAdId();
        }
        return "";
    }

    public int getFreeCoinsRewardScore() {
        if (adMaxConfig != null) {
            return adMaxConfig.getFreeCoinsRewardScore();
        }
        return 0;
    }

    public String getRewardVideoAdId() {
        // Returns "" when either the config or its reward video section is missing.
        return adMaxConfig != null && adMaxConfig.getRewardVideoAd() != null ? adMaxConfig.getRewardVideoAd().getRvcLimitAdId() : "";
    }

    public String getUnlimitedRvcAdId() {
        return adMaxConfig != null ? adMaxConfig.getUnlimitedRvcAdId() : "";
    }

    public int getUnlimitedRvcReward() {
        return adMaxConfig != null ? adMaxConfig.getUnlimitedRvcReward() : 0;
    }

    /**
     * Returns a fixed key whenever any config is loaded, and "" otherwise.
     */
    public String getRewardMatchFilterKey() {
        if (adMaxConfig == null) {
            return "";
        }

        return "reward_match_filter_match_count";
    }

    /**
     * Returns this so a load can be chained, as in setUser(user).loadConfig(false, callback).
     */
    public AdMaxConfigHelper setUser(OldUser oldUser) {
        this.oldUser = oldUser;
        return this;
    }

    /**
     * With forceReload it always goes to the network. Otherwise the memory copy wins, then the
     * cache. On the cache path the callback can fire twice: once for the cached value and once for
     * the network result.
     */
    public void loadConfig(boolean forceReload, BaseGetObjectCallback<AdMaxConfig> callback) {
        // With no user the callback is never invoked.
        if (oldUser == null) {
            return;
        }

        if (forceReload) {
            requestConfig(callback);
        } else {
            if (adMaxConfig != null) {
                // The memory path makes no request; it delivers the same object to the callback
                // and the LiveData.
                callback.onFetched(adMaxConfig);
                configLiveData.postValue(adMaxConfig);
            } else {
                // For a uid of 42 the key is AD_MAX_CONFIG_42, the same prefix that requestConfig
                // writes under.
                String cache = SharedPrefUtils.getInstance().getString("AD_MAX_CONFIG_" + oldUser.getUid());
                AdMaxConfig tmp = GsonConverter.fromJson(cache, AdMaxConfig.class);
                // When the converter yields nothing, the cached step is skipped and only the
                // network result reaches the callback.
                if (tmp != null) {
                    adMaxConfig = tmp;
                    // The cached value is applied to the ad platform before the refresh, so ads
                    // follow the last known setting right away.
                    AdsPlatformManager.getInstance().onAdStateChanged(adMaxConfig.enableAdSetting());
                    callback.onFetched(adMaxConfig);
                }

                // Runs whether or not the cache held a config.
                requestConfig(callback);
            }
        }
    }

    public void fetchFreeCoinsRewardAd(@Nullable BaseGetObjectCallback<Boolean> resultCallback) {
        // An existing config is needed because the response is merged into it; in that case it
        // returns without calling resultCallback.
        if (adMaxConfig == null || oldUser == null) {
            return;
        }

        AdMaxConfigRequest adMaxConfigRequest = new AdMaxConfigRequest();
        adMaxConfigRequest.setToken(oldUser.getToken());
        adMaxConfigRequest.setColdStart(coldStart);
        List<String> filterList = new ArrayList<>();
        // Only this field is requested, so the response carries just the free coins reward
        // section.
        filterList.add("freecoins_rv_ad");
        adMaxConfigRequest.setFields(filterList.toArray(new String[]{}));
        ApiEndpointClient.getApiService().getAdMaxConfig(adMaxConfigRequest)
                .enqueue(new Callback<HttpResponse<AdMaxConfig>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<AdMaxConfig>> call, Response<HttpResponse<AdMaxConfig>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            // This local shadows the field, which is reached through
                            // AdMaxConfigHelper.this below.
                            AdMaxConfig adMaxConfig = response.body().getData();
                            AdMaxConfig.FreeCoinsRewardAd freeCoinsRewardAd = adMaxConfig.getFreeCoinsRewardAd();
                            // Both the new and the current sections must exist; otherwise the
                            // merge is skipped and onError("api no data") is called.
                            if (freeCoinsRewardAd != null && AdMaxConfigHelper.this.adMaxConfig != null && AdMaxConfigHelper.this.adMaxConfig.getFreeCoinsRewardAd() != null) {
                                // Keeps the locally tracked uncomplete end time instead of the
                                // server's.
                                freeCoinsRewardAd.setUnCompleteEndAt(AdMaxConfigHelper.this.adMaxConfig.getFreeCoinsRewardAd().getUnCompleteEndAt());

                                // Keeps the later reward end time: with a local 1000 and a server
                                // 900, 1000 is kept.
                                if (AdMaxConfigHelper.this.adMaxConfig.getFreeCoinsRewardAd().getRewardEndAt() > freeCoinsRewardAd.getRewardEndAt()) {
                                    freeCoinsRewardAd.setRewardEndAt(AdMaxConfigHelper.this.adMaxConfig.getFreeCoinsRewardAd().getRewardEndAt());
                                }

                                AdMaxConfigHelper.this.adMaxConfig.setFreeCoinsRewardAd(freeCoinsRewardAd);

                                if (resultCallback != null) {
                                    resultCallback.onFetched(true);
                                }

                                // Reschedules the end-of-reward refresh from the merged section.
                                scheduleFreeCoinsReward();
                                return;
                            }
                        }

                        if (resultCallback != null) {
                            resultCallback.onError("api no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<AdMaxConfig>> call, Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onError("api onFailure");
                        }
                    }
                });
    }

    /**
     * Unlike the other fetches, this sends no cold start flag. It replaces the reward video
     * section as a whole and schedules nothing.
     */
    public void fetchRewardVideoAd(@Nullable BaseGetObjectCallback<Boolean> resultCallback) {
        if (adMaxConfig == null || oldUser == null) {
            return;
        }

        AdMaxConfigRequest adMaxConfigRequest = new AdMaxConfigRequest();
        adMaxConfigRequest.setToken(oldUser.getToken());
        List<String> filterList = new ArrayList<>();
        filterList.add("reward_video_ad");
        adMaxConfigRequest.setFields(filterList.toArray(new String[]{}));
        ApiEndpointClient.getApiService().getAdMaxConfig(adMaxConfigRequest)
                .enqueue(new Callback<HttpResponse<AdMaxConfig>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<AdMaxConfig>> call, Response<HttpResponse<AdMaxConfig>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            AdMaxConfig adMaxConfig = response.body().getData();
                            AdMaxConfig.RewardVideoAd rewardVideoAd = adMaxConfig.getRewardVideoAd();
                            if (rewardVideoAd != null && AdMaxConfigHelper.this.adMaxConfig != null && AdMaxConfigHelper.this.adMaxConfig.getRewardVideoAd() != null) {
                                AdMaxConfigHelper.this.adMaxConfig.setRewardVideoAd(rewardVideoAd);

                                if (resultCallback != null) {
                                    resultCallback.onFetched(true);
                                }
                                return;
                            }
                        }

                        if (resultCallback != null) {
                            resultCallback.onError("api no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<AdMaxConfig>> call, Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onError("api onFailure");
                        }
                    }
                });
    }

    /**
     * Requests only the unlimited match section and swaps it into the existing config when both
     * old and new sections exist.
     */
    public void fetchUnlimitedMatchRvcAd(@Nullable BaseGetObjectCallback<Boolean> resultCallback) {
        if (adMaxConfig == null || oldUser == null) {
            return;
        }

        AdMaxConfigRequest adMaxConfigRequest = new AdMaxConfigRequest();
        adMaxConfigRequest.setToken(oldUser.getToken());
        adMaxConfigRequest.setColdStart(coldStart);
        List<String> filterList = new ArrayList<>();
        filterList.add("unlimited_match_rv_ad");
        adMaxConfigRequest.setFields(filterList.toArray(new String[]{}));
        ApiEndpointClient.getApiService().getAdMaxConfig(adMaxConfigRequest)
                .enqueue(new Callback<HttpResponse<AdMaxConfig>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<AdMaxConfig>> call, Response<HttpResponse<AdMaxConfig>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            AdMaxConfig adMaxConfig = response.body().getData();
                            AdMaxConfig.UnlimitedMatchRvcAd unlimitedMatchRvcAd = adMaxConfig.getUnlimitedMatchRvcAd();
                            if (unlimitedMatchRvcAd != null && AdMaxConfigHelper.this.adMaxConfig != null
                                    && AdMaxConfigHelper.this.adMaxConfig.getUnlimitedMatchRvcAd() != null) {
                                AdMaxConfigHelper.this.adMaxConfig.setUnlimitedMatchRvcAd(unlimitedMatchRvcAd);

                                if (resultCallback != null) {
                                    resultCallback.onFetched(true);
                                }
                                return;
                            }
                        }

                        if (resultCallback != null) {
                            resultCallback.onError("api no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<AdMaxConfig>> call, Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onError("api onFailure");
                        }
                    }
                });
    }

    /**
     * No fields are set, so the server returns the whole config, which replaces the memory copy.
     */
    private void requestConfig(BaseGetObjectCallback<AdMaxConfig> callback) {
        if (oldUser == null) {
            return;
        }

        AdMaxConfigRequest adMaxConfigRequest = new AdMaxConfigRequest();
        adMaxConfigRequest.setToken(oldUser.getToken());
        adMaxConfigRequest.setColdStart(coldStart);
        ApiEndpointClient.getApiService().getAdMaxConfig(adMaxConfigRequest)
                .enqueue(new Callback<HttpResponse<AdMaxConfig>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<AdMaxConfig>> call, Response<HttpResponse<AdMaxConfig>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            AdMaxConfig adMaxConfig = response.body().getData();
                            AdMaxConfigHelper.this.adMaxConfig = adMaxConfig;

                            // Writes under the uid from CurrentUserHelper, while loadConfig reads
                            // back with oldUser's uid.
                            SharedPrefUtils.getInstance().putString("AD_MAX_CONFIG_" + CurrentUserHelper.getInstance().getCurrentUid(), GsonConverter.toJson(adMaxConfig));

                            coldStart = false;

                            // Applies the ad setting to the platform, as the cache path in
                            // loadConfig does.
                            AdsPlatformManager.getInstance().onAdStateChanged(adMaxConfig.enableAdSetting());

                            HashMap<String, Object> values = new HashMap<>();
                            values.put("User_type", adMaxConfig.getUserType());
                            // Sends the user type with analytics events as header info.
                            RangersAppLogUtil.getInstance().setHeaderInfo(values);

                            // The callback runs before the LiveData is posted.
                            callback.onFetched(adMaxConfig);

                            configLiveData.postValue(adMaxConfig);

                            // The protection period is compared with the current time in seconds,
                            // so it acts as an end timestamp. With an end of 1000100 and a current
                            // time of 1000040, the config is re-posted after 60 s (60000 ms).
                            if (adMaxConfig.enableFreeCoinsRewardGroup() && adMaxConfig.getFreeCoinsProtectionPeriod() > 0 && (adMaxConfig.getFreeCoinsProtectionPeriod() - TimeUtil.getCurrentTimeSeconds()) > 0) {
                                // Clears any earlier pending re-post so repeated loads leave at
                                // most one.
                                handler.removeCallbacks(postConfigRunnable);
                                handler.postDelayed(postConfigRunnable, (adMaxConfig.getFreeCoinsProtectionPeriod() - TimeUtil.getCurrentTimeSeconds()) * 1000L);
                            }

                            scheduleFreeCoinsReward();
                        } else {
                            // On failure the previous memory copy and cache are kept.
                            callback.onError("api no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<AdMaxConfig>> call, Throwable t) {
                        callback.onError("api on failure");
                    }
                });
    }

    /**
     * Each call first cancels any pending refresh. If the section is no longer complete or its
     * reward end is not valid, nothing new is queued. With rewardEndAt 5000 and a current time of
     * 4990, the refresh runs after 10000 ms.
     */
    private void scheduleFreeCoinsReward() {
        if (adMaxConfig != null && adMaxConfig.enableFreeCoinsRewardAd()
                && adMaxConfig.getFreeCoinsRewardAd() != null) {
            AdMaxConfig.FreeCoinsRewardAd freeCoinsRewardAd = adMaxConfig.getFreeCoinsRewardAd();
            handler.removeCallbacks(freeCoinsCompleteRunnable);
            if (freeCoinsRewardAd.isCompleteCount() && freeCoinsRewardAd.validRewardEndAt()) {
                long rewardEndAt = freeCoinsRewardAd.getRewardEndAt();
                handler.postDelayed(freeCoinsCompleteRunnable, (rewardEndAt - TimeUtil.getCurrentTimeSeconds()) * 1000L);
            }
        }
    }
}
