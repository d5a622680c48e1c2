/*
 * Data class keyed by unionUid, whose post() publishes a new equal copy on the default EventBus.
 */
package com.obtafen.android.app.event

import org.greenrobot.eventbus.EventBus

data class RefreshTeamInfoEvent(val unionUid: Long) {

    fun post() {
        EventBus.getDefault().post(RefreshTeamInfoEvent(unionUid))
    }
}
