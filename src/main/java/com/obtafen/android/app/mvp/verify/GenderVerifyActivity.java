/*
 * Runs a timed face-verification screen that shows a live camera preview, captures frames and
 * reports success back to its caller. onCreate builds the view binding and a
 * GenderVerifyPresenter, and onStart asks for camera permission or creates the CameraView. Tapping
 * start runs a five-second countdown that drives the progress bar and asks the presenter to
 * schedule captures. The presenter calls back takeScreenshot, which passes each captured file path
 * to uploadScreenshot, and later calls either reset() on failure or onVerifySuccess(). Closing
 * returns RESULT_OK only if verificationSucceeded was set.
 */
package com.obtafen.android.app.mvp.verify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.camera.nomal.CameraView;
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.bottomSnackBar.BaseBottomSnackBar;
import com.obtafen.android.databinding.ActGenderVerifyBinding;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenderVerifyActivity extends BaseAgoraActivity implements GenderVerifyContract.View, BaseAgoraActivity.OnAgoraPermissionListener {
    private static final Logger LOG = LoggerFactory.getLogger(GenderVerifyActivity.class);

    private GenderVerifyContract.Presenter presenter;

    private CameraView mCameraView;

    private ActGenderVerifyBinding binding;

    /**
     * Set only by onVerifySuccess and read by finishWithResult to choose the result code; reset()
     * does not clear it.
     */
    private boolean verificationSucceeded;

    /**
     * The actual start progress call
     */
    public void onStartVerifyClick(View v) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // The button stays dimmed and unclickable until reset() restores its clickable state and
        // alpha 1, which blocks a second start while a run is in progress.
        v.setClickable(false);
        v.setAlpha(0.5f);

        binding.statusText.setText(R.string.face_verification_in_progress);

        // Cancelling first makes the countdown start again from the full five seconds if a run is
        // already ticking.
        countDownTimer.cancel();
        countDownTimer.start();

        // The presenter clears its collected paths and URLs and posts its capture runnable at 2, 3
        // and 4 seconds after this click.
        presenter.scheduleScreenshots();
    }

    /**
     * Finish button click
     */
    private void onCancelClick(View v) {
        onCloseClick();
    }

    /**
     * Inserts the preview at index 0 so it sits behind the container's other children. If the
     * preview is already the first child, the method only makes the container visible, so repeated
     * calls never add it twice.
     */
    private void showCameraPreview(View preview) {
        if (preview == null || binding == null) {
            return;
        }
        View oldView = binding.cameraContainer.getChildAt(0);
        binding.cameraContainer.setVisibility(View.VISIBLE);
        if (preview == oldView) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        binding.cameraContainer.addView(preview, 0, layoutParams);
    }

    public void onError() {

    }

    public void onFirstFrame() {

    }

    public void onUserJoined() {

    }

    public void onUserOffline() {

    }

    public void onRemoteVideo() {

    }

    public void onConnectionLost() {

    }

    public void onTokenExpired() {

    }

    @Override
    public void takeScreenshot(int delay, String id) {
        if (mCameraView == null) {
            return;
        }

        // A capture runs when delay is 1 or 11 (retryScreenshot passes 11) or when TimeUtil
        // reports that the interval has passed; otherwise the call does nothing.
        if (delay == 1 || delay == 11 || TimeUtil.isScreenshotIntervalPassed()) {
            mCameraView.captureScreenshot(false, new ICallback<ScreenShotBean>() {
                @Override
                public void onResult(ScreenShotBean screenShotBean) {
                    // Only a result that carries a file is forwarded. A failed capture reaches the
                    // empty onError, so nothing is added to the presenter's path list.
                    if (presenter != null && screenShotBean != null && screenShotBean.getFile() != null) {
                        presenter.uploadScreenshot(screenShotBean.getFile().getAbsolutePath());
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Captures with delay 1 do not record a timestamp, so they leave the interval check
            // for later calls unchanged.
            if (delay != 1) {
                TimeUtil.recordScreenshotTime();
            }
        }
    }

    @Override
    public void reset() {
        // Puts the screen back in its pre-start state and resumes the camera, which onFinish may
        // have paused. It also cancels the countdown and shows a snackbar with the notification
        // text.
        binding.progressView.setProgress(0);
        if (mCameraView != null) {
            mCameraView.onResume();
        }
        binding.completedView.setVisibility(View.GONE);

        binding.cameraContainer.setCardBackgroundColor(Color.TRANSPARENT);
        binding.progressText.setText("0%");
        binding.finishButton.setVisibility(View.GONE);
        binding.startButton.setClickable(true);
        binding.startButton.setAlpha(1f);
        binding.statusText.setText(R.string.click_start_face_verification);
        binding.startButton.setVisibility(View.VISIBLE);
        countDownTimer.cancel();
        BaseBottomSnackBar snackBar = BaseBottomSnackBar.make((ViewGroup) findViewById(android.R.id.content));
        snackBar.setMessage(ResourceUtil.getString(R.string.face_verification_notification_content));
        snackBar.setIcon(R.drawable.bg_snackbar_close);
        snackBar.show();
    }

    @Override
    public void onVerifySuccess() {
        verificationSucceeded = true;
        binding.startButton.setVisibility(View.GONE);
        binding.finishButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActGenderVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // presenter.onCreate creates the handler and capture runnable that scheduleScreenshots
        // uses, so it must run before the start button can be tapped.
        presenter = new GenderVerifyPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                finishWithResult();
            }
        });

        setOnAgoraPermissionListener(this);

        // The progress maximum is in milliseconds (5000), so onTick can write elapsed milliseconds
        // straight into the bar.
        binding.progressView.setMax((int) TimeUnit.SECONDS.toMillis(5));
        binding.finishButton.setOnClickListener(this::onCancelClick);
        binding.startButton.setOnClickListener(this::onStartVerifyClick);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mCameraView != null) {
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        // The permission check runs on every onStart. startCamera is guarded by a null check, so
        // later starts do not create a second preview.
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else {
            startCamera();
        }
    }


    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    public void startCamera() {
        // Creates the CameraView only once per activity instance. After that, lifecycle pause and
        // resume are forwarded to it in onPause and onResume.
        if (mCameraView == null) {
            mCameraView = new CameraView(this);
            mCameraView.setSceneName("GenderVerifyActivity");
            mCameraView.onResume();
            showCameraPreview(mCameraView);
            mCameraView.setZOrderOnTop(false);
            mCameraView.setZOrderMediaOverlay(false);
        }
    }

    public void onPermissionDenied() {
    }

    @Override
    public void onCameraGranted() {
        startCamera();
    }

    @Override
    public void onVideoGranted() {
    }

    @Override
    public void onAudioGranted() {
    }

    @Override
    public void onRecordGranted() {
    }

    @Override
    public void onStorageGranted() {
    }

    @Override
    public void onVideoDenied() {
        onPermissionDenied();
    }

    @Override
    public void onAudioDenied() {
    }

    @Override
    public void onRecordDenied() {
    }

    @Override
    public void onStorageDenied() {
    }

    @Override
    public void onPermissionsReset() {
    }

    public void closeActivity() {
        finish();
    }

    /**
     * On close click
     */
    public void onCloseClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        finishWithResult();
    }

    public void finishWithResult() {
        // Without a success, setResult is never called, so the caller receives the activity's
        // default result.
        if (verificationSucceeded) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Counts down five seconds with a tick every 50 ms. It is created with the instance, before
     * onCreate, so the tick callback checks binding for null.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(5), 50) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (binding == null || ActivityUtil.isActivityInvalid(GenderVerifyActivity.this)) {
                return;
            }

            // Example: with millisUntilFinished at 3750, progress is 1250 ms and the text shows
            // 1250*100/5000 = 25%.
            long progress = TimeUnit.SECONDS.toMillis(5) - millisUntilFinished;
            binding.progressView.setProgress((int) progress);

            long nowProgress = progress * 100 / TimeUnit.SECONDS.toMillis(5);
            binding.progressText.setText(nowProgress + "%");

        }

        @Override
        public void onFinish() {
            if (mCameraView == null || ActivityUtil.isActivityInvalid(GenderVerifyActivity.this)) {
                return;
            }

            // The success text is set when the countdown ends, independently of
            // verificationSucceeded. A later reset() from the presenter replaces it with the start
            // prompt.
            binding.statusText.setText(R.string.face_verification_successful);

            // Pausing the camera freezes the preview; reset() or onResume resumes it.
            mCameraView.onPause();

            // The bar is pinned to its maximum because the last tick can land short of 5000 ms
            // elapsed.
            binding.progressView.setProgress((int) TimeUnit.SECONDS.toMillis(5));
            binding.progressText.setText("100%");

            binding.cameraContainer.setCardBackgroundColor(ResourceUtil.getColor(R.color.white_color_100));

            binding.completedView.setVisibility(View.VISIBLE);
        }
    };
}
