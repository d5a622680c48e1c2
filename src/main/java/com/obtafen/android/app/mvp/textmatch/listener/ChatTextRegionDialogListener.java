/*
 * Links the chat region dialog to the chat screen. Back handling depends on whether the chat view
 * is available, and a selected option goes to the chat presenter.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.textmatch.dialog.ChatTextRegionDialog;

public class ChatTextRegionDialogListener implements ChatTextRegionDialog.Listener {
  private ChatContract.View view;
  private ChatContract.Presenter presenter;

  public ChatTextRegionDialogListener(ChatContract.Presenter presenter, ChatContract.View view) {
    this.presenter = presenter;
    this.view = view;
  }

  /**
   * Back is intercepted exactly when the chat view reports it is no longer available.
   */
  @Override
  public boolean shouldInterceptBack() {
    return !view.isViewAvailable();
  }

  /**
   * The presenter is updated with the selected option; unlike back handling, this path does not
   * check whether the view is available.
   */
  @Override
  public void onOptionSelected(TextMatchOption option) {
    presenter.updateTextMatchOption(option);
  }
}
