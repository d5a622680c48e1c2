/*
 * Coordinates rewarded-video ads and the free-unlimited-match countdown for the current user, as
 * one shared instance registered on EventBus. initAd starts the ad SDK's auto-loading once and
 * keeps attaching user data to the reward placement. showAd and tryShowUnlimitedRvcAd open
 * reusable dialogs on the current FragmentActivity. Free-unlimited data flows from
 * fetchFreeUnlimitedMatch into the freeUnlimitedMatch field, which drives a one-second
 * CountDownTimer that pushes tick text and active state to registered listeners and refetches when
 * time runs out. The reward-complete event and scheduleRewardTimeout share the adCompleted flag,
 * and hints are drawn on the activity set by setInviteActivity.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AdMaxConfig;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.FreeUnlimitedMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.RewardAdCompleteEvent;
import com.obtafen.android.app.event.UnlimitedRvcAdCompleteEvent;
import com.obtafen.android.app.modules.ads.dialog.RewardAdMainDialog;
import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdDialog;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 激励广告相关
 */
public class RewardAdHelper {

    /**
     * Receivers of countdown updates; both methods are invoked from the countdown timer's
     * callbacks.
     */
    public interface Listener {
        void onCountdownTick(String tickText);

        /**
         * Receives true on every tick while time remains and false once the countdown finishes.
         */
        void onCountdownChanged(boolean validUnlimited);
    }

    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set by the reward-complete event and reset by scheduleRewardTimeout or clearRewardCompleted;
     * while it is true, scheduleRewardTimeout skips the timeout.
     */
    private boolean adCompleted;
    private RewardAdMainDialog rewardAdMainDialog;
    /**
     * Stays true until the ad SDK has been initialized once; after that initAd only refreshes the
     * local extra.
     */
    private boolean initPending = true;
    /**
     * User passed to the latest initAd call, applied again on every auto-load.
     */
    private volatile OldUser adUser;

    /**
     * Only one timer runs at a time, because startCountdown cancels the previous one before
     * replacing it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created on the first addListener and iterated directly by the notify methods, so listeners
     * should not add or remove themselves from inside a callback.
     */
    private List<Listener> listeners;
    /**
     * Latest free-unlimited data; its end time is treated as seconds and compared with
     * TimeUtil.currentTimeSeconds().
     */
    private FreeUnlimitedMatch freeUnlimitedMatch;
    private Handler handler;
    private UnlimitedRvcAdDialog unlimitedRvcAdDialog;
    /**
     * Read on the main thread inside posted runnables, while it can be set from any thread.
     */
    private volatile BaseTwoPInviteActivity inviteActivity;

    /**
     * Posted by scheduleRewardTimeout 10 seconds out and removed if the reward-complete event
     * arrives first.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showRewardHint(false, false, 0);
        }
    };

    /**
     * The holder class is initialized on the first call, and class initialization runs once, so
     * every caller gets the same instance.
     */
    public static RewardAdHelper getInstance() {
        return LazyHolder.instance;
    }

    public RewardAdHelper() {
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // happen on a thread that has one, normally the main thread.
        handler = new Handler();

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Created lazily; the same dialog object is reused for every showing.
     */
    RewardAdMainDialog getRewardAdMainDialog() {
        if (rewardAdMainDialog == null) {
            rewardAdMainDialog = new RewardAdMainDialog();
        }

        return rewardAdMainDialog;
    }

    private UnlimitedRvcAdDialog getUnlimitedRvcAdDialog() {
        if (unlimitedRvcAdDialog == null) {
            unlimitedRvcAdDialog = new UnlimitedRvcAdDialog();
        }

        return unlimitedRvcAdDialog;
    }

    /**
     * Attaches the user id and a JSON string holding the placement id and a fixed version value to
     * the placement through the SDK's local extra; does nothing for an empty placement id or a
     * null user.
     */
    private void setAdLocalExtra(String placementId, OldUser oldUser) {
        if (TextUtils.isEmpty(placementId) || oldUser == null) {
            return;
        }

        Map<String, Object> customData = new HashMap<>();
        customData.put("placementId", placementId);
        customData.put("version", "8.46.0");

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", oldUser.getUid());
        localExtra.put("user_custom_data", GsonConverter.toJson(customData));

        ATRewardVideoAutoAd.setLocalExtra(placementId, localExtra);
    }

    private void showRewardAdDialog(final boolean isAdCoin, final boolean isLowCoins,
                                    final boolean isVip, final boolean needPay, String eventValue,
                                    DiscoverContract.Presenter needPayReturnToPresenter) {

        // Fetches the current user, then the app config, and only then looks up the current
        // activity, so the dialog goes to whichever activity is in front when both fetches return.
        // Nothing is shown if the config fetch fails, the activity is invalid, or it is not a
        // FragmentActivity.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation appConfiguration) {
                        Activity currentActivity = CCApplication.getInstance().getCurrentActivity();

                        if (ActivityUtil.isActivityInvalid(currentActivity)) {
                            return;
                        }

                        if (currentActivity instanceof FragmentActivity) {
                            RewardAdMainDialog rewardAdMainDialog = getRewardAdMainDialog();
                            rewardAdMainDialog.setDialogData(oldUser, isAdCoin, isLowCoins, isVip, eventValue);
                            // The presenter is set only on the non-ad-coin path; because the
                            // dialog object is reused, ad-coin showings keep whatever presenter
                            // was set before.
                            if (!isAdCoin) {
                                rewardAdMainDialog.setPresenter(needPayReturnToPresenter);
                            }
                            // Both buttons act on the activity captured at show time: redeem opens
                            // redeem info with "freecoins", claim opens the rewarded-ad screen for
                            // the given placement and sid.
                            rewardAdMainDialog.setListener(new RewardAdMainDialog.Listener() {

                                @Override
                                public void onRedeem() {
                                    ActivityUtil.openRedeemInfo(currentActivity, "freecoins");
                                }

                                @Override
                                public void onClaim(String adPlacementId, String sid) {
                                    ActivityUtil.openRewardedAds(currentActivity, adPlacementId, sid);
                                }
                            });

                            rewardAdMainDialog.showDialog(((FragmentActivity) currentActivity).getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onError(String erroMsg) {

                    }
                });
            }
        });
    }

    private void notifyCountdownActive(boolean validUnlimited) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onCountdownChanged(validUnlimited);
            }
        }
    }

    private void stopCountdown() {
        // Listeners are told the countdown is inactive before the timer is cancelled and cleared.
        notifyCountdownActive(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void notifyCountdownTick(String tickText) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onCountdownTick(tickText);
            }
        }
    }

    /**
     * 拉去无限解锁配置成功
     */
    public void onFreeUnlimitedMatchFetched(FreeUnlimitedMatch freeUnlimitedMatch,
                                            BaseGetObjectCallback<FreeUnlimitedMatch> callback) {
        // Stored first so that both the callback and startCountdown see the new end time; the
        // callback runs before the countdown starts.
        this.freeUnlimitedMatch = freeUnlimitedMatch;

        if (callback != null) {
            callback.onFetched(freeUnlimitedMatch);
        }
        startCountdown();
    }

    // Counts down the remaining free unlimited time in seconds and refetches when it runs out
    public void startCountdown() {
        // Starts only while the end time is still ahead. For example, an end of 1,000,060 with now
        // at 1,000,000 gives 60 seconds, so a 60,000 ms timer ticks each second. Otherwise any
        // running timer is left as it is.
        if (isFreeUnlimitedActive() && getFreeUnlimitedRemaining() > 0) {
            long remainSeconds = Math.max(getFreeUnlimitedRemaining(), 1L);

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new CountDownTimer(remainSeconds * 1000L, 1000L) {
                @Override
                public void onFinish() {
                    // On finish, listeners get false and the data is refetched with no callback;
                    // if the new end time is in the future, the fetch path starts a fresh
                    // countdown.
                    stopCountdown();
                    fetchFreeUnlimitedMatch(null);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Active state is re-sent on every tick, so a listener added mid-countdown
                    // learns it within a second; the tick text is built from whole seconds left,
                    // rounded down.
                    notifyCountdownActive(true);
                    String tickText = TimeUtil.formatDuration(millisUntilFinished / 1000L, 4, true);
                    notifyCountdownTick(tickText);
                }
            };
            countDownTimer.start();
        }
    }

    public void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void fetchFreeUnlimitedMatch(final BaseGetObjectCallback<FreeUnlimitedMatch> callback) {
        // Errors are dropped, so on failure the stored data and countdown stay as they were and
        // the callback is never called.
        AccountInfoHelper.getInstance().getFreeUnlimitedMatch(new BaseGetObjectCallback<FreeUnlimitedMatch>() {
            @Override
            public void onFetched(FreeUnlimitedMatch requestFreeUnlimitedMatch) {
                onFreeUnlimitedMatchFetched(requestFreeUnlimitedMatch, callback);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public void showAd(final String eventValue) {
        // All flags are false, so this takes the non-ad-coin path and sets the dialog's presenter
        // to null.
        showRewardAdDialog(false, false, false, false, eventValue, null);
    }

    public void initAd(final OldUser oldUser) {
        AdMaxConfig config = AdMaxConfigHelper.getInstance().getConfig();
        logger.debug("initAd:{}", config);
        // adUser is updated before any check, so even a call that returns early changes the user
        // applied on later auto-loads.
        adUser = oldUser;

        // Without config nothing is initialized and initPending stays true, so a later call tries
        // again.
        if (config == null) {
            return;
        }

        // After the first init, later calls only re-attach user data for the current reward ad id.
        if (!initPending) {
            setAdLocalExtra(config.getRewardAdId(), oldUser);
            return;
        }

        final Activity currentActivity = CCApplication.getInstance().getCurrentActivity();

        // Init needs a live activity; without one the call is skipped and retried on the next
        // initAd.
        if (ActivityUtil.isActivityInvalid(currentActivity)) {
            return;
        }

        setAdLocalExtra(config.getRewardAdId(), oldUser);

        ATRewardVideoAutoAd.init(currentActivity, new String[]{config.getRewardAdId()}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                logger.debug("onRewardVideoAutoLoadFail:{}, error:{}", placementId, adError);

            }

            @Override
            public void onRewardVideoAutoLoaded(final String placementId) {
                // Re-applied on every auto-load, with the user passed to the latest initAd call.
                setAdLocalExtra(placementId, adUser);
            }
        });

        // Cleared only after init has been called, so each early return above leaves init for a
        // later call.
        initPending = false;
    }

    public boolean isAdReady(String adPlacementId) {
        return ATRewardVideoAutoAd.isAdReady(adPlacementId);
    }

    /**
     * Seconds until the end time; -1 with no data, and zero or negative once the end has passed.
     */
    public long getFreeUnlimitedRemaining() {
        if (freeUnlimitedMatch == null) {
            return -1;
        } else {
            return freeUnlimitedMatch.getFreeUnlimitedMatchEndAt() - TimeUtil.currentTimeSeconds();
        }
    }

    public boolean isFreeUnlimitedActive() {
        // With no data, or when the end time equals the current second, both this and
        // isFreeUnlimitedExpired return false.
        return freeUnlimitedMatch != null && freeUnlimitedMatch.getFreeUnlimitedMatchEndAt() > TimeUtil.currentTimeSeconds();
    }

    public boolean isFreeUnlimitedExpired() {
        return freeUnlimitedMatch != null && freeUnlimitedMatch.getFreeUnlimitedMatchEndAt() < TimeUtil.currentTimeSeconds();
    }

    /**
     * Delivered on the main thread; marks completion and cancels a pending timeout so it does not
     * fire.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewardAdComplete(RewardAdCompleteEvent rewardAdCompleteEvent) {
        adCompleted = true;
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    public void scheduleRewardTimeout() {
        // If completion already arrived, nothing is scheduled; otherwise any pending timeout is
        // replaced by one 10 seconds out. The flag is reset in both cases, so each completion
        // covers one call.
        if (!adCompleted) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 10 * 1000);
        }

        adCompleted = false;
    }

    public void clearRewardCompleted() {
        adCompleted = false;
    }

    public void setInviteActivity(BaseTwoPInviteActivity inviteActivity) {
        this.inviteActivity = inviteActivity;
    }

    /**
     * Returns the enabled flag, except false when there is no valid activity. It also returns true
     * without showing anything when isShouldShow() is true or when the activity is not a
     * FragmentActivity.
     */
    public boolean tryShowUnlimitedRvcAd() {
        boolean unlimitedRvcAdEnabled = AdMaxConfigHelper.getInstance().isUnlimitedRvcAdEnabled();

        if (unlimitedRvcAdEnabled) {
            Activity currentActivity = CCApplication.getInstance().getCurrentActivity();

            if (ActivityUtil.isActivityInvalid(currentActivity)) {
                return false;
            }

            if (currentActivity instanceof FragmentActivity) {
                UnlimitedRvcAdDialog unlimitedRvcAdDialog = getUnlimitedRvcAdDialog();

                if (unlimitedRvcAdDialog.isShouldShow()) {
                    return true;
                }

                // Reward, ad id and filter key are read from config right before each showing, so
                // the reused dialog gets current values.
                unlimitedRvcAdDialog.setRewardParams(AdMaxConfigHelper.getInstance().getUnlimitedRvcReward(),
                        AdMaxConfigHelper.getInstance().getUnlimitedRvcAdId(),
                        AdMaxConfigHelper.getInstance().getRewardMatchFilterKey());

                unlimitedRvcAdDialog.showDialog(((FragmentActivity) currentActivity).getSupportFragmentManager());
            }
        }

        return unlimitedRvcAdEnabled;
    }

    /**
     * Runs on the main thread and does nothing without a valid invite activity or when adCompleted
     * is false; VIP users see the coin score, others also see their remaining free-coin times.
     */
    public void showRewardHint(boolean adCompleted, boolean hasVip, int ignore) {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityInvalid(inviteActivity)) {
                    return;
                }

                if (adCompleted) {
                    if (hasVip) {
                        inviteActivity.showTopBarWithIcon(0, ResourceUtil.getString(R.string.congratulations_get_coins, AdMaxConfigHelper.getInstance().getFreeCoinsRewardScore()));
                    } else {
                        inviteActivity.showTopBarWithIcon(0, ResourceUtil.getString(R.string.watched_video_hint, AdMaxConfigHelper.getInstance().getFreeCoinsRemainTimes(), AdMaxConfigHelper.getInstance().getFreeCoinsRewardScore()));
                    }
                }
            }
        });
    }

    /**
     * Posts UnlimitedRvcAdCompleteEvent with the reward type only when a valid invite activity has
     * the common top bar enabled.
     */
    public void postUnlimitedRvcComplete(final int rewardType, final long endAt) {

        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityInvalid(inviteActivity)) {
                    return;
                }

                if (inviteActivity.isCommonTopBarEnabled()) {
                    EventBus.getDefault().post(new UnlimitedRvcAdCompleteEvent(rewardType));
                }
            }
        });
    }

    private static class LazyHolder {
        private static final RewardAdHelper instance = new RewardAdHelper();
    }
}
