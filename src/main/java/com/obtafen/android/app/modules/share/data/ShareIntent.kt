/*
 * Parcelable share payload of text plus link map for dialog arguments.
 */
package com.obtafen.android.app.modules.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareIntent(
    val text: String,
    val linksMap: Map<String, String>
) : Parcelable
