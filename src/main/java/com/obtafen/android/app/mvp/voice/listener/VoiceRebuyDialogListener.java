/*
 * Connects the rebuy dialog to the voice screen. The back-press result is the main view's
 * visibility to the user, and the VIP button opens the store with the discovery_discount source
 * tag.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.discover.dialog.DiscoverRebuyDialog;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceRebuyDialogListener implements DiscoverRebuyDialog.Listener {
  private VoiceContract.Presenter presenter;
  private VoiceContract.MainView mainView;

  public VoiceRebuyDialogListener(VoiceContract.MainView mainView, VoiceContract.Presenter presenter) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public boolean onBackPressed() {
    return mainView.isVisibleToUser();
  }

  @Override
  public void onVipClicked() {
    presenter.openStore( "discovery_discount");
  }
}
