/*
 * Runs the screen that confirms a QR-code login. The capture manager decodes a code and passes its
 * text to handleScanResult. parseQrCode pulls a token from the code and asks the presenter to
 * check it. On success the presenter calls showScanResult, which reveals a panel whose login and
 * cancel buttons send the stored token back through the presenter. Invalid codes and failed checks
 * show a toast and re-arm decoding with onResume() then decode(). Lifecycle callbacks are
 * forwarded to the capture manager and the presenter.
 */
package com.obtafen.android.app.mvp.me.scan;

import android.app.ComponentCaller;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.ScanResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.databinding.ActScannerBinding;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScannerActivity extends BaseActivity implements ScannerContract.View {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScannerActivity.class);
    private ActScannerBinding binding;
    private SimpleCaptureManager captureManager;
    private ScannerContract.Presenter presenter;
    /**
     * Stays empty until parseQrCode reads a token. While it is empty, the login and cancel buttons
     * do nothing. If the JSON lacks qr_token, getString throws before the assignment, so any
     * earlier token is kept.
     */
    private String qrToken = "";

    /**
     * Runs when the login-success dialog is confirmed. It signs out the local user, opens the
     * login screen and closes the scanner.
     */
    private void logoutAndFinish() {
        CurrentUserHelper.getInstance().logout();
        ActivityUtil.openLogin(ScannerActivity.this);
        finish();
    }

    /**
     * The URL and title travel as extras under the keys LOAD_URL and TITLE_TEXT.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startLaserAnimation() {
        // Y moves from 0.05 to 0.7 of the parent's height while X stays fixed. For a 1000 px
        // parent, the laser image slides from a 50 px offset to 700 px over 3000 ms. It then
        // restarts, and repeats until the activity ends.
        TranslateAnimation laserAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.05F,
                Animation.RELATIVE_TO_PARENT, 0.7F);
        laserAnim.setDuration(3000);
        laserAnim.setRepeatCount(Animation.INFINITE);
        binding.imageView1.startAnimation(laserAnim);
    }

    private void setupViews() {
        // The library's own status text and laser are hidden, because the moving laser on this
        // screen is the animated imageView1.
        binding.barcodeView.getStatusView().setVisibility(View.GONE);
        binding.barcodeView.getViewFinder().setLaserVisibility(false);

        binding.imageView.setOnClickListener(this::onBackClick);
        binding.resultBinding.closeButton.setOnClickListener(this::onCloseClick);
        binding.resultBinding.loginButton.setOnClickListener(this::onLoginClick);
        binding.resultBinding.cancelButton.setOnClickListener(this::onCancelClick);

        String term = ResourceUtil.getString(2131952232);
        String policy = ResourceUtil.getString(2131952231);
        String source = ResourceUtil.getFormattedString(2131951676, term, policy, 15);

        // Each link is found by indexOf in the formatted text. Only the first occurrence of each
        // string gets a span, and a string missing from the text gets none.
        int policyIndex = source.indexOf(policy);
        int termIndex = source.indexOf(term);
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        if (policyIndex != -1) {
            ssb.setSpan(new PrivacyPolicyClickSpan(), policyIndex, policyIndex + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termIndex != -1) {
            ssb.setSpan(new TermsServiceClickSpan(), termIndex, termIndex + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight avoids a colored box on tap. LinkMovementMethod is what lets the
        // ClickableSpans receive touches at all.
        binding.resultBinding.policyText.setHighlightColor(Color.TRANSPARENT);
        binding.resultBinding.policyText.setText(ssb);
        binding.resultBinding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onLoginClick(View v) {
        // Ignored when no token has been read yet or when the tap counts as a double click, so a
        // request is not sent twice.
        if (!qrToken.isEmpty() && !DoubleClickUtil.isDoubleClick()) {
            presenter.loginByScan(qrToken);
        }
    }

    private void onCancelClick(View v) {
        if (!qrToken.isEmpty() && !DoubleClickUtil.isDoubleClick()) {
            presenter.cancelScan(qrToken);
        }
    }

    private void handleScanResult(String result) {
        // An empty decode is treated like an unreadable code: a toast is shown and scanning
        // resumes.
        if (result.isEmpty()) {
            showInvalidQrCode();
            return;
        }
        parseQrCode(result);
    }

    public void setPresenter(ScannerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showScanResult(ScanResponse response) {
        // The result panel appears only after the current user is fetched. If the user comes back
        // null, nothing is shown and decoding is not re-armed here.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                if (oldUser == null) {
                    return;
                }
                binding.resultBinding.getRoot().setVisibility(View.VISIBLE);
                ImageUtils.getInstance().loadImage(binding.resultBinding.avatarImage, oldUser.getAvatar());
                binding.resultBinding.agentText.setText(response.getQrcodeAgent());
                binding.resultBinding.nationText.setText(response.getQrcodeNation());
            }
        });
    }

    @Override
    public void finishWithResultCode() {
        // The presenter calls this when a cancel or login request fails, so the calling screen
        // receives 1001 instead of the default result.
        setResult(1001);
        finish();
    }

    @Override
    public void showLoginSuccess() {
        QrLoginSuccessDialog successDialog = new QrLoginSuccessDialog();
        successDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public void onCancel() {
                // Nothing to do.
            }

            @Override
            public boolean canDismissOnConfirm() {
                // Confirming logs out and leaves this screen, then returns true. Cancelling the
                // dialog leaves everything as it is.
                logoutAndFinish();
                return true;
            }
        });
        successDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showScanError(boolean showError) {
        // showError is true only when the server response carried an error result. Network
        // failures pass false and just restart scanning without a toast.
        if (showError) {
            ToastUtils.showShortToast(2131953162);
        }
        // Same onResume() then decode() pair as in showInvalidQrCode, so every failed scan leaves the capture
        // manager in the same state.
        captureManager.onResume();
        captureManager.decode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NonNull ComponentCaller caller) {
        super.onActivityResult(requestCode, resultCode, data, caller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is created before setupViews and the capture manager, because the click
        // handlers and scan results call into it.
        setPresenter(new ScannerPresenter(this, this));
        super.setStatusBarMode(false);
        setupViews();
        startLaserAnimation();

        captureManager = new SimpleCaptureManager(this, binding.barcodeView);
        // Reads scan options from the launching intent and, on re-creation, from the saved state.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.setCallback(this::handleScanResult);

        // The callback is set before decode() because returnResult drops any result that arrives
        // while no callback is set.
        captureManager.decode();
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets first chance at each key event. The activity's default handling
        // runs only if the view does not consume it.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, int deviceId) {
        // Permission results go straight to the capture manager so it can act on the camera
        // permission. super is not called.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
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
    public void finishScan() {
        finish();
    }

    // The scanned content is a URL whose "qr" parameter holds a JSON object with the login token.
    public void parseQrCode(String content) {
        try {
            // getQueryParameter returns the decoded value of qr, which must be a JSON object.
            // Malformed JSON, a missing qr_token or any other exception counts as an invalid code.
            Uri uri = Uri.parse(content);
            String qr = uri.getQueryParameter("qr");
            if (qr == null || qr.isEmpty()) {
                showInvalidQrCode();
                return;
            }
            JSONObject jsonObject = new JSONObject(qr);
            // The field is assigned before the emptiness check. An empty token therefore leaves
            // qrToken empty, and the login and cancel buttons keep ignoring clicks.
            qrToken = jsonObject.getString("qr_token");
            if (qrToken.isEmpty()) {
                showInvalidQrCode();
                return;
            }
            // The token stays in qrToken so the later login or cancel tap can send the same value.
            presenter.scanQrCode(qrToken);
        } catch (Exception e) {
            showInvalidQrCode();
        }
    }

    /**
     * Shows a toast, then calls onResume() to reopen the camera preview and decode() to wait for
     * the next single result.
     */
    public void showInvalidQrCode() {
        ToastUtils.showShortToast(2131953161);
        captureManager.onResume();
        captureManager.decode();
    }

    /**
     * ClickableSpan's default draw state already sets the link color and underline. This override
     * replaces the color and sets the underline explicitly.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // Clears the tapped TextView's background before opening the policy page.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebView(AppConstant.Common.PRIVACY_POLICY_URL, ResourceUtil.getString(2131952231));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131100782));
            ds.setUnderlineText(true);
        }
    }

    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebView(AppConstant.Common.TERMS_OF_SERVICE_URL, ResourceUtil.getString(2131952232));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Only the color is replaced here; the underline comes from super.updateDrawState.
            ds.setColor(ResourceUtil.getColor(2131100782));
        }
    }
}
