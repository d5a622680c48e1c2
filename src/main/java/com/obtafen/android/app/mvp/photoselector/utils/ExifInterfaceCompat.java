/*
 * Holds no members; its private constructor blocks instantiation of this final class.
 */
package com.obtafen.android.app.mvp.photoselector.utils;

final class ExifInterfaceCompat {
    private ExifInterfaceCompat() {
    }
}
