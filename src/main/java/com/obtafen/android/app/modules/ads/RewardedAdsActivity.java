/*
 * A full-screen activity that shows one rewarded video for the placement and source in its intent
 * extras, reports its events through AdsPlatformManager, and grants a pending reward when it is
 * destroyed. onCreate finishes at once if the extras are missing or no ad is ready, then runs the
 * EU consent check. When no dialog was shown, the ad shows right away; otherwise it waits for the
 * next onResume that follows an onPause. SDK callbacks finish the activity on failure or close,
 * and onReward marks the reward so that onDestroy can act on the static pendingMessage. Sources
 * outside the reward list also notify the server at play start and refresh the free-coins state
 * when play fails or closes.
 */
package com.obtafen.android.app.modules.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.RewardAdCompleteParameter;
import com.obtafen.android.app.data.request.NoticeAdMaxRewardRequest;
import com.obtafen.android.app.event.MatchLimitAdRewardEvent;
import com.obtafen.android.app.event.MatchRewardAdCloseEvent;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardedAdsActivity extends BaseActivity {

    private String placementId;
    private String source;
    /**
     * Set by onPause; together with showPending it lets onResume start a deferred show.
     */
    private boolean paused;
    /**
     * Set when the consent callback reports that a dialog was shown, so the ad waits for onResume.
     */
    private boolean showPending;
    private boolean linkClicked;
    /**
     * Set by the SDK's onReward; onDestroy grants the reward only when it is true.
     */
    private boolean rewarded;
    /**
     * Set before finish() so that a later showAd call does nothing.
     */
    private boolean finished;
    /**
     * Play start time, used as showTime for click and close durations; it stays 0 if play never
     * starts, and then no duration is sent.
     */
    private long rewardStartTime;
    /**
     * Derived once from source in onCreate and sent as ad_type in every event.
     */
    private String rewardType;
    private Logger logger12 = LoggerFactory.getLogger(getClass());
    /**
     * Static, so it is shared by all instances and outlives each activity.
     */
    private static OldConversationMessage pendingMessage;


    /**
     * Acts on the pending message's type. Type 177 posts the raw parameter in a
     * MatchLimitAdRewardEvent. Type 193 parses the parameter as RewardAdCompleteParameter and
     * either shows the free-coins hint or posts the unlimited-match completion. Other types, an
     * empty parameter or a null parse result do nothing.
     */
    private void grantReward() {
        logger12.debug("checkReward:{}", pendingMessage);

        if (pendingMessage == null) {
            return;
        }

        switch (pendingMessage.getMsgType()) {
            case 177: {
                String payload = pendingMessage.getParameter();
                EventBus.getDefault().post(new MatchLimitAdRewardEvent(payload));
                break;
            }
            case 193: {
                String payload = pendingMessage.getParameter();
                if (!TextUtils.isEmpty(payload)) {
                    RewardAdCompleteParameter data = GsonConverter.fromJson(payload, RewardAdCompleteParameter.class);
                    if (data != null) {
                        if (data.isFreeCoinsReward()) {
                            RewardAdHelper.getInstance().showRewardHint(true, data.isComplete(), data.getRewardScore());
                        } else if (data.isUnlimitedRvcReward()) {
                            // The float from StringUtil.toFloat is cut by the int cast; for
                            // example, 30.9 becomes 30.
                            RewardAdHelper.getInstance().postUnlimitedRvcComplete((int) StringUtil.toFloat(data.getRewardDuration()), data.getFreeUnlimitedMatchEndAt());
                        }
                    }
                }
                break;
            }

        }

    }

    private void finishAdActivity() {
        finished = true;
        finish();
    }

    /**
     * These five sources count as reward sources: showAd uses source as the scenario for them and
     * skips the server notice and the free-coins refresh. A null source is not one of them.
     */
    private boolean isRewardAdSource() {
        return "rvc_limit_ad".equals(source) ||
            "rvc_ad".equals(source) ||
            "get_free_ad".equals(source) || "reward_match_filter_match_count".equals(source) ||
            "reward_match_filter_enter_vcp".equals(source);
    }

    private boolean isLimitAdSource() {
        return "rvc_limit_ad".equals(source);
    }

    /**
     * Sends the action with the user's token and ad type 2; the response is ignored.
     */
    private void noticeAdReward(int action) {
        NoticeAdMaxRewardRequest request = new NoticeAdMaxRewardRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        request.setActionType(action);
        request.setAdType(2);

        ApiEndpointClient.getApiService()
            .noticeAdMaxReward(request)
            .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }

    /**
     * Null is ignored, so a stored message stays until a non-null one replaces it.
     */
    public static void setPendingMessage(OldConversationMessage message) {
        if (message == null) {
            return;
        }

        pendingMessage = message;
    }

    private void showAd() {
        if (finished || ActivityUtil.isActivityInvalid(this)) {
            return;
        }

        if (TextUtils.isEmpty(placementId)) {
            finishAdActivity();
        }


        // Example: source "rvc_ad" gives scenario "rvc_ad", while source "freecoins" or null gives
        // "freecoins". The same id goes to entryAdScenario and to the show config.
        String placement = isRewardAdSource() ? source : "freecoins";
        ATRewardVideoAd.entryAdScenario(placementId, placement);
        //此广告位设置的场景ID
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId(placement);

        ATRewardVideoAutoAd.show(RewardedAdsActivity.this, placementId, builder.build(), new ATRewardVideoAutoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                logger12.debug("onAdDisplayed:{}", adInfo);
                AdsPlatformManager.getInstance().reportAdShow(adInfo, source, rewardType);

                rewardStartTime = TimeUtil.getCurrentTime();

                // Only non-reward sources clear the helper's completed state and tell the server
                // that play has started.
                if (!isRewardAdSource()) {
                    RewardAdHelper.getInstance().clearRewardCompleted();
                    noticeAdReward(1);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                // Finishes first, then refreshes the free-coins state for non-reward sources and
                // reports AD_SHOW with the error.
                finishAdActivity();
                if (!isRewardAdSource()) {//奖励广告 不需要同步
                    AdMaxConfigHelper.getInstance().refreshFreeCoinsEndAt();
                    RewardAdHelper.getInstance().scheduleRewardTimeout();
                }

                AdsPlatformManager.getInstance().reportAdShowResult(adInfo, source, rewardType, adError);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                logger12.debug("onAdClicked:{}", adInfo);// 广告被点击

                AdsPlatformManager.getInstance().reportAdClick(adInfo, source, rewardType, "enter_link", rewardStartTime);

                if (!isRewardAdSource() && !linkClicked) {
                    linkClicked = true;
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                logger12.debug("onRewardedVideoCompleted:{}", adInfo);// 广告播放结束
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {// 广告被关闭

                finishAdActivity();

                // Only the limit source tells listeners that the ad was closed.
                if (isLimitAdSource()) {
                    EventBus.getDefault().post(new MatchRewardAdCloseEvent());
                }

                // Reported as a close, which also sends AD_END.
                AdsPlatformManager.getInstance().reportAdClick(adInfo, source, rewardType, "close", rewardStartTime);

                if (!isRewardAdSource()) {//奖励广告 不需要同步
                    AdMaxConfigHelper.getInstance().refreshFreeCoinsEndAt();
                    RewardAdHelper.getInstance().scheduleRewardTimeout();
                }

            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                logger12.debug("onReward:{}", adInfo);
                rewarded = true;
            }
        });
    }

    /**
     * Maps source to the ad_type used in this activity's events; any unlisted source gives
     * "int_rv_freecoins". A null source throws NullPointerException, because a switch on a null
     * String does.
     */
    public String getRewardType() {
        switch (source) {
            case "freecoins":
            case "match_1_fixed_position":
                return "rv_freecoins";
            case "rvc_ad":
            case "rvc_limit_ad":
            case "get_free_ad":
                return "rv";

            case "reward_match_filter_match_count":
            case "reward_match_filter_enter_vcp":
                return "reward_match_filter";

            default:
                return "int_rv_freecoins";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);

        // Without extras there is no placement to show, so the activity closes before any consent
        // check.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        placementId = getIntent().getExtras().getString("from");
        source = getIntent().getExtras().getString("source");
        rewardType = getRewardType();

        // Closes at once when the SDK has no ad ready for the placement.
        if (!ATRewardVideoAutoAd.isAdReady(placementId)) {
            finish();
            return;
        }

        AdsPlatformManager.getInstance().checkEuConsent(this, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean euAreaUser) {
                // true means a consent dialog was shown and dismissed, so the show waits for
                // onResume.
                if (euAreaUser) {
                    showPending = true;

                } else {
                    showAd();

                }
            }

            @Override
            public void onError(String message) {
                finishAdActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reward is granted only as the activity is destroyed and only if onReward fired; a
        // close without a reward grants nothing.
        if (rewarded) {
            grantReward();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags must be set, so the show runs only on a resume that follows a pause after
        // consent. Both are cleared so it runs once.
        if (showPending && paused) {
            showPending = false;
            paused = false;
            showAd();
        }
    }

}
