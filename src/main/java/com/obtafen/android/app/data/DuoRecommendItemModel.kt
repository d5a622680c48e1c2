/*
 * Pairs an OldMatchUser with a mutable last click time starting at 0.
 */
package com.obtafen.android.app.data

data class DuoRecommendItemModel(
    val user: OldMatchUser,
    var lastClickTime: Long = 0L
)
