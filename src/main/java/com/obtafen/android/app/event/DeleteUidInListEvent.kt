/*
 * Carries one user id, uid, as an immutable event payload.
 */
package com.obtafen.android.app.event

class DeleteUidInListEvent(val uid: Long)
