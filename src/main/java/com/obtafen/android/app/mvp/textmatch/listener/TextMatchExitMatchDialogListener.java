/*
 * Connects the exit-match confirm dialog to the main view: confirming exits the match, and
 * cancelling reports a cancel.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TextMatchExitMatchDialogListener implements NewStyleBaseConfirmDialog.Listener {
  private TextMatchContract.MainView mainView;

  public TextMatchExitMatchDialogListener(TextMatchContract.MainView mainView) {
    this.mainView = mainView;
  }

  /**
   * Runs the exit first, then always returns true, so the dialog closes on confirm.
   */
  @Override
  public boolean canDismissOnConfirm() {
    mainView.confirmExitMatch();
    return true;
  }

  @Override
  public void onCancel() {
    // The "cancel" tag separates this path from the server-busy listener, which calls the same
    // handler with "timeout".
    mainView.handleCancelOrTimeout("cancel");
  }
}
