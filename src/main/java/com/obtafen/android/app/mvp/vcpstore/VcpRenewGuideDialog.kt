/*
 * Shows a renewal prompt that the back button cannot close, and sends the user to the store. On
 * view creation it sets a shown flag and fetches the current user asynchronously. When the user
 * arrives it compares the membership flags saved on the previous fetch with the user's current
 * flags to pick the text and images, then saves the current flags for the next time. setEntryInfo
 * supplies the values read on dismiss and on the renew tap. Without it they stay false and null.
 */
package com.obtafen.android.app.mvp.vcpstore

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.event.BeautyVcpGuideNotPurchaseEvent
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.SVipPlusExperimentHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogVcpRenewGuideBinding
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class VcpRenewGuideDialog : BaseDialog() {

    val logger: Logger = LoggerFactory.getLogger(VcpRenewGuideDialog::class.java)

    private var binding: DialogVcpRenewGuideBinding? = null
    private var fromVcpEntry: Boolean = false
    private var source: String? = null
    /**
     * Read once when the dialog is constructed, so the experiment group cannot change while this
     * instance is alive.
     */
    private val svipPlusGroup = SVipPlusExperimentHelper.getInstance().isExperimentVariant()

    override fun getLayoutResId(): Int = R.layout.dialog_vcp_renew_guide

    override fun dismissDialog() {
        super.dismissDialog()
        // Opened from the sticker flow: tell it the user left without purchasing
        if ("sticker" == source) {
            EventBus.getDefault().post(BeautyVcpGuideNotPurchaseEvent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogVcpRenewGuideBinding.bind(view)
        setBackBlocked(true)
        // Written before the fetch, so the flag is set even if the fetch ends in onNeedLogin or
        // onError.
        SharedPrefUtils.getInstance().putBoolean("RENEW_VCP_DIALOG_SHOW", true)
        CurrentUserHelper.getInstance().fetchCurrentUser(object : GetCurrentUser {
            // Only onFetched with a non-null user fills the views and attaches the click
            // listeners. The other callbacks leave the layout as it was inflated.
            override fun onNeedLogin() {
            }

            override fun onFetched(user: OldUser?) {
                if (user != null) {
                    binding?.run {
                        // These must be read before the writes at the end of onFetched. Writing
                        // first would make lastTimeIsSVip equal user.isSVip, so no lapse branch
                        // below could ever match.
                        val lastTimeIsVcp = SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP", false)
                        val lastTimeIsSVip = SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_SVIP", false)
                        logger.debug("lastTimeIsVcp = $lastTimeIsVcp lastTimeIsSVip = $lastTimeIsSVip isSvipGroup = $svipPlusGroup isVcp = ${user.isVcp()} isSVip = ${user.isSVip} ")
                        // In the experiment group, a lapsed SVip wins over a lapsed Vcp. For
                        // example, lastTimeIsVcp=true, lastTimeIsSVip=false and isVcp()=false
                        // select the Vcp-to-plus text. Every other case falls back to the
                        // SVip-to-plus text. Outside the group the plain recurring text is used.
                        val plan = if (svipPlusGroup) {
                            if (lastTimeIsSVip && !user.isSVip) {
                                ResourceUtil.getFormattedString(R.string.renew_s_vip_to_svip_plus,
                                    ResourceUtil.getString(R.string.auto_renewal))
                            } else if (lastTimeIsVcp && !user.isVcp()) {
                                ResourceUtil.getFormattedString(R.string.renew_vcp_to_svip_plus,
                                    ResourceUtil.getString(R.string.auto_renewal))
                            } else {
                                ResourceUtil.getFormattedString(R.string.renew_s_vip_to_svip_plus,
                                    ResourceUtil.getString(R.string.auto_renewal))
                            }
                        } else {
                            ResourceUtil.getString(R.string.recurring_subscription)
                        }
                        textView2.text = ResourceUtil.getFormattedString(R.string.per_subscription, plan)
                        textView1.text = ResourceUtil.getFormattedString(R.string.subscribe_automatically_renews,
                            plan)
                        // Uses the same three-way branch as plan, so the images match the text.
                        // Change all three branches together.
                        imageView2.setImageResource(if (svipPlusGroup) {
                            if (lastTimeIsSVip && !user.isSVip) {
                                R.drawable.ic_renew_from_svip_to_svip_pro
                            } else if (lastTimeIsVcp && !user.isVcp()) {
                                R.drawable.ic_renew_from_vcp_to_svip_pro
                            } else {
                                R.drawable.ic_renew_from_svip_to_svip_pro
                            }
                        } else {
                            R.drawable.img_renew_previous_plan
                        })
                        imageView3.setImageResource(if (svipPlusGroup) {
                            if (lastTimeIsSVip && !user.isSVip) {
                                R.drawable.vcp_renew_guide_svip_plus
                            } else if (lastTimeIsVcp && !user.isVcp()) {
                                R.drawable.img_renew_vcp
                            } else {
                                R.drawable.vcp_renew_guide_svip_plus
                            }
                        } else {
                            R.drawable.img_renew_vcp
                        })
                        ivClose.setDebouncedClickListener {
                            dismiss()
                        }
                        // The last argument is 1 only for the lapsed-SVip branch in the experiment
                        // group. The Vcp branch and the fallback both pass 0, even though the
                        // fallback shows the SVip text.
                        tvRenew.setDebouncedClickListener {
                            StatisticUtils.newEvent("VCP_RENEW_BTN_CLICK").send()
                            activity?.run {
                                ActivityUtil.openVcpStoreSimple(
                                    this,
                                    "renew",
                                    fromVcpEntry,
                                    if (svipPlusGroup && lastTimeIsSVip && !user.isSVip) 1 else 0
                                )
                            }
                            // Runs whether or not activity was available to open the store.
                            dismiss()
                        }
                    }
                    // Remember the current membership state for the next time this dialog is shown
                    SharedPrefUtils.getInstance().putBoolean("LAST_TIME_IS_VCP", user.isVcp())
                    SharedPrefUtils.getInstance().putBoolean("LAST_TIME_IS_SVIP", user.isSVip)
                    logger.debug("VCPRemoteDataSource: isVcp = ${user.isVcp()}")
                }
            }

            override fun onError() {
            }
        })
        // Sent when the view is created, before the user fetch completes.
        StatisticUtils.newEvent("VCP_RENEW_POPUP_SHOW").send()
    }

    /**
     * Stores values that are read later, when the renew button is tapped and when the dialog is
     * dismissed.
     */
    fun setEntryInfo(fromVcpEntry: Boolean, source: String?) {
        this.fromVcpEntry = fromVcpEntry
        this.source = source
    }

}
