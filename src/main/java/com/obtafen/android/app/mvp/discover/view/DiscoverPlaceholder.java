/*
 * Declares an empty final class with no fields or methods.
 */
package com.obtafen.android.app.mvp.discover.view;

public final class DiscoverPlaceholder {
}
