/*
 * Applies pause, resume and reset across the text-match sub-fragments held in fragments, and
 * creates the loading fragment lazily with the main view. destroy clears the presenter and main
 * view references. After that, a first call to getLoadingFragment would hand the new fragment a
 * null main view.
 */
package com.obtafen.android.app.mvp.textmatch.helper;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.fragment.AbstractTextMatchSubFragment;
import com.obtafen.android.app.mvp.textmatch.fragment.TextMatchLoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class TextMatchFragmentHelper {
  private TextMatchLoadingFragment loadingFragment;
  private TextMatchContract.Presenter presenter;
  private List fragments = new ArrayList();
  private TextMatchContract.MainView mainView;

  public TextMatchFragmentHelper(TextMatchContract.Presenter presenter, TextMatchContract.MainView mainView) {
    this.presenter = presenter;
    this.mainView = mainView;
  }

  /**
   * Resets each sub-fragment before the references are dropped, so this must be the last call made
   * on the helper.
   */
  public void destroy() {
    for (AbstractTextMatchSubFragment fragment : (List<AbstractTextMatchSubFragment>)fragments) {
      fragment.onReset();
    }
    presenter = null;
    mainView = null;
  }

  public TextMatchLoadingFragment getLoadingFragment() {
    if (loadingFragment == null) {
      loadingFragment = new TextMatchLoadingFragment();
      loadingFragment.setMainView(mainView);
    }
    return loadingFragment;
  }

  public void pauseSubFragments() {
    for (AbstractTextMatchSubFragment fragment : (List<AbstractTextMatchSubFragment>)fragments) {
      fragment.hide();
    }
  }

  public void resumeSubFragments() {
    for (AbstractTextMatchSubFragment fragment : (List<AbstractTextMatchSubFragment>)fragments) {
      fragment.toggle();
    }
  }
}
