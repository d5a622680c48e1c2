/*
 * Empty generic marker interface with no members; T is unused.
 */
package com.obtafen.android.app.mvp.common;

public abstract interface BaseView<T> {
}
