/*
 * Writes the given ban info, or null, to the helper's debug logger.
 */
package com.obtafen.android.app.helper

internal fun MatchBanHelper.logBanInfo(info: MatchBanBean?) {
        logger.debug("banInfo value = $info")
}
