/*
 * Empty event class, meaningful only through its type.
 */
package com.obtafen.android.app.event;

public class WallBottomRefreshViewEvent {
}
