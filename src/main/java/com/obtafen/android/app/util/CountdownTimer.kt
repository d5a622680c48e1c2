/*
 * Counts down once per second on a Dispatchers.Default coroutine, so onTick and onFinish run off
 * the main thread. A start of 3 gives ticks of 3, 2 and 1, then onFinish.
 */
package com.obtafen.android.app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownTimer(
    private val initialValue: Int,
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit
) {
    private var remaining = initialValue
    private var job: Job? = null

    fun start() {
        // A repeated start while running is ignored. After cancel, start resumes from remaining
        // unless reset ran first.
        if (job?.isActive == true) return
        job = CoroutineScope(Dispatchers.Default).launch {
            while (remaining > 0) {
                onTick(remaining)
                delay(1000)
                remaining--
            }
            onFinish()
        }
    }

    fun cancel() {
        job?.cancel()
    }

    fun reset() {
        cancel()
        remaining = initialValue
    }
}
