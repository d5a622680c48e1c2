/*
 * Keeps a per-room count in a process-wide map; updates keep the largest value seen, and take
 * reads the count and removes it, giving 0 if the room has none.
 */
package com.obtafen.android.app.mvp.discover.helper

import java.util.LinkedHashMap

object MatchFaceNunHolder {
    private var pendingFaceNum: MutableMap<String, Int> = LinkedHashMap()

    fun clear() {
        pendingFaceNum.clear()
    }

    fun takeFaceNum(roomId: String): Int {
        val nus = pendingFaceNum[roomId] ?: 0
        pendingFaceNum.remove(roomId)
        return nus
    }

    fun updateFaceNum(roomId: String, nus: Int): Boolean {
        // A stored -1 makes every update return false and leaves the entry unchanged.
        if (pendingFaceNum[roomId] == -1) return false
        // This is true only when a positive count arrives for a room with no entry; e.g. update(r,
        // 3) returns true and stores 3, then update(r, 2) returns false and keeps 3.
        val show = pendingFaceNum[roomId] == null && nus > 0
        pendingFaceNum[roomId] = Math.max(pendingFaceNum[roomId] ?: nus, nus)
        return show
    }
}
