/*
 * Wraps a reassignable list of OldMatchUser entries into one event.
 */
package com.obtafen.android.app.event

import com.obtafen.android.app.data.OldMatchUser

class RecentRecommendOnlineStatusEvent(var onlineList: List<OldMatchUser>)
