/*
 * Declares an empty singleton object holding no state or members.
 */
package com.obtafen.android.app.exts

object AppGlobals
