package com.obtafen.android.app.modules.share

import androidx.fragment.app.Fragment
import com.obtafen.android.app.modules.share.data.ShareIntent

/**
 * One way of sharing a [ShareIntent] from a screen; the outcome goes to a [ResultCallback].
 */
interface ShareMethod {

    fun share(fragment: Fragment, intent: ShareIntent, callback: ResultCallback)

    interface ResultCallback {
        fun onSuccess()

        fun onCancel()

        fun onError(e: Exception?)
    }

    companion object {
        /**
         * The link kept for [key], else the server's "default" link, else any link; the text
         * alone when there is none.
         */
        fun textWithLink(intent: ShareIntent, key: String): String {
            val link = intent.linksMap[key] ?: intent.linksMap["default"] ?: intent.linksMap.values.firstOrNull()
            return if (link.isNullOrEmpty()) intent.text else "${intent.text} $link".trim()
        }

        fun link(intent: ShareIntent, key: String): String? =
            intent.linksMap[key] ?: intent.linksMap["default"] ?: intent.linksMap.values.firstOrNull()
    }
}
