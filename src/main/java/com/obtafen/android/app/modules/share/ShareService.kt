/*
 * Sends a share request to one target chosen by an integer channel code. The target is a Facebook
 * link dialog, a plain-text send intent aimed at a given app package or at the system chooser, or
 * a clipboard copy. shareByChannel is the entry point and hands off to shareLinkViaFacebook or
 * sendTextIntent. Both helpers report failure with the same toast message. The object keeps no
 * state between calls.
 */
package com.obtafen.android.app.modules.share

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.obtafen.android.R
import com.obtafen.android.app.data.response.ShareInfo
import com.obtafen.android.app.helper.ClipboardUtils
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils

object ShareService: IShareService {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun logout( loginListener: IShareService.OnLoginListener) {
    }

    /**
     * Builds link content from url, where a null url gives content with no URL. It shows the
     * Facebook share dialog only when the dialog can display link content; otherwise it toasts the
     * failure message.
     */
    private fun shareLinkViaFacebook(fragment: Fragment, url: String?) {
        val content =
            ShareLinkContent.Builder()
                .setContentUrl(if (url == null) null else Uri.parse(url))
                .build()
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val shareDialog = ShareDialog(fragment)
            shareDialog.show(content)
        } else {
            ToastUtils.showToast(ResourceUtil.getString(R.string.failed_to_share_feedback))
        }
    }

    /**
     * Sends text as a plain-text ACTION_SEND and first checks that some activity can handle it. A
     * missing handler ends the method with the failure toast; any exception thrown during that
     * check is swallowed and the launch is still attempted.
     */
    private fun sendTextIntent(
        fragment: Fragment, packageName: String?, text: String?, title: String?
    ) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        // A null or empty package leaves the intent open to every plain-text handler, which is how
        // channel 9 reaches the full system share sheet.
        if (!TextUtils.isEmpty(packageName)) {
            sendIntent.setPackage(packageName)
        }
        try {
            val context = fragment.context
            val pm = context?.packageManager
            // Resolves to null when the fragment has no context, for example once it is detached,
            // so the method toasts and returns before launching.
            val info: ResolveInfo? =
                if (context == null || pm == null) {
                    null
                } else {
                    pm.resolveActivity(sendIntent, 0)
                }

            if (info == null) {
                ToastUtils.showToast(ResourceUtil.getString(R.string.failed_to_share_feedback))
                return
            }
        } catch (e: Exception) {
        }

        // The chooser gets an empty title; a launch failure, such as calling startActivity on a
        // detached fragment, shows the failure toast instead of crashing.
        try {
            fragment.startActivity(Intent.createChooser(sendIntent, ""))
        } catch (e: Exception) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.failed_to_share_feedback))
        }
    }

    /**
     * Maps channel codes 7, 4, 9, 2 and 1 to Facebook, WhatsApp, the system sheet, Snapchat and
     * the clipboard; any other code does nothing. Only the Facebook branch reads url and every
     * other branch uses des, so channel 1 copies des, not url.
     */
    fun shareByChannel(
        context: Fragment,
        channel: Int,
        url: String?,
        des: String
    ) {
        when (channel) {
            // Facebook
            7 -> {
                shareLinkViaFacebook(context, url)
            }
            // WhatsApp
            4 -> {
                val title = ResourceUtil.getString(R.string.share_about)
                sendTextIntent(context, "com.whatsapp",
                               des, title
                )

            }
            // System share sheet
            9 -> {
                sendTextIntent(context, "", des, "")
            }
            // Snapchat
            2 -> {
                val title = ResourceUtil.getString(R.string.share_with)
                sendTextIntent(context, "com.snapchat.android",
                               des, title
                )
            }
            // Copy link
            1 -> {
                ClipboardUtils.copyToClipboard(des)
            }
        }
    }

    fun handleShareInfo(activity: BaseActivity?, info: ShareInfo?) {
    }

    fun shareMedia(
        activity: Activity,
        title: String?,
        description: String?,
        url:String?,
        imageUrl: String?,
        listener: IShareService.OnShareListener
    ) {
    }

    fun shareContent(
        activity: Activity,
        title: String?,
        description: String?,
        url: String?,
        imageUrl: String?,
        listener: IShareService.OnShareListener
    ){
    }

    fun login(activity: Activity, callBack: IShareService.OnLoginListener) {
    }
}
