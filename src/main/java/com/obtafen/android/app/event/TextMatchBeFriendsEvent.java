/*
 * Event pairing a friend id with a friended flag. The constructor takes the flag first and the id
 * second, the reverse of the field order.
 */
package com.obtafen.android.app.event;

public class TextMatchBeFriendsEvent {

  private long friendId;
  private boolean friended;

  public TextMatchBeFriendsEvent(boolean friended, long friendId) {
    this.friendId = friendId;
    this.friended = friended;
  }

  public long getFriendId() {
    return friendId;
  }

  public boolean isFriended() {
    return friended;
  }
}
