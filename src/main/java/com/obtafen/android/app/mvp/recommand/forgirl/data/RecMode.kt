/*
 * Names the two recommendation walls and their request-type strings.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.data

enum class RecMode(val requesttype: String) {
    BOY_WALL("boyRank"),
    GIRL_WALL("girlRank");
}
