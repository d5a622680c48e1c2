/*
 * Shows a confirm dialog whose two buttons each log a TEXT_MATCH_NOTIFICATION_DISTURB event with
 * the chosen action, send a disable request to the server, and then dismiss. Confirm sends the
 * action "forbidPassive" and cancel sends "forbidPassivePop". When the request succeeds, the
 * callback stores a next-show time in seconds under NEXT_SHOW_TEXT_MATCH_DIALOG. Which button was
 * pressed decides how that time is computed.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.data.request.DisableReceivedTextMatchRequest;
import com.obtafen.android.app.data.response.DisableReceivedTextMatchResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AntiDisturbTextMatchDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(2131953064);
        contentText.setText(2131953063);
        subContentText.setVisibility(View.VISIBLE);
        subContentText.setText(2131953062);
        confirmButton.setText(2131951844);
        cancelButton.setText(2131951863);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public void onConfirmClick(View view) {
        StatisticUtils.event("TEXT_MATCH_NOTIFICATION_DISTURB")
                .addParam("action", "confirm")
                .send();
        // Dismissal does not wait for the request. The enqueued callback still runs after the
        // dialog is gone, and it only writes to shared preferences.
        sendDisableRequest("forbidPassive");
        dismiss();
    }

    public void onCancelClick(View view) {
        StatisticUtils.event("TEXT_MATCH_NOTIFICATION_DISTURB")
                .addParam("action", "cancel")
                .send();
        sendDisableRequest("forbidPassivePop");
        dismiss();
    }

    /**
     * The callback captures the action string so the success branch can choose how to compute the
     * next-show time. The token is read from the current user when the request is built.
     */
    private void sendDisableRequest(String action) {
        DisableReceivedTextMatchRequest request = new DisableReceivedTextMatchRequest();
        request.setAction(action);
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getService().disableReceivedTextMatch(request).enqueue(new Callback<HttpResponse<DisableReceivedTextMatchResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<DisableReceivedTextMatchResponse>> call, Response<HttpResponse<DisableReceivedTextMatchResponse>> response) {
                // Nothing is stored on an unsuccessful response or on a network failure, so any
                // previously saved next-show time stays in effect.
                if (HttpRequestUtil.isSuccessful(response)) {
                    if ("forbidPassive".equals(action)) {
                        // 使用服务端返回的下次显示时间
                        SharedPrefUtils.getInstance().putLong("NEXT_SHOW_TEXT_MATCH_DIALOG", response.body().getData().getNextShowTime());
                    } else {
                        // 一天后再显示
                        SharedPrefUtils.getInstance().putLong("NEXT_SHOW_TEXT_MATCH_DIALOG", TimeUtil.currentTimeSeconds() + 86400L);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<DisableReceivedTextMatchResponse>> call, Throwable t) {
            }
        });
    }
}
