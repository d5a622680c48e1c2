/*
 * Turns events from the discover screen's anchor view into text-match presenter calls. A balance
 * shortfall, an acceptance and a rejection each map to one presenter method.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextBehalfAnchorPcViewListener implements BehalfAnchorPcView.Listener {
  private TextMatchContract.Presenter presenter;

  public TextBehalfAnchorPcViewListener(TextMatchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The user, index and total pass through unchanged, so the presenter can show the no-gem tip for
   * that entry.
   */
  @Override
  public void onInsufficientBalance(OldMatchUser user, int index, int total) {
    presenter.showNoGemCallTip(user, index, total);
  }

  @Override
  public void onAccepted(OldMatchUser user) {
    presenter.rejectIncomingCall(user);
  }

  /**
   * Takes no arguments; the presenter clears whatever match is pending.
   */
  @Override
  public void onRejected() {
    presenter.clearPendingMatch();
  }
}
