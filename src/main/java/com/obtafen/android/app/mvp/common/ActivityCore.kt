/*
 * Detects an activity whose window theme is translucent or floating and which also asks for a
 * fixed screen orientation. It clears that orientation by writing, through reflection, into the
 * framework's private mActivityInfo field. Callers check needFixOrientation first and then call
 * fixOrientation; both read the same field. Any reflection failure is logged and treated as false,
 * so nothing is changed.
 */
package com.obtafen.android.app.mvp.common

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import org.slf4j.LoggerFactory

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
 * translucent or floating activity that has a fixed orientation. These helpers find such an
 * activity and clear its orientation before super.onCreate.
 */
object ActivityCore {
    private val logger = LoggerFactory.getLogger(ActivityCore::class.java)

    @JvmStatic
    fun needFixOrientation(activity: Activity): Boolean {
        // The theme check runs first, so an opaque activity never reaches the reflection in
        // isFixedOrientation.
        return isTranslucentOrFloating(activity) && isFixedOrientation(activity)
    }

    /** Sets the activity's requested orientation to unspecified; true when that worked. */
    @JvmStatic
    fun fixOrientation(activity: Activity): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(activity) as ActivityInfo
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            true
        } catch (e: Exception) {
            logger.warn("fixOrientation failed", e)
            false
        }
    }

    private fun isFixedOrientation(activity: Activity): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(activity) as ActivityInfo
            // The listed values count as not fixed; every other value, such as
            // SCREEN_ORIENTATION_PORTRAIT, counts as fixed.
            when (info.screenOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                ActivityInfo.SCREEN_ORIENTATION_USER,
                ActivityInfo.SCREEN_ORIENTATION_BEHIND,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR,
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER -> false
                else -> true
            }
        } catch (e: Exception) {
            logger.warn("isFixedOrientation failed", e)
            false
        }
    }

    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        var array: TypedArray? = null
        return try {
            array = activity.obtainStyledAttributes(
                intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
            )
            // Index 0 is windowIsTranslucent and index 1 is windowIsFloating, in the order of the
            // attribute array; a theme without them reads as false.
            array.getBoolean(0, false) || array.getBoolean(1, false)
        } catch (e: Exception) {
            logger.warn("isTranslucentOrFloating failed", e)
            false
        } finally {
            // The array stays null when obtainStyledAttributes throws, hence the null-safe
            // recycle.
            array?.recycle()
        }
    }
}
