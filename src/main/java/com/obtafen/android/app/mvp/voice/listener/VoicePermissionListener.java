/*
 * Turns Agora permission results into main-view calls. An audio grant tells the view that Agora
 * permissions are ready, and an audio denial reports the denial. All other permission callbacks
 * and the three Agora state methods have empty bodies, so only audio outcomes reach the view.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoicePermissionListener implements BaseAgoraActivity.OnAgoraPermissionListener {
  private VoiceContract.MainView mainView;

  public VoicePermissionListener(VoiceContract.MainView mainView) {
    this.mainView = mainView;
  }

  @Override
  public void onAudioGranted() {
    mainView.onAgoraPermissionReady();
  }

  @Override
  public void onAudioDenied() {
    mainView.onPermissionDenied();
  }

  @Override
  public void onVideoDenied() {

  }

  @Override
  public void onRecordDenied() {

  }

  @Override
  public void onStorageDenied() {

  }

  @Override
  public void onCameraGranted() {

  }

  @Override
  public void onVideoGranted() {

  }

  @Override
  public void onRecordGranted() {

  }

  @Override
  public void onStorageGranted() {

  }

  @Override
  public void onPermissionsReset() {

  }

  public void onAgoraAudioRouteChanged() {

  }

  public void onAgoraStarted() {

  }

  public void onAgoraStopped() {

  }
}
