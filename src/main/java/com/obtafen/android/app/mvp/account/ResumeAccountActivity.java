/*
 * Lets a user whose account is scheduled for deletion either resume it or leave. The deletion
 * deadline comes from the "DATA" extra and is shown formatted. The presenter's onCreate, onStart,
 * onStop and onDestroy calls follow the activity's own lifecycle. Resume shows loading and asks
 * the presenter to cancel the deletion. The presenter replies through onAccountResumed, which
 * finishes the page, or showResumeError, which hides loading and shows a toast. Cancel logs out
 * through the presenter and opens login.
 */
package com.obtafen.android.app.mvp.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.databinding.ActResumeAccountBinding;

import java.text.SimpleDateFormat;

public class ResumeAccountActivity extends BaseActivity implements DeleteAccountContract.View {
  private ActResumeAccountBinding binding;
  private DeleteAccountPresenter presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActResumeAccountBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // A missing extra yields 0, which formats as the start of the epoch.
    long timeStamp = getIntent().getLongExtra("DATA", 0);

    setDeadlineText(timeStamp);
    presenter = new DeleteAccountPresenter(this);
    presenter.onCreate();

    binding.resumeButton.setOnClickListener(this::onResumeClick);
    binding.cancelButton.setOnClickListener(this::onCancelClick);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  private void onResumeClick(android.view.View view) {
    resumeAccount();
  }

  private void onCancelClick(android.view.View view) {
    goBack();
  }

  @Override
  public void closePage() {
    // do nothing
  }

  @Override
  public void showError(String message) {}

  @Override
  public Activity getActivityContext() {
    return this;
  }

  public void goBack() {
    // Logs out through the presenter before opening the login screen.
    presenter.logoutAndExit();
    ActivityUtil.openLogin(this);
  }

  public void resumeAccount() {
    showLoading();
    presenter.cancelDeletion();
  }

  @Override
  public void showResumeError(String message) {
    hideLoading();
    ToastUtils.showShortToast("Error occured, please retry later.");
  }

  @Override
  public void onUserLoaded(OldUser user) {
  }

  @Override
  public void onAccountResumed() {
    hideLoading();
    finish();
  }

  // The timestamp is given in seconds
  protected void setDeadlineText(long timeStamp) {
    @SuppressLint("SimpleDateFormat")
    String deadlineFormat = new SimpleDateFormat("MMM d,yyyy").format(timeStamp * 1000);
    String fullText = getString(R.string.resume_your_account_deadline, deadlineFormat);
    binding.deadlineText.setText(fullText);
  }
}
