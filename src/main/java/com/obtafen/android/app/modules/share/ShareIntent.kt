/*
 * Parcelable value holding share text plus a string-keyed map of links, so it can travel through
 * Android bundles and intents.
 */
package com.obtafen.android.app.modules.share

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShareIntent(
    val text: String,
    val linksMap: Map<String, String>,
): Parcelable
