/*
 * Fragment-hosted dialog base that builds a no-title ComponentDialog, sizes and animates its
 * window through overridable hooks and stored flags, and shows the layout from getLayoutResId. Two
 * flags keep showing and dismissing idempotent: shown records whether the dialog is on screen, and
 * shouldShow records the last requested state, so showOrDismiss can replay a request that was
 * skipped while fragment state was saved. onDismiss and onDestroyView clear both flags.
 * onViewCreated wires touches on the root view to dismissal and registers a back callback that
 * goes through onBackPressed and interceptBack, so subclasses can block or replace back handling.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.mvp.common.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseDialog extends DialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(BaseDialog.class);


    private boolean useDayNightTheme = false;

    /**
     * Read when the dialog is created and by the root view's touch listener; defaults to false.
     */
    private boolean canceledOnTouchOutside;

    /**
     * Applied at creation time only when true, or to a live window through setBottomStyle.
     */
    private boolean bottomStyle;
    private boolean fullScreen;

    /**
     * True while the dialog is on screen; it stops showDialog from showing twice and dismissDialog
     * from dismissing when nothing is shown.
     */
    private boolean shown;
    /**
     * The state last asked for by showDialog or dismissDialog, kept even when the request could
     * not run.
     */
    private boolean shouldShow;
    private boolean backBlocked;

    private OnBackPressedCallback backPressedCallback;
    private OnBackInvokedCallback backInvokedCallback;

    protected abstract @LayoutRes
    int getLayoutResId();

    /**
     * The class name is used as the fragment tag, so every instance of the same subclass shares
     * one tag.
     */
    private String getDialogTag() {
        return this.getClass().toString();
    }

    /**
     * Returns the host's inset only on API 34 and later with a BaseActivity host; otherwise
     * returns 0.
     */
    protected int getBackGestureInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getBackGestureInset();
        }
        return 0;
    }

    /**
     * Hook consulted by showDialog and dismissDialog; while it returns true, both leave the
     * fragment alone. Subclasses may swap in their own condition.
     */
    protected boolean isStateSavedSafe() {
        return this.isStateSaved();
    }

    protected void initImmersionBar() {
        this.setupImmersionBar();

    }

    /**
     * Routes every dismiss, including calls from subclasses and the touch listener, through the
     * shown and saved-state checks.
     */
    @Override
    public void dismiss() {
        this.dismissDialog();
    }

    protected void onTouchOutside() {

    }

    /**
     * Stored for onCreateDialog and the touch listener, and also pushed to the dialog if it
     * already exists.
     */
    public void setCancelableOnTouchOutside(boolean cancelOnTouchOutside) {
        this.canceledOnTouchOutside = cancelOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    /**
     * Bottom style anchors the window to the bottom of the screen instead of its center. Stored so
     * onCreateDialog picks it up when set before the dialog exists.
     */
    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(bottomStyle ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    /**
     * A full-screen dialog's window also covers the status bar.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (fullScreen) {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    /** Dims (or stops dimming) what lies behind the dialog's window, once the window exists. */
    public void setDimBehind(boolean dimBehind) {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        if (dimBehind) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setDimAmount2(float dimAmount) {

        getDialog().getWindow().setDimAmount(dimAmount);
    }

    /**
     * Width passed to the window's setLayout in onCreateDialog; override it for a narrower window.
     */
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Read by interceptBack on every back press, so a change takes effect on the next press.
     */
    public void setBackBlocked(boolean backBlocked) {
        this.backBlocked = backBlocked;
    }

    /**
     * Must be called before onCreateDialog runs; a dialog that already exists keeps its theme.
     */
    public void enableDayNightTheme() {
        useDayNightTheme = true;
    }

    /**
     * On API 34 and later a platform OnBackInvokedCallback is registered on the dialog. Earlier
     * versions add an enabled OnBackPressedCallback to the dialog's dispatcher, tied to this
     * fragment's lifecycle so it is removed when the fragment is destroyed. The cast relies on
     * onCreateDialog returning a ComponentDialog. Both paths always consume back and leave the
     * decision to onBackPressed.
     */
    private void registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            backInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {

                    onBackPressed();
                }
            };
            requireDialog().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backInvokedCallback);
        } else {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {

                    onBackPressed();
                }
            };
            ((ComponentDialog) requireDialog()).getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }
    }

    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(2131100847)
                .navigationBarDarkIcon(true)
                .navigationBarEnable(true)
                .init();
    }

    /**
     * Replaces the top padding with the status bar height; left, right and bottom padding keep
     * their values.
     */
    protected void applyStatusBarPadding(View rootView) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int bottomPadding = rootView.getPaddingBottom(); // preserve existing bottom padding
        rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight, rootView.getPaddingRight(), bottomPadding);
    }

    protected int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(getActivity());
    }

    protected void notifyActivityDialogShown() {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).onDialogShown();
        }
    }

    protected void notifyActivityDialogDismissed() {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).onDialogDismissed();
        }
    }

    /**
     * Dismisses, with state loss allowed, only when the dialog is shown and isStateSavedSafe
     * returns false. shouldShow is cleared either way, so a later showOrDismiss keeps the dialog
     * hidden.
     */
    public void dismissDialog() {
        if (!isStateSavedSafe() && shown) {
            shown = false;
           super.dismissAllowingStateLoss();
        }
        shouldShow = false;
    }

    /**
     * Replays the last request. Example: calling showDialog while state is saved only sets
     * shouldShow, and a later showOrDismiss after the host resumes shows the dialog.
     */
    public void showOrDismiss(@NonNull FragmentManager manager){

        if (shouldShow) {
            showDialog(manager);
        } else {

            dismissDialog();
        }
    }

    /**
     * Shows under the class-name tag when the dialog is not already shown and state is not saved.
     * If show throws, the exception is printed and shown stays false, but shouldShow is still set.
     */
    public void showDialog(@NonNull FragmentManager manager) {
        if (!isStateSavedSafe() && !shown) {
            try {
                show(manager, getDialogTag());
                shown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shouldShow = true;
    }

    /**
     * Subclasses override this to keep the dialog open on back; true means back is consumed.
     */
    protected boolean interceptBack() {
        return backBlocked;
    }

    /**
     * While backBlocked is set, or a subclass intercepts back, back does nothing.
     */
    protected void onBackPressed() {
        if (interceptBack()) {
            return;
        }
        // Goes through dismissDialog, so back does nothing if the dialog is not marked shown.
        dismissDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content that fills the window; the fragment's own view comes from
        // onCreateView.
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ComponentDialog dialog;
        // The day-night device theme is used only when enableDayNightTheme was called before
        // creation.
        if(useDayNightTheme) {
             dialog = new ComponentDialog(getActivity(), android.R.style.Theme_DeviceDefault_DayNight);
        } else {
             dialog = new ComponentDialog(getActivity());
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        dialog.getWindow().setDimAmount(0.72f);
        dialog.getWindow().setBackgroundDrawableResource(2131100748);
        // 手动设置弹窗大小

        dialog.getWindow().setLayout(getWindowWidth(), getWindowHeight());
        // The animation style comes from getThemeResId, so subclasses can change it.
        dialog.getWindow().getAttributes().windowAnimations = getThemeResId();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Only bottom placement is applied at creation; a false value leaves the gravity the
        // window already has.
        if (bottomStyle) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutResId(), container, false);

           // Marks the dialog as shown whenever a view is created, including when the framework
           // recreates the fragment without a call to showDialog.
           shown = true;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Both flags are reset so a later showDialog can show this instance again.
        shown = false;
        shouldShow = false;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // Clears the flags for dismissals that bypass dismissDialog, such as the dialog's own
        // cancel.
        shown = false;
        shouldShow = false;

        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = getView();

        if (v != null) {
            // Fires for touches that reach the root view itself, meaning ones no child consumed.
            // When tap-outside cancel is on, the first such event runs onTouchOutside and then
            // dismiss, and returning true consumes it.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (canceledOnTouchOutside) {
                        onTouchOutside();
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        // The immersion bar is set up on every API level except 29.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            initImmersionBar();
        }

        // Registered only once the view exists, because it needs the dialog from requireDialog.
        registerBackCallback();
    }

    /**
     * Animation style for the dialog window; read once in onCreateDialog.
     */
    @StyleRes
    protected int getThemeResId() {
        return 2132017513;
    }

    /**
     * Height passed to setLayout in onCreateDialog; override it to change the window height.
     */
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
