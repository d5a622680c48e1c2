/*
 * Copies the share text, followed by the link chosen for the "copy_link" key, to the clipboard. It
 * then reports success to the callback, or logs the exception and reports it as an error.
 */
package com.obtafen.android.app.modules.share

import androidx.fragment.app.Fragment
import com.obtafen.android.app.helper.ClipboardUtils
import com.obtafen.android.app.modules.share.data.ShareIntent
import org.slf4j.LoggerFactory

/**
 * Puts the share text with its link on the clipboard.
 */
object CopyLinkShare : ShareMethod {
    private val logger = LoggerFactory.getLogger(CopyLinkShare::class.java)

    override fun share(fragment: Fragment, intent: ShareIntent, callback: ShareMethod.ResultCallback) {
        try {
            ClipboardUtils.copyToClipboard(ShareMethod.textWithLink(intent, "copy_link"))
            callback.onSuccess()
        } catch (e: Exception) {
            logger.warn("copy link failed", e)
            callback.onError(e)
        }
    }
}
