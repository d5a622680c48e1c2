/*
 * Wraps a DuoMsgBoxParameter and posts it on the default EventBus, built either from three raw
 * values or from a parameter passed in. Subscribers receive the wrapper and read its parameter.
 */
package com.obtafen.android.app.event

import com.obtafen.android.app.data.parameter.DuoMsgBoxParameter
import org.greenrobot.eventbus.EventBus

class DuoBoxMsgEvent(val parameter: DuoMsgBoxParameter) {
    companion object {
        fun postBoxMsg(useStrategies: Long = 0, type: Int, messageId: Long) {
            val event = DuoBoxMsgEvent(DuoMsgBoxParameter(useStrategies, type, messageId))
            EventBus.getDefault().post(event)
        }

        fun postParameter(parameter: DuoMsgBoxParameter?) {
            // A null parameter posts nothing, so every posted event carries data.
            parameter?.let {
                val event = DuoBoxMsgEvent(parameter)
                EventBus.getDefault().post(event)
            }
        }
    }
}
