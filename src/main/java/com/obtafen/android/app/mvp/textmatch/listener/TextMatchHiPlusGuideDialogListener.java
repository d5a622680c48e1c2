/*
 * Relays the guide dialog's events to the main view. An entry source with a type opens a coin tip,
 * and an action string is opened as a URL.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchHiPlusGuideDialog;

public class TextMatchHiPlusGuideDialogListener implements TextMatchHiPlusGuideDialog.Listener {
  private TextMatchContract.MainView mainView;

  public TextMatchHiPlusGuideDialogListener(TextMatchContract.MainView mainView) {
    this.mainView = mainView;
  }

  @Override
  public void onEnterSource(AppConstant.EnterSource enterSource, int type) {
    mainView.showCoinTip(enterSource, type);
  }

  /**
   * The action string is passed unchanged to openUrl, with no check made on it here.
   */
  @Override
  public void onAction(String action) {
    mainView.openUrl(action);
  }
}
