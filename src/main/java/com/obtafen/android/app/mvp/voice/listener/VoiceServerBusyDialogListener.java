/*
 * Reacts to the server-busy dialog. The primary button restarts matching through startMatch(true),
 * the secondary button does nothing, and back interception depends on whether the voice view is
 * visible to the user.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.discover.dialog.ServerBusyDialog;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceServerBusyDialogListener implements ServerBusyDialog.Listener {
  private VoiceContract.Presenter presenter;
  private VoiceContract.MainView mainView;

  public VoiceServerBusyDialogListener(VoiceContract.MainView mainView, VoiceContract.Presenter presenter) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public boolean shouldInterceptBack() {
    return mainView.isVisibleToUser();
  }

  @Override
  public void onPrimaryConfirmed() {
    presenter.startMatch(true);
  }

  @Override
  public void onSecondaryConfirmed() {

  }
}
