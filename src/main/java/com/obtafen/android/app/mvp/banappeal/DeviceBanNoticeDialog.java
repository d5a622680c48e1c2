/*
 * Full-screen device-ban notice, run as an activity that consumes every key press. On creation it
 * picks a generic message or one naming the blocked account id, calls leaveChannel2 and exit3 on
 * two helpers, and stores DEVICE_BAN. The "extra" intent string decides what both buttons do.
 * Without it, cancel logs out to login, and confirm fetches the current user, sends a token and
 * uid appeal, then logs out. With it, the appeal carries only extra, and either button just closes
 * the screen.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.DeviceBanAppealRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ActDeviceBanNoticeLayoutBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceBanNoticeDialog extends BaseTwoPInviteActivity {
    /**
     * Intent string read in onCreate. A null or empty value selects the signed-in-user path;
     * otherwise it is sent as is in the appeal.
     */
    private String extra;
    private ActDeviceBanNoticeLayoutBinding binding;

    /**
     * Logs out through logout2, then finishes whichever activity the application reports as
     * current and opens login from it. If that activity is null, only the logout happens.
     */
    private void exitApp() {
        CurrentUserHelper.getInstance().logout2();
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
            ActivityUtil.openLogin(activity);
        }
    }

    public void onCancelClick(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        StatisticUtils.newEvent("APPEAL_POPUP_CLICK")
                .addParam("action", "cancel")
                .addParam("type", "device_appeal").send();

        // Without extra, cancel means leaving the account: log out and go to login. With extra, it
        // only closes this screen.
        if (TextUtils.isEmpty(extra)) {
            exitApp();
        } else {
            finish();
        }
    }


    public void onConfirmClick(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        StatisticUtils.newEvent("APPEAL_POPUP_CLICK")
                .addParam("action", "appeal")
                .addParam("type", "device_appeal").send();

        if (TextUtils.isEmpty(extra)) {
            // Without extra, the appeal needs the user's token and uid, so the current user is
            // fetched first. A null user or an invalid activity stops the appeal silently and
            // leaves the page open.
            CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                @Override
                public void onFetched(OldUser user) {
                    if (user == null) {
                        return;
                    }
                    if (ActivityUtil.isActivityInvalid(DeviceBanNoticeDialog.this)) {
                        return;
                    }

                    DeviceBanAppealRequest request = new DeviceBanAppealRequest();
                    request.setToken(user.getToken());
                    request.setUid(user.getUid());
                    ApiEndpointClient.getApiService()
                            .deviceBanAppeal(request)
                            .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                                       Response<HttpResponse<BaseResponse>> response) {

                                    // Any HTTP response, whatever its status, logs out and shows
                                    // the success toast. A network failure only logs out.
                                    exitApp();
                                    ToastUtils.showToast(R.string.successfully_submitted);
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                                    exitApp();
                                }
                            });
                }
            });
        } else {
            // With extra, the success toast appears before the request is sent, and the screen
            // finishes on any response or failure.
            ToastUtils.showToast(R.string.successfully_submitted);
            DeviceBanAppealRequest request = new DeviceBanAppealRequest();
            request.setExtra(extra);
            ApiEndpointClient.getApiService()
                    .deviceBanAppeal(request)
                    .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                               Response<HttpResponse<BaseResponse>> response) {
                            finish();
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                            finish();
                        }
                    });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActDeviceBanNoticeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // union_uid defaults to 0, so only a positive id switches to the message naming the
        // blocked account, formatted with that id.
        long bannedId = getIntent().getLongExtra("union_uid", 0);

        String messageString = ResourceUtil.getString(R.string.device_ban_notice);

        if (bannedId > 0) {
            messageString = ResourceUtil.getFormattedString(R.string.another_account_was_blocked, bannedId);
        }

        binding.messageText.setText(messageString);
        binding.buttonText.setText(ResourceUtil.getString(R.string.com_request));

        // The title text doubles as the cancel control, and its label depends on whether extra is
        // present.
        extra = getIntent().getStringExtra("extra");
        if (TextUtils.isEmpty(extra)) {
            binding.titleText.setText(ResourceUtil.getString(R.string.sure_to_exit));
        } else {
            binding.titleText.setText(ResourceUtil.getString(R.string.undo));
        }

        // Runs on every creation, before either button is pressed.
        AgoraEngineWorkerHelper.getInstance().leaveChannel2();
        ConversationMessageHelper.getInstance().exit3();
        SharedPrefUtils.getInstance().putBoolean("DEVICE_BAN", true);

        // Confirm is wired to the button text and cancel to the title text.
        binding.buttonText.setOnClickListener(this::onConfirmClick);
        binding.titleText.setOnClickListener(this::onCancelClick);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //disable back button or any activity quit shortcut
        return true;

    }
}
