/*
 * Stand-in for io.agora.rtc2.AgoraMediaRecorder of the Agora RTC SDK, with the members the app's
 * code calls. The stand-in engine carries no media, so a recording has no stream to write: it is
 * reported as failed (RECORDER_STATE_ERROR, RECORDER_ERROR_NO_STREAM) to the observer set for its
 * connection, and no file is written.
 */
package io.agora.rtc2;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraMediaRecorder {
    private static final Logger logger = LoggerFactory.getLogger(AgoraMediaRecorder.class);

    public static final int RECORDER_STATE_ERROR = -1;
    public static final int RECORDER_STATE_START = 2;
    public static final int RECORDER_STATE_STOP = 3;
    public static final int RECORDER_ERROR_NONE = 0;
    public static final int RECORDER_ERROR_NO_STREAM = 2;

    private static final Map<RtcEngine, AgoraMediaRecorder> recorders = new HashMap<>();

    private final Map<String, IMediaRecorderCallback> observers = new HashMap<>();

    public static class MediaRecorderConfiguration {
        public String storagePath;
        public int containerFormat;
        public int streamType;
        public int maxDurationMs;
        public int recorderInfoUpdateInterval;

        public MediaRecorderConfiguration(String storagePath, int containerFormat, int streamType,
                                          int maxDurationMs, int recorderInfoUpdateInterval) {
            this.storagePath = storagePath;
            this.containerFormat = containerFormat;
            this.streamType = streamType;
            this.maxDurationMs = maxDurationMs;
            this.recorderInfoUpdateInterval = recorderInfoUpdateInterval;
        }
    }

    private AgoraMediaRecorder() {
    }

    /** One recorder per engine; null without an engine. */
    public static AgoraMediaRecorder getMediaRecorder(RtcEngine engine) {
        if (engine == null) {
            return null;
        }
        synchronized (recorders) {
            AgoraMediaRecorder recorder = recorders.get(engine);
            if (recorder == null) {
                recorder = new AgoraMediaRecorder();
                recorders.put(engine, recorder);
            }
            return recorder;
        }
    }

    private static String key(RtcConnection connection) {
        return connection.channelId + "/" + connection.localUid;
    }

    public synchronized int setMediaRecorderObserver(RtcConnection connection, IMediaRecorderCallback callback) {
        if (connection == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        observers.put(key(connection), callback);
        return 0;
    }

    /**
     * This never reports RECORDER_STATE_START and never calls onRecorderInfoUpdated, so
     * maxDurationMs and recorderInfoUpdateInterval have no effect; the SDK reports recording info
     * at that interval.
     */
    public synchronized int startRecording(RtcConnection connection, MediaRecorderConfiguration configuration) {
        if (connection == null || configuration == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        logger.debug("startRecording {} to {}: no media stream here", connection, configuration.storagePath);
        final IMediaRecorderCallback callback = observers.get(key(connection));
        if (callback != null) {
            RtcEngine.postCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onRecorderStateChanged(RECORDER_STATE_ERROR, RECORDER_ERROR_NO_STREAM);
                }
            });
        }
        return 0;
    }

    /**
     * Reports nothing, so the observer never gets RECORDER_STATE_STOP, which the SDK sends when a
     * recording stops.
     */
    public synchronized int stopRecording(RtcConnection connection) {
        if (connection == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return 0;
    }
}
