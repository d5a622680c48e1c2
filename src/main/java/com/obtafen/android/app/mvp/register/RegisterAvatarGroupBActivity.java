/*
 * Runs the registration step in which the user picks an avatar from the photo library or the
 * camera, crops it with UCrop, uploads it through RegisterPresenter, and then confirms to submit
 * the profile. The profile values and any existing avatar URL arrive as launch extras, and
 * onCreate pushes them into the presenter. The presenter reports back through the
 * RegisterContract.View callbacks. loadAvatar and showAvatarUploadFailed set the uploadingAvatar
 * and avatarLoaded flags, and those flags decide whether a confirm tap submits anything. The
 * presenter has to be built before restoreFromIntent runs, because that method writes straight
 * into it.
 */
package com.obtafen.android.app.mvp.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.mvp.welcome.LaunchPermissionSelectDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BasePermissionSelectDialog;
import com.obtafen.android.app.widget.dialog.PictureSelectDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterAvatarGroupBActivity extends BaseStorageActivity implements RegisterContract.View, BaseStorageActivity.OnStoragePermissionListener {

    private static final Logger logger = LoggerFactory.getLogger(RegisterAvatarGroupBActivity.class);
    /**
     * Built once per activity and applied to every Glide load in loadAvatar.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .X(R.drawable.default_user_avatar_layer).h().d();
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.mLoadingView)
    RelativeLayout mLoadingView;
    @BindView(R.id.mConfirmBtn)
    TextView mConfirmBtn;
    @BindView(R.id.mFailedBg)
    View mFailedBg;
    @BindView(R.id.mFailedText)
    TextView mFailedText;
    /**
     * Camera capture target. It is created as a temp file in the app's pictures directory in
     * onCreate and stays null if that creation failed.
     */
    private File sourceFile;
    /**
     * Crop destination for both the library path and the camera path. It is created alongside
     * sourceFile in onCreate.
     */
    private File outputFile;
    private PictureSelectDialog pictureDialog;
    private RegisterPresenter presenter;
    /**
     * True from a successful crop result until the presenter calls loadAvatar or
     * showAvatarUploadFailed. While it is set, onConfirmClicked ignores taps.
     */
    private boolean uploadingAvatar;
    private String userName;
    private String userAge;
    private String userGender;
    private String avatarUrl;
    /**
     * Only when this is true does a confirm tap submit the profile. loadAvatar sets it and a
     * failed upload clears it.
     */
    private boolean avatarLoaded;
    /**
     * Set in onSaveInstanceState and cleared in onResume, then exposed to the presenter through
     * isStateSaved.
     */
    private boolean stateSaved;
    private String accessToken;
    private int loginType;
    private Dialog progressDialog;
    private LaunchPermissionSelectDialog launchPermissionDialog;
    private CameraPermissionSelectDialog cameraPermissionDialog;
    private IncompleteNotifyDialog incompleteDialog;
    /**
     * Set when a library pick is sent to crop, so that a successful crop logs PHOTO_UPLOADED
     * success. The camera path and every non-OK result clear it, so those never log success.
     */
    private boolean pendingUpload;

    /**
     * A null token records an exception and starts nothing. The extras keys must match the ones
     * read in onCreate and restoreFromIntent. FLAG_ACTIVITY_NEW_TASK is added for non-Activity
     * contexts, because Android requires it when starting an activity outside an activity task.
     */
    public static void launch(Context context, int tokenType, String token, String name, String age, String gender, String avatar, String birthday) {
        if (token == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("mTokenType = " + tokenType + ", mToken = " + token));
            return;
        }
        Intent intent = new Intent(context, RegisterAvatarGroupBActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCESS_TOKEN", token);
        bundle.putInt("LOGIN_TYPE", tokenType);
        bundle.putString("name", name);
        bundle.putString("age", age);
        bundle.putString("gender", gender);
        bundle.putString("birthday", birthday);
        bundle.putString("avatar", avatar);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Lazily creates the chooser once and reuses it. The positive choice asks the base class for
     * storage permission and the negative choice asks for camera permission.
     */
    private PictureSelectDialog getPictureDialog() {
        if (pictureDialog == null) {
            pictureDialog = new PictureSelectDialog();
            pictureDialog.setActivity(this);
            pictureDialog.setListener(new PictureSelectDialog.Listener() {
                @Override
                public void onPositive() {
                    requestStoragePermission();
                }

                @Override
                public void onNegative() {
                    requestCameraPermission();
                }
            });
        }
        return pictureDialog;
    }

    private IncompleteNotifyDialog getIncompleteDialog() {
        if (incompleteDialog == null) {
            incompleteDialog = new IncompleteNotifyDialog();
            incompleteDialog.setContractView(this);
        }
        return incompleteDialog;
    }

    /**
     * Its positive choice retries the storage request, and its negative choice sends the user to
     * the app settings screen unless the activity is already invalid.
     */
    private LaunchPermissionSelectDialog getLaunchPermissionDialog() {
        if (launchPermissionDialog == null) {
            launchPermissionDialog = new LaunchPermissionSelectDialog();
            launchPermissionDialog.setCloseable(true);
            launchPermissionDialog.setListener(new BasePermissionSelectDialog.Listener() {
                @Override
                public void onPositive() {
                    requestStoragePermission();
                }

                @Override
                public void onNegative() {
                    if (ActivityUtil.isActivityInvalid(RegisterAvatarGroupBActivity.this)) return;
                    ActivityUtil.openAppSettings(RegisterAvatarGroupBActivity.this);
                }
            });
        }
        return launchPermissionDialog;
    }


    /**
     * Mirrors the launch permission dialog for the camera: retry the camera request, or open the
     * app settings.
     */
    private CameraPermissionSelectDialog getCameraPermissionDialog() {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new CameraPermissionSelectDialog();
            cameraPermissionDialog.setCloseable(true);
            cameraPermissionDialog.setListener(new BasePermissionSelectDialog.Listener() {
                @Override
                public void onPositive() {
                    requestCameraPermission();
                }

                @Override
                public void onNegative() {
                    if (ActivityUtil.isActivityInvalid(RegisterAvatarGroupBActivity.this)) return;
                    ActivityUtil.openAppSettings(RegisterAvatarGroupBActivity.this);
                }
            });
        }
        return cameraPermissionDialog;
    }


    /**
     * Copies the launch extras into fields and into the presenter. The age is parsed only when it
     * is non-empty, so "25" leads to setBirthday(birthday, 25), and a non-numeric age would throw
     * NumberFormatException from Integer.valueOf. A non-empty avatar URL is registered with the
     * presenter and shown right away, which sets avatarLoaded so that confirm works without a new
     * upload.
     */
    private void restoreFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            userName = bundle.getString("name");
            userAge = bundle.getString("age");
            userGender = bundle.getString("gender");
            avatarUrl = bundle.getString("avatar");
            String birthday = bundle.getString("birthday");
            presenter.setName(userName);
            if (userAge != null && userAge.length() > 0) {
                presenter.setBirthday(birthday, Integer.valueOf(userAge));
            }
            presenter.setGender(userGender);
            logger.debug("name = " + userName + ",age = " + userAge + ", gender = " + userGender);

            if (avatarUrl != null && avatarUrl.length() > 0) {
                presenter.setAvatarUrl(avatarUrl);
                loadAvatar(avatarUrl);
            }
        }
    }

    /**
     * One shared progress dialog. onConfirmClicked shows it, and onRegistrationFailed,
     * onSignupSuccess and navigateToNextStep dismiss it.
     */
    private Dialog getProgressDialog() {
        if (progressDialog == null) progressDialog = DialogUtils.getInstance().createProgressDialog(this);
        return progressDialog;
    }

    /**
     * Final state after a successful upload or a prefilled avatar: it clears the uploading flag,
     * marks the avatar as loaded, hides the spinner and the failure overlay, and makes both the
     * avatar and confirm clickable.
     */
    @Override
    public void loadAvatar(String url) {
        uploadingAvatar = false;
        avatarLoaded = true;
        Glide.with(this).load(url).apply(requestOptions).into(mAvatar);
        setLoadingVisible(false);
        mAvatar.setClickable(true);
        mConfirmBtn.setClickable(true);

        mFailedBg.setVisibility(View.GONE);
        mFailedText.setVisibility(View.INVISIBLE);
    }

    /**
     * The avatar stays clickable so the user can pick again, while confirm is made unclickable and
     * avatarLoaded is cleared until a later upload succeeds.
     */
    @Override
    public void showAvatarUploadFailed() {
        uploadingAvatar = false;
        avatarLoaded = false;
        setLoadingVisible(false);
        mAvatar.setClickable(true);
        mConfirmBtn.setClickable(false);

        mFailedBg.setVisibility(View.VISIBLE);
        mFailedText.setVisibility(View.VISIBLE);
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) mLoadingView.setVisibility(View.VISIBLE);
        else mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isStateSaved() {
        return stateSaved;
    }

    @Override
    public void onRegistrationFailed() {
        // Dismissing the progress dialog lets the user tap confirm again.
        setLoadingState(true, false);
        getProgressDialog().dismiss();
    }

    @Override
    public void onAvatarCleared() {

    }

    @Override
    public void onSignupSuccess(long id) {
        // finish() removes this step so the user cannot go back to it from the main screen.
        getProgressDialog().dismiss();
        ActivityUtil.startMainActivity(this, id);
        finish();
    }

    @Override
    public void navigateToNextStep() {
        // Unlike onSignupSuccess, this does not finish the activity. It then logs the step with
        // the login method derived from loginType.
        getProgressDialog().dismiss();
        ActivityUtil.startNextRegisterStep(this);
        StatisticUtils.event("SIGNUP_PROFILE").param("method", EventParamUtil.loginMethod(loginType)).param("edit", "page_2").send();
    }

    @Override
    public void showLaunchPermissionDialog(boolean isCancelable) {
        // A true argument shows nothing, and only false shows the dialog.
        if (isCancelable) return;
        getLaunchPermissionDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void showCameraPermissionDialog(boolean isCancelable) {
        if (isCancelable) return;
        getCameraPermissionDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void setLoadingState(boolean loading, boolean success) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Three result paths: the crop result, a library pick (105) and a camera capture (106). Any
     * non-OK result hides the spinner and clears pendingUpload. For a crop it also logs either
     * error or cancel. The crop error is read from the extras and recorded, and any exception
     * while reading it is swallowed so the analytics event is still sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult requestCode:{}, resultCode :{}, data:{}", requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            setLoadingVisible(false);
            pendingUpload = false;
            if (requestCode == UCrop.REQUEST_CROP) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        if (data != null && data.getExtras() != null) {
                            Throwable error = (Throwable) data.getExtras().get(UCrop.EXTRA_ERROR);
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    StatisticUtils.event("PHOTO_UPLOADED").param("page", "signup").param("result", "error").send();
                } else {
                    StatisticUtils.event("PHOTO_UPLOADED").param("page", "signup").param("result", "cancel").send();
                }
            }
            return;
        }

        // A successful crop turns the output Uri string into a java.net.URI and then into a File
        // for upload. Any exception on the way is logged and no upload is started.
        if (requestCode == UCrop.REQUEST_CROP) {
            try {
                if (pendingUpload) {
                    StatisticUtils.event("PHOTO_UPLOADED").param("page", "signup").param("result", "success").send();
                }
                pendingUpload = false;
                final Uri resultUri = UCrop.getOutput(data);
                setLoadingVisible(true);
                uploadingAvatar = true;
                presenter.uploadAvatar(new File(new URI(resultUri.toString())));
            } catch (Exception e) {
                logger.warn("failed to upload image", e);
            }
            return;
        }

        switch (requestCode) {
            // picture picked from the photo library
            case 105:
                if (data != null) {
                    Uri mUri = data.getData();
                    if (mUri != null) {
                        pendingUpload = true;
                        StatisticUtils.event("PHOTO_ACQUISITION").param("page", "signup").send();
                        ActivityUtil.startCrop(this, mUri, Uri.fromFile(outputFile));
                    }
                }
                break;
            // picture taken with the camera
            case 106:
                pendingUpload = false;
                ActivityUtil.startCrop(this, Uri.fromFile(sourceFile), Uri.fromFile(outputFile));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        logger.debug("disable back pressed");
    }

    @OnClick
    public void onBackClick() {
        finish();
    }

    /**
     * Three guards come first: a fast double tap, an upload still running, or no loaded avatar
     * each make the tap do nothing. Otherwise the progress dialog is shown and submitProfile
     * starts the request.
     */
    @OnClick
    public void onConfirmClicked(View view) {
        logger.debug("onConfirmClicked isUploadingAvatar={}", uploadingAvatar);
        if (DoubleClickUtil.isFastDoubleClick()) return;
        if (uploadingAvatar) {
            return;
        }
        if (avatarLoaded) {
            getProgressDialog().show();
            presenter.submitProfile();
        }
    }

    @OnClick
    public void onClickHelp() {
        StatisticUtils.event("SIGNUP_HELP_CLICK").param("source", "profile2").send();
        WebLauncher.open(this, "https://support.example/hc/en-001", "");
    }

    /**
     * Missing extras end the activity at once. The token is masked as "***" in the crash report so
     * its value is never recorded. A failure to create either temp file shows a toast and
     * finishes, leaving the files null. The confirm state then follows whether an avatar URL
     * arrived, and this activity registers for the base class's permission callbacks until
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_avatar_group_b);
        ButterKnife.bind(this);
        if (getIntent().getExtras() == null) {
            finish();
            ActivityUtil.handleInvalidLaunch();
            return;
        }
        accessToken = getIntent().getExtras().getString("ACCESS_TOKEN");
        loginType = getIntent().getExtras().getInt("LOGIN_TYPE", -1);
        if (accessToken == null || loginType == -1)
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("mTokenType = " + loginType + ", mToken = " + (accessToken == null ? null : "***")));
        presenter = new RegisterPresenter(this, this, accessToken, loginType);
        presenter.onCreate();
        restoreFromIntent(getIntent());
        File outputDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            outputFile = File.createTempFile("destination", ".jpeg", outputDir);
            sourceFile = File.createTempFile("destination", ".jpeg", outputDir);
        } catch (IOException e) {
            ToastUtils.showShort("A system issue occurred. Please try again.");
            finish();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        updateConfirmEnabled();
        setOnStoragePermissionListener(this);
    }

    /**
     * Releases the presenter and unregisters the storage listener before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        setOnStoragePermissionListener(null);
        super.onDestroy();
    }

    @OnClick
    public void onPhotoChooseClicked(View view) {
        getPictureDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume");
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes a permission dialog whose permission is now granted, for example after the user
     * returns from app settings.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        if (PermissionUtil.hasCameraPermission()) {
            getCameraPermissionDialog().dismiss();
        }
        if (PermissionUtil.hasStoragePermission()) {
            getLaunchPermissionDialog().dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * The library's result is handled by the 105 branch of onActivityResult.
     */
    @Override
    public void onStoragePermissionGranted() {
        if (ActivityUtil.isActivityInvalid(this)) return;
        ActivityUtil.openPhotoLibrary(this);
        getLaunchPermissionDialog().dismiss();
    }

    /**
     * Starts the camera into sourceFile. This is skipped when the temp file could not be created.
     */
    @Override
    public void onCameraPhotoTaken() {
        if (ActivityUtil.isActivityInvalid(this)) return;
        if (sourceFile != null) {
            ActivityUtil.takePhoto(this, sourceFile);
            getCameraPermissionDialog().dismiss();
        }
    }



    /**
     * Uses only the launch avatar URL, so confirm starts clickable only when a non-empty URL was
     * passed in.
     */
    private void updateConfirmEnabled() {
        mConfirmBtn.setClickable(avatarUrl != null && avatarUrl.length() > 0);
    }

    @Override
    public void showIncompleteDialog() {
        getIncompleteDialog().showDialog(getSupportFragmentManager());
    }
}
