/*
 * Pairs a media image string with a display name, both mutable.
 */
package com.obtafen.android.app.data

data class ShareMedia(
    var mediaImg : String,
    var mediaName : String,
)
