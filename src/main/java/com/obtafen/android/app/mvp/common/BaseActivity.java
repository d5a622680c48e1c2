/*
 * Base activity that gives subclasses window styling, back handling, a single loading dialog, and
 * permission and inset helpers. onCreate runs an Android O orientation workaround before
 * super.onCreate. It then enables edge-to-edge on API 35+, styles the bars with ImmersionBar, and
 * registers back handling that ends in closePage. The lifecycle overrides swallow exceptions
 * thrown by the framework calls and track whether state has been saved. On API 35+, insets
 * captured by the listener feed getBottomInset; otherwise the navigation bar height reported by
 * ImmersionBar is used.
 */
package com.obtafen.android.app.mvp.common;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.callback.CustomOnBackPressedCallback;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.PermissionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends AppCompatActivity implements CustomOnBackPressedCallback {
    private static final Logger logger = LoggerFactory.getLogger(BaseActivity.class);

    /**
     * The loading dialog in use; showLoading creates a new one only when none is showing, and
     * hideLoading or onDestroy clears it.
     */
    private Dialog loadingDialog;
    /**
     * True from onSaveInstanceState until the next onResume that completes without an exception.
     */
    private boolean stateSaved;
    /**
     * Must already be false when onCreate runs for the default styling to be skipped; it also
     * turns every other ImmersionBar call in this class into a no-op.
     */
    protected boolean immersionEnabled = true;
    /**
     * System bar insets last seen by the insets listener; this stays null until
     * setupInsetsListener has been called on API 35+ and insets have arrived.
     */
    protected Insets windowInsets;
    /**
     * Number of dialogs reported through onDialogShown and not yet dismissed.
     */
    private int showingDialogs;

    /**
     * On API 34+ the platform back dispatcher is used; older versions use the AndroidX dispatcher
     * with an always-enabled callback. Both paths call closePage.
     */
    private void registerBackCallback() {
        if (Build.VERSION.SDK_INT >= 34) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    this::onBackInvoked
            );
        } else {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    closePage();
                }
            });
        }
    }

    /**
     * Only on API 35+: turns on edge-to-edge, removes the navigation bar contrast scrim and turns
     * off the light navigation bar appearance, giving light icons.
     */
    private void enableEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
            logger.debug("EdgeToEdge = enable");
            Window window = getWindow();
            window.setNavigationBarContrastEnforced(false);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                    window,
                    window.getDecorView()
            );
            if (controller == null) return;
            controller.setAppearanceLightNavigationBars(false);
        }
    }

    /**
     * Stores the system bar insets and pads the view on the left, right and bottom, but not the
     * top. For example, insets of 0, 80, 0, 48 give padding 0, 0, 0, 48. Returning CONSUMED keeps
     * the insets from reaching child views.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        windowInsets = systemBars;
        view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
        logger.debug("setWindowInsets = {}", systemBars);
        return WindowInsetsCompat.CONSUMED;
    }

    private void onBackInvoked() {
        closePage();
    }

    /**
     * Default styling: one colour resource for both the status and navigation bars, with dark
     * status text and dark navigation icons.
     */
    protected void setupImmersionBar() {
        if (!immersionEnabled) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarColor(2131100847)
                .statusBarDarkFont(true)
                .navigationBarColor(2131100847)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * The root's layout params must be FrameLayout.LayoutParams, or the cast throws; the margin is
     * written into the existing params object.
     */
    protected void adjustTopMargin(View rootView) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.topMargin = statusBarHeight; 
    }

    /**
     * Light mode reuses the default status bar colour with dark text; otherwise it switches to the
     * other colour resource with light text. Navigation bar styling is left unchanged.
     */
    protected void setStatusBarMode(boolean isLightStatusBar) {
        if (!immersionEnabled) {
            return;
        }
        int statusBarColor = isLightStatusBar ? 2131100847 : 2131099806;
        ImmersionBar.with(this)
                .statusBarColor(statusBarColor)
                .statusBarDarkFont(isLightStatusBar)
                .init();
    }

    /**
     * The listener is installed only on API 35+, the same condition under which edge-to-edge is
     * enabled; below that, windowInsets stays null.
     */
    protected void setupInsetsListener(View rootView) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> applyWindowInsets(view, insets));
        }
    }

    /**
     * Callable from any thread: off the main thread it reposts itself with runOnUiThread and
     * returns. A dialog that is already showing is kept. Otherwise a new dialog replaces the
     * reference before show(), and any exception from show() is ignored.
     */
    public void showLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        Dialog dialog = DialogUtils.getInstance().createLoadingDialog(this);
        loadingDialog = dialog;
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    protected boolean isStateSaved() {
        return stateSaved; 
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Works around the orientation crash of translucent activities on Android O
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Runs before super.onCreate; setRequestedOrientation below drops orientation requests
            // under the same condition.
            ActivityCore activityCore = ActivityCore.INSTANCE;
            if (activityCore.needFixOrientation(this)) {
                boolean result = activityCore.fixOrientation(this);
                logger.debug("onCreate fixOrientation when O, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
        enableEdgeToEdge();
        setupImmersionBar();
        registerBackCallback();
    }

    /**
     * Dismisses a loading dialog that is still showing, then calls super.onDestroy and swallows
     * any exception it throws.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        try {
            super.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception ignored) {
        }
    }

    /**
     * stateSaved is cleared only when super.onResume returns normally.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            stateSaved = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag stays true until the next onResume that completes normally, so isStateSaved reports
     * it in between.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks for READ_MEDIA_IMAGES on API 33+ and WRITE_EXTERNAL_STORAGE below that, with request
     * code 4. True means the permission is already granted. False means a system request was
     * started, and its answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        String[] permissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        return requestPermission(permissions[0], 4);
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request
     * for this one permission and returns false at once.
     */
    public boolean requestPermission(String permission, int requestCode) {
        if (!PermissionUtil.hasPermission(permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * On Android O, when the orientation workaround applies, every orientation request is dropped.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (ActivityCore.INSTANCE.needFixOrientation(this)) {
                logger.debug("avoid calling setRequestedOrientation when O");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Prefers the bottom inset seen by the listener. Before any insets arrive, or below API 35, it
     * falls back to the navigation bar height.
     */
    public int getBottomInset() {
        if (windowInsets != null) {
            return windowInsets.bottom;
        }
        return ImmersionBar.getNavigationBarHeight(this);
    }

    protected int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * Like showLoading, reposts itself to the main thread. It dismisses the dialog whether or not
     * it is showing and clears the reference.
     */
    public void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Called by BaseDialog while one of its dialogs shows over this activity. */
    public void onDialogShown() {
        showingDialogs++;
    }

    /**
     * Ignores dismiss calls that have no matching shown call, so the count never goes below 0.
     */
    public void onDialogDismissed() {
        if (showingDialogs > 0) {
            showingDialogs--;
        }
    }

    public boolean isDialogShowing() {
        return showingDialogs > 0;
    }

    /**
     * Width of the left system back-gesture area in pixels, 0 before the window has insets.
     */
    public int getBackGestureInset() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        if (insets == null) {
            return 0;
        }
        return insets.getInsets(WindowInsetsCompat.Type.systemGestures()).left;
    }

    /**
     * Both back paths end here; subclasses can override it to change what back does.
     */
    public void closePage() {
        finish();
    }

    /**
     * Same as setupImmersionBar except for the status bar colour resource.
     */
    protected void setupImmersionBarAlt() {
        if (!immersionEnabled) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarColor(2131099961)
                .statusBarDarkFont(true)
                .navigationBarColor(2131100847)
                .navigationBarDarkIcon(true)
                .init();
    }
}
