/*
 * Marker event without fields; its empty companion permits companion-level extensions.
 */
package com.obtafen.android.app.event

/**
 * 在线状态发生改变
 */
class OnlineChangeEvent {
    companion object
}
