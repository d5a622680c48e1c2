/*
 * Shows a paywall dialog for a paid chat photo or video and unlocks it on request. setData stores
 * the media, the other user and the price; onViewCreated then builds the views from those fields.
 * Tapping the overlay fetches the current user and either calls reveal or opens quick recharge.
 * reveal asks SecretMediaHelper to unlock the media, passes the result (null on error) to the
 * caller's callback and dismisses. While shown, the dialog is registered with EventBus so a
 * purchase event can retry the unlock, and it unregisters on dismiss. setData must run before the
 * dialog is shown, since its fields drive the views and every analytics event.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.R
import com.obtafen.android.app.AppConstant
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.callback.ICallback
import com.obtafen.android.app.data.Media
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.RelationUser
import com.obtafen.android.app.event.SetUserAfterPurchaseEvent
import com.obtafen.android.app.exts.orDefault
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.SecretMediaHelper
import com.obtafen.android.app.mvp.store.StoreTip
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogChatPaidPicVideoBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatPaidPicVideoDialog : BaseDialog() {

    /**
     * Set in setData from the user's unlock price for the chosen media type, compared with the
     * user's money on tap and sent with every analytics event.
     */
    private var price = 0
    private var unlockCallback: ((Media?) -> Unit)? = null
    private var userName = ""
    private var uid = 0L
    private var video = false
    private var cover = ""
    private var mediaId = ""
    /**
     * True while an unlock request is pending so that repeated overlay taps do not start another
     * request; cleared when the request returns or the views are rebuilt.
     */
    private var loading = false

    override fun getLayoutResId() = R.layout.dialog_chat_paid_pic_video

    lateinit var bind: DialogChatPaidPicVideoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DialogChatPaidPicVideoBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the cancel click with the same keys as the other events, then dismisses without
        // invoking the unlock callback.
        bind.tvCancel.setDebouncedClickListener {
            StatisticUtils.event("PAID_MSG_POPUP_CLICK")
                .put("type", if (video) "video" else "photo")
                .put("receiver_id", uid.toString())
                .put("click", "cancel")
                .put("media_id", mediaId.toString())
                .put("price", price.toString()).send()
            dismiss()
        }
        updateViews()
    }

    private fun updateViews() {
        loading = false
        // Video covers load blurred and show the badge; photo covers load unblurred with the badge
        // hidden.
        bind.thumbnailImage?.let { image ->
            if (video) {
                Glide.with(this).load(cover).apply(
                    RequestOptions().centerInside()
                        .transform(BlurTransformation(4, 3)).dontAnimate()
                ).into(image)
            } else {
                Glide.with(this).load(cover).apply(
                    RequestOptions().centerInside().dontAnimate()
                ).into(image)
            }
        }
        bind.badgeImage?.setVisible(video)

        // Resource ids chosen by media type: fmt is formatted with the price and msg with the user
        // name in the caption below.
        val fmt = if (video) 2131952982 else 2131952980
        val msg = if (video) 2131952983 else 2131952981

        bind.durationText?.setVisible(true)
        bind.progressBar?.setVisible(false)
        bind.overlayLayout.setDebouncedClickListener {
            if (loading) return@setDebouncedClickListener
            // The money check uses freshly fetched user data; a null user ends the tap with no
            // action and no event.
            CurrentUserHelper.getInstance().fetchCurrentUser(object : GetCurrentUser.SimpleCallback() {
                override fun onFetched(user: OldUser?) {
                    if (user == null) return
                    try {
                        // An equal balance counts as enough: money 50 against price 50 reveals
                        // directly, while money 49 opens quick recharge.
                        val enough = user.money >= price
                        if (enough) {
                            reveal(user.token)
                        } else {
                            ActivityUtil.openQuickRechargeForPurchase(
                                activity,
                                AppConstant.EnterSource.paid_msg,
                                user.money,
                                price,
                                if (video) "video" else "photo",
                                StoreTip.common
                            )
                        }
                        // The reveal click is logged in both branches, with gem_enough recording
                        // which one ran; any exception in this block is swallowed.
                        StatisticUtils.event("PAID_MSG_POPUP_CLICK")
                            .put("type", if (video) "video" else "photo")
                            .put("receiver_id", uid.toString())
                            .put("click", "reveal")
                            .put("media_id", mediaId.toString())
                            .put("gem_enough", enough.toString())
                            .put("price", price.toString())
                            .send()
                    } catch (ignored: Exception) {}
                }
            })
        }
        bind.captionText?.let { caption ->
            caption.text = ResourceUtil.getString(msg, userName) + '\n' + ResourceUtil.getString(fmt, price)
            SpannableUtil.replaceIconTags(caption)
        }
    }

    override fun showDialog(manager: FragmentManager) {
        super.showDialog(manager)
        // Registration happens only through showDialog, so purchase events reach the dialog only
        // when it was shown this way.
        EventBus.getDefault().register(this)
    }

    override fun dismiss() {
        super.dismiss()
        // The isRegistered check keeps unregistering a no-op here when onDismiss has already done
        // it, and the same holds the other way round.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // After a successful recharge, retry the unlock with the current user's token.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargeSuccessEvent(event: SetUserAfterPurchaseEvent?) {
        revealWithCurrentToken()
    }

    private fun revealWithCurrentToken() {
        // The token is read when the event arrives, so the retry uses whatever token the helper
        // holds after the recharge.
        val token = CurrentUserHelper.getInstance().token
        reveal(token)
    }

    fun reveal(token: String) {
        loading = true
        // The spinner replaces the duration text until the request returns.
        bind.durationText?.setVisible(false)
        bind.progressBar?.setVisible(true)
        SecretMediaHelper.getInstance().unlockSecretMedia(
            uid,
            mediaId,
            token,
            object : ICallback<Media> {
                override fun onResult(data: Media?) {
                    try {
                        loading = false
                        // The caller receives the unlocked media, which may be null; the dialog
                        // dismisses even if the callback or logging throws.
                        unlockCallback?.invoke(data)
                        StatisticUtils.event("PAID_MSG_REVEALED")
                            .put("type", if (video) "video" else "photo")
                            .put("receiver_id", uid.toString())
                            .put("media_id", mediaId.toString())
                            .put("price", price.toString()).send()
                    } catch (ignored: Exception) {
                    }
                    dismiss()
                }

                override fun onError(throwable: Throwable?) {
                    try {
                        loading = false
                        // Errors reach the caller as null, the same value a null success result
                        // would give.
                        unlockCallback?.invoke(null)
                    } catch (ignored: Exception) {
                    }
                    dismiss()
                }
            })
    }

    fun setData(
        mediaId: String?,
        video: Boolean,
        cover: String,
        user: RelationUser,
        onUnlockCallback: (Media?) -> Unit
    ): ChatPaidPicVideoDialog {
        this.video = video
        this.cover = cover
        this.userName = user.availableName.orEmpty()
        this.uid = user.uid
        // A null mediaId is replaced by orDefault; the show event is logged here, before the
        // dialog is displayed.
        this.mediaId = mediaId.orDefault()
        this.price = if (video) user.unlockVideoPrice else user.unlockPicPrice
        this.unlockCallback = onUnlockCallback

        StatisticUtils.event("PAID_MSG_POPUP_SHOW")
            .put("type", if (video) "video" else "photo")
            .put("receiver_id", uid.toString())
            .put("media_id", this.mediaId.toString())
            .put("price", price.toString()).send()
        // Returns the dialog for chaining into showDialog.
        return this
    }
}
