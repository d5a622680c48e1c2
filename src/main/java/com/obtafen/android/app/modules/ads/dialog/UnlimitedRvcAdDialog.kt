/*
 * Dialog that asks the user to watch a rewarded ad. When its view is created, it records the
 * current time under LAST_SHOW_UNLIMITED_AD, fills the avatar id lists and sends AD_ALERT_SHOW. It
 * also asks CurrentUserHelper for the user. The title, the avatars and both click handlers are set
 * only inside that callback. If the callback gets a null user, the dialog keeps its layout
 * defaults and its buttons have no listeners. setRewardParams must be called before the dialog is
 * shown, because source is read in onViewCreated and adId when the action button is tapped.
 */
package com.obtafen.android.app.modules.ads.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.helper.AdMaxConfigHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.RewardAdHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.RandomUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogUnlimitedRvcAdBinding

class UnlimitedRvcAdDialog : BaseDialog() {

    /**
     * Readable from outside but set only here; it stays null until onViewCreated binds the view.
     */
    var binding: DialogUnlimitedRvcAdBinding? = null
        private set
    private var position: Int = 0
    private var adId: String = ""
    private var source: String = ""

    /**
     * Both lists are filled by loadImageIds, and bindRandomImages removes entries from them, so
     * they shrink while avatars are picked.
     */
    private lateinit var girlImageIds:MutableList<Int>
    private lateinit var gusImageIds:MutableList<Int>

    override fun getLayoutResId(): Int {
        return R.layout.dialog_unlimited_rvc_ad
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogUnlimitedRvcAdBinding.bind(view)

        // The time is stored as soon as the view exists, whether or not the user fetch succeeds.
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_UNLIMITED_AD", TimeUtil.currentTimeMillis())

        // Must run before the fetch callback, since bindRandomImages reads these lists and they
        // are lateinit.
        loadImageIds()

        CurrentUserHelper.getInstance()
            .fetchCurrentUser(object :GetCurrentUser.SimpleCallback(){
                override fun onFetched(user: OldUser?) {
                    if (user == null) return

                    binding?.let {
                        // The user's own gender label is put into the title, and that same
                        // substring is then highlighted in a fixed resource colour.
                        val gender = if (user.isMale) {
                            ResourceUtil.getString(R.string.male)
                        } else {
                            ResourceUtil.getString(R.string.female)
                        }
                        val content = ResourceUtil.getFormattedString(R.string.unlimited_rvc_ad_dialog_title,gender)

                        val randomColor = ResourceUtil.getColor(R.color.unlimited_rvc_ad_highlight_text)
                        it.titleText.text =
                            SpannableUtil.highlightText(content, gender, randomColor)

                        // load random avatar images.
                        bindRandomImages(user.isMale)

                        // The close icon reports maybe_later and dismisses without opening an ad.
                        it.imageView.setOnClickListener {
                            trackAlertClick("maybe_later")
                            dismiss()
                        }

                        it.actionButton.setOnClickListener {
                            // Readiness is checked against the ad id from AdMaxConfigHelper's
                            // config, while the ad is opened with the adId given to
                            // setRewardParams.
                            val config = AdMaxConfigHelper.getInstance().config
                            if (!RewardAdHelper.getInstance().isAdReady(config.getRewardAdId())) {
                                // When no ad is ready, a toast is shown and the dialog stays open;
                                // no click event is sent.
                                ToastUtils.showTextRes(R.string.rewarded_network_error_tips)
                                return@setOnClickListener
                            }

                            // The click event is sent only after the readiness check passes, and
                            // the dialog is dismissed right after the ad screen is opened.
                            trackAlertClick("watch_claim")
                            ActivityUtil.openRewardedAds(activity,adId,source)
                            dismiss()
                        }
                    }
                }
            })

        StatisticUtils
            .event("AD_ALERT_SHOW")
            .param("ad_source", source)
            .param("ad_type", "reward_match_filter")
            .send()
    }

    /**
     * Stores the values used by onViewCreated and by the action button.
     */
    open fun setRewardParams(position: Int,adId: String,source:String) {
        this.position = position
        this.adId = adId
        this.source = source
    }

    /**
     * Picks three different avatars from one 15-item list. After each pick the chosen id is
     * removed, so the bounds 15, 14 and 13 match the list size at each step. Example: if the first
     * pick is index 4, that id is removed, and a second pick of 4 returns the id that was
     * originally at index 5. Any exception is swallowed, so an image not yet set keeps its layout
     * drawable.
     */
    fun bindRandomImages(isMan: Boolean) {
        val firstRandom = RandomUtil.nextInt(15)

        binding?.let {
            try {
                // A male user is shown images from girlImageIds, and any other user from
                // gusImageIds.
                if (isMan) {
                    it.firstCircleImage.setImageResource(girlImageIds[firstRandom])
                    girlImageIds.removeAt(firstRandom)
                    val secondRandom = RandomUtil.nextInt(14)
                    it.secondCircleImage.setImageResource(girlImageIds[secondRandom])
                    girlImageIds.removeAt(secondRandom)
                    val thirdRandom = RandomUtil.nextInt(13)
                    it.thirdCircleImage.setImageResource(girlImageIds[thirdRandom])
                } else {
                    it.firstCircleImage.setImageResource(gusImageIds[firstRandom])
                    gusImageIds.removeAt(firstRandom)
                    val secondRandom = RandomUtil.nextInt(14)
                    it.secondCircleImage.setImageResource(gusImageIds[secondRandom])
                    gusImageIds.removeAt(secondRandom)
                    val thirdRandom = RandomUtil.nextInt(13)
                    it.thirdCircleImage.setImageResource(gusImageIds[thirdRandom])
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Rebuilds both lists with 15 ids each, so every new view starts from full lists, whatever
     * earlier calls removed.
     */
    private fun loadImageIds() {
        girlImageIds = mutableListOf(
            R.drawable.img_datingemptystate_woman,
            R.drawable.img_datingemptystate_woman1,
            R.drawable.img_datingemptystate_woman2,
            R.drawable.img_datingemptystate_woman3,
            R.drawable.img_datingemptystate_woman4,
            R.drawable.img_datingemptystate_woman5,
            R.drawable.img_datingemptystate_woman6,
            R.drawable.img_datingemptystate_woman7,
            R.drawable.img_datingemptystate_woman8,
            R.drawable.img_datingemptystate_woman9,
            R.drawable.img_datingemptystate_woman10,
            R.drawable.img_datingemptystate_woman11,
            R.drawable.img_datingemptystate_woman12,
            R.drawable.img_datingemptystate_woman13,
            R.drawable.img_datingemptystate_woman14,
        )

        gusImageIds = mutableListOf(
            R.drawable.img_datingemptystate_man,
            R.drawable.img_datingemptystate_man01,
            R.drawable.img_datingemptystate_man07,
            R.drawable.img_datingemptystate_man08,
            R.drawable.img_datingemptystate_man09,
            R.drawable.img_datingemptystate_man10,
            R.drawable.img_datingemptystate_man11,
            R.drawable.img_datingemptystate_man12,
            R.drawable.img_datingemptystate_man13,
            R.drawable.img_datingemptystate_man14,
            R.drawable.img_datingemptystate_man02,
            R.drawable.img_datingemptystate_man03,
            R.drawable.img_datingemptystate_man04,
            R.drawable.img_datingemptystate_man05,
            R.drawable.img_datingemptystate_man06,
        )
    }

    /**
     * Sends AD_ALERT_CLICK with the given action. Both buttons use this with their own action
     * name.
     */
    private fun trackAlertClick(action: String) {
        StatisticUtils
            .event("AD_ALERT_CLICK")
            .param("ad_type", "reward_match_filter")
            .param("ad_alert_action", action)
            .send()
    }
}
