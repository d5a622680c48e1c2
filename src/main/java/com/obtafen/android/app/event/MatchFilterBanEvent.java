/*
 * Event carrying one content string, fixed at construction and read through getContent.
 */
package com.obtafen.android.app.event;

public class MatchFilterBanEvent {

  private String content;

  public MatchFilterBanEvent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }
}
