/*
 * Inflates the text-match option view from its stub on the first request and wires its listener to
 * the presenter; later calls return the same view.
 */
package com.obtafen.android.app.mvp.textmatch.helper;

import android.view.View;
import android.view.ViewStub;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.listener.TextOptionViewListener;
import com.obtafen.android.app.mvp.textmatch.view.TextOptionView;

public class TextMatchViewHelper {
  private TextOptionView optionView;
  private TextMatchContract.Presenter presenter;
  private TextMatchContract.MainView mainView;

  public TextMatchViewHelper(TextMatchContract.Presenter presenter, TextMatchContract.MainView mainView) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  /**
   * A ViewStub replaces itself in the layout when inflated, so the stub can be looked up only
   * once; caching optionView stops later calls from looking it up again. mainView must already
   * hold a layout that contains the stub.
   */
  public TextOptionView getOptionView() {
    if (optionView == null) {
      ViewStub optionViewStub = (ViewStub) mainView.findViewById(R.id.viewStubTextOptionView);
      View optionViewInflated = optionViewStub.inflate();
      optionView = new TextOptionView(optionViewInflated);
      optionView.setListener(new TextOptionViewListener(presenter));
    }
    return optionView;
  }
}
