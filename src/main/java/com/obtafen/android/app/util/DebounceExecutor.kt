/*
 * Holds a delay, 500 ms by default, and a main-thread Handler.
 */
package com.obtafen.android.app.util

import android.os.Handler
import android.os.Looper

class DebounceExecutor(
    private val delayMillis: Long = 500
) {
    private val handler = Handler(Looper.getMainLooper())

}
