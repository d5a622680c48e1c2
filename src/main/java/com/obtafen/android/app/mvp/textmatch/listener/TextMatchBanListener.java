/*
 * Routes the ban dialog's appeal and close actions to the text-match presenter.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchBanDialog;

public class TextMatchBanListener implements TextMatchBanDialog.Listener {
  private TextMatchContract.Presenter presenter;

  public TextMatchBanListener(TextMatchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Both callbacks check for a null presenter and make no call in that case.
   */
  @Override
  public void onAppeal() {
    if (presenter != null) {
      presenter.requestBanAppeal();
    }
  }

  @Override
  public void close() {
    if (presenter != null) {
      presenter.closeMatchEnter();
    }
  }
}
