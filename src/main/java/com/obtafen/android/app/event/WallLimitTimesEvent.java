/*
 * Event holding a limit count and a used count, passed to the constructor in that order.
 */
package com.obtafen.android.app.event;

public class WallLimitTimesEvent {
  private int limitTimes;
  private int usedTimes;

  public WallLimitTimesEvent(int limitTimes, int usedTimes) {
    this.limitTimes = limitTimes;
    this.usedTimes = usedTimes;
  }
}
