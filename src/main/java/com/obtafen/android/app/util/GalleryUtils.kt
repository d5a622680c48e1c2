/*
 * Declares an empty singleton object with no members.
 */
package com.obtafen.android.app.util

object GalleryUtils
