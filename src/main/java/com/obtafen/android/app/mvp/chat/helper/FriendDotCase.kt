/*
 * Holds two badge counts and returns their sum. Both start at 0, and a null update keeps the
 * previous value.
 */
package com.obtafen.android.app.mvp.chat.helper

class FriendDotCase {

    private var requestDots: Int = 0
    private var friendDots: Int = 0
    val totalDots: Int get() = requestDots + friendDots

    fun setRequestDots(dots: Int?) {
        if (dots != null) {
            requestDots = dots
        }
    }

    fun setFriendDots(dots: Int?) {
        if (dots != null){
            friendDots = dots
        }
    }
}
