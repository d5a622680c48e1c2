/*
 * Shows the chat-end report dialog when the discover screen reaches its second stage after a chat
 * has ended. Whether the handler accepts events depends on videoEndReportEnabled. That flag is
 * filled asynchronously by the config fetch started in the constructor, so events that arrive
 * before the callback are rejected. handleEvent returns false in every case, and reportPending
 * carries whether the dialog was shown into needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppPornConfig;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.util.business.MatchSessionEventUtil;

public class ChatEndReportHandler implements BaseEventHandler {
    private DiscoverContract.View view;
    private DiscoverContract.Presenter presenter;

    /**
     * Stays false until the fetch returns a non-null config with the flag set; a fetch error
     * leaves it false.
     */
    private boolean videoEndReportEnabled;
    private boolean reportPending;

    public ChatEndReportHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
        AppInformationHelper.getInstance().getAppPornConfig(new BaseGetObjectCallback<AppPornConfig>() {
            @Override
            public void onFetched(AppPornConfig result) {
                videoEndReportEnabled = result != null && result.isEnableVideoEndReport();
            }

            @Override
            public void onError(String errMsg) {
                // do nothing
            }
        });
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // reportPending is reassigned on every call, so needsFollowUp reflects only the most
        // recent event.
        if (MatchStageHelper.getInstance().isChatEnded()) {
            view.showChatEndReportDialog();
            reportPending = true;
        } else {
            reportPending = false;
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Also rejects the event while MatchSessionEventUtil reports the current event as
        // "reporting".
        return videoEndReportEnabled && event instanceof EnterDiscoverTwoStageEvent && !"reporting".equals(MatchSessionEventUtil.getCurrentEvent());
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return reportPending;
    }

    @Override
    public void onFollowUp() {
    }

    @Override
    public void destroy() {

    }
}
