/*
 * Registration step where the user chooses an avatar and then submits registration through
 * RegisterPresenter. The launch extras carry the token, the login type and the profile fields,
 * which are handed to the presenter. The photo path runs from the picture dialog, through a
 * storage or camera permission, to the gallery or camera. onActivityResult then starts a UCrop
 * crop and uploads its output. The presenter answers through the RegisterContract.View callbacks.
 * The isUploadingAvatar and isAvatarReady flags decide whether confirm may start registration.
 */
package com.obtafen.android.app.mvp.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.welcome.LaunchPermissionSelectDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.AnimationCommonUtils;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BasePermissionSelectDialog;
import com.obtafen.android.app.widget.dialog.PictureSelectDialog;
import com.obtafen.android.databinding.ActRegisterAvatarGroupaBinding;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterAvatarGroupAActivity extends BaseStorageActivity implements RegisterContract.View, BaseStorageActivity.OnStoragePermissionListener {
    private static final Logger logger = LoggerFactory.getLogger(RegisterAvatarGroupAActivity.class);
    /**
     * These request codes, together with UCrop.REQUEST_CROP, are the cases onActivityResult
     * dispatches on.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 105;
    public static final int REQUEST_CODE_CAMERA = 106;

    private RegisterPresenter presenter;

    @Nullable
    private File cameraFile;
    @Nullable
    private File destinationFile;

    private PictureSelectDialog pictureSelectDialog;
    /**
     * True from the start of an upload until showAvatar or showAvatarError runs. While it is true,
     * confirm is ignored.
     */
    private boolean isUploadingAvatar;
    @Nullable
    private Dialog loadingDialog;
    private IncompleteNotifyDialog incompleteNotifyDialog;

    private String userName;
    private String userAge;

    private String userGender;
    private String avatarUrl;
    /**
     * Set by showAvatar and cleared by showAvatarError. Confirm only registers while this is true.
     */
    private boolean isAvatarReady;
    private LaunchPermissionSelectDialog launchPermissionDialog;
    // 相机权限申请弹窗
    private CameraPermissionSelectDialog cameraPermissionDialog;
    /**
     * True from onSaveInstanceState until the next onResume. It is exposed through isStateSaved
     * for dialogs such as IncompleteNotifyDialog.
     */
    private boolean isStateSaved;

    private String accessToken;
    private int loginType;
    private ActRegisterAvatarGroupaBinding binding;

    private RequestOptions glideOptions = new RequestOptions()
            .dontAnimate()
            .centerCrop();

    /**
     * True only when the current crop began from a gallery pick. It is used so that the success
     * event is logged only for that path.
     */
    private boolean isPhotoPicked;



    private void setUploadProgressVisible(boolean visible) {
        if (visible) {
            binding.uploadProgress.setVisibility(View.VISIBLE);
        } else {
            binding.uploadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Created once and reused. Settings mode leaves only the negative action visible, and that
     * action opens the app settings page.
     */
    private CameraPermissionSelectDialog getCameraPermissionDialog() {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new CameraPermissionSelectDialog();
            cameraPermissionDialog.setSettingsMode(true);
            cameraPermissionDialog.setListener(new BasePermissionSelectDialog.Listener() {
                @Override
                public void onPositive() {
                    requestCameraPermission();
                }

                @Override
                public void onNegative() {
                    // Returns early when ActivityUtil reports that the activity is no longer
                    // usable.
                    if (ActivityUtil.isActivityInvalid(RegisterAvatarGroupAActivity.this)) {
                        return;
                    }
                    ActivityUtil.openAppSettings(RegisterAvatarGroupAActivity.this);
                }
            });
        }
        return cameraPermissionDialog;
    }

    private IncompleteNotifyDialog getIncompleteNotifyDialog() {
        if (incompleteNotifyDialog == null) {
            incompleteNotifyDialog = new IncompleteNotifyDialog();
            incompleteNotifyDialog.setContractView(this);
        }
        return incompleteNotifyDialog;
    }

    /**
     * Reads the extras written by launch and pushes them into the presenter, so presenter must
     * already exist. Age is parsed only when non-empty; for example, "25" becomes 25, and
     * non-numeric text would throw NumberFormatException. A non-empty avatar URL goes through
     * showAvatar, which marks the avatar ready so confirm can register without a new upload.
     */
    private void restoreUserInfo(Intent data) {
        if (data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            userName = extras.getString("name");
            userAge = extras.getString("age");
            userGender = extras.getString("gender");
            avatarUrl = extras.getString("avatar");
            String birthday = extras.getString("birthday");
            presenter.setFirstName(userName);
            if (userAge != null && userAge.length() > 0) {
                presenter.setBirthdayAndAge(birthday, Integer.valueOf(userAge));
            }
            presenter.setGender(userGender);
            logger.debug("name = " + userName + ",age = " + userAge + ", gender = " + userGender);
            if (avatarUrl != null && avatarUrl.length() > 0) {
                presenter.setAvatarUrl(avatarUrl);
                showAvatar(avatarUrl);
            }
        }
    }

    /**
     * Lazily built storage prompt with a compact layout. Its positive action re-requests storage
     * permission, and its negative action opens app settings.
     */
    private LaunchPermissionSelectDialog getLaunchPermissionDialog() {
        if (launchPermissionDialog == null) {
            launchPermissionDialog = new LaunchPermissionSelectDialog();
            launchPermissionDialog.setCompactLayout(true);
            launchPermissionDialog.setListener(new BasePermissionSelectDialog.Listener() {
                @Override
                public void onPositive() {
                    requestStoragePermission();
                }

                @Override
                public void onNegative() {
                    if (ActivityUtil.isActivityInvalid(RegisterAvatarGroupAActivity.this)) {
                        return;
                    }
                    ActivityUtil.openAppSettings(RegisterAvatarGroupAActivity.this);
                }
            });
        }
        return launchPermissionDialog;
    }

    /**
     * The first action goes through the storage permission, which leads to the gallery. The second
     * action goes through the camera permission.
     */
    private PictureSelectDialog getPictureSelectDialog() {
        if (pictureSelectDialog == null) {
            pictureSelectDialog = new PictureSelectDialog();
            pictureSelectDialog.setRegisterView(this);
            pictureSelectDialog.setListener(new PictureSelectDialog.Listener() {
                @Override
                public void onFirstAction() {
                    requestStoragePermission();
                }

                @Override
                public void onSecondAction() {
                    requestCameraPermission();
                }
            });
        }
        return pictureSelectDialog;
    }

    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getInstance().createProgressDialog(this);
        }
        return loadingDialog;
    }

    private void bindListeners() {
        binding.avatarImage.setOnClickListener(this::onPhotoChooseClicked);
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        binding.closeButton.setOnClickListener((View view) -> onCloseClicked(view));

        // Confirm starts clickable only when an avatar URL was passed in. showAvatar enables it
        // later and showAvatarError disables it.
        binding.confirmButton.setClickable(avatarUrl != null && avatarUrl.length() > 0);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * A null token records an IllegalArgumentException and returns without starting the screen.
     * The bundle keys must match the ones read in onCreate and restoreUserInfo. A non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context context, int loginType, String accessToken, String name, String age, String gender, String avatar, String birthday) {
        if (accessToken == null) {
            String exceptionMessage = "mTokenType = " + loginType + ", mToken = " + accessToken;
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(exceptionMessage));
            return;
        }

        Intent intent = new Intent(context, RegisterAvatarGroupAActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCESS_TOKEN", accessToken);
        bundle.putInt("LOGIN_TYPE", loginType);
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

    @Override
    public void onStoragePermissionGranted() {
        // Opens the gallery and then dismisses the storage prompt, which is no longer needed.
        if (ActivityUtil.isActivityInvalid(this)) {
            return;
        }
        ActivityUtil.openGalleryPicker(this);
        overridePendingTransition(R.anim.stay, R.anim.bottom_out);
        getLaunchPermissionDialog().dismiss();
    }

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.primary_first)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onStepStarted() {
    }

    @Override
    public void onFormReset() {
    }

    @Override
    public void onCameraPermissionRationale(boolean shouldShow) {
        // While the system would still ask again nothing is shown; otherwise the prompt opens.
        if (shouldShow) {
            return;
        }
        getCameraPermissionDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void setSubmitting(boolean busy, boolean enabled) {

    }

    @Override
    public void showIncompleteNotify() {
        getIncompleteNotifyDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void showAvatar(String imageUrl) {
        isUploadingAvatar = false;
        isAvatarReady = true;
        Glide.with(this)
                .load(imageUrl)
                .apply(glideOptions)
                .into(binding.avatarImage);
        setUploadProgressVisible(false);
        binding.avatarImage.setClickable(true);
        binding.confirmButton.setClickable(true);
        binding.statusBackground.setBackgroundColor(ResourceUtil.getColor(R.color.action_green));
        binding.statusBackground.setVisibility(View.VISIBLE);
        binding.statusIcon.setVisibility(View.INVISIBLE);

        AnimationCommonUtils.playTextChangeAnimation(binding.statusText);
        binding.statusText.setText(ResourceUtil.getString(R.string.TOOLTIP_PHOTO_UPLOADED_TITLE));

        if (binding.statusAnimation.isAnimating()) {
            binding.statusAnimation.cancelAnimation();
        }
        binding.statusAnimation.setAnimation("account_upload_photo_success.json");
        binding.statusAnimation.playAnimation();

        binding.successAnimation.setVisibility(View.VISIBLE);
        binding.successAnimation.playAnimation();
        binding.successAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (binding == null) {
                    return;
                }

                binding.successAnimation.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void navigateToMatchPornNotice() {
        // Dismisses the loading dialog shown by onConfirmClicked before leaving. It then logs
        // SIGNUP_PROFILE with the login method name and edit "page_2".
        getLoadingDialog().dismiss();
        ActivityUtil.openActivityIfValid(this, MatchPornNoticeActivity.class);
        overridePendingTransition(R.anim.stay, R.anim.bottom_out);
        StatisticUtils.newEvent("SIGNUP_PROFILE")
                .addParam("method", EventParamUtil.loginTypeName(loginType))
                .addParam("edit", "page_2")
                .logEvent();
    }

    @Override
    public boolean isStateSaved() {
        return isStateSaved;
    }

    @Override
    public void onSubmitFailed() {
        // Dismissing the loading dialog lets the user tap confirm again.
        setSubmitting(true, false);
        getLoadingDialog().dismiss();
    }

    @Override
    public void onStoragePermissionRationale(boolean shouldShow) {
        if (shouldShow) {
            return;
        }
        getLaunchPermissionDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult requestCode:{}, resultCode :{}, data:{}", requestCode, resultCode, data);
        // Any non-OK result hides the progress indicator, clears the gallery flag and returns
        // before the switch, so nothing is cropped or uploaded. For a crop, UCrop.RESULT_ERROR
        // sends the crop's Throwable to Crashlytics and logs result "error". Any other non-OK code
        // logs result "cancel".
        if (resultCode != Activity.RESULT_OK) {
            setUploadProgressVisible(false);
            isPhotoPicked = false;
            if (requestCode == UCrop.REQUEST_CROP) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        if (data != null && data.getExtras() != null) {
                            Throwable cropError = (Throwable) data.getExtras().get(UCrop.EXTRA_ERROR);
                            FirebaseCrashlytics.getInstance().recordException(cropError);
                        }
                    } catch (Exception e) {
                    }

                    StatisticUtils.newEvent("PHOTO_UPLOADED")
                            .addParam("page", "signup")
                            .addParam("result", "error")
                            .logEvent();
                } else {
                    StatisticUtils.newEvent("PHOTO_UPLOADED")
                            .addParam("page", "signup")
                            .addParam("result", "cancel")
                            .logEvent();
                }
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                isPhotoPicked = false;
                // The photo the camera wrote into cameraFile is cropped into destinationFile.
                Uri fromFile = Uri.fromFile(cameraFile);
                Uri destinationUri = Uri.fromFile(destinationFile);
                ActivityUtil.cropWithPermission(this, fromFile, destinationUri);
                break;
            case REQUEST_CODE_SELECT_PHOTO:
                if (data != null) {
                    Uri pickedUri = data.getData();
                    if (pickedUri != null) {
                        isPhotoPicked = true;
                        StatisticUtils.newEvent("PHOTO_ACQUISITION")
                                .addParam("page", "signup")
                                .logEvent();
                        ActivityUtil.cropWithPermission(this, pickedUri, Uri.fromFile(destinationFile));
                    }
                }
                break;
            // The crop output URI is turned into a File and uploaded. File(URI) accepts only
            // file-scheme URIs. Any exception in this block is logged as a warning and swallowed.
            case UCrop.REQUEST_CROP:
                try {
                    if (isPhotoPicked) {
                        StatisticUtils.newEvent("PHOTO_UPLOADED")
                                .addParam("page", "signup")
                                .addParam("result", "success")
                                .logEvent();
                    }
                    isPhotoPicked = false;
                    Uri uri = UCrop.getOutput(data);
                    setUploadProgressVisible(true);
                    isUploadingAvatar = true;
                    presenter.uploadPicture(new File(new URI(uri.toString())));
                } catch (Exception e) {
                    logger.warn("failed to upload image", e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraReady() {
        // Does nothing when the activity is unusable or the camera temp file could not be created.
        // Otherwise it opens the camera writing into that file and dismisses the camera prompt.
        if (!ActivityUtil.isActivityInvalid(this)) {
            if (cameraFile != null) {
                ActivityUtil.openCamera(this, cameraFile);
                overridePendingTransition(R.anim.stay, R.anim.bottom_out);
                getCameraPermissionDialog().dismiss();
            }
        }
    }

    public void onConfirmClicked(View view) {
        // Confirm is ignored on a fast double click and while an upload is running. It registers
        // only once an avatar is ready. The loading dialog stays up until
        // navigateToMatchPornNotice, onSubmitFailed or onAccountBlocked dismisses it.
        logger.debug("onConfirmClicked isUploadingAvatar={}", isUploadingAvatar);
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (isUploadingAvatar) {
            return;
        }
        if (isAvatarReady) {
            getLoadingDialog().show();
            presenter.register();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActRegisterAvatarGroupaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras the screen cannot work, so it finishes and opens the welcome screen. A
        // missing token or a login type of -1 is only reported, and setup continues.
        if (getIntent().getExtras() == null) {
            finish();
            ActivityUtil.openWelcomeDefault();
            return;
        }

        accessToken = getIntent().getExtras().getString("ACCESS_TOKEN");
        loginType = getIntent().getExtras().getInt("LOGIN_TYPE", -1);

        if (accessToken == null || loginType == -1) {
            // the token itself is never put into the crash report
            String exceptionMessage = "mTokenType = " + loginType + ", mToken = " + (accessToken == null ? null : "<redacted>");
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(exceptionMessage));
        }

        // The presenter must exist before restoreUserInfo, which calls its setters.
        presenter = new RegisterPresenter(this, this, accessToken, loginType);
        presenter.onCreate();

        restoreUserInfo(getIntent());

        File filesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // createTempFile adds a generated part to the name, so the two files are distinct even
            // though they share a prefix.
            destinationFile = File.createTempFile("destination", ".jpeg", filesDir);
            cameraFile = File.createTempFile("destination", ".jpeg", filesDir);
        } catch (IOException e) {
            ToastUtils.showToast("A system issue occurred. Please try again.");
            finish();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        bindListeners();

        // Registers for the base class's storage permission callbacks. onDestroy clears this
        // registration.
        setStorageListener(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is released and nulled before the base teardown.
            presenter.onDestroy();
            presenter = null;
        }

        setStorageListener(null);

        super.onDestroy();
    }

    public void onPhotoChooseClicked(View view) {
        getPictureSelectDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume");
        isStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();

        // After the user returns from settings, a prompt whose permission is now granted is
        // dismissed.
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

    @Override
    public void onAccountBlocked(long blockDays) {
        getLoadingDialog().dismiss();
        // Opens the blocked-account screen with the day count and finishes this screen.
        ActivityUtil.openInvalidDeviceAge(this, blockDays);
        finish();
    }

    @Override
    public void showAvatarError() {
        // The avatar stays clickable so the user can pick another photo. Confirm stays disabled
        // until a later showAvatar succeeds.
        isUploadingAvatar = false;
        isAvatarReady = false;
        setUploadProgressVisible(false);
        binding.avatarImage.setClickable(true);
        binding.confirmButton.setClickable(false);
        binding.statusBackground.setBackgroundColor(ResourceUtil.getColor(R.color.action_red));
        binding.statusBackground.setVisibility(View.VISIBLE);
        binding.statusIcon.setVisibility(View.VISIBLE);

        AnimationCommonUtils.playTextChangeAnimation(binding.statusText);
        binding.statusText.setText(ResourceUtil.getString(R.string.TOOLTIP_PHOTO_VALIDATION_TEXT));

        if (binding.statusAnimation.isAnimating()) {
            binding.statusAnimation.cancelAnimation();
        }
        binding.statusAnimation.setAnimation("account_sweat.json");
        binding.statusAnimation.playAnimation();
    }

    @Override
    public void closePage() {
        // Only logs; the page is not closed.
        logger.debug("disable back pressed");
    }
}
