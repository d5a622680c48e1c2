/*
 * Forwards an option change from the chat gender dialog to the chat presenter.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.textmatch.dialog.ChatTextGenderDialog;

public class ChatTextGenderDialogListener implements ChatTextGenderDialog.Listener {
  private ChatContract.Presenter presenter;

  public ChatTextGenderDialogListener(ChatContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Only the option reaches the presenter; the user argument is not passed on.
   */
  @Override
  public void onTextMatchOptionChanged(TextMatchOption option, OldUser user) {
    presenter.updateTextMatchOption(option);
  }
}
