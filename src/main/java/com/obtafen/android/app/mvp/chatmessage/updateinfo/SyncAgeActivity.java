/*
 * A screen that syncs the user's age from Facebook: tapping the sync button shows loading and asks
 * SyncInfoPresenter to sync, and the presenter reports back through onSuccess or showError.
 * Lifecycle events and activity results are passed on to the presenter so the Facebook login it
 * starts receives its result. getSyncType tells the presenter which field to request. Subclasses
 * such as SyncGenderActivity reuse the layout and flow by changing the texts and this value.
 */
package com.obtafen.android.app.mvp.chatmessage.updateinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.CommonSingleButtonDialog;

public class SyncAgeActivity extends BaseTwoPInviteActivity implements UpdateInfoContract.View {

  @BindView(R.id.aw8)
  protected CustomTitleView mTitleView;

  @BindView(R.id.t1)
  protected ImageView mImageView;

  @BindView(R.id.aws)
  protected TextView mDescriptionView;

  @BindView(R.id.m5)
  protected TextView mSyncBtn;

  @BindView(R.id.awt)
  protected TextView mTipsView;

  protected SyncInfoPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ic);
    ButterKnife.bind(this);

    mTitleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener() {
      @Override
      public void onRightClick() {

      }

      @Override
      public void onLeftClick() {
        onBackPressed();
      }

      @Override
      public void onTitleClick() {

      }
    });

    // Created after binding and after the title listener is set; createPresenter is protected so a
    // subclass can supply its own presenter.
    presenter = createPresenter();
    presenter.onCreate();
  }

  protected SyncInfoPresenter createPresenter() {
    return new SyncInfoPresenter(this);
  }

  @Override
  public String getSyncType() {
    // Sent as the requested field and also checked by the presenter, which computes the age only
    // for this value.
    return "age";
  }

  @Override
  public void onSuccess(Object data) {
    hideLoading();
    ToastUtils.showToast(R.string.info_updated);
    finish();
  }

  /**
   * Maps the presenter's error keys to dialogs or toasts; unknown keys such as "no user" show
   * nothing, but loading is hidden in every case.
   */
  @Override
  public void showError(String errorString, Object... objects) {
    switch (errorString) {
      case "facebook id not match error":
        showFacebookIdMismatchError();
        break;
      case "authorize error":
        showAuthorizeError();
        break;
      case "connect error":
        showConnectError();
        break;
      case "sync error":
        String error = null;
        // The presenter passes the server's message here when it has one; a network failure passes
        // none, which leaves error null.
        if (objects.length > 0 && objects[0] != null) {
          error = String.valueOf(objects[0]);
        }
        showSyncError(error);
        break;
      case "canceled error":
        ToastUtils.showToast("Sync canceled");
        break;
      default:
        break;
    }
    hideLoading();
  }

  protected void showFacebookIdMismatchError() {
    CommonSingleButtonDialog.showDialog(getSupportFragmentManager(), getString(R.string.dont_match_your_facebook), getString(R.string.okay), null);
  }

  protected void showAuthorizeError() {
    CommonSingleButtonDialog.showDialog(getSupportFragmentManager(), getString(R.string.cant_get_facebook_permision), getString(R.string.okay), null);
  }

  protected void showConnectError() {
    CommonSingleButtonDialog.showDialog(getSupportFragmentManager(), getString(R.string.facebook_connection_failed), getString(R.string.try_again), null);
  }

  protected void showSyncError(String message) {
    // A message "bad token" yields "Sync fail:bad token"; a null or empty message yields just
    // "Sync fail".
    ToastUtils.showToast("Sync fail" + (TextUtils.isEmpty(message) ? "" : ":" + message));
  }

  @Override
  public Activity getActivity() {
    return this;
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Needed so the Facebook login started by the presenter can deliver its result.
    presenter.handleActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.m5)
  public void onClick(){
    onSyncClick();
  }

  protected void onSyncClick(){
    showLoading();
    presenter.syncInfo();
  }

}
