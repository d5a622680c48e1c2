package com.obtafen.android.app.mvp.discover.runnable

import com.obtafen.android.app.mvp.discover.DiscoverContract

/**
 * Decrements the remaining waiting count and passes it to the presenter.
 */
class RvcToPcWaitingRunnable(
    private val presenter: DiscoverContract.InternalPresenter,
    private var remaining: Int
) : Runnable {

    /**
     * Each run lowers remaining by one, then passes it to onRvcToPcCountdown.
     */
    override fun run() {
        remaining -= 1
        presenter.onRvcToPcCountdown(remaining)
    }
}
