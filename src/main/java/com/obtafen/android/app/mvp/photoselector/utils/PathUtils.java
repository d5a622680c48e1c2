/*
 * An empty public class with no fields or methods.
 */
package com.obtafen.android.app.mvp.photoselector.utils;

public class PathUtils {
}
