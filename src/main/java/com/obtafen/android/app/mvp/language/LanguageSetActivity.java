/*
 * Hosts the language list and connects adapter taps, the title bar's back and done buttons and the
 * two dialogs to a presenter created in onCreate. The presenter answers through the contract's
 * View methods: it fills the list, dims or enables the done button, asks to leave or confirm, and
 * reports the save result. A successful save restarts the whole app. In onDestroy the presenter
 * drops its references and the field is set to null.
 */
package com.obtafen.android.app.mvp.language;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.LanguageSetListResponse;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import java.util.List;

public class LanguageSetActivity extends BaseTwoPInviteActivity implements LanguageSetContract.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.customTitleView)
  CustomTitleView customTitleView;
  LanguageSetContract.Presenter presenter;
  private LanguageAdapter adapter;
  private SaveLanguageConfirmDialog saveDialog;
  private NewStyleBaseConfirmDialog leaveDialog;

  /**
   * Creates the dialog lazily and reuses it. Confirming calls saveLanguage(false), which skips the
   * first-save prompt and sends the request; the dialog always closes.
   */
  private SaveLanguageConfirmDialog getSaveDialog() {
    if (saveDialog == null) {
      saveDialog = new SaveLanguageConfirmDialog();
      saveDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
        @Override
        public boolean canDismissOnConfirm() {
          if (presenter != null) {
            presenter.saveLanguage(false);
          }
          return true;
        }

        @Override
        public void onCancel() {
        }
      });
    }
    return saveDialog;
  }

  /**
   * Must run before setPresenter, because the presenter's list callback writes into the adapter.
   */
  private void setupViews() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    adapter = new LanguageAdapter(getBaseContext(),
        new LanguageAdapter.onItemClick() {
          @Override
          public void onItemClicked(LanguageSetListResponse.LanguageData data) {
            if (presenter != null) {
              presenter.selectLanguage(data);
            }
          }
        });
    recyclerView.setAdapter(adapter);
    customTitleView.setRightDrawable(R.drawable.nav_bar_ic_done);
    // The done button starts dimmed and disabled until the presenter reports a selection that
    // differs from the saved language.
    customTitleView.setRightButtonState(0.48f, false);
    customTitleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener() {
      @Override
      public void onLeftClick() {
        if (presenter != null) {
          presenter.onExitRequested();
        }
      }

      @Override
      public void onTitleClick() {

      }

      @Override
      public void onRightClick() {
        if (presenter != null) {
          // The flag reads true until SaveLanguageConfirmDialog has been shown once, so the first
          // save goes through the confirmation dialog and later saves go straight to the request.
          boolean isFirstSaveLanguage = SharedPrefUtils.getInstance()
              .getBoolean("IS_FIRST_SAVE_LANGUAGE", true);
          presenter.saveLanguage(isFirstSaveLanguage);
        }
      }
    });
  }

  /**
   * Relaunches the launcher activity in a cleared task, then kills the current process so the new
   * language applies on a fresh start.
   */
  private void restartApp() {
    Intent pkgManagerIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    pkgManagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(pkgManagerIntent);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public void setTitleEnabled(boolean enabled) {
    // For example, enabled=false gives alpha 0.48, the same dimmed state that setupViews sets.
    float alpha = enabled ? 1.0f : 0.48f;
    customTitleView.setRightButtonState(alpha, enabled);
  }

  /**
   * Consumes back while the screen is finishing or its state is saved, when closing it through
   * super.onBackPressed would fail.
   */
  private boolean handleBackPressed() {
    // Also returns true while the activity is finishing, which makes a repeated exit request do
    // nothing.
    return isFinishing() || isStateSaved();
  }

  @Override
  public void exitIfAllowed() {
    // The presenter calls this only when nothing has changed, so the screen closes without a
    // prompt.
    if (handleBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void showLeaveDialog() {
    getLeaveDialog().showDialog(getSupportFragmentManager());
  }

  /**
   * On failure only the loading state is cleared; the screen stays open with the user's selection.
   */
  @Override
  public void onSaveFinished(boolean success) {
    hideLoading();
    if (success) {
      restartApp();
    }
  }

  @Override
  public void showLanguages(List<LanguageSetListResponse.LanguageData> languages) {
    // The presenter passes null when loading fails, so the list already shown is kept.
    if (languages != null) {
      adapter.setItems(languages);
    }
  }

  /**
   * Confirming ("apply") saves without the first-save prompt; cancelling ("leave") closes the
   * screen and discards the selection.
   */
  public NewStyleBaseConfirmDialog getLeaveDialog() {
    if (leaveDialog == null) {
      leaveDialog = new NewStyleBaseConfirmDialog();
      leaveDialog.setButtonTexts(0, R.string.string_leave_pop_content_1,
          0, R.string.string_leave, R.string.string_apply);
      leaveDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
        @Override
        public boolean canDismissOnConfirm() {
          if (presenter != null) {
            presenter.saveLanguage(false);
          }
          return true;
        }

        @Override
        public void onCancel() {
          LanguageSetActivity.this.finish();
        }
      });
    }
    return leaveDialog;
  }

  public void setPresenter(LanguageSetContract.Presenter presenter) {
    this.presenter = presenter;
    // The user load starts as soon as the presenter is attached, which begins the chain that ends
    // in showLanguages.
    this.presenter.loadCurrentUser();
  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void onBackPressed() {
    // Sends both hardware back and the title's back button through the presenter, which decides
    // between the leave dialog and exitIfAllowed.
    presenter.onExitRequested();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_language_set);
    ButterKnife.bind(this);
    setupViews();
    setPresenter(new LanguageSetPresenter(this, this));
    StatisticUtils.onEvent("LANGUAGE_SETTING_ENTER").send();
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onCreate", false);
  }

  @Override
  protected void onDestroy() {
    // The presenter nulls its own activity and view here, so any network callback that arrives
    // later is ignored.
    presenter.onDestroy();
    presenter = null;
    customTitleView.setOnLongClickListener(null);
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onStart", true);
    super.onStart();
    presenter.onStart();
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onStart", false);
  }

  @Override
  protected void onStop() {
    presenter.onStop();
    super.onStop();
  }

  @Override
  public void showSaveDialog(String language) {
    // The name is set before showing because the dialog reads it in onViewCreated.
    SaveLanguageConfirmDialog dialog = getSaveDialog();
    dialog.setLanguageName(language);
    dialog.showDialog(getSupportFragmentManager());
  }

  @Override
  public void onRestart() {
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onRestart", true);
    super.onRestart();
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onRestart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onResume", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.obtafen.android.app.mvp.language.LanguageSetActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }
}
