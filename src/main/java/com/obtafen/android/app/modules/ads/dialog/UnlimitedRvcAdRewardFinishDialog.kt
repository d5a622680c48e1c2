/*
 * Dialog shown after the ad reward has run out, offering a purchase. When its view is created, it
 * clears NEED_SHOW_UNLIMITED_AD_REWARD_FINISH and sends AD_REWARD_END_SHOW. When a presenter is
 * set and shouldResume is true, it also pauses that presenter. The later button resumes the
 * presenter under the same condition, while the purchase button opens the store and disables the
 * presenter instead. setPresenter and setShouldResume must be called before the view is created,
 * because onViewCreated reads both.
 */
package com.obtafen.android.app.modules.ads.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.mvp.discover.DiscoverContract
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogUnlimitedRvcAdRewardFinsishBinding

class UnlimitedRvcAdRewardFinishDialog : BaseDialog() {

    private var presenter: DiscoverContract.Presenter? = null
    private var binding: DialogUnlimitedRvcAdRewardFinsishBinding? = null
    /**
     * Controls both the pause at creation and the resume on the later button, so the two calls
     * happen as a pair.
     */
    private var shouldResume = false


    override fun getLayoutResId(): Int {
        return R.layout.dialog_unlimited_rvc_ad_reward_finsish
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogUnlimitedRvcAdRewardFinsishBinding.bind(view)

        // The flag is cleared as soon as the dialog is shown, whichever button the user taps
        // afterwards.
        SharedPrefUtils.getInstance()
            .putBoolean("NEED_SHOW_UNLIMITED_AD_REWARD_FINISH", false)

        if (presenter != null && shouldResume) {
            presenter?.pause()
        }


        binding?.let {
            // The app name goes into the title_vip string, and that result is then formatted into
            // the finish title.
            val title = ResourceUtil.getFormattedString(R.string.title_vip, ResourceUtil.getString(R.string.app_name))
            it.titleText.text = ResourceUtil.getFormattedString(R.string.unlimited_rvc_ad_reward_finish_title, title)
            it.actionButton.setOnClickListener {
                onPurchaseClick(it)
            }
            it.imageView.setOnClickListener {
                onLaterClick(it)
            }
        }

        StatisticUtils
            .event("AD_REWARD_END_SHOW")
            .param("ad_type", "reward_match_filter")
            .send()

    }

    private fun onPurchaseClick(view: View) {
        // Only the purchase button has the double-click guard; the later button does not.
        if (DoubleClickUtil.isDoubleClick()) return

        reportClick("purchase")
        // Order on this path: open the store, dismiss, then disable the presenter. The presenter
        // is not resumed here, even if it was paused on creation.
        ActivityUtil.openVcpStoreSimple(activity,"reward_match_filter", false, 0)
        dismiss()
        presenter?.setEnabled(false)
    }

    private fun onLaterClick(view: View) {
        reportClick("maybe_later")
        dismiss()
        // Uses the same check as the pause in onViewCreated, so it resumes only a presenter that
        // this dialog paused.
        if (presenter != null && shouldResume) {
            presenter?.onResume()
        }
    }

    private fun reportClick(action: String) {
        StatisticUtils
            .event("AD_REWARD_END_CLICK")
            .param("ad_type", "reward_match_filter")
            .param("click_action", action)
            .send()
    }


    open fun setPresenter(presenter: DiscoverContract.Presenter) {
        this.presenter = presenter
    }

    open fun setShouldResume(resume: Boolean) {
        this.shouldResume = resume
    }

}
