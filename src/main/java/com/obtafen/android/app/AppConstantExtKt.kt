/*
 * Maps fixed key strings to the data classes that describe each constant's content, so callers can
 * pick a target type from a key.
 */
package com.obtafen.android.app

import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.AppInfoEventResponse
import com.obtafen.android.app.data.AppNoticeInformation
import com.obtafen.android.app.data.AppPornConfig
import com.obtafen.android.app.data.AppUserStateInformation
import com.obtafen.android.app.data.AppVersionInformation
import com.obtafen.android.app.data.response.GetUserFeatureResponse

/**
 * Filled once when the file's class initializes, with seven entries.
 */
private val constantClasses = hashMapOf<String, Class<*>>().apply {
    put("APP_CONFIG", AppConfigInformation::class.java)
    put("APP_NOTICE", AppNoticeInformation::class.java)
    put("APP_VERSION", AppVersionInformation::class.java)
    put("APP_USER_STATES", AppUserStateInformation::class.java)
    put("PORN_CONFIG", AppPornConfig::class.java)
    put("APP_EVENT", AppInfoEventResponse::class.java)
    put("APP_USER_FEATURE", GetUserFeatureResponse::class.java)
}

fun findClassByKey(key: String): Class<*> {
    // The lookup is case-sensitive, and !! throws NullPointerException for any key not listed,
    // such as "app_config" in lowercase.
    return constantClasses[key]!!
}
