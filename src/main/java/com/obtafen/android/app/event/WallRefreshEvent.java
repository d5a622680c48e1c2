/*
 * Event with two flags, cacheOnly and forceRefresh, given in that constructor order. forceRefresh
 * is read through getForceRefresh, while cacheOnly uses an is-prefixed getter.
 */
package com.obtafen.android.app.event;

public class WallRefreshEvent {
  private boolean cacheOnly;
  private boolean forceRefresh;

  public WallRefreshEvent(boolean cacheOnly, boolean forceRefresh) {
    this.cacheOnly = cacheOnly;
    this.forceRefresh = forceRefresh;
  }

  public boolean getForceRefresh() {
    return forceRefresh;
  }

  public boolean isCacheOnly() {
    return cacheOnly;
  }
}
