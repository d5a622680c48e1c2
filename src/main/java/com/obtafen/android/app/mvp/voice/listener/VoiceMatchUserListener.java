/*
 * Forwards each action from the match-user view to the voice presenter as a single presenter call.
 * The like, detail and block callbacks ignore their user argument and act on whatever match the
 * presenter currently holds.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.view.VoiceMatchUserView;

public class VoiceMatchUserListener implements VoiceMatchUserView.Listener {
  private VoiceContract.Presenter presenter;
  private VoiceContract.MainView mainView;

  public VoiceMatchUserListener(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public void onMicToggled(boolean micOpened) {
    presenter.setLocalAudioEnabled(micOpened);
  }

  @Override
  public void onCameraToggled(boolean cameraOpened) {
    presenter.setLocalVideoEnabled(cameraOpened);
  }

  @Override
  public void onNextClicked() {
    presenter.onMatchResult();
  }

  @Override
  public void onLikeUser(OtherUserWrapper otherUserWrapper) {
    presenter.likeMatchUser();

  }

  @Override
  public void onUserDetailClicked(OtherUserWrapper otherUserWrapper) {
    presenter.showMatchDetail();
  }

  @Override
  public void onUserBlocked(OtherUserWrapper otherUserWrapper) {
    // The block target comes from presenter.getMatch() rather than the callback argument, so it
    // follows the match the presenter holds at click time.
    presenter.blockMatch(presenter.getMatch(), true);
  }

  @Override
  public void onStopClicked() {
    presenter.stopMatch();
  }

  @Override
  public void onSkipped() {
    // "skipped" is the reason string handed to skipVideoChat.
    presenter.skipVideoChat("skipped");
  }
}
