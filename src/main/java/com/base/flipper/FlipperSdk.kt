/*
 * Does nothing: init ignores the application and interceptor stays null.
 */
package com.base.flipper

import android.app.Application
import okhttp3.Interceptor

object FlipperSdk {
    val interceptor: Interceptor? = null

    fun init(application: Application) {
        // No-op
    }
}
