/*
 * Carries a private closed flag. postCloseEvent posts it on the default EventBus.
 */
package com.obtafen.android.app.mvp.smsverify.common

import org.greenrobot.eventbus.EventBus

class SmsCloseEvent(closed: Boolean = false) {

    private val closed: Boolean

    companion object {
        fun postCloseEvent(closed: Boolean) {
            EventBus.getDefault().post(SmsCloseEvent(closed))
        }
    }

    init {
        this.closed = closed
    }
}
