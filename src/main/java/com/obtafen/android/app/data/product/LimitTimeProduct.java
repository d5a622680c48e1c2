/*
 * Store gem product with a countdown in whole seconds from JSON and a local end time and start
 * flag set by callers. getDuring turns these into the milliseconds remaining.
 */
package com.obtafen.android.app.data.product;

import com.google.gson.annotations.SerializedName;

public class LimitTimeProduct extends StoreGemProduct {

  @SerializedName("countdown")
  private int countdown;

  /**
   * No SerializedName, so this is filled through setEndAt. Zero means no end time has been set.
   */
  private long endAt;

  private boolean hasStart;

  public int getCountdown() {
    return countdown;
  }

  public long getDuring() {
    // Once endAt is set, it returns endAt minus the current time in milliseconds, which goes
    // negative after the end. Otherwise it converts the countdown, so 90 gives 90000. The 1000L
    // keeps the multiplication in long.
    return endAt != 0 ? endAt - System.currentTimeMillis() : countdown * 1000L;
  }

  public long getEndAt() {
    return endAt;
  }

  public boolean hasStart() {
    return hasStart;
  }

  public void setEndAt(long endAt) {
    this.endAt = endAt;
  }

  public void setHasStart(boolean hasStart) {
    this.hasStart = hasStart;
  }

  @Override public String toString() {
    return "LimitTimeProduct{" +
        "countdown=" + countdown +
        ", endAt=" + endAt +
        ", hasStart=" + hasStart +
        "} " + super.toString();
  }
}
