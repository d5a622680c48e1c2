/*
 * Shares through the Facebook share dialog. share builds link content from the intent, opens the
 * dialog on the fragment, and ties the dialog's outcome to the caller's callback through one
 * lazily created callback manager. The dialog's result reaches that manager, and so the callback,
 * only when the host screen passes its onActivityResult on to this object's onActivityResult.
 */
package com.obtafen.android.app.modules.share

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.obtafen.android.app.modules.share.data.ShareIntent
import org.slf4j.LoggerFactory

/**
 * Shares the link through the Facebook share dialog; the dialog's answer comes back through
 * [onActivityResult].
 */
object FacebookShare : ShareMethod {
    private val logger = LoggerFactory.getLogger(FacebookShare::class.java)

    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    override fun share(fragment: Fragment, intent: ShareIntent, callback: ShareMethod.ResultCallback) {
        try {
            // When the SDK can't show a link dialog, nothing opens and the caller gets an error
            // with no exception.
            if (!ShareDialog.canShow(ShareLinkContent::class.java)) {
                callback.onError(null)
                return
            }
            val link = ShareMethod.link(intent, "facebook")
            val content = ShareLinkContent.Builder()
                .setContentUrl(if (link.isNullOrEmpty()) null else Uri.parse(link))
                .setQuote(intent.text)
                .build()
            val dialog = ShareDialog(fragment)
            dialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    callback.onSuccess()
                }

                override fun onCancel() {
                    callback.onCancel()
                }

                override fun onError(error: FacebookException) {
                    callback.onError(error)
                }
            })
            dialog.show(content)
        } catch (e: Exception) {
            logger.warn("facebook share failed", e)
            callback.onError(e)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
