/*
 * Sits between VoiceAGEventListener and the presenter and calls the presenter on whatever thread
 * calls it; VoiceAGEventListener calls it on the UI thread. Volume data passes through whole. A
 * mute passes only the uid and drops the muted value. An offline user becomes onUserSkipped
 * without the reason, and a user joining triggers requestQuit with that uid.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceMatchMessageEventHandler {

    private VoiceContract.Presenter presenter;
    private final static Logger logger = LoggerFactory.getLogger(VoiceMatchMessageEventHandler.class);

    public VoiceMatchMessageEventHandler(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void dispatchVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo, int totalVolume) {
        presenter.onAudioVolumeChanged(audioVolumeInfo, totalVolume);
    }

    public void dispatchUserMuteAudio(int uid, int muted) {
        presenter.onUserMuteAudio(uid);
    }

    public void dispatchUserOffline(int uid, int reason) {
        presenter.onUserSkipped(uid);
    }

    public void dispatchUserJoined(int uid) {
        presenter.requestQuit(uid);
    }
}
