/*
 * Decides whether the voice screen takes push-driven call events. Each handler first checks
 * presenter.isRoomClosed(): while the room is open it handles the event and returns true,
 * otherwise it returns false. Match-user calls always return false.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.event.PcGirlOnlineMessageEvent;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.service.AppFirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;

public class VoiceVideoCallEventListener implements AppFirebaseMessagingService.VideoCallEventListener {
  private VoiceContract.Presenter presenter;

  public VoiceVideoCallEventListener(VoiceContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean shouldAnswerCall(long id) {
    if (!presenter.isRoomClosed()) {
      // With the room open, the online notice is posted as a PcGirlOnlineMessageEvent on the
      // default EventBus instead of going to the presenter directly. With the room closed, the
      // presenter is told the notice was ignored.
      PcGirlOnlineMessageEvent event = new PcGirlOnlineMessageEvent(id);
      EventBus.getDefault().post(event);
      return true;
    } else {
      presenter.onGirlOnlineIgnored();
      return false;
    }
  }

  @Override
  public boolean handleVideoCallPush(long userId, String userName, String avatarUrl, String traceId, String token) {
    if (!presenter.isRoomClosed()) {
      // The fifth argument is the negation of canShowMatchResult(), so it is true whenever a match
      // result cannot be shown.
      presenter.onIncomingVideoCall(userId, userName, avatarUrl, traceId, !presenter.canShowMatchResult(), token);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Uses the same room gate as handleVideoCallPush, but has no trace id and calls
   * onIncomingVideoCallById instead.
   */
  public boolean onVoiceCallInvite(long userId, String userName, String avatarUrl, String token) {
    if (!presenter.isRoomClosed()) {
      presenter.onIncomingVideoCallById(userId, userName, avatarUrl, !presenter.canShowMatchResult(), token);
      return true;
    } else {
      return false;
    }
  }

  /**
   * A call through a behalf anchor is left to the next listener while the voice page is open.
   */
  @Override
  public boolean handleMatchUserCall(OldMatchUser user) {
    return false;
  }
}
