/*
 * Links the server-busy confirm dialog to the main view, so confirming and cancelling each trigger
 * one main view call.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TextMatchServerBusyDialogListener implements NewStyleBaseConfirmDialog.Listener {
  private TextMatchContract.MainView mainView;

  public TextMatchServerBusyDialogListener(TextMatchContract.MainView mainView) {
    this.mainView = mainView;
  }

  /**
   * Notifies the main view, then returns true, so confirming always dismisses the dialog.
   */
  @Override
  public boolean canDismissOnConfirm() {
    mainView.onServerBusyConfirmed();
    return true;
  }

  /**
   * Reports the cancel with the "timeout" tag to the same handler that the exit dialog calls with
   * "cancel".
   */
  @Override
  public void onCancel() {
    mainView.handleCancelOrTimeout("timeout");
  }
}
