/*
 * Keeps the signed-in user's ban state in step with ban messages from the event bus, and shows the
 * ban view when the discover flow enters its first stage. The constructor registers the instance
 * on the default EventBus and destroy unregisters it, so destroy must run to stop delivery. Ban
 * messages only change the shared user object and save it. The view is redrawn later, in
 * handleEvent, from that same object.
 */
package com.obtafen.android.app.mvp.voice.handler;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.PermanentBanMessageEvent;
import com.obtafen.android.app.event.TemporaryBanMessageEvent;
import com.obtafen.android.app.event.UnbanMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.voice.VoiceContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchBanHandler implements BaseEventHandler {

    private VoiceContract.Presenter voicePresenter;

    private VoiceContract.View voiceView;

    private OldUser currentUser;

    private AppConfigInformation appConfig;


    public MatchBanHandler(AppConfigInformation appConfig, OldUser currentUser, VoiceContract.View voiceView, VoiceContract.Presenter voicePresenter) {
        this.appConfig = appConfig;
        this.currentUser = currentUser;
        this.voiceView = voiceView;
        this.voicePresenter = voicePresenter;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFollowUp() {
        // do nothing
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // A null user makes the handler decline every event, so the unguarded getBannedType call
        // in needsFollowUp sees a user whenever acceptance is checked first.
        return currentUser != null && event instanceof EnterDiscoverFirstStageEvent;
    }

    // 0 means the user is not banned
    @Override
    public boolean needsFollowUp(BaseEvent event) {
        // Any nonzero type asks for a follow-up: 1 for permanent or 2 for temporary, as set below.
        return currentUser.getBannedType() != 0;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (appConfig != null && currentUser != null) {
            voiceView.refreshBanView(appConfig, currentUser);
        }
        // Returns false in every case, including after the view is refreshed.
        return false;
    }


    //=======================//
    //== Ban state events ==//
    //=======================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserTemporaryBan(TemporaryBanMessageEvent event) {
        // Temporary bans are stored as type 2, permanent as 1, and a lifted ban as 0.
        applyBannedType(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermanentBan(PermanentBanMessageEvent event) {
        applyBannedType(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUnBan(UnbanMessageEvent event) {
        applyBannedType(0);
    }


    //=================//
    //== private fun ==//
    //=================//

    private void applyBannedType(int type) {
        // Both the user and the view must be set. Otherwise the message is dropped and the stored
        // type stays as it was.
        if (currentUser != null && voiceView != null) {
            // This is the same user object that handleEvent passes to refreshBanView, so the new
            // type shows on the next refresh.
            currentUser.setBannedType(type);
            // Hands the changed user to the shared current-user helper for storage.
            CurrentUserHelper.getInstance().setCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
        }
    }

}
