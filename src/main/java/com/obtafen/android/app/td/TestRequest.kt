/*
 * A Gson request body with a single session_duration field that defaults to 10. Its hashCode is
 * that int itself, so it stays consistent with equals.
 */
package com.obtafen.android.app.td

import com.google.gson.annotations.SerializedName

class TestRequest constructor(
    @SerializedName("session_duration") private val sessionDuration: Int = 10
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestRequest) return false

        if (sessionDuration != other.sessionDuration) return false

        return true
    }

    override fun hashCode(): Int {
        return sessionDuration
    }

    override fun toString(): String {
        return "TestRequest(time=$sessionDuration)"
    }
}
