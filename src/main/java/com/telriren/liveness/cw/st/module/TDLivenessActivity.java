/*
 * Runs a face liveness check: once camera permission is settled it asks a server for a license
 * token, builds a detector config from cached model files and starts an STLiveness detector that
 * answers through the OnLivenessListener callbacks. Stage and quality callbacks drive the tips
 * image, progress ring, hint text and screen colors, while uploadData sends captured data in two
 * steps, first for a scene value and then for a fraud result. Most error paths record a code in
 * the ResultReporter singleton and call finishActivity, which opens ResultActivity with success
 * taken as the inverse of isFailed. The fields isInput, isFailed, scene and FraudResult carry
 * state between these asynchronous callbacks.
 */
package com.telriren.liveness.cw.st.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.telriren.liveness.cw.R;
import com.telriren.liveness.cw.api.TDLiveness;
import com.telriren.liveness.cw.api.ResultReporter;
import com.telriren.liveness.cw.api.config.ApiHost;
import com.telriren.liveness.cw.api.device.DeviceInfo;
import com.telriren.liveness.cw.st.base.BaseActivity2;
import com.telriren.liveness.cw.st.constant.ModelFiles;
import com.telriren.liveness.cw.st.network.UploadClient;
import com.telriren.liveness.cw.st.util.ModelPaths;
import com.telriren.liveness.cw.st.util.PermissionHelper;
import com.telriren.liveness.cw.st.util.ScreenBrightnessHelper;
import com.telriren.liveness.cw.st.util.TaskDispatcher;
import com.telriren.liveness.cw.st.widget.statusbar.StatusBarHelper;
import com.telriren.sdk.liveness.OnLivenessListener;
import com.telriren.sdk.liveness.OnlineCallback;
import com.telriren.sdk.liveness.STLiveness;
import com.telriren.sdk.liveness.constants.STLivenessStage;
import com.telriren.sdk.liveness.model.Location;
import com.telriren.sdk.liveness.model.STResult;
import com.telriren.sdk.liveness.model.config.DetectorConfig;
import com.telriren.sdk.liveness.model.config.ModelsConfig;

import org.json.JSONObject;

import java.security.AccessController;

public class TDLivenessActivity extends BaseActivity2 implements PermissionHelper.PermissionCallback, OnLivenessListener {

    private PermissionHelper mPermissionHelper;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private View mContainer;
    /**
     * Holds the frame animation of the current tips drawable so it can be stopped before a new one
     * starts and when the screen is destroyed.
     */
    private AnimationDrawable actionAnimation;
    /**
     * Filled from the first upload's response and sent back with the second upload, so step 1 of
     * uploadData must succeed before step 2.
     */
    String scene = "";
    /**
     * Fraud result text from the second upload; cleared before each license request and passed to
     * ResultActivity.
     */
    String FraudResult = "";
    private ImageView tipsImageView;
    /**
     * True only between a successful onInit and onResult or a failed init, and gates whether
     * camera frames reach the detector.
     */
    private boolean isInput = false;
    private boolean isFoundFace = false;
    private ScreenBrightnessHelper mScreenBrightnessHelper;

    long timeMillis = System.currentTimeMillis();
    /**
     * Keeps checkCameraPermission from running its check more than once.
     */
    private boolean isPermissionChecked = false;
    /**
     * Set by every failure branch; finishActivity turns it into the result flag, and the upload
     * success callbacks return early once it is set.
     */
    boolean isFailed = false;

    @Override
    protected int getContentLayoutResID() {
        return R.layout.td_activity_liveness_color;
    }

    @Override
    protected void initView() {
        // The base class must build its views first, because mFaceFinderView used below is set up
        // there.
        super.initView();
        mContainer = findViewById(R.id.container);
        tipsImageView = findViewById(R.id.td_live_tips_imageview);
        if (tipsImageView != null) {
            tipsImageView.setImageResource(R.drawable.td_live_head_default);
            tipsImageView.setVisibility(View.VISIBLE);
        }
        if (mFaceFinderView != null) {
            mFaceFinderView.setProgress(0);
        }

        mPermissionHelper = new PermissionHelper(this, this);
        // The permission check may start the license request immediately, so the helper has to
        // exist before this call.
        checkCameraPermission();

        // On API 33 and later the system back gesture is routed through this callback to iconBack,
        // so it is reported as a cancel with code 20712.
        if (Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    iconBack();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is created on each resume; onDestroy restores only through the last one
        // created.
        mScreenBrightnessHelper = new ScreenBrightnessHelper();
        mScreenBrightnessHelper.apply(this);
    }

    private void checkCameraPermission() {
        if (isPermissionChecked) return;
        String[] permissions = new String[]{""};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions do not exist below API 23, so detection starts without asking.
            initLivenessDetector();
        } else {
            int permission = ContextCompat.checkSelfPermission(this, "");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                mPermissionHelper.requestPermission(permissions, PERMISSION_REQUEST_CODE);
            } else {
                initLivenessDetector();
            }
        }
        isPermissionChecked = true;
    }

    @Override
    protected void onDestroy() {
        if (mScreenBrightnessHelper != null) {
            mScreenBrightnessHelper.restore();
        }
        if (actionAnimation != null && actionAnimation.isRunning()) {
            actionAnimation.stop();
        }
        ResultReporter.getInstance().active = false;
        super.onDestroy();
    }

    @Override
    public void onInit(STResult result) {
        // A zero code means the detector is ready: frames are let through and the stage text is
        // cleared on the view's thread; any other code goes through the same error mapping as a
        // final result.
        if (result.code == 0) {
            isInput = true;
            if (mFaceFinderView != null) {
                mFaceFinderView.post(new Runnable() {
                    @Override
                    public void run() {
                        changeStage("");
                    }
                });
            }
        } else {
            isInput = false;
            errorCodeProcess(result);
        }
    }

    @Override
    public void onUpdateStage(STLivenessStage stage) {
        // Stays empty for stages not matched below, so changeStage then clears the stage text.
        String tips = "";
        if (stage instanceof STLivenessStage.BLINK) {
            STLivenessStage.STLivenessMotionStage blink = (STLivenessStage.BLINK) stage;
            tips = getString(R.string.td_common_blink_description);
            // Each motion stage moves the progress ring by its position in the motion list and
            // swaps the tips animation.
            changeProgress(blink.currentMotion, blink.motions);
            updateStepView(stage);
        } else if (stage instanceof STLivenessStage.MOUTH) {
            STLivenessStage.STLivenessMotionStage mouth = (STLivenessStage.MOUTH) stage;
            tips = getString(R.string.td_common_mouth_description);
            changeProgress(mouth.currentMotion, mouth.motions);
            updateStepView(stage);
        } else if (stage instanceof STLivenessStage.NOD) {
            STLivenessStage.STLivenessMotionStage nod = (STLivenessStage.NOD) stage;
            tips = getString(R.string.td_common_nod_description);
            changeProgress(nod.currentMotion, nod.motions);
            updateStepView(stage);
        } else if (stage instanceof STLivenessStage.YAW) {
            STLivenessStage.STLivenessMotionStage yaw = (STLivenessStage.YAW) stage;
            tips = getString(R.string.td_common_yaw_description);
            changeProgress(yaw.currentMotion, yaw.motions);
            updateStepView(stage);
        } else if (stage instanceof STLivenessStage.COLOR) {
            // Color stages switch the view, hint and stage text to white before applying the
            // stage's own color.
            STLivenessStage.COLOR color = (STLivenessStage.COLOR) stage;
            changeColor(Color.WHITE);
            changeHintColor(Color.WHITE);
            changeStageColor(Color.WHITE);

            tips = getString(R.string.td_face_status_normal);
            // Index 0 is the first color: progress jumps to 100, the hint slides in from its full
            // width to 0 over 500 ms, and only then is the stage color applied.
            if (color.index == 0) {
                updateStepView(stage);
                if (mFaceFinderView != null) {
                    mFaceFinderView.setProgress(100);
                }
                if (mTxtHint != null) {
                    TranslateAnimation mAnimation = new TranslateAnimation(mTxtHint.getWidth(), 0, 0, 0);
                    mAnimation.setDuration(500L);
                    mTxtHint.startAnimation(mAnimation);
                }
                changeColor(color.currentColor);
            } else {
                changeColor(color.currentColor);
                // When the color index reaches 5 the running step animation is stopped.
                if ((color.index == 5)) {
                    if (actionAnimation != null && actionAnimation.isRunning()) {
                        actionAnimation.stop();
                    }
                }
            }
        }
        changeStage(tips);
    }

    @Override
    public void onResult(STResult result) {
        // Restores black text and a white background whatever the outcome, and stops frame
        // forwarding before the result is handled.
        changeHintColor(Color.BLACK);
        changeStageColor(Color.BLACK);
        changeColor(Color.WHITE);
        isInput = false;
        if (mFaceFinderView != null) {
            // The animation is stopped in the callback passed with the 100 progress value rather
            // than right away.
            mFaceFinderView.setProgress(100, new Runnable() {
                @Override
                public void run() {
                    if (actionAnimation != null && actionAnimation.isRunning()) {
                        actionAnimation.stop();
                    }
                }
            });
        }

        // A zero code neither reports nor finishes here; a successful run closes through the
        // second upload step or onOptionalServerResult.
        errorCodeProcess(result);
    }

    // Maps detector error codes to the codes reported to the caller
    private void errorCodeProcess(STResult result) {
        // Example: code 3010 maps to 20703, 1030 to 20713, and an unlisted code such as 1040 falls
        // to the default and becomes 20100 + 1040 = 21140.
        if (result.code != 0) {
            isFailed = true;
            int errorCode;
            switch (result.code) {
                case 3001:
                case 3002:
                case 3010:
                case 3020:
                case 3021:
                case 3022:
                case 3023:
                    errorCode = 20703;
                    break;
                case 1030:
                    errorCode = 20713;
                    break;
                case 1050:
                    errorCode = 20714;
                    break;
                default:
                    errorCode = 20100 + result.code;
                    break;
            }

            failMessageCallBack(result.message, errorCode);
        }
    }

    private void failMessageCallBack(String message, int code) {
        // The error is both stored and sent before the screen closes, so the code and message are
        // in ResultReporter when ResultActivity is built.
        ResultReporter.getInstance().saveError(code, message);
        ResultReporter.getInstance().sendError(code, message);
        finishActivity();
    }

    protected void updateStepView(STLivenessStage motionTask) {
        if (AccessController.getContext() == null) {
            return;
        }
        if (tipsImageView == null) {
            return;
        }
        // Chooses one drawable per stage type, falling back to the default head image for any
        // other stage.
        if (motionTask instanceof STLivenessStage.BLINK) {
            tipsImageView.setImageResource(R.drawable.td_live_eye_anim);
            tipsImageView.setVisibility(View.VISIBLE);
        } else if (motionTask instanceof STLivenessStage.MOUTH) {
            tipsImageView.setImageResource(R.drawable.td_live_mouth_anim);
            tipsImageView.setVisibility(View.VISIBLE);
        } else if (motionTask instanceof STLivenessStage.NOD) {
            tipsImageView.setImageResource(R.drawable.td_live_head_up_down_anim);
            tipsImageView.setVisibility(View.VISIBLE);
        } else if (motionTask instanceof STLivenessStage.YAW) {
            tipsImageView.setImageResource(R.drawable.td_live_head_shake_anim);
            tipsImageView.setVisibility(View.VISIBLE);
        } else if (motionTask instanceof STLivenessStage.COLOR) {
            tipsImageView.setImageResource(R.drawable.td_live_color_anim);
            tipsImageView.setVisibility(View.VISIBLE);
        } else {
            tipsImageView.setImageResource(R.drawable.td_live_head_default);
            tipsImageView.setVisibility(View.VISIBLE);
        }
        // The previous animation is stopped first so two frame animations never run at once when
        // stages change quickly.
        try {
            if (actionAnimation != null && actionAnimation.isRunning()) {
                actionAnimation.stop();
            }

            Object obj = tipsImageView.getDrawable();
            actionAnimation = (AnimationDrawable) obj;

            if (actionAnimation != null) {
                actionAnimation.start();
            }
        } catch (Exception e) {
            // the drawable may not be an AnimationDrawable
        }

    }

    private void changeProgress(int currentMotion, int[] motions) {
        // A null or empty motion list leaves the progress unchanged.
        if (motions == null || motions.length <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < motions.length; i++) {
            if (motions[i] == currentMotion) {
                index = i;
                break;
            }
        }

        // Only positions after the first change progress, so the first motion keeps the ring where
        // it was; for motions of length 3 and currentMotion equal to motions[1], progress becomes
        // 1 * 100 / 3 = 33. A motion not found leaves index at -1 and is skipped.
        if (index > 0 && mFaceFinderView != null) {
            mFaceFinderView.setProgress(index * 100 / motions.length);
        }
    }

    /**
     * Paints the face finder, the status bar and the root container with the same color so the
     * whole screen shows the detector's color.
     */
    private void changeColor(@ColorInt int color) {
        if (mFaceFinderView != null) {
            mFaceFinderView.changeColor(color);
        }
        StatusBarHelper.setColor(this, color);
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }
    }


    @Override
    public void onUpdateQualityStatus(int status) {
        if (mFaceFinderView != null) {
            // The extra view on the finder is shown only for status 1 and hidden for every other
            // status.
            mFaceFinderView.setPostingViewVisibility(status == 1 ? View.VISIBLE : View.GONE);
        }

        switch (status) {
            // Statuses 1 and 9 to 12 all share the out-of-bounds hint.
            case 1:
            case 9:
            case 10:
            case 11:
            case 12:
                changeHint(R.string.td_face_status_out_bound);
                break;
            case 2:
                changeHint(R.string.td_face_status_occlusion_brow);
                break;
            case 3:
                changeHint(R.string.td_face_status_occlusion_eye);
                break;
            case 5:
                changeHint(R.string.td_face_status_occlusion_mouth);
                break;
            case 4:
                changeHint(R.string.td_face_status_occlusion_nose);
                break;
            case 6:
                changeHint(R.string.td_face_status_occlusion_cheek);
                break;
            case 19:
                changeHint(getString(R.string.td_face_count_cheek));
                break;
            case 7:
                changeHint(R.string.td_face_status_too_far);
                break;
            case 8:
                changeHint(R.string.td_face_status_too_close);
                break;

            case 13:
                changeHint(R.string.td_face_status_angle);
                break;
            case 14:
                changeHint(getString(R.string.td_face_status_too_dark));
                break;
            case 15:
                changeHint(R.string.td_face_status_overexposure);
                break;
            case 16:
                changeHint(R.string.td_face_status_blur);
                break;
            case 17:
                changeHint(R.string.td_face_status_close_eye);
                break;
            case 18:
                changeHint(R.string.td_face_status_mouth_open);
                break;

            // Status 0 is the only one that records a found face; it and any unknown status clear
            // the hint.
            case 0:
                isFoundFace = true;
                changeHint("");
                break;
            default:
                changeHint("");
                break;
        }
    }

    @Override
    public void onUpdateFaceCount(int count) {

    }


    @Override
    public void onPermissionSuccess(int requestCode) {
        // Only this screen's request code starts detection, so other permission results are
        // ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            initLivenessDetector();
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A denied camera permission ends the run as a failure with code 20710.
            isFailed = true;
            ResultReporter.getInstance().saveError(20710, decodeBase64Xor(""));
            ResultReporter.getInstance().sendError(20710, decodeHexXor("", 63));
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper turns the raw grant results into onPermissionSuccess or onPermissionFail.
        mPermissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUpdateFaceRect(Location[] locations) {

    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped until the detector reports a successful init and again after a
        // result, so the base class only feeds a ready detector.
        if (isInput) {
            super.onPreviewFrame(data, camera);
        }

    }


    @Override
    public void uploadData(int type, byte[] data, final OnlineCallback callback) {
        // Type 1 is the first upload, whose answer supplies scene and the bytes handed back to the
        // detector; type 2 is the second upload, which needs scene.
        if (type == 1) {
            UploadClient.uploadLiveness(TDLiveness.getOption().getPartnerCode(), getPackageName(), ResultReporter.getInstance().getToken(), data, new UploadClient.UploadCallback() {
                @Override
                public void onError(String msg) {
                    isFailed = true;
                    ResultReporter.getInstance().saveError(60003, msg);
                    ResultReporter.getInstance().sendError(60003, msg);
                    finishActivity();
                }

                @Override
                public void onSuccess(String result) {
                    // A failure reported earlier wins, so a late success cannot override it.
                    if (isFailed) return;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt(decodeBase64Xor(""));
                        // Any code other than 200 removes two fields from the response, stores the
                        // rest as the caller's response and ends the run as failed.
                        if (code != 200) {
                            jsonObject.remove(decodeBase64Xor(""));
                            jsonObject.remove(decodeBase64Xor(""));
                            ResultReporter.getInstance().setResponse(jsonObject.toString());
                            isFailed = true;
                            finishActivity();
                            return;
                        }
                        scene = jsonObject.optString(decodeBase64Xor(""));
                        String fbdt = jsonObject.optString(decodeBase64Xor(""));
                        try {
                            // A decode or callback error here is only printed, so the run neither
                            // fails nor finishes from this branch.
                            byte[] bytes = Base64.decode(fbdt, Base64.NO_WRAP);
                            callback.call(bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Throwable e) {
                        isFailed = true;
                        ResultReporter.getInstance().saveError(60003, e.getMessage());
                        ResultReporter.getInstance().sendError(60003, e.getMessage());
                        e.printStackTrace();
                        finishActivity();
                    }
                }
            });
        } else if (type == 2) {
            // The second step is skipped once the run has failed, so no scene request is sent
            // after an error.
            if (isFailed) return;
            // Device details collected from the application context go out with scene, the saved
            // token and the detector data.
            UploadClient.uploadScene(scene, DeviceInfo.collect(TDLiveness.mContext), ResultReporter.getInstance().getToken(), data, new UploadClient.UploadCallback() {
                @Override
                public void onError(String msg) {
                    isFailed = true;
                    ResultReporter.getInstance().saveError(60002, msg);
                    ResultReporter.getInstance().sendError(60002, msg);
                    finishActivity();
                }

                @Override
                public void onSuccess(String result) {
                    if (isFailed) return;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        FraudResult = jsonObject.optString(decodeBase64Xor(""));
                        String fbdt = jsonObject.optString(decodeBase64Xor(""));

                        // After the bytes reach the detector, the fraud result becomes the stored
                        // response and the screen closes with isFailed still false, which is the
                        // success path.
                        byte[] bytes = Base64.decode(fbdt, Base64.NO_WRAP);
                        callback.call(bytes);
                        ResultReporter.getInstance().setResponse(FraudResult);

                        finishActivity();
                    }  catch (Throwable e) {
                        isFailed = true;
                        ResultReporter.getInstance().saveError(60002, e.getMessage());
                        ResultReporter.getInstance().sendError(60002, e.getMessage());
                        finishActivity();
                    }
                }
            });
        }
    }

    @Override
    protected void initLivenessDetector() {
        // The license URL joins the base host, a decoded path and the current session id.
        String url = ApiHost.BASE_URL + decodeBase64Xor("") + ResultReporter.getInstance().getSessionId();
        showProgress();
        // Clears the saved result and the fraud text first, so values from an earlier run cannot
        // reach ResultActivity.
        ResultReporter.getInstance().saveResult("");
        FraudResult = "";
        UploadClient.requestLicense(url, TDLiveness.getOption().getPartnerCode(), getPackageName(), new UploadClient.UploadCallback() {
            @Override
            public void onError(String msg) {
                ResultReporter.getInstance().saveError(60001, msg);
                ResultReporter.getInstance().sendError(60001, msg);
                dismissProgress();
                finishActivity();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString(decodeBase64Xor(""));
                    // Only a code equal to the expected decoded value counts as success; any other
                    // code is stored with its message and the screen closes.
                    if (decodeBase64Xor("").equals(code)) {
                        String token = jsonObject.optString(decodeBase64Xor(""));
                        ResultReporter.getInstance().saveResult(token);
                        String aiLink = jsonObject.optString(decodeBase64Xor(""));
                        // An empty token is saved as code 50003 with a message read from the
                        // response, using a decoded default when the field is missing.
                        if (TextUtils.isEmpty(token)) {
                            String message = jsonObject.optString(decodeHexXor("", 27), decodeBase64Xor(""));
                            ResultReporter.getInstance().saveResult(String.valueOf(50003), message, token);
                            finishActivity();
                        } else {
                            // Config building and detector init run through the task dispatcher;
                            // the config reads the token back from ResultReporter rather than from
                            // the local variable.
                            TaskDispatcher.sendDispatch(new Runnable() {
                                @Override
                                public void run() {
                                    DetectorConfig detectorConfig = getDetectorConfig(ResultReporter.getInstance().getToken());
                                    initDetector(detectorConfig);
                                }
                            });

                        }

                    } else {
                        ResultReporter.getInstance().saveResult(code, jsonObject.optString(decodeHexXor("", 30), jsonObject.optString(decodeBase64Xor("")))
                                , jsonObject.optString(decodeHexXor("", 61)));
                        finishActivity();
                    }
                } catch (Throwable e) {
                    // A parse error is stored and sent as 60001, but this branch does not call
                    // finishActivity.
                    ResultReporter.getInstance().saveError(60001, e.getMessage());
                    ResultReporter.getInstance().sendError(60001, e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    // Base64-decodes the input and XORs it with a repeating key
    static String decodeBase64Xor(String str) {
        // Any exception during decoding or string creation makes the method return null, so
        // callers can receive null.
        try {
            byte[] content = Base64.decode(str, Base64.DEFAULT);
            byte[] key = "".getBytes();
            for (int i = 0, len = content.length; i < len; i++) {
                content[i] ^= (key[i % (key.length)]);
            }
            return new String(content, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Hex-decodes the input and undoes a chained XOR seeded with algo
    static String decodeHexXor(String content, int algo) {
        try {
            // Each output byte comes from two input characters, so an odd trailing character is
            // ignored; an input shorter than two characters leaves hb empty, hb[0] throws, and the
            // method returns null.
            int i = content.length() / 2;
            char[] cs = content.toCharArray();
            byte[] hb = new byte[i];
            for (int ii = 0; ii < i; ii++) {
                int j = ii * 2;
                // Each character's position in the lookup string is its digit value; the first
                // character gives the high four bits and the second the low four bits.
                int high = "".indexOf(cs[j]) << 4;
                hb[ii] = (byte) ("".indexOf(cs[j + 1]) | high);
            }
            byte onek = (byte) (algo ^ 0x53);
            byte tmp = (byte) (hb[0] ^ 0x27);
            hb[0] = tmp;
            // Every byte after the first is XORed with the previous input byte, read before it is
            // overwritten, and with a key derived from algo, so each byte depends on its
            // neighbour.
            for (int ii = 1; ii < i; ii++) {
                byte tmp1 = hb[ii];
                hb[ii] = (byte) (tmp ^ tmp1 ^ onek);
                tmp = tmp1;
            }
            return new String(hb, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initFailure(STResult serverResult) {
        onOptionalServerResult(serverResult);
    }

    /**
     * Records the start time and replaces any existing detector; the activity itself is passed as
     * the listener, so all results arrive through the callbacks above.
     */
    final void initDetector(DetectorConfig detectorConfig) {
        timeMillis = System.currentTimeMillis();
        mSTLiveness = new STLiveness();
        mSTLiveness.init(getBaseContext(), detectorConfig, this);
    }

    final DetectorConfig getDetectorConfig(String token) {
        final Context context = this.getBaseContext();
        // Model files are placed under a subfolder of the app cache whose name is decoded at
        // runtime.
        final String rootPath = context.getCacheDir().getAbsolutePath() + decodeHexXor("", 17);

        // Each of the five models is resolved through ModelPaths with the same context and root
        // folder.
        ModelsConfig config = new ModelsConfig.Builder()
                .setHunterModelPath(ModelPaths.getPath(context, ModelFiles.HUNTER_MODEL, rootPath))
                .setAlignModelPath(ModelPaths.getPath(context, ModelFiles.ALIGN_MODEL, rootPath))
                .setEyeStateModelPath(ModelPaths.getPath(context, ModelFiles.EYE_STATE_MODEL, rootPath))
                .setHeadPoseModelPath(ModelPaths.getPath(context, ModelFiles.HEAD_POSE_MODEL, rootPath))
                .setPageantModelPath(ModelPaths.getPath(context, ModelFiles.PAGEANT_MODEL, rootPath))
                .build();
        DetectorConfig detectorConfig = new DetectorConfig.Builder()
                .setLicenseContent(token == null ? "" : token)
                .setModelsConfig(config)
                .build();

        return detectorConfig;
    }

    @Override
    public void onOptionalServerResult(STResult serverResult) {
        // Any optional server result simply ends the screen, which reports according to the
        // current isFailed flag.
        finishActivity();
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, TDLivenessActivity.class);
        ctx.startActivity(intent);
    }

    private void startResultActivity(ResultActivity.Result result) {
        ResultActivity.start(this, result);
        // The liveness screen closes as soon as ResultActivity is launched, so only the result
        // screen stays on the stack.
        finish();
    }

    @Override
    protected void iconBack() {
        try {
            // Leaving by back always counts as a failure with code 20712, and any exception while
            // reporting is swallowed so the screen still tries to close.
            isFailed = true;
            ResultReporter.getInstance().saveError(20712, decodeHexXor("", 112));
            ResultReporter.getInstance().sendError(20712, decodeHexXor("", 91));
            finishActivity();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        iconBack();
    }

    final void finishActivity() {
        // isFailed and FraudResult are read when the dispatched task runs, not when this method is
        // called, so a flag set just before the call is included.
        TaskDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                ResultActivity.Result result;
                result = new ResultActivity.Result()
                        .setResult(!isFailed)
                        .setFraudRes(FraudResult)
                        .setSessionID(ResultReporter.getInstance().getSessionId())
                        .setToken(ResultReporter.getInstance().getToken());

                startResultActivity(result);
            }
        });

    }
}
