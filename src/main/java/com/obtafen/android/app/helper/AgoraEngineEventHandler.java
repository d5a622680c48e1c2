/*
 * Bridges the Agora RTC engine's callbacks to any number of registered EventListener objects. The
 * engine is given the anonymous IRtcEngineEventHandler returned by getRtcEventHandler. Each of its
 * overrides logs the event, and for the events used here it loops over the listener map and calls
 * the matching listener method, often one whose name ends in 2. Reports on the local network
 * quality also feed a 20-slot ring of recent values, which is kept under the object's lock. After
 * release the listener map is empty and getRtcEventHandler returns null, so the handler must be
 * fetched before release.
 */
package com.obtafen.android.app.helper;

import android.util.SparseIntArray;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEngineEventHandler {
    private static final Logger LOG = LoggerFactory.getLogger(AgoraEngineEventHandler.class);

    /**
     * Serves as a concurrent set: the Integer value is always 0 and is never read.
     * ConcurrentHashMap iteration is weakly consistent, so a listener added or removed from inside
     * a callback does not throw ConcurrentModificationException; iteration order is unspecified.
     */
    private final ConcurrentHashMap<EventListener, Integer> listeners = new ConcurrentHashMap<>();

    /**
     * Every method is called synchronously from inside the matching engine callback, on the thread
     * that delivered that callback.
     */
    public interface EventListener {
        void onRequestToken2();

        void onJoinChannelSuccess2(String channel, int uid, int elapsed);

        /**
         * Fired with the local uid after a join succeeds and with each remote uid when that user
         * joins, so the call alone does not tell the two apart.
         */
        void onUidAssigned(int uid);

        void onAudioMixingStateChanged2();

        void onFirstRemoteVideoDecoded2(int uid, int width, int height, int elapsed);

        void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed);

        /**
         * Receives only the downlink rx rating from reports about the local user; the value stored
         * in the ring can be different.
         */
        void onNetworkQuality2(int rx);

        void onUserJoined2(int uid, int elapsed);

        void onUserOffline2(int uid, int reason);

        void onTokenPrivilegeWillExpire(String token);

        void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

        void onLastmileQuality(int quality);

        void onFirstRemoteAudioFrame(int uid, int elapsed);

        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

        void onAudioQuality2(int uid, int quality, short delay, short lost);
    }

    /**
     * The modulo runs at the start of the next call, so ringIndex can rest at 20 between calls.
     * Trace: writes go to slots 0, 1, …, 18; after the write to slot 18 the index becomes 19 and
     * ringFilled is set. The next call writes slot 19 and leaves the index at 20, and the call
     * after that wraps to 0 and overwrites the oldest value.
     */
    private synchronized void recordNetworkQuality(int quality) {
        ringIndex %= ringSize;
        qualityRing.put(ringIndex, quality);
        ++ringIndex;

        if (ringIndex == ringSize - 1) {
            ringFilled = true;
        }
    }

    /**
     * Maps slot numbers 0 to 19 to quality values; put on an existing key replaces that slot's
     * earlier value.
     */
    private SparseIntArray qualityRing = new SparseIntArray(20);
    private int ringIndex = 0, ringSize = 20;
    private boolean ringFilled = false;

    /**
     * Adding the same listener twice leaves one entry, because the listener itself is the key and
     * put just overwrites the value 0.
     */
    public void addListener(EventListener listener) {
        listeners.put(listener, 0);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }


    /**
     * Reads the outer listeners map and the ring state. Each forwarding loop calls listeners one
     * after another on the callback thread, so a slow listener delays every listener after it.
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
            LOG.debug("onWarning {}", warn);
            super.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            LOG.debug("onError {}", err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The mask widens uid to a long so the log shows it as an unsigned 32-bit value; for
            // example, uid -1 is logged as 4294967295.
            LOG.debug("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onJoinChannelSuccess2(channel, uid, elapsed);
            }

            // Runs only after every listener has received onJoinChannelSuccess2, so onUidAssigned
            // for the local uid always arrives second.
            notifyUidListeners(uid);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LOG.debug("onRejoinChannelSuccess({})", channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LOG.debug("onLeaveChannel {}", stats);
            super.onLeaveChannel(stats);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            LOG.debug("onFirstRemoteVideoFrame " + width + " " + height + " " + elapsed);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onFirstRemoteVideoFrame2(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LOG.debug("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onFirstRemoteVideoDecoded2(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LOG.debug("onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onUserJoined2(uid, elapsed);
            }

            // As with the local join, onUidAssigned for the remote uid comes after every listener
            // has had onUserJoined2.
            notifyUidListeners(uid);
        }

        private void notifyUidListeners(int uid) {
            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onUidAssigned(uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LOG.debug("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);

            // Reason 2 is not forwarded to listeners
            if (reason == 2) return;

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onUserOffline2(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onConnectionLost() {
            LOG.debug("onConnectionLost");
            super.onConnectionLost();
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void onRequestToken() {
            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onRequestToken2();
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
            LOG.debug("onLocalAudioStats:{}", stats);
        }

        @Override
        public void onLocalVideoStats(Constants.VideoSourceType source, LocalVideoStats stats) {
            super.onLocalVideoStats(source, stats);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            LOG.debug("onLocalAudioStateChanged: state={}, error={}", state, error);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            LOG.debug("onLastmileQuality {}", quality);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onLastmileQuality(quality);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            // Listeners' onFirstRemoteAudioFrame is not fired from here; onRemoteAudioStateChanged
            // drives it instead.
            LOG.debug("onFirstRemoteAudioFrame uid :{}", uid);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            LOG.debug("onRemoteAudioStateChanged :{}, state:{}, reason:{}", uid, state, reason);
            // Only state 1 is acted on, and its uid and elapsed values are forwarded as a
            // first-remote-audio-frame event; every other state is only logged.
            switch (state) {
                case 1:
                    for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                        listener.getKey().onFirstRemoteAudioFrame(uid, elapsed);
                    }
                    break;
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            LOG.debug("onAudioRouteChanged :{}", routing);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            LOG.debug("onAudioMixingStateChanged({},{})", state, reason);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onAudioMixingStateChanged2();
            }
        }

        @Override
        public void onConnectionInterrupted() {
            LOG.debug("onConnectionInterrupted");
            super.onConnectionInterrupted();
        }

        @Override
        public void onCameraReady() {
            LOG.debug("onCameraReady");
            super.onCameraReady();
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);

            for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                listener.getKey().onAudioQuality2(uid, quality, delay, lost);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int tx, int rx) {
            // A uid of 0 marks the report about the local user. The ring stores the larger of tx
            // and rx; for example, tx 2 and rx 5 stores 5.
            if (uid == 0) {
                recordNetworkQuality(tx > rx ? tx : rx);
            }

            // Listeners get only rx, not the larger value stored above; reports about remote users
            // reach neither the ring nor the listeners.
            if (uid == 0) {
                for (Map.Entry<EventListener, Integer> listener : listeners.entrySet()) {
                    listener.getKey().onNetworkQuality2(rx);
                }
            }
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            LOG.debug("onUserEnableVideo " + (uid & 0xFFFFFFFFL) + " " + enabled);
            super.onUserEnableVideo(uid, enabled);
        }
    };

    /**
     * Removes each listener during iteration, which the concurrent map permits. Any event that
     * still reaches the old handler then finds no listeners, and getRtcEventHandler returns null
     * from now on.
     */
    public void release() {
        for(Map.Entry<EventListener, Integer> entry : listeners.entrySet()) {
            removeListener(entry.getKey());
        }

        rtcEventHandler = null;
    }

    /**
     * Returns the same instance on every call until release sets it to null.
     */
    public IRtcEngineEventHandler getRtcEventHandler() {
        return rtcEventHandler;
    }
}
