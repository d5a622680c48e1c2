/*
 * Declares an empty helper class with no fields or methods.
 */
package com.obtafen.android.app.mvp.textmatch.helper;

public class WallViewHelper {
}
