/*
 * Callbacks the ban view sends for appeal, unlock, dismiss and community-link taps.
 */
package com.obtafen.android.app.mvp.discover.view

interface Listener {
    fun onAppealRequested()
    fun onUnlockRequested(fee: String)
    fun onPopupDismissed()
    fun onCommunityLinkClicked()
}
