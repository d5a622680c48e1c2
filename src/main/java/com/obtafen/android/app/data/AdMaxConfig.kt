/*
 * Holds an ad configuration read by Gson from JSON, and turns it into yes/no answers, ad ids,
 * group labels and numbers for the rest of the app. The outer class passes each query to a
 * nullable nested section, one per ad kind, and answers false, 0 or an empty value when that
 * section is missing. Most enable checks also require the configured source to be
 * AdPlatform.topon. The free-coins, match-banner and unlimited-match sections keep mutable
 * counters and end timestamps that callers update through the outer update methods. The time
 * checks compare stored values with TimeUtil.getCurrentTime.
 */
package com.obtafen.android.app.data

import android.text.TextUtils
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.helper.MembershipChecker
import com.obtafen.android.app.helper.UnlimitedMatchHelper
import com.obtafen.android.app.modules.ads.AdPlatform
import com.obtafen.android.app.util.RandomUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.TimeUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Root object of the ad config; callers should go through its methods rather than the nested
 * sections, because the methods supply the platform gate and the null defaults.
 */
class AdMaxConfig {
    @SerializedName("user_type")
    var userType = ""

    /**
     * Starts as AdPlatform.empty, so until the JSON sets ad_source to topon, every method that
     * calls isMaxPlatform returns false.
     */
    @SerializedName("ad_source")
    var adType: AdPlatform = AdPlatform.empty

    /////////////--------组合定义------///////////////

    //插屏广告
    fun enableInterstitialAD(): Boolean {
        // The elvis binds tighter than &&, so this reads isMaxPlatform() && (section result ?:
        // false); a missing section gives false, not null.
        return isMaxPlatform() && interstitialAD?.enableInterstitialAD() ?: false
    }


    /////////////-------单个广告组定义--------//////////////
    ///=======插屏广告==========
    @SerializedName("interstitial_ad")
    var interstitialAD: InterstitialAD? = null

    /**
     * Returns a fixed label naming the interstitial group this user falls in, taken from the same
     * gate as enableInterstitialAD.
     */
    fun getInterstitialGroup(): String {
        return if (enableInterstitialAD())
            "group_open_int"
        else
            "group_no_int"
    }

    ///----------激励视频广告----------
    @SerializedName("reward_video_ad")
    var rewardVideoAd: RewardVideoAd? = null

    ///----------列表页广告----------
    @SerializedName("list_banner_ad")
    var listBannerAd: ListBannerAd? = null

    ///-----------免费金币广告---------
    @SerializedName("freecoins_rv_ad")
    var freeCoinsRewardAd: FreeCoinsRewardAd? = null


    ///---某个场景下是否开启广告---
    @SerializedName("scene_config")
    var adSceneConfig: AdSceneConfig? = null


    ///------------免费激励视频封装方法---------
    @Suppress("KotlinConstantConditions")
    fun enableFreeCoinsRewardAd(): Boolean {
        // Unlike enableFreeCoinsRewardGroup, this also requires the current time to be past the
        // section's protection period.
        return isMaxPlatform() && freeCoinsRewardAd?.enableFreeCoinsRewardAd() ?: false
    }

    fun enableFreeCoinsRewardGroup(): Boolean {
        // Checks only the open flag and a non-empty ad id, so a user still inside the protection
        // period counts as in the group.
        return isMaxPlatform() && freeCoinsRewardAd?.enableFreeCoinsRewardGroup() ?: false
    }

    /**
     * Reads the same field as getFreeCoinsRewardAdId, so both return the free-coins ad id.
     */
    fun getRewardAdId(): String {
        return freeCoinsRewardAd?.adId ?: ""
    }

    fun getFreeCoinsRewardAdId(): String {
        return freeCoinsRewardAd?.adId ?: ""
    }

    fun enableAdSetting(): Boolean {
        // False when the user_settings section is absent.
        return userSetting?.enableAdSetting ?: false
    }

    fun showAdSetting(): Boolean {
        return userSetting?.showAdSetting ?: false
    }

    fun enableFreeCoinsRewardPlay(): Boolean {
        // Play is allowed once the later of the two cooldown ends has passed. Example: rewardEndAt
        // 1000, unCompleteEndAt 1200, now 1100 gives 100 left, so false. With no free-coins
        // section the time left is 0, so true.
        return getFreeCoinsRewardPlayTime() <= 0
    }

    fun enableAppExitRewardPlay(): Boolean {
        // The && chain stops early, so the random draw in enableExitApp happens only when the
        // first two checks pass. Each call draws again, so two calls in a row can disagree.
        return enableFreeCoinsRewardAd() && enableFreeCoinsRewardPlay() && (adSceneConfig?.enableExitApp() ?: false)
    }

    fun enableStoreExitRewardPlay(): Boolean {
        // Same chain as the app-exit check, but uses the store-exit probability.
        return enableFreeCoinsRewardAd() && enableFreeCoinsRewardPlay() && (adSceneConfig?.enableExitStore() ?: false)
    }

    private fun getFreeCoinsRewardPlayTime(): Long {
        return freeCoinsRewardAd?.remainPlayTime() ?: 0
    }

    fun getFreeCoinsRemainTimes(): Int {
        // The result can be negative when the current count has gone past the required count.
        return freeCoinsRewardAd?.getRemainingTimes() ?: 0
    }

    fun getFreeCoinsRewardScore(): Int {
        return freeCoinsRewardAd?.completeScore ?: 0
    }

    fun getFreeCoinsProtectionPeriod(): Long {
        // Passes the protection value through unchanged; the section compares it with the current
        // time as an end timestamp.
        return freeCoinsRewardAd?.protectionPeriod ?: 0
    }

    fun updateFreeCoinsUnCompleteEndAt() {
        // Starts the show cooldown from now; remainPlayTime then blocks play until it ends.
        freeCoinsRewardAd?.updateUnCompleteEndAt()
    }

    fun updateFreeCoinsRewardEndAt(rewardEndAt: Long) {
        // Takes the new end time only if it is later than the stored one.
        freeCoinsRewardAd?.updateFreeCoinsRewardEndAt(rewardEndAt)
    }

    fun enableFriendListAd(): Boolean {
        return listBannerAd?.enableFriendListAd() ?: false
    }

    fun enableMessageListAd(): Boolean {
        return listBannerAd?.enableMessageListAd() ?: false
    }

    fun getInterstitialADShowScenes(): List<String> {
        // Returns a new empty list when the scene config is missing.
        return adSceneConfig?.showAdScenes ?: arrayListOf()
    }

    ///------------激励视频------------
    fun enableRewardVideoAd(): Boolean {
        return isMaxPlatform() && rewardVideoAd?.enableRewardVideoAd() ?: false
    }

    ///------------插屏倒计时---------------
    fun getInterstitialADBreadTime(): Int {
        // The default of 3 applies only when the whole interstitial section is missing; a section
        // without ad_break_countdown yields 0.
        return interstitialAD?.adBreakCountDown ?: 3
    }

    fun getPointsQueryInterval(): Int {
        // Each query interval returns 0 when the scene config is missing.
        return adSceneConfig?.taskQueryInterVal ?: 0
    }

    fun getCoinsQueryInterval(): Int {
        return adSceneConfig?.paidQueryInterVal ?: 0
    }

    fun getChatMessageQueryInterval(): Int {
        return adSceneConfig?.chatQueryInterVal ?: 0
    }

    fun getProfileQueryInterval(): Int {
        return adSceneConfig?.profileQueryInterVal ?: 0
    }

    fun getMatchQueryInterval(): Int {
        return adSceneConfig?.matchQueryInterVal ?: 0
    }


    ///=======匹配页banner广告==========
    @SerializedName("match_banner_ad")
    var matchBannerAd: MatchBannerAd? = null

    @SerializedName("splash_ad")
    var splashAd: SplashAd? = null

    ///==========无限匹配激励广告==========
    @SerializedName("unlimited_match_rv_ad")
    var unlimitedMatchRvcAd: UnlimitedMatchRvcAd? = null


    //匹配页banner广告
    fun enableMatchBannerAd(): Boolean {
        return isMaxPlatform() && matchBannerAd?.enableMatchBannerAd() ?: false
    }

    fun isBigMatchBanner(): Boolean {
        // True only for experiment group 2 with a big ad id, and only on the topon platform.
        return isMaxPlatform() && matchBannerAd?.isBigGroup() ?: false
    }

    fun getMatchBannerGroup(): String {
        // Empty when the section is missing; a present section that matches no group returns its
        // own no-banner label instead.
        return matchBannerAd?.getMatchBannerGroup() ?: ""
    }

    fun updateMatchRequestCount() {
        matchBannerAd?.updateMatchRequestCount()
    }

    // splash ad
    fun enableSplashAd(): Boolean {
        return isMaxPlatform() && splashAd?.enableSplashAd() ?: false
    }

    fun enableColdStartAd(): Boolean {
        return isMaxPlatform() && splashAd?.enableColdStartAd() ?: false
    }

    fun enableColdStartOpen(): Boolean {
        return isMaxPlatform() && splashAd?.enableColdStartOpen() ?: false
    }

    fun enableWarmStartAd(): Boolean {
        return isMaxPlatform() && splashAd?.enableWarmStartAd() ?: false
    }

    fun enableWarmStartOpen(): Boolean {
        return isMaxPlatform() && splashAd?.enableWarmStartOpen() ?: false
    }

    fun enableSplashStartShow(): Boolean {
        return isMaxPlatform() && splashAd?.enableSplashStartShow() ?: false
    }

    fun disableSplashStartWithNoAd(): Boolean {
        return isMaxPlatform() && splashAd?.disableSplashStartWithNoAd() ?: false
    }

    fun isSplashAdProtectPeriod(): Boolean {
        // Not gated by the platform, unlike the other splash checks.
        return splashAd?.isProtectPeriod() ?: false
    }

    // 无限匹配激励广告
    fun matchSuccessCondition(): Boolean {
        // Strictly greater. Example: threshold 5 needs a sixth match.
        return unlimitedMatchRvcAd?.matchSuccessCondition() ?: false
    }

    fun updateMatchTimesCurrent() {
        // Raises the in-memory match count that matchSuccessCondition reads.
        unlimitedMatchRvcAd?.updateMatchTimeCurrent()
    }

    fun enableUnlimitedRvcAd(): Boolean {
        // All the dialog conditions, including ad readiness, live in canShowDialog; this adds only
        // the platform gate.
        return isMaxPlatform() && unlimitedMatchRvcAd?.canShowDialog() ?: false
    }

    fun getUnlimitedRvcAdId(): String {
        return unlimitedMatchRvcAd?.rvcAdId ?: ""
    }

    fun getUnlimitedRvcReward(): Int {
        return unlimitedMatchRvcAd?.completeRewardDuration ?: 0
    }


    /////////////------工具方法-----/////////////
    private fun isMaxPlatform(): Boolean {
        // The single platform gate used by the enable methods above.
        return AdPlatform.topon == adType
    }

    ////////////-------子模块定义-----///////////////

    class RewardVideoAd {
        /**
         * Per-day limit on the reward video, read from the config; only Gson sets the private
         * counters.
         */
        @SerializedName("rvc_limit_ad_open")
        var limitAdOpen = false

        @SerializedName("rvc_limit_ad_id")
        var rvcLimitAdId: String? = null
            /**
             * The setter is private, so only Gson's reflection assigns this after parsing.
             */
            private set

        @SerializedName("reward_times_current")
        private var currentRewardTimes = 0

        @SerializedName("reward_times_max")
        private var timesPerDay = 0

        @SerializedName("complete_reward_rvc_times")
        var completeRewardRvcTimes = 0
            private set

        fun enableRewardVideoAd(): Boolean {
            // Needs the switch on, a count below the daily maximum, and a non-empty id. Example:
            // max 3 with current 3 gives false; a max of 0 always gives false.
            return limitAdOpen && currentRewardTimes < timesPerDay && !TextUtils.isEmpty(rvcLimitAdId)
        }
    }

    class MatchBannerAd {
        @SerializedName("ad_open")
        var adOpen = false

        @SerializedName("experiment_group")
        var experimentGroup = 0

        @SerializedName("novice_protection_period")
        var protectionPeriod: Long = 0

        @SerializedName("match_times_interval")
        var matchTimesInterval = 0

        @SerializedName("ad_show_duration")
        var adShowDuration = 0

        @SerializedName("small_ad_id")
        var smallAdId = ""

        @SerializedName("big_ad_id")
        var bigAdId = ""

        private fun isProtectPeriod(): Boolean {
            // protectionPeriod is read as an end timestamp: still protected while it lies in the
            // future.
            return protectionPeriod > TimeUtil.getCurrentTime()
        }

        private fun isSmallGroup(): Boolean {
            // Experiment group 1 picks the small banner, but only if its id is non-empty.
            return experimentGroup == 1 && !TextUtils.isEmpty(smallAdId)
        }

        fun isBigGroup(): Boolean {
            return experimentGroup == 2 && !TextUtils.isEmpty(bigAdId)
        }

        fun enableMatchBannerAd(): Boolean {
            return false
        }


        fun getMatchBannerGroup(): String {
            // The big group is checked first. A group-1 user with an empty small id falls through
            // to the no-banner label.
            return if (isBigGroup()) {
                "group_match_banner_300*250"
            } else if (isSmallGroup()) {
                "group_match_banner_320*50"
            } else {
                "group_match_no_banner"
            }
        }

        fun updateMatchRequestCount() {
        }
    }

    class ListBannerAd {
        @SerializedName("ad_open")
        var adOpen = false

        @SerializedName("novice_protection_period")
        var protectionPeriod: Long = 0

        @SerializedName("msg_list_ad_id")
        var msgListAdId = ""

        @SerializedName("friend_list_ad_id")
        var friendListAdId = ""

        private fun isProtectPeriod(): Boolean {
            return protectionPeriod > TimeUtil.getCurrentTime()
        }

        fun enableFriendListAd(): Boolean {
            // Needs the switch on, a non-empty friend-list id, and the protection end time already
            // reached.
            return adOpen && !TextUtils.isEmpty(friendListAdId) && !isProtectPeriod()
        }

        fun enableMessageListAd(): Boolean {
            // Same rule as the friend list, but for the message-list ad id.
            return adOpen && !TextUtils.isEmpty(msgListAdId) && !isProtectPeriod()
        }
    }

    ///免费金币广告
    class FreeCoinsRewardAd {
        @SerializedName("ad_open")
        var adOpen = false

        @SerializedName("rv_ad_id")
        var adId = ""

        @SerializedName("complete_required_times")
        var completeTotalCount = 0

        @SerializedName("complete_reward_score")
        var completeScore = 0

        @SerializedName("complete_current_times")
        var completeCurrentCount = 0

        @SerializedName("reward_cooldown_end_at")
        var rewardEndAt: Long = 0

        var unCompleteEndAt: Long = 0

        @SerializedName("show_cooldown_duration")
        var coolDuration: Int = 0

        @SerializedName("novice_protection_period")
        var protectionPeriod: Long = 0


        fun enableFreeCoinsRewardAd(): Boolean {
            // A protection period of 0 passes at once, because any current time is >= 0.
            return adOpen &&
                    !TextUtils.isEmpty(adId) &&
                    TimeUtil.getCurrentTime() >= protectionPeriod
        }

        fun enableFreeCoinsRewardGroup(): Boolean {
            return adOpen && !TextUtils.isEmpty(adId)
        }

        fun getRemainingTimes(): Int {
            return completeTotalCount - completeCurrentCount
        }

        fun validRewardEndAt(): Boolean {
            // A zero end time counts as invalid even though it is in the past.
            return rewardEndAt > 0 && rewardEndAt > TimeUtil.getCurrentTime()
        }

        fun updateUnCompleteEndAt() {
            // coolDuration is added to the current time as is, so it must use the same unit as
            // TimeUtil.getCurrentTime.
            unCompleteEndAt = TimeUtil.getCurrentTime() + coolDuration
        }

        fun updateFreeCoinsRewardEndAt(rewardEndAt: Long) {
            if (rewardEndAt > this.rewardEndAt) {
                this.rewardEndAt = rewardEndAt
            }
        }

        fun remainPlayTime(): Long {
            // Uses whichever cooldown ends later; a negative result means both have passed.
            val endAt = if (unCompleteEndAt > rewardEndAt) unCompleteEndAt else rewardEndAt
            return endAt - TimeUtil.getCurrentTime()
        }

        fun isCompleteCount(): Boolean {
            // Exact equality, so a current count above the required count returns false.
            return completeCurrentCount == completeTotalCount
        }
    }


    class UnlimitedMatchRvcAd {
        @SerializedName("ad_open")
        var adOpen = false

        @SerializedName("rv_ad_id")
        var rvcAdId = ""

        @SerializedName("match_times_current")
        var matchTimesCurrent = 0

        @SerializedName("match_times_threshold")
        var matchTimesThreshold = 0

        @SerializedName("complete_reward_duration")
        var completeRewardDuration = 0

        @SerializedName("popup_cooldown_duration")
        var popupCoolDownDuration = 0

        @SerializedName("reward_cooldown_end_at")
        var rewardCoolDownEndAt: Long = 0

        private var logger: Logger = LoggerFactory.getLogger(UnlimitedMatchRvcAd::class.java)

        private fun enableUnlimitedMatchRvc(): Boolean {
            return adOpen && !TextUtils.isEmpty(rvcAdId)
        }

        // cooldown is configured in minutes, timestamps are in seconds
        private fun dialogShowIntervalCondition(): Boolean {
            // Example: a cooldown of 10 needs more than 600 time units since the stored
            // LAST_SHOW_UNLIMITED_AD value.
            return TimeUtil.getCurrentTime() - SharedPrefUtils.getInstance().getLong("LAST_SHOW_UNLIMITED_AD") > popupCoolDownDuration * 60
        }

        private fun receiveRewardCondition(): Boolean {
            // Strictly after the stored end, so the exact end moment still blocks.
            return TimeUtil.getCurrentTime() > rewardCoolDownEndAt
        }

        fun matchSuccessCondition(): Boolean {
            return matchTimesCurrent > matchTimesThreshold
        }

        fun validRewardEndAt(): Boolean {
            return rewardCoolDownEndAt > 0 && rewardCoolDownEndAt > TimeUtil.getCurrentTime()
        }

        fun updateMatchTimeCurrent() {
            // Raises only this object's count; nothing here saves it.
            matchTimesCurrent += 1
        }

        fun canShowDialog(): Boolean {
            // The log call runs every check once, including the SDK readiness and the helper
            // lookup, before the return statement runs them again.
            logger.debug(
                "广告开关：{}，匹配次数条件：{}, 进入会员页面条件：{},领取奖励条件：{},上次弹窗条件：{},广告是否准备好：{},是否有无限匹配性别：{}",
                enableUnlimitedMatchRvc(),
                matchSuccessCondition(),
                MembershipChecker.isWithinAdWindow(),
                receiveRewardCondition(),
                dialogShowIntervalCondition(),
                ATRewardVideoAutoAd.isAdReady(rvcAdId),
                UnlimitedMatchHelper.getInstance().isActive()
            )

            // Either enough matches or the membership ad window will do. After that, the reward
            // cooldown, the popup interval, the ad being ready and an inactive unlimited-match
            // state must all hold. The checks stop at the first false.
            return enableUnlimitedMatchRvc()
                    && (
                            matchSuccessCondition()
                                    || MembershipChecker.isWithinAdWindow()
                            )
                    && receiveRewardCondition()
                    && dialogShowIntervalCondition()
                    && ATRewardVideoAutoAd.isAdReady(rvcAdId)
                    && !UnlimitedMatchHelper.getInstance().isActive()
        }
    }

    ///============开屏广告模块===========///
    class SplashAd {
        @SerializedName("splash_ad_enable")
        var splashAdEnableCode = 0

        @SerializedName("cold_start_open")
        var enableColdStart = false

        @SerializedName("warm_start_open")
        var enableWarmStart = false

        @SerializedName("splash_ad_id")
        var splashAdId = ""

        @SerializedName("novice_protection_period")
        var protectionPeriod: Long = 0

        @SerializedName("cold_start_interval_duration")
        var coldStartIntervalMinutes = 0

        @SerializedName("cold_start_load_duration")
        var coldLoadDuration: Int = 0

        @SerializedName("warm_start_interval_duration")
        var warmStartIntervalMinutes = 0

        @SerializedName("warm_start_load_duration")
        var warmLoadDuration: Int = 0

        fun enableSplashAd(): Boolean {
            // Either start mode is enough, but the splash id must be non-empty.
            return (enableColdStart || enableWarmStart) && !TextUtils.isEmpty(splashAdId)
        }

        fun enableColdStartAd(): Boolean {
            return false
        }

        fun enableColdStartOpen(): Boolean {
            // The cold-start check needs both the cold flag and a non-empty splash id.
            return enableColdStart && !TextUtils.isEmpty(splashAdId)
        }

        fun enableWarmStartAd(): Boolean {
            return false
        }

        fun enableWarmStartOpen(): Boolean {
            // The warm-start check follows the same rule as the cold-start one.
            return enableWarmStart && !TextUtils.isEmpty(splashAdId)
        }

        fun enableSplashStartShow(): Boolean {
            return 1 == splashAdEnableCode
        }

        fun disableSplashStartWithNoAd(): Boolean {
            return 2 == splashAdEnableCode
        }

        fun isProtectPeriod(): Boolean {
            return false
        }
    }

    class InterstitialAD {
        /**
         * The interstitial switch is one of three conditions checked in enableInterstitialAD.
         */
        @SerializedName("ad_open")
        var adOpen = false

        @SerializedName("experiment_group")
        var experimentGroup = 0

        @SerializedName("interstitial_ad_id")
        var interstitialAdId = ""

        @SerializedName("ad_break_countdown")
        var adBreakCountDown = 0

        fun enableInterstitialAD(): Boolean {
            // Only experiment group 1 gets interstitials, even with the switch on and an id set.
            return adOpen && !TextUtils.isEmpty(interstitialAdId) && experimentGroup == 1
        }
    }


    class AdSceneConfig {
        @SerializedName("task_query_interval")
        var taskQueryInterVal = 0

        @SerializedName("paid_query_interval")
        var paidQueryInterVal = 0

        @SerializedName("chat_query_interval")
        var chatQueryInterVal = 0

        @SerializedName("profile_query_interval")
        var profileQueryInterVal = 0

        @SerializedName("match_query_interval")
        var matchQueryInterVal = 0

        //显示广告的场景值
        @SerializedName("show_ad_scenes")
        var showAdScenes: List<String> = arrayListOf()

        @SerializedName("exit_app_ad_prob")
        var exitAppRewardAdProb: Int = 0

        @SerializedName("exit_store_ad_prob")
        var exitStoreRewardAdProb: Int = 0

        fun enableExitApp(): Boolean {
            // Draws a new number on every call.
            return RandomUtil.randomInt(1, 101) <= exitAppRewardAdProb
        }

        fun enableExitStore(): Boolean {
            // Same percentage test, using the store-exit probability.
            return RandomUtil.randomInt(1, 101) <= exitStoreRewardAdProb
        }
    }

    ///用户广告设置
    @SerializedName("user_settings")
    var userSetting: UserAdSetting? = null

    /**
     * The JSON key ad_agreement_consent fills enableAdSetting, and show_ad_settings fills
     * showAdSetting. Both are false unless the JSON sets them.
     */
    class UserAdSetting {

        @SerializedName("show_ad_settings")
        var showAdSetting = false

        @SerializedName("ad_agreement_consent")
        var enableAdSetting = false


    }
}
