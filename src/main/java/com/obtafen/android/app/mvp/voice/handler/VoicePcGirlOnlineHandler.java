/*
 * Remembers the user id carried by the latest online message from the event bus. When the discover
 * flow enters its first stage, it asks the presenter to open a conversation with that user. An id
 * of 0 means nothing is pending. The constructor registers with the default EventBus and destroy
 * undoes it.
 */
package com.obtafen.android.app.mvp.voice.handler;

import com.obtafen.android.app.event.PcGirlOnlineMessageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.voice.VoiceContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoicePcGirlOnlineHandler implements BaseEventHandler {

    private VoiceContract.Presenter presenter;

    private long pcGirlUserId;

    public VoicePcGirlOnlineHandler(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFollowUp() {
        // Clearing the id makes acceptsEvent decline until another online message arrives.
        pcGirlUserId = 0L;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    //====================//
    //== Event handling ==//
    //====================//

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return pcGirlUserId != 0 && event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Repeats the acceptsEvent check on the id, and both branches return false.
        if (pcGirlUserId != 0) {
            presenter.openConversation(pcGirlUserId);
            return false;
        }
        return false;
    }



    //==========================//
    //== Pc girl state event ==//
    //==========================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPcGirlStateChange(PcGirlOnlineMessageEvent event) {
        // A message carrying 0 clears any pending id.
        pcGirlUserId = event.getUserId();
    }



}
