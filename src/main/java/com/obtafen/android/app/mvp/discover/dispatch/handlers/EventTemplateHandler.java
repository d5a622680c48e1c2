/*
 * On EnterDiscoverFirstStageEvent, shows a server-configured event dialog when enough days have
 * passed since the last one and the dialog is enabled, skipping it if the user already received
 * its reward. The reward check is asynchronous, so handleEvent returns true and stops dispatch as
 * soon as the check starts, while the dialog, the stored show time and the pending flag are set
 * later in the callback.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.EventRewardHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.List;

public class EventTemplateHandler implements BaseEventHandler {

    private GetAccountInfoResponse accountInfo;
    private DiscoverContract.View view;
    private boolean pending;

    public EventTemplateHandler(DiscoverContract.View view, GetAccountInfoResponse accountInfo) {
        this.view = view;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onFollowUp() {
        //do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // A pending dialog from the previous call makes this call pass through and clear pending.
        if(view == null || accountInfo == null || accountInfo.getEventTemplateParameter() == null || pending) {
            pending = false;
            return false;
        }
        long lastShowEventTemplateAt = SharedPrefUtils.getInstance().getLong("LAST_SHOW_EVENT_TEMPLATE_DIALOG_TIME");
        EventTemplateParameter parameter = accountInfo.getEventTemplateParameter();
        // 1. 通过限制时间判断
        // 2. 通过代码配置判断
        // 3. 通过是否已经激励判断
        if(TimeUtil.hasPassedDays(lastShowEventTemplateAt, parameter.getShowInterval() + 1) && parameter.enableEventDialog()) {
            EventRewardHelper.getInstance().getSuccessRewardIds(new BaseGetObjectCallback<List<String>>() {
                @Override
                public void onFetched(List<String> successRewardIds) {
                    boolean needShowDialog = true;
                    // A null or empty list means no reward was received, so the dialog shows; ids
                    // [a, r1] with reward id r1 suppress it. A null reward id never matches, since
                    // equals is called on the list entry.
                    if(successRewardIds != null && !successRewardIds.isEmpty()) {
                        for(String successRewardId : successRewardIds) {
                            if(!TextUtils.isEmpty(successRewardId) && successRewardId.equals(parameter.getRewardId())) {
                                needShowDialog = false;
                                break;
                            }
                        }
                    }

                    if(needShowDialog) {
                        showDialog(parameter);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // A failed lookup still shows the dialog.
                    showDialog(parameter);
                }
            });
            return true;
        } else {
            pending = false;
            return false;
        }
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return pending;
    }

    @Override
    public void destroy() {
        //do nothing
    }

    private void showDialog(EventTemplateParameter parameter) {
        view.showEvent(parameter);
        // The stored time feeds the interval check above on the next dispatch.
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_EVENT_TEMPLATE_DIALOG_TIME", TimeUtil.getCurrentTime());
        pending = true;
    }
}
