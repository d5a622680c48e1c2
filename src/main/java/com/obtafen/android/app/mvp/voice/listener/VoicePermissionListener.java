package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Only the two permission results reach the main view. Every Agora callback is an empty body, so
 * channel events never arrive through this listener.
 */
public class VoicePermissionListener implements BaseAgoraActivity.OnAgoraPermissionListener {
  private VoiceContract.MainView mainView;

  public VoicePermissionListener(VoiceContract.MainView mainView) {
    this.mainView = mainView;
  }

  @Override
  public void onPermissionGranted() {
    mainView.onAgoraPermissionReady();
  }

  @Override
  public void onPermissionDenied() {
    mainView.onPermissionDenied();
  }

  /**
   * The Agora callbacks from here down do nothing.
   */
  @Override
  public void onAgoraJoined() {

  }

  @Override
  public void onAgoraLeft() {

  }

  @Override
  public void onAgoraUserJoined() {

  }

  @Override
  public void onAgoraUserLeft() {

  }

  @Override
  public void onAgoraError() {

  }

  @Override
  public void onAgoraWarning() {

  }

  @Override
  public void onAgoraTokenExpired() {

  }

  @Override
  public void onAgoraReconnecting() {

  }

  @Override
  public void onAgoraAudioRouteChanged() {

  }

  @Override
  public void onAgoraStarted() {

  }

  @Override
  public void onAgoraStopped() {

  }
}
