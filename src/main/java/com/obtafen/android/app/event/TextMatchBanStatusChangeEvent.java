/*
 * Event carrying one int status code, set at construction; its values are not interpreted here.
 */
package com.obtafen.android.app.event;

public class TextMatchBanStatusChangeEvent {
  private int status;

  public TextMatchBanStatusChangeEvent(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }
}
