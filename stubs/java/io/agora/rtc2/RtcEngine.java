/*
 * Stand-in for io.agora.rtc2.RtcEngine of the Agora RTC SDK (4.x), whose native code does not load
 * on this JVM. It carries no media (no camera, no audio, no frames), only the channel signalling
 * that the app's code reacts to, between the engines of this process:
 * - joinChannel reports onJoinChannelSuccess to the engine's handler; every engine already in that
 *   channel gets onUserJoined for the newcomer, and the newcomer gets onUserJoined for each of them;
 * - leaveChannel reports onLeaveChannel; the engines left in the channel get onUserOffline;
 * - muting the local audio or video reports onUserMuteAudio / onUserMuteVideo to the others;
 * - audio mixing reports its state (playing, stopped, or failed for a file that can't be opened).
 * Callbacks run on one callback thread, in order, as the SDK's do. Only the members that the app's
 * code calls are here.
 */
package io.agora.rtc2;

import android.content.Context;
import android.text.TextUtils;

import io.agora.base.VideoFrame;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtcEngine {
    private static final Logger logger = LoggerFactory.getLogger(RtcEngine.class);

    private static final String SDK_VERSION = "4.2.6 (stand-in)";

    /** The engines in each channel of this process, in join order. */
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    /** Uids the engine gives out when a join asks for uid 0. */
    private static final AtomicInteger assignedUids = new AtomicInteger(1000000);

    private static final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "agora-stand-in-callbacks");
        thread.setDaemon(true);
        return thread;
    });

    private final IRtcEngineEventHandler handler;

    private String channelId;
    private int localUid;
    private long joinedAt;
    private String token;
    private int nextStreamId = 1;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean videoEnabled;
    private boolean externalVideoSource;
    private boolean audioMixing;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private IVideoFrameObserver videoFrameObserver;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private int channelProfile;
    private int clientRole;
    private int logFilter;
    private String logFile;
    private int audioMixingPlayoutVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        logger.debug("create engine for app {}", appId);
        return new RtcEngine(handler);
    }

    /** Releases the engines' resources; the stand-in holds none beyond its channels, which leaveChannel leaves. */
    public static synchronized void destroy() {
        logger.debug("destroy engine");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** Runs a callback on the callback thread, after those posted before it. */
    static void postCallback(Runnable callback) {
        callbackThread.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                logger.error("callback failed", e);
            }
        });
    }

    private interface HandlerCall {
        void call(IRtcEngineEventHandler handler);
    }

    private void report(HandlerCall call) {
        final IRtcEngineEventHandler target = handler;
        if (target == null) {
            return;
        }
        postCallback(() -> call.call(target));
    }

    private List<RtcEngine> othersInChannel() {
        List<RtcEngine> members = channels.get(channelId);
        List<RtcEngine> others = new ArrayList<>();
        if (members != null) {
            for (RtcEngine member : members) {
                if (member != this) {
                    others.add(member);
                }
            }
        }
        return others;
    }

    public int setChannelProfile(int profile) {
        this.channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        this.clientRole = role;
        return 0;
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        if (TextUtils.isEmpty(channelName)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final List<RtcEngine> others;
        final int joinedUid;
        synchronized (channels) {
            if (channelId != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            joinedUid = uid != 0 ? uid : assignedUids.incrementAndGet();
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
            this.channelId = channelName;
            this.localUid = joinedUid;
            this.token = token;
            this.joinedAt = System.currentTimeMillis();
        }
        logger.debug("joinChannel {} uid {} ({} already there)", channelName, joinedUid & 0xFFFFFFFFL, others.size());
        report(h -> h.onJoinChannelSuccess(channelName, joinedUid, 0));
        for (RtcEngine other : others) {
            final int otherUid = other.localUid;
            other.report(h -> h.onUserJoined(joinedUid, 0));
            report(h -> h.onUserJoined(otherUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        final String leftChannel;
        final int leftUid;
        final List<RtcEngine> others;
        final long duration;
        synchronized (channels) {
            if (channelId == null) {
                return 0;
            }
            leftChannel = channelId;
            leftUid = localUid;
            others = othersInChannel();
            List<RtcEngine> members = channels.get(channelId);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    channels.remove(channelId);
                }
            }
            duration = System.currentTimeMillis() - joinedAt;
            channelId = null;
            localUid = 0;
            token = null;
            mutedRemoteAudio.clear();
            mutedRemoteVideo.clear();
        }
        stopAudioMixing();
        logger.debug("leaveChannel {} uid {}", leftChannel, leftUid & 0xFFFFFFFFL);
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) (duration / 1000);
        stats.users = others.size();
        report(h -> h.onLeaveChannel(stats));
        for (RtcEngine other : others) {
            other.report(h -> h.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
        }
        return 0;
    }

    public int renewToken(String token) {
        synchronized (channels) {
            if (channelId == null) {
                return -Constants.ERR_NOT_IN_CHANNEL;
            }
            this.token = token;
        }
        return 0;
    }

    public int switchCamera() {
        // No camera is opened here; with video pushed from outside the engine has none to switch.
        return -Constants.ERR_NOT_SUPPORTED;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // No audio here, so no volume is ever reported.
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        this.videoEncoderConfiguration = config;
        return 0;
    }

    public int setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType sourceType) {
        this.externalVideoSource = enable;
        return 0;
    }

    /** Taken while in a channel with an external video source set; the frame goes nowhere. */
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        synchronized (channels) {
            return frame != null && externalVideoSource && channelId != null;
        }
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        this.videoFrameObserver = observer;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        List<RtcEngine> others;
        final int uid;
        synchronized (channels) {
            if (localAudioMuted == muted) {
                return 0;
            }
            localAudioMuted = muted;
            if (channelId == null) {
                return 0;
            }
            others = othersInChannel();
            uid = localUid;
        }
        for (RtcEngine other : others) {
            other.report(h -> h.onUserMuteAudio(uid, muted));
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        List<RtcEngine> others;
        final int uid;
        synchronized (channels) {
            if (localVideoMuted == muted) {
                return 0;
            }
            localVideoMuted = muted;
            if (channelId == null) {
                return 0;
            }
            others = othersInChannel();
            uid = localUid;
        }
        for (RtcEngine other : others) {
            other.report(h -> h.onUserMuteVideo(uid, muted));
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        synchronized (channels) {
            if (muted) {
                mutedRemoteAudio.add(uid);
            } else {
                mutedRemoteAudio.remove(uid);
            }
        }
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        synchronized (channels) {
            if (muted) {
                mutedRemoteVideo.add(uid);
            } else {
                mutedRemoteVideo.remove(uid);
            }
        }
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        synchronized (channels) {
            if (channelId == null) {
                return -Constants.ERR_NOT_IN_CHANNEL;
            }
            return nextStreamId++;
        }
    }

    /** There is no device to rate here: not supported. */
    public int queryDeviceScore() {
        return -Constants.ERR_NOT_SUPPORTED;
    }

    /**
     * Reports PLAYING for a file that exists or a URL, FAILED (can't open) otherwise. Nothing is
     * played: there is no audio here.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (TextUtils.isEmpty(filePath)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        boolean url = filePath.startsWith("http://") || filePath.startsWith("https://");
        boolean found = url || new File(filePath.startsWith("file://") ? filePath.substring(7) : filePath).isFile();
        synchronized (this) {
            audioMixing = found;
        }
        if (found) {
            report(h -> h.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_OK));
        } else {
            report(h -> h.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN));
        }
        return 0;
    }

    public int stopAudioMixing() {
        boolean wasMixing;
        synchronized (this) {
            wasMixing = audioMixing;
            audioMixing = false;
        }
        if (wasMixing) {
            report(h -> h.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER));
        }
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        this.audioMixingPlayoutVolume = volume;
        return 0;
    }

    public int setLogFilter(int filter) {
        this.logFilter = filter;
        return 0;
    }

    /** Kept only: the stand-in writes no log file of its own. */
    public int setLogFile(String filePath) {
        this.logFile = filePath;
        return 0;
    }
}
