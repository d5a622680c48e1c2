/*
 * Passes the incoming-call view's choices to the presenter. Accepting shows the call result with
 * the conversation, RTC token, avatar and channel. Rejecting reports a cancelled call with the
 * conversation, token and channel, but no avatar.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;

public class VoiceVideoCallReceiveViewListener implements VideoCallReceiveView.Listener {
  private VoiceContract.Presenter presenter;

  public VoiceVideoCallReceiveViewListener(VoiceContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAccept(CombinedConversationWrapper combinedConversationWrapper, String rtcToken, String avatarUrl, String rtcChannelId) {
    presenter.showVideoCallResult(combinedConversationWrapper, rtcToken, avatarUrl, rtcChannelId);
  }

  @Override
  public void onReject(CombinedConversationWrapper conversationWrapper, String rtcToken, String rtcChannelId) {
    presenter.onVideoCallCancelled(conversationWrapper, rtcToken, rtcChannelId);
  }
}
