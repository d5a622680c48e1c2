/*
 * Maps the two option taps on TextOptionView to presenter calls: the first tap opens the option
 * detail, and the second selects the second option.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.view.TextOptionView;

public class TextOptionViewListener implements TextOptionView.Listener {
  private TextMatchContract.Presenter presenter;

  public TextOptionViewListener(TextMatchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSecondOptionSelected() {
    presenter.selectSecondOption();
  }

  @Override
  public void onFirstOptionSelected() {
    presenter.showOptionDetail();
  }
}
