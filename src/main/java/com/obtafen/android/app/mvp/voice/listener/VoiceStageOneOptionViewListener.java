/*
 * Maps the two buttons of the stage-one option view to gender filtering on the presenter: option
 * one requests a female match, and option two clears the gender filter.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.view.VoiceStageOneOptionView;

public class VoiceStageOneOptionViewListener implements VoiceStageOneOptionView.Listener {
  private VoiceContract.Presenter presenter;
  private VoiceContract.MainView mainView;

  public VoiceStageOneOptionViewListener(VoiceContract.MainView mainView, VoiceContract.Presenter presenter) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public void onOptionOneClicked() {
    presenter.requestFemaleMatch();
  }

  @Override
  public void onOptionTwoClicked() {
    presenter.clearGenderFilter();
  }
}
