/*
 * Plain platform dialog, not a BaseDialog, that fills the window, swallows the back key and offers
 * a single button. The button fetches the current user, logs a LOG_OUT event with result "expired"
 * to two analytics services, then logs out, finishes the current activity and opens the login
 * screen. If fetching the user fails or a login is needed, the logout happens without the events.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.databinding.DialogCommonConfirmNewBinding;

public class LoggedOtherDeviceDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    private DialogCommonConfirmNewBinding binding;

    public LoggedOtherDeviceDialog(Activity activity) {
        super(activity);
    }


    @Override
    public void onClick(View v) {
        // Each of the three callbacks ends in logoutAndFinish, so the button logs out whichever
        // one fires.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser user) {
                // The method field is "FB" for users logged in through FB and "phone" otherwise.
                String method = user.isLoginFromFB() ? "FB" : "phone";
                AnalyticsUtil.getInstance().logEvent("LOG_OUT",
                        "method",
                        method,
                        "result",
                        "expired");
                DwhAnalyticUtil.getInstance().logEvent("LOG_OUT",
                        "method",
                        method,
                        "result",
                        "expired");
                logoutAndFinish();
            }

            @Override
            public void onError() {
                logoutAndFinish();
            }

            @Override
            public void onNeedLogin() {
                logoutAndFinish();
            }
        });
    }

    private void logoutAndFinish() {
        CurrentUserHelper.getInstance().logout2();
        // The activity comes from the application's current activity, not from the one passed to
        // the constructor. It is finished and then used to open the login screen; with no current
        // activity, only the logout runs.
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
            ActivityUtil.openLogin(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogCommonConfirmNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes match the parent and the decor background is transparent, so the layout
        // decides the visible area.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        binding.actionButton.setOnClickListener(this);

        setOnKeyListener(this);

        // The shared confirm layout is reused with its title and footer hidden and fixed message
        // and button texts.
        binding.footerText.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.messageText.setText(2131952949);
        binding.actionButton.setText(2131953386);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for the back key on both key down and key up, so back never closes the
        // dialog; other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
