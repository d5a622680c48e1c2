/*
 * Mutable holder for two integers, userVolume and netQuality, defaulting to zero.
 */
package com.obtafen.android.app.event

data class LQUserFeatureEvent(
    var userVolume: Int = 0,
    var netQuality: Int = 0,
)
