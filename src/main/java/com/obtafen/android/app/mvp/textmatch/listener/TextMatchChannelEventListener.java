/*
 * Decides whether the text-match screen takes an incoming match before TextMatchCommandHelper
 * falls back to its own received dialog.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextMatchChannelEventListener implements TextMatchCommandHelper.TextMatchCommandDispatchCallback {
  private static final Logger logger = LoggerFactory.getLogger(TextMatchChannelEventListener.class);
  private TextMatchContract.Presenter presenter;

  public TextMatchChannelEventListener(TextMatchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns true to consume the match. A null match is consumed, and an active match goes to
   * presenter.onMatchReceived. A non-active match is consumed without action while the presenter
   * is matching. Otherwise false lets the next callback, or the received dialog, handle it.
   */
  @Override
  public boolean dispatch(OldMatch match) {
    if (match == null) {
      return true;
    }

    // presenter must be non-null here, because isMatching is called for logging before any branch
    // is taken.
    logger.debug("active:{}, match:{}", match.isActiveMatch(), presenter.isMatching());
    if (match.isActiveMatch()) {
      presenter.onMatchReceived(match);
      return true;
    } else if (presenter.isMatching()) {
      return true;
    }

    return false;
  }
}
