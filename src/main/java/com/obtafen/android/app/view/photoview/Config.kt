package com.obtafen.android.app.view.photoview

import android.graphics.Color

/**
 * Shared settings of the photo viewer: the backdrop colour behind a photo at rest and the length of
 * the enter and exit transitions.
 */
object Config {
    var backgroundColor: Int = Color.BLACK
    var transitionDuration: Long = 250L
}
