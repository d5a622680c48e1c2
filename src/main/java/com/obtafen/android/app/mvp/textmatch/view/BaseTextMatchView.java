/*
 * Empty marker interface implemented by text-match views; it declares no methods.
 */
package com.obtafen.android.app.mvp.textmatch.view;

public interface BaseTextMatchView {
}
