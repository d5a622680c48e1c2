/*
 * Passes an option change from the text-match gender dialog to the text-match presenter.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextGenderDialog;

public class TextGenderDialogListener implements TextGenderDialog.Listener {
  private TextMatchContract.Presenter presenter;

  public TextGenderDialogListener(TextMatchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Unlike the chat version, both the option and the user go through to changeOption.
   */
  @Override
  public void onOptionChanged(TextMatchOption option, OldUser user) {
    presenter.changeOption(option, user);
  }
}
