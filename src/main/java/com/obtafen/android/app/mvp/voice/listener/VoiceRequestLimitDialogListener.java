/*
 * Handles the match-limit popup on the voice screen. Each button first runs one presenter action,
 * then logs the same LIMIT_POPUP event with type voice and its own action name to both analytics
 * utilities, so the two reports stay in step. Back interception follows the main view's
 * visibility.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.dialog.RequestLimitDialog;

public class VoiceRequestLimitDialogListener implements RequestLimitDialog.Listener {
  private VoiceContract.Presenter presenter;
  private VoiceContract.MainView mainView;

  public VoiceRequestLimitDialogListener(VoiceContract.MainView mainView, VoiceContract.Presenter presenter) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  @Override
  public boolean shouldInterceptBack() {
    return mainView.isVisibleToUser();
  }

  /**
   * Opens the match filter, then logs action gender_option. The presenter call runs before
   * logging, in the same order as the other buttons.
   */
  public void onGenderOptionClicked() {
    presenter.showMatchFilter();
    AnalyticsUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "gender_option");
    DwhAnalyticUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "gender_option");
  }

  @Override
  public void onVcpClick() {
    presenter.openStore( "unlimit_match");
    AnalyticsUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "prime");
    DwhAnalyticUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "prime");
  }

  @Override
  public void onCloseClick() {
    // Closing the popup resumes matching rather than stopping it, and is logged as action close.
    presenter.resumeMatch();
    AnalyticsUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "close");
    DwhAnalyticUtil.getInstance().logEvent("LIMIT_POPUP", "type", "voice", "action", "close");
  }
}
