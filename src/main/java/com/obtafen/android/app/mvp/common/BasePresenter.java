package com.obtafen.android.app.mvp.common;

/**
 * The lifecycle a screen passes to its presenter; a presenter overrides the steps it needs.
 */
public interface BasePresenter {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
