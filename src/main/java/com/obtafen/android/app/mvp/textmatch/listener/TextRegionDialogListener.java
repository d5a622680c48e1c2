/*
 * Links the text-match region dialog to the screen. Back is intercepted while the main view
 * reports itself destroyed, and a selected option goes to the presenter.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextRegionDialog;

public class TextRegionDialogListener implements TextRegionDialog.Listener {
  private TextMatchContract.MainView mainView;
  private TextMatchContract.Presenter presenter;

  public TextRegionDialogListener(TextMatchContract.Presenter presenter, TextMatchContract.MainView mainView) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public boolean onBackIntercept() {
    return mainView.isViewDestroyed();
  }

  /**
   * Fetches the presenter's current user at selection time and passes it with the option, the same
   * pair of arguments the gender dialog's listener sends to changeOption.
   */
  @Override
  public void onOptionSelected(TextMatchOption option) {
    presenter.changeOption(option, presenter.getCurrentUser());
  }
}
