/*
 * Holds four startup timestamps in a singleton and logs the gaps between them under the StartTime
 * tag.
 */
package com.obtafen.android.app.util

import android.util.Log

object StartTime {
    private var appStartTime: Long = 0
    private var appCreateTime: Long = 0
    private var welcomeCreateTime: Long = 0
    private var welcomeResumeTime: Long = 0

    fun recordWelcomeCreateTime(time: Long) {
        welcomeCreateTime = time
    }

    fun recordWelcomeResumeTime(time: Long) {
        welcomeResumeTime = time
        // Recording the welcome resume time triggers the log, so the welcome create time must be
        // recorded first or its gaps use 0.
        logStartTimes()
    }

    fun logStartTimes() {

        Log.d("StartTime", "application_onCreate : " + (appCreateTime - appStartTime))

        Log.d(
            "StartTime",
            "application_onCreate->welcome_onCreate_start : " + (welcomeCreateTime - appCreateTime)
        )
        Log.d("StartTime", "welcome_onCreate_start->welcome_onResume_end : " + (welcomeResumeTime - welcomeCreateTime))
    }
}
