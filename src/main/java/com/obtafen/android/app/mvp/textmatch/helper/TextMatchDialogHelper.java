/*
 * Creates the text-match screen's dialogs lazily, keeping one instance of each, and wires them to
 * the presenter and main view given at construction. Each getter builds its dialog on the first
 * call, attaches a listener built around the presenter or the main view, and returns the cached
 * instance after that. Some getters also set the presenter or main view again on every call.
 * closeDialogs and showDialogs reach only the dialogs in the dialogs list. Only the exit-match and
 * filter getters add to that list, on first creation, so those two must be fetched before the bulk
 * calls can see them.
 */
package com.obtafen.android.app.mvp.textmatch.helper;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextFilterDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextGenderDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchBanDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchExitMatchDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchFilterStatementDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchServerBusyDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchServerBusyNewDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextRegionDialog;
import com.obtafen.android.app.mvp.textmatch.listener.TextGenderDialogListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchBanListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchExitMatchDialogListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchServerBusyDialogListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextRegionDialogListener;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;
import com.obtafen.android.app.widget.dialog.ProgressIosLikeDialog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextMatchDialogHelper {
  Logger logger = LoggerFactory.getLogger(TextMatchDialogHelper.class);
  private TextMatchContract.Presenter presenter;
  private TextMatchContract.MainView mainView;

  private TextMatchFilterStatementDialog filterStatementDialog;
  private TextMatchExitMatchDialog exitMatchDialog;
  private TextMatchServerBusyDialog serverBusyDialog;
  private TextMatchServerBusyNewDialog serverBusyNewDialog;
  private TextGenderDialog genderDialog;
  private ProgressIosLikeDialog progressDialog;
  private TextFilterDialog filterDialog;
  private TextRegionDialog regionDialog;
  private NewStyleSingleConfirmDialog matchErrorDialog;
  private TextMatchBanDialog banDialog;

  /**
   * Raw list that closeDialogs and showDialogs walk. Entries are added only when a dialog is first
   * created, so no dialog appears twice. Each entry must be a BaseDialog, or the casts in the
   * loops fail at run time.
   */
  private List dialogs = new ArrayList();

  public TextMatchDialogHelper(TextMatchContract.Presenter presenter, TextMatchContract.MainView mainView) {
    this.presenter = presenter;
    this.mainView = mainView;
  }


  /**
   * The listener is attached once, but setPresenter runs on every call, not only at creation.
   */
  public TextMatchExitMatchDialog getExitMatchDialog() {
    if (exitMatchDialog == null) {
      exitMatchDialog = new TextMatchExitMatchDialog();
      exitMatchDialog.setListener(new TextMatchExitMatchDialogListener(mainView));
      dialogs.add(exitMatchDialog);
    }
    exitMatchDialog.setPresenter(presenter);
    return exitMatchDialog;
  }

  /**
   * Built on the first call with texts from string resources. No listener is set and it is not
   * added to dialogs, so closeDialogs and showDialogs leave it alone.
   */
  public NewStyleSingleConfirmDialog getMatchErrorDialog() {
    if (matchErrorDialog == null) {
      matchErrorDialog = new NewStyleSingleConfirmDialog();
      matchErrorDialog.setTexts("", ResourceUtil.getString(R.string.error_try_again), ResourceUtil.getString(2131953386));
    }
    return matchErrorDialog;
  }

  public TextMatchBanDialog getBanDialog() {
    if (banDialog == null) {
      banDialog = new TextMatchBanDialog();
      banDialog.setListener(new TextMatchBanListener(presenter));
    }
    return banDialog;
  }

  /**
   * Not added to dialogs, so the bulk close and show calls skip it.
   */
  public ProgressIosLikeDialog getProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new ProgressIosLikeDialog();
    }
    return progressDialog;
  }

  public TextFilterDialog getFilterDialog() {
    if (filterDialog == null) {
      filterDialog = new TextFilterDialog();
      dialogs.add(filterDialog);
    }
    return filterDialog;
  }

  /**
   * The main view and listener are set only at creation, while the presenter is set again on every
   * call.
   */
  public TextGenderDialog getGenderDialog() {
    if (genderDialog == null) {
      genderDialog = new TextGenderDialog();
      genderDialog.setMainView(mainView);
      genderDialog.setListener(new TextGenderDialogListener(presenter));
    }
    genderDialog.setPresenter(presenter);
    return genderDialog;
  }

  public TextMatchFilterStatementDialog getFilterStatementDialog() {
    if (filterStatementDialog == null) {
      filterStatementDialog = new TextMatchFilterStatementDialog();
    }
    return filterStatementDialog;
  }

  /**
   * Unlike the exit-match and gender getters, this one sets the presenter only when the dialog is
   * first built.
   */
  public TextMatchServerBusyDialog getServerBusyDialog() {
    if (serverBusyDialog == null) {
      serverBusyDialog = new TextMatchServerBusyDialog();
      serverBusyDialog.setListener(new TextMatchServerBusyDialogListener(mainView));
      serverBusyDialog.setPresenter(presenter);
    }
    return serverBusyDialog;
  }

  public TextMatchServerBusyNewDialog getServerBusyNewDialog() {
    if (serverBusyNewDialog == null) {
      serverBusyNewDialog = new TextMatchServerBusyNewDialog();
    }
    return serverBusyNewDialog;
  }

  /**
   * The listener is wired at creation, and both the main view and the presenter are pushed again
   * on every call.
   */
  public TextRegionDialog getRegionDialog() {
    if (regionDialog == null) {
      regionDialog = new TextRegionDialog();
      regionDialog.setListener(new TextRegionDialogListener(presenter, mainView));
    }
    regionDialog.setMainView(mainView);
    regionDialog.setPresenter(presenter);
    return regionDialog;
  }

  /**
   * Dismisses each registered dialog in creation order and logs each one at debug level.
   */
  public void closeDialogs() {
    for (BaseDialog dialog : (List<BaseDialog>)dialogs) {
      dialog.dismissDialog();
      logger.debug("close---" + dialog);
    }
  }

  /**
   * Calls showOrDismiss on each registered dialog with the main view's child fragment manager, so
   * mainView must be able to supply one at call time.
   */
  public void showDialogs() {
    for (BaseDialog dialog : (List<BaseDialog>)dialogs) {
      dialog.showOrDismiss(mainView.getChildFragmentManager());
    }


  }

}
