/*
 * Shows the ban dialog on the discover first-stage event and keeps the user's ban type in step
 * with ban messages from the EventBus. The constructor registers with the default bus and destroy
 * unregisters, so until destroy runs the handler stays subscribed. Each ban message maps to a type
 * code, which is written to the held user and pushed to CurrentUserHelper. needsFollowUp then
 * reports true for any nonzero type.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.PermanentBanMessageEvent;
import com.obtafen.android.app.event.TemporaryBanMessageEvent;
import com.obtafen.android.app.event.UnbanMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBanHandler implements BaseEventHandler {

    private AppConfigInformation config;

    private OldUser user;

    private DiscoverContract.View view;

    private DiscoverContract.Presenter presenter;

    public UserBanHandler(AppConfigInformation config, OldUser user, DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.config = config;
        this.user = user;
        this.view = view;
        this.presenter = presenter;
        EventBus.getDefault().register(this);
    }

    private void applyBanType(int type) {
        // Both must be present; otherwise the message is ignored and the held user keeps its old
        // type.
        if (user == null || view == null) {
            return;
        }
        // 更新缓存
        user.setBannedType(type);
        CurrentUserHelper.getInstance().updateCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (config != null && user != null) {
            // The dialog receives the user as held, including any ban type set by earlier bus
            // messages.
            view.showUserBanDialog(config, user);
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // A null user is rejected whatever the event type.
        return user != null && event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        // Codes come from the subscribers below: 0 after an unban, 1 for permanent, 2 for
        // temporary; any nonzero value asks for a follow-up.
        return user.getBannedType() != 0;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    // 永久封停
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermanentBan(PermanentBanMessageEvent event) {
        // ThreadMode.MAIN delivers on the Android main thread, so the user update runs there
        // whichever thread posted the message.
        applyBanType(1);
    }

    // 临时封停
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserTemporaryBan(TemporaryBanMessageEvent event) {
        applyBanType(2);
    }

    // 解封
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUnBan(UnbanMessageEvent event) {
        applyBanType(0);
    }
}
